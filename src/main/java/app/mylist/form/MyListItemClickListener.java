package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the update screen for the tapped item and sends its component and view uids. It uses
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
        intent.putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, fragment.myList.children.get(position).componentViewUid);
        intent.putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, fragment.myList.children.get(position).viewUid);
        fragment.startActivityForResult(intent, AppUtils.UPDATE_MY_LIST_REQUEST);
    }

}
