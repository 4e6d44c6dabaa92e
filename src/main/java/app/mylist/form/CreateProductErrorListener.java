package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On a failed product create it logs the error and enables the menu item again for a retry.
 */
class CreateProductErrorListener implements Response.ErrorListener {
    final MyListProductCreateFragment owner;
    final MenuItem item;

    CreateProductErrorListener(MyListProductCreateFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_product", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
