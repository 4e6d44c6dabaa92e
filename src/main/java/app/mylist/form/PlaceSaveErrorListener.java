/*
 * Logs a failed place update with the Volley message under the update_my_list_place tag.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class PlaceSaveErrorListener implements com.android.volley.Response.ErrorListener {
    final MenuItem item;
    final MyListPlaceFragment owner;

    PlaceSaveErrorListener(MyListPlaceFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "update_my_list_place",
                AppUtils.LOG_ERROR, error.getMessage()));
        // Re-enabling the save item lets the user retry after the failure.
        item.setEnabled(true);
    }
}
