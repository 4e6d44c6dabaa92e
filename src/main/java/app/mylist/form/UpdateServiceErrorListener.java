package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Logs a failed service update and enables the save item again, so the user can retry.
 */
class UpdateServiceErrorListener implements Response.ErrorListener {
    final MyListServiceFragment owner;
    final MenuItem item;

    UpdateServiceErrorListener(MyListServiceFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment.TAG, String.format("[%s][%s] %s", "update_my_list_service",
                AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
