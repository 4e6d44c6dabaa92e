package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to one image upload of the place create form: clears that slot's pending flag
 * and runs the finish check; an error reply is shown to the user.
 */
class UploadImageSuccessListener implements Response.Listener<String> {
    final MyListPlaceCreateFragment owner;
    final MenuItem item;
    final int position;

    UploadImageSuccessListener(MyListPlaceCreateFragment owner, MenuItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                String message = json.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPlaceCreateFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
        owner.myList.imagePending[position] = false;
        owner.finishIfDone();
    }
}
