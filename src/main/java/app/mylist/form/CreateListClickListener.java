/*
 * Starts the list-creation screen for the place fragment's current listing. On click it copies the
 * listing's item id, type, code and title into intent extras. It launches the screen through the
 * fragment's own startActivityForResult with REQUEST_CREATE_LIST, so the result comes back to that
 * fragment's onActivityResult.
 */
package app.mylist.form;

import android.content.Intent;
import android.view.View;

import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class CreateListClickListener implements View.OnClickListener {
    final MyListPlaceFragment owner;

    CreateListClickListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), MyListCreateActivity.class);
        intent.putExtra(AppUtils.EXTRA_ITEM_ID, owner.myList.itemId);
        intent.putExtra(AppUtils.EXTRA_ITEM_TYPE, owner.myList.itemType);
        intent.putExtra(AppUtils.EXTRA_ITEM_CODE, owner.myList.itemCode);
        intent.putExtra(AppUtils.EXTRA_ITEM_NAME, owner.myList.title);

        owner.startActivityForResult(intent, AppUtils.REQUEST_CREATE_LIST);
    }
}
