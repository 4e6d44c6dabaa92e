/*
 * Handles a failed image upload for either the create or the edit screen. It logs the error,
 * re-enables the menu item, clears that slot's pending flag and then runs the owning fragment's
 * finish check. The constructor used decides whether owner or editOwner is set.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Only one of owner and editOwner is non-null. Each step picks the set one.
 */
class SaveImageErrorListener implements Response.ErrorListener {
    final MyListPpobCreateFragment owner;
    final MyListPpobFragment editOwner;
    final MenuItem item;
    final int position;

    SaveImageErrorListener(MyListPpobCreateFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.editOwner = null;
        this.item = item;
        this.position = position;
    }

    SaveImageErrorListener(MyListPpobFragment editOwner, MenuItem item, int position) {
        this.owner = null;
        this.editOwner = editOwner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
        // This image slot is no longer being saved
        (owner != null ? owner.myList : editOwner.form).imagePending[position] = false;
        // The two fragments name their finish checks differently. The check runs after the flag is
        // cleared, so it sees this slot as done.
        if (owner != null) owner.finishIfReady();
        else editOwner.finishIfDone();
    }
}
