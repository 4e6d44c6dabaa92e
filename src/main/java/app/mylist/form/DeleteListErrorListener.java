package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Logs a failed delete and gives the delete item back, so the user can try again.
 */
class DeleteListErrorListener implements Response.ErrorListener {

    final MenuItem item;
    final String tag;

    DeleteListErrorListener(MyListBlogFragment owner, MenuItem item) {
        this(item, MyListBlogFragment.TAG);
    }

    DeleteListErrorListener(MyListPlaceFragment owner, MenuItem item) {
        this(item, MyListPlaceFragment.TAG);
    }

    DeleteListErrorListener(MyListProductFragment owner, MenuItem item) {
        this(item, MyListProductFragment.TAG);
    }

    DeleteListErrorListener(MyListServiceFragment owner, MenuItem item) {
        this(item, MyListServiceFragment.TAG);
    }

    DeleteListErrorListener(MyListPpobFragment owner, MenuItem item) {
        this(item, MyListPpobFragment.TAG);
    }

    private DeleteListErrorListener(MenuItem item, String tag) {
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(tag, String.format("[%s][%s] %s", "delete_list", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
