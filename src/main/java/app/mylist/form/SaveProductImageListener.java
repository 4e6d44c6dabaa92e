/*
 * Volley success listener for one image upload of the create form; it logs the reply, re-enables
 * the menu item when the reply reports an error or cannot be parsed, then settles the slot.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to one image upload of the new product and clears that slot's pending flag,
 * whether the reply reports an error or not.
 */
class SaveProductImageListener implements Response.Listener<String> {
    final MyListProductCreateFragment owner;
    final MenuItem item;
    final int index;

    SaveProductImageListener(MyListProductCreateFragment owner, MenuItem item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jResponse = new JSONObject(response);
            // A parsed reply with error true is logged; on success the menu item is left as it is.
            if (jResponse.getBoolean(AppUtils.KEY_ERROR)) {
                String error = jResponse.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error));
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
        // Runs after the try on both paths, so a bad reply still lets finishIfDone see this slot
        // finished.
        owner.formData.imagePending[index] = false;
        owner.finishIfDone();
    }
}
