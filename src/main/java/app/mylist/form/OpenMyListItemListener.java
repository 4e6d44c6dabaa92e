package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the tapped item for editing, passing the list and item keys; position i must be a valid
 * index into myList.children.
 */
class OpenMyListItemListener implements AdapterView.OnItemClickListener {

    final MyListPlaceFragment fragment;

    OpenMyListItemListener(MyListPlaceFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The result comes back to the fragment's onActivityResult under UPDATE_MY_LIST_REQUEST.
        Intent intent = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        intent.putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, fragment.myList.componentViewUid);
        intent.putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, fragment.myList.children.get(i).viewUid);
        fragment.startActivityForResult(intent, AppUtils.UPDATE_MY_LIST_REQUEST);
    }
}
