/*
 * Parses the JSON reply to the product update. When the error flag is false and a list object came
 * back, it marks each filled slot among the five image slots as pending, starts an upload for it
 * under the returned view uid and title, and then runs the finish check. With no list object it
 * closes the activity with RESULT_OK instead. An error reply or unparsable JSON is shown or
 * logged, and the menu item is enabled again so the save can be retried.
 */
package app.mylist.form;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Handles the product update reply. On success with a list, it starts one upload per filled image
 * slot; otherwise it finishes the activity or re-enables the menu item.
 */
class UpdateProductResponseListener implements Response.Listener<String> {
    final MyListProductFragment owner;
    final MenuItem item;

    UpdateProductResponseListener(MyListProductFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when the error key is absent, which sends control to
            // the catch below.
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                if (!jsonObject.isNull("list")) {
                    jsonObject = jsonObject.getJSONObject("list");
                    String viewUid = jsonObject.getString("view_uid");
                    String title = jsonObject.getString("title");
                    // Flags are set before any upload starts, so finishIfDone only sees this
                    // round's slots.
                    owner.product.imagePending = new boolean[5];

                    for (int i = 0; i < 5; i++) {
                        // Empty slots stay false, so the finish check below does not wait for
                        // them.
                        if (owner.product.images[i] != null) {
                            owner.product.imagePending[i] = true;
                            owner.uploadImage(item, viewUid, title, i);
                        }
                    }

                    // Runs once after every upload has been started, which also covers a round in
                    // which no slot held an image.
                    owner.finishIfDone();
                } else {
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppUtils.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
