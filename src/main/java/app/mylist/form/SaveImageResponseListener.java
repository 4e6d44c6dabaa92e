/*
 * Parses the server's reply string as JSON. If the error flag is set, it logs the message and
 * re-enables the menu item. On every path, including an unparsable reply, it clears the slot's
 * pending flag and calls finishIfDone. This means the form's completion check runs once per image
 * reply.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save reply for one image slot of the blog form; position indexes
 * owner.blogData.imagePending.
 */
class SaveImageResponseListener implements Response.Listener<String> {
    final MyListBlogCreateFragment owner;
    final MenuItem item;
    final int position;

    SaveImageResponseListener(MyListBlogCreateFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when the key is missing or not a boolean. That sends
            // control to the catch block.
            if (jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, message));
                // Only a failed save re-enables the item. After a successful save it stays
                // disabled.
                item.setEnabled(true);
            }

            // This image slot is no longer being saved
            owner.blogData.imagePending[position] = false;
            owner.finishIfDone();
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
            owner.blogData.imagePending[position] = false;
            owner.finishIfDone();
        }
    }
}
