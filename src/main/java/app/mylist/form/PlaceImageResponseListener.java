/*
 * Handles the server reply to one image upload started by MyListPlaceFragment. It reads the JSON
 * error flag, and on a server error it logs the message and re-enables the menu item. In every
 * case it clears that slot's pending flag and asks the owner to check whether all uploads are
 * done.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class PlaceImageResponseListener implements Response.Listener<String> {
    final MyListPlaceFragment owner;
    final MenuItem item;
    final int position;

    PlaceImageResponseListener(MyListPlaceFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean(AppUtils.KEY_ERROR);
            if (error) {
                String message = jObj.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, message));

                item.setEnabled(true);
            }

            // Runs after a success and after a reported error alike.
            owner.myList.imagePending[position] = false;
            owner.checkUploadsDone();
        } catch (JSONException e) {
            e.printStackTrace();

            item.setEnabled(true);
            owner.myList.imagePending[position] = false;
            owner.checkUploadsDone();
        }
    }
}
