package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the update screen for a tapped row, sending that row's component and view uids.
 */
class OpenMyListUpdateClickListener implements AdapterView.OnItemClickListener {
    final MyListPlaceFragment fragment;

    OpenMyListUpdateClickListener(MyListPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        i.putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, fragment.myList.children.get(position).componentViewUid);
        i.putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, fragment.myList.children.get(position).viewUid);
        // The result comes back under UPDATE_MY_LIST_REQUEST; position must be a valid index
        // into myList.children.
        fragment.startActivityForResult(i, AppUtils.UPDATE_MY_LIST_REQUEST);
    }
}
