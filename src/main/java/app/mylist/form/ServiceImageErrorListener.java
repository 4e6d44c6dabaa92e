/*
 * Handles a failed image upload for MyListServiceFragment. It logs the Volley error, re-enables
 * the menu item, and clears the slot's pending flag before calling finishIfDone, so the failed
 * slot no longer counts as pending when the owner checks.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class ServiceImageErrorListener implements Response.ErrorListener {
    final MyListServiceFragment owner;
    final MenuItem item;
    final int position;

    ServiceImageErrorListener(MyListServiceFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error.getMessage()));

        // Re-enabled so the user can tap the item again after the failure.
        item.setEnabled(true);

        owner.myList.imagePending[position] = false;
        owner.finishIfDone();
    }
}
