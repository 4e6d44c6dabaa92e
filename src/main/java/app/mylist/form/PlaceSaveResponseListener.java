/*
 * Reads the JSON reply to a place update. With error false and a list object, it flags and uploads
 * each filled image slot through the owner, then asks the owner to check completion. With error
 * false and a null list, it finishes the activity with RESULT_OK. A server error or unparsable
 * JSON re-enables the menu item.
 */
package app.mylist.form;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the place update response by starting uploads for set image slots or, failing that,
 * finishing the activity.
 */
class PlaceSaveResponseListener implements com.android.volley.Response.Listener<String> {
    final MenuItem item;
    final MyListPlaceFragment owner;

    PlaceSaveResponseListener(MyListPlaceFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "update_my_list_place",
                AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject rsp = new JSONObject(response);
            if (!rsp.getBoolean(AppUtils.KEY_ERROR)) {
                if (!rsp.isNull("list")) {
                    JSONObject itemData = rsp.getJSONObject("list");
                    String projectUid = itemData.getString("view_uid");
                    String title = itemData.getString("title");

                    // A fresh five-slot array is made for each response, so flags from an earlier
                    // save do not linger.
                    owner.myList.imagePending = new boolean[5];

                    for (int i = 0; i < 5; i++) {
                        if (owner.myList.images[i] != null) {
                            // The flag is set before the upload is queued, so the completion check
                            // after the loop counts this slot.
                            owner.myList.imagePending[i] = true;
                            owner.uploadImage(item, projectUid, title, i);
                        } else {
                            owner.myList.imagePending[i] = false;
                        }
                    }

                    owner.checkUploadsDone();
                } else {
                    // A null list means there is nothing to upload, so the activity closes right
                    // away with RESULT_OK.
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                String msg = rsp.getString(AppUtils.KEY_MESSAGE);

                Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "update_my_list_place",
                        AppUtils.LOG_ERROR, msg));

                Toast.makeText(owner.getContext(), msg, Toast.LENGTH_SHORT)
                        .show();

                // The server's message has been shown, and re-enabling the item allows another
                // save.
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
