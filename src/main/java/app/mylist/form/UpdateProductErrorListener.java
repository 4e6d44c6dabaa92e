package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On a failed product update it logs the error and enables the menu item again for a retry.
 */
class UpdateProductErrorListener implements Response.ErrorListener {
    final MyListProductFragment owner;
    final MenuItem item;

    UpdateProductErrorListener(MyListProductFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
