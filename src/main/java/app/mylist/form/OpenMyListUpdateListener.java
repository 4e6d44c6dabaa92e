package app.mylist.form;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the update screen for a tapped row, passing the list's view uid and that row's name.
 */
class OpenMyListUpdateListener implements AdapterView.OnItemClickListener {
    final MyListPlaceFragment fragment;

    OpenMyListUpdateListener(MyListPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        i.putExtra(AppUtils.EXTRA_LIST_ID, fragment.myList.viewUid);
        i.putExtra(AppUtils.EXTRA_LIST_NAME, fragment.myList.children.get(position).name);
        // Started for a result with REQUEST_CODE_UPDATE_LIST so the fragment can match the reply;
        // position must be within myList.children.
        fragment.startActivityForResult(i, AppUtils.UPDATE_MY_LIST_REQUEST);
    }
}
