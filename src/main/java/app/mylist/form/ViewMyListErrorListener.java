package app.mylist.form;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On a failed product reload it logs the error and tells the user; the form keeps its list.
 */
class ViewMyListErrorListener implements Response.ErrorListener {
    final MyListProductFragment owner;

    ViewMyListErrorListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppUtils.LOG_ERROR, error.getMessage()));
        Toast.makeText(owner.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }
}
