/*
 * Handles a failed PPOB create request by logging the request tag, URL and error message under the
 * fragment's TAG, then re-enabling the menu item it was given, so the user can submit again.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class PpobCreateErrorListener implements com.android.volley.Response.ErrorListener {

    final MenuItem menuItem;
    final MyListPpobCreateFragment owner;

    PpobCreateErrorListener(MyListPpobCreateFragment fragment2, MenuItem menuItem2) {
        owner = fragment2;
        menuItem = menuItem2;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.e(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob",
                AppUtils.CREATE_MY_LIST_PPOB_URL, volleyError.getMessage()));
        menuItem.setEnabled(true);
    }
}
