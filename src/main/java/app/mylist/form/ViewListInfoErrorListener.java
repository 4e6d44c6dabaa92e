package app.mylist.form;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Logs a failed list info request; the quantity field then keeps its current visibility.
 */
class ViewListInfoErrorListener implements Response.ErrorListener {
    final MyListProductCreateFragment owner;

    ViewListInfoErrorListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "view_my_list_info", AppUtils.LOG_ERROR, error.getMessage()));
    }
}
