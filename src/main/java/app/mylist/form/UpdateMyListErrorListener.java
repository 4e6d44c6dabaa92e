/*
 * Error handler for the ppob list update: it logs the Volley error message under the fragment's
 * tag and re-enables the menu item so the user can submit again.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class UpdateMyListErrorListener implements Response.ErrorListener {

    final MyListPpobFragment owner;
    final MenuItem menuItem;

    UpdateMyListErrorListener(MyListPpobFragment owner, MenuItem menuItem) {

        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e(MyListPpobFragment.TAG, String.format(
                "[%s][%s] %s",
                "update_my_list_ppob",
                AppUtils.LOG_ERROR,
                error.getMessage()));

        menuItem.setEnabled(true);
    }
}
