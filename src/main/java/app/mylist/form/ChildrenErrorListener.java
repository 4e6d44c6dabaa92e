package app.mylist.form;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On a failed children page, logs it and shows the reload button again so the user can retry.
 */
class ChildrenErrorListener implements Response.ErrorListener {
    final MyListPlaceFragment owner;

    ChildrenErrorListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "view_my_list_children", AppUtils.LOG_ERROR, error.getMessage()));
        owner.updateReloadButton();
    }
}
