/*
 * Error handler for one place image upload. It logs the Volley error message, re-enables the menu
 * item, clears the pending flag of its own slot and then asks the owner to check whether the
 * uploads are done.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class PlaceImageErrorListener implements Response.ErrorListener {

    final MyListPlaceFragment owner;
    final MenuItem menuItem;
    final int imageIndex;

    PlaceImageErrorListener(MyListPlaceFragment owner,
                            MenuItem menuItem, int imageIndex) {

        this.owner = owner;
        this.menuItem = menuItem;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e(MyListPlaceFragment.TAG, String.format(
                "[%s][%s] %s",
                "save_my_list_image",
                AppUtils.LOG_ERROR,
                error.getMessage()));

        menuItem.setEnabled(true);
        // Cleared before the check so this failed slot no longer counts as pending.
        owner.myList.imagePending[imageIndex] = false;
        owner.checkUploadsDone();
    }
}
