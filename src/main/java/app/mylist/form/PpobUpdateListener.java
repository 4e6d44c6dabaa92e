/*
 * Handles the server reply to a ppob list update for MyListPpobFragment. If the error flag is
 * false and "list" is null, the activity finishes at once with RESULT_OK. If "list" is present,
 * each filled image slot of the fragment's form gets a pending flag and an upload, and then
 * finishIfDone runs. A server error shows its message and re-enables the menu item; an unparsable
 * reply only re-enables it.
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

class PpobUpdateListener implements Response.Listener<String> {
    final MenuItem item;
    final MyListPpobFragment fragment;

    PpobUpdateListener(MyListPpobFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "update_my_list_ppob", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                if (jsonObject.isNull("list")) {
                    this.fragment.getActivity().setResult(Activity.RESULT_OK);
                    this.fragment.getActivity().finish();
                } else {
                    jsonObject = jsonObject.getJSONObject("list");
                    String viewUid = jsonObject.getString("view_uid");
                    String title = jsonObject.getString("title");
                    // A fresh array drops flags from earlier attempts. For example, images in
                    // slots 1 and 4 give {false, true, false, false, true}.
                    this.fragment.form.imagePending = new boolean[5];

                    for (int i = 0; i < 5; i++) {
                        if (this.fragment.form.images[i] != null) {
                            this.fragment.form.imagePending[i] = true;
                            this.fragment.uploadImage(this.item, viewUid, title, i);
                        } else {
                            this.fragment.form.imagePending[i] = false;
                        }
                    }

                    // Runs after every upload in the loop has been queued, so it sees every flag
                    // set above.
                    this.fragment.finishIfDone();
                }
            } else {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "update_my_list_ppob", AppUtils.LOG_ERROR, message));
                Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                this.item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.item.setEnabled(true);
        }
    }
}
