/*
 * Handles a failed product image upload. It logs the error, re-enables the menu item, then clears
 * the pending flag of its slot and calls the owner's finishIfDone, so a failure still counts as
 * that slot being finished.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class ProductImageErrorListener implements com.android.volley.Response.ErrorListener {
    final MyListProductFragment owner;
    final MenuItem item;
    final int index;

    ProductImageErrorListener(MyListProductFragment owner, MenuItem item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error.getMessage()));

        item.setEnabled(true);

        owner.product.imagePending[index] = false;
        owner.finishIfDone();
    }
}
