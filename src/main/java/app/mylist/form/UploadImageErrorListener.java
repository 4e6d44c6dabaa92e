package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Handles a failed image upload of the blog edit or place create form: enables the menu item
 * again, clears that slot's pending flag and runs the owner's finish check.
 */
class UploadImageErrorListener implements Response.ErrorListener {
    final MyListBlogFragment blogOwner;
    final MyListPlaceCreateFragment placeOwner;
    final MenuItem item;
    final int position;

    UploadImageErrorListener(MyListBlogFragment owner, MenuItem item, int position) {
        this.blogOwner = owner;
        this.placeOwner = null;
        this.item = item;
        this.position = position;
    }

    UploadImageErrorListener(MyListPlaceCreateFragment owner, MenuItem item, int position) {
        this.blogOwner = null;
        this.placeOwner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AppUtils.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
        if (blogOwner != null) {
            blogOwner.draft.imagePending[position] = false;
            blogOwner.dismissIfDone();
        } else {
            placeOwner.myList.imagePending[position] = false;
            placeOwner.finishIfDone();
        }
    }
}
