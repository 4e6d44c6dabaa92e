/*
 * Handles a failed image upload for one slot of the blog form: it logs the Volley error message,
 * re-enables the menu item that started the save, clears that slot's imagePending flag in the
 * fragment's blogData and then calls the fragment's finishIfDone.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class BlogCreateImageErrorListener implements Response.ErrorListener {

    final MyListBlogCreateFragment fragment;
    final MenuItem menuItem;
    final int i;

    BlogCreateImageErrorListener(MyListBlogCreateFragment fragment, MenuItem menuItem, int i) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.i = i;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, volleyError.getMessage()));
        menuItem.setEnabled(true);
        fragment.blogData.imagePending[i] = false;
        fragment.finishIfDone();
    }

}
