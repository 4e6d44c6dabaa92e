/*
 * Handles one image-upload reply for either the create or the edit screen. The constructor chosen
 * sets exactly one of owner and editOwner, and each step uses the set one. The pending flags come
 * from owner.myList or editOwner.form, and the finish check is finishIfReady or finishIfDone. Log
 * lines are always tagged with MyListPpobCreateFragment.TAG.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save reply for one image slot; position indexes owner.myList.imagePending.
 */
class SaveImageSuccessListener implements Response.Listener<String> {
    final MyListPpobCreateFragment owner;
    final MyListPpobFragment editOwner;
    final MenuItem item;
    final int position;

    SaveImageSuccessListener(MyListPpobCreateFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.editOwner = null;
        this.item = item;
        this.position = position;
    }

    SaveImageSuccessListener(MyListPpobFragment editOwner, MenuItem item, int position) {
        this.owner = null;
        this.editOwner = editOwner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply with error true logs its message and re-enables the item. A reply with error
            // false leaves the item disabled.
            if (jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, message));
                item.setEnabled(true);
            }

            // This image slot is no longer being saved
            (owner != null ? owner.myList : editOwner.form).imagePending[position] = false;
            // The finish check runs after the flag is cleared, so the current slot no longer
            // counts as pending.
            if (owner != null) owner.finishIfReady();
            else editOwner.finishIfDone();
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
            (owner != null ? owner.myList : editOwner.form).imagePending[position] = false;
            if (owner != null) owner.finishIfReady();
            else editOwner.finishIfDone();
        }
    }
}
