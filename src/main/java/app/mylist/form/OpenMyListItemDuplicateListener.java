/*
 * Opens the tapped child item of the place list for editing in MyListUpdateActivity. It passes the
 * list's component key and the item's key, and starts the activity for a result under
 * UPDATE_MY_LIST_REQUEST. Position i must be a valid index into myList.children.
 */
package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class OpenMyListItemDuplicateListener implements AdapterView.OnItemClickListener {

    final MyListPlaceFragment fragment;

    OpenMyListItemDuplicateListener(MyListPlaceFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        intent.putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, fragment.myList.componentViewUid);
        intent.putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, fragment.myList.children.get(i).viewUid);
        fragment.startActivityForResult(intent, AppUtils.UPDATE_MY_LIST_REQUEST);
    }
}
