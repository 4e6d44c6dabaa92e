package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On a network error during an image upload of the new product, it enables the menu item again
 * and releases the slot, so finishIfDone can still close the screen.
 */
class SaveProductImageErrorListener implements Response.ErrorListener {
    final MyListProductCreateFragment owner;
    final MenuItem item;
    final int index;

    SaveProductImageErrorListener(MyListProductCreateFragment owner, MenuItem item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
        owner.formData.imagePending[index] = false;
        owner.finishIfDone();
    }
}
