package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the update screen for a tapped row, sending the list's view uid and that row's name.
 */
class OpenMyListUpdateClickListener implements AdapterView.OnItemClickListener {
    final MyListPlaceFragment fragment;

    OpenMyListUpdateClickListener(MyListPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        i.putExtra(AppUtils.EXTRA_LIST_ID, fragment.myList.viewUid);
        i.putExtra(AppUtils.EXTRA_LIST_NAME, fragment.myList.children.get(position).name);
        // The result comes back under REQUEST_CODE_UPDATE_LIST; position must be a valid index
        // into myList.children.
        fragment.startActivityForResult(i, AppUtils.UPDATE_MY_LIST_REQUEST);
    }
}
