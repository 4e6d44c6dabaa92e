/*
 * Parses the create reply, records the new list's uid and which image slots still await upload in
 * the fragment's myList, then starts those uploads. On an error flag or a malformed reply it
 * re-enables the menu item instead.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Handles the PPOB create reply: keeps the new list's uid, starts one upload per filled image slot
 * and then runs the finish check; an error reply is shown and re-enables the menu item.
 */
class PpobCreateResponseListener implements Response.Listener<String> {
    final MenuItem item;
    final MyListPpobCreateFragment fragment;

    PpobCreateResponseListener(MyListPpobCreateFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                // Every key is read before myList changes or any upload starts. A missing key
                // therefore leaves the fragment untouched and lands in the catch.
                jsonObject = jsonObject.getJSONObject("list");
                String viewUid = jsonObject.getString("view_uid");
                String title = jsonObject.getString("title");
                this.fragment.myList.viewUid = viewUid;
                // A fresh array starts all five slots as not pending, so empty slots never hold up
                // the finish check.
                this.fragment.myList.imagePending = new boolean[5];

                // For example, images in slots 0 and 3 give two uploads, with only those two flags
                // true. Each flag is set before its upload is queued.
                for (int i = 0; i < 5; i++) {
                    if (this.fragment.myList.images[i] != null) {
                        this.fragment.myList.imagePending[i] = true;
                        this.fragment.uploadImage(this.item, viewUid, title, i);
                    }
                }

                // This also runs when no slot has an image, so a list without images reaches the
                // finish check at once.
                this.fragment.finishIfReady();
            } else {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPpobCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob", AppUtils.LOG_ERROR, message));
                Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                this.item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // No upload has been started on this path, so re-enabling the item lets the user retry
            // the whole create.
            this.item.setEnabled(true);
        }
    }
}
