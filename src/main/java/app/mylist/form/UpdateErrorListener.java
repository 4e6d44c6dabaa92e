/*
 * Handles a failed blog update request. It logs the Volley error message under the fragment's tag
 * and re-enables the menu item that submitForm disabled, so the user can submit again.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class UpdateErrorListener implements Response.ErrorListener {
    final MyListBlogFragment fragment;
    final MenuItem item;

    UpdateErrorListener(MyListBlogFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppUtils.LOG_ERROR, error.getMessage()));
        this.item.setEnabled(true);
    }
}
