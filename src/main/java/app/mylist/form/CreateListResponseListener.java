package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a new place: uploads each filled image slot under the new list, then closes
 * the form once no upload is pending.
 */
class CreateListResponseListener implements Response.Listener<String> {
    final MyListPlaceCreateFragment owner;
    final MenuItem item;

    CreateListResponseListener(MyListPlaceCreateFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppUtils.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                String message = json.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPlaceCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppUtils.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
                return;
            }
            JSONObject list = json.getJSONObject("list");
            // Every flag is set before the first upload starts, so no reply finds the others unset.
            for (int i = 0; i < 5; i++) {
                owner.myList.imagePending[i] = owner.myList.images[i] != null;
            }
            for (int i = 0; i < 5; i++) {
                if (owner.myList.imagePending[i]) {
                    owner.uploadImage(item, list.getString("view_uid"), list.getString("title"), i);
                }
            }
            owner.finishIfDone();
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
