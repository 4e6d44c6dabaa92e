package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the update screen for the tapped item and sends both the list id and the item id. It uses
 * startActivityForResult so the calling fragment can refresh when the item has been changed.
 */
class MyListItemClickListener implements AdapterView.OnItemClickListener {

    final MyListPlaceFragment fragment;

    MyListItemClickListener(MyListPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        intent.putExtra(AppUtils.EXTRA_LIST_ID, fragment.myList.listId);
        intent.putExtra(AppUtils.EXTRA_ITEM_ID, fragment.myList.children.get(position).itemId);
        fragment.startActivityForResult(intent, AppUtils.UPDATE_MY_LIST_REQUEST);
    }

}
