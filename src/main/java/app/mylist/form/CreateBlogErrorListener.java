package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Handles a failure of the blog create request: logs it and enables the menu item again.
 */
class CreateBlogErrorListener implements Response.ErrorListener {
    final MyListBlogCreateFragment owner;
    final MenuItem item;

    CreateBlogErrorListener(MyListBlogCreateFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
