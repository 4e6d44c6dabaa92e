/*
 * Shared Volley error listener for the place pickers; it logs the error under the regions tag and
 * shows a short toast.
 */
package app.mylist.form;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Logs a place picker's failed list request and tells the user; the picker stays empty.
 */
class RegionErrorListener implements Response.ErrorListener {
    /**
     * Typed as a plain Fragment so any picker can pass itself; only its context is used.
     */
    final Fragment owner;

    RegionErrorListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AppUtils.LOG_TAG, String.format("[%s][%s] %s", "regions", AppUtils.LOG_ERROR, error.getMessage()));
        // The same connection message is shown whatever the error was.
        Toast.makeText(owner.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }
}
