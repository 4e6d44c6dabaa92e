/*
 * Handles the server reply to a blog list update. If the error flag is false and the reply has a
 * "list" object, it starts one image upload for each filled slot of the fragment's draft and then
 * lets dismissIfDone decide whether to finish. If the error flag is false and "list" is null, the
 * activity finishes at once with RESULT_OK. A server error or an unparsable reply leaves the
 * activity open and re-enables the menu item, which submitForm disabled before sending.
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

class BlogUpdateListener implements Response.Listener<String> {
    final MyListBlogFragment fragment;
    final MenuItem item;

    BlogUpdateListener(MyListBlogFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                if (!jsonObject.isNull("list")) {
                    jsonObject = jsonObject.getJSONObject("list");
                    String viewUid = jsonObject.getString("view_uid");
                    String title = jsonObject.getString("title");
                    // A fresh array drops flags from any earlier attempt. For example, images in
                    // slots 0 and 2 give {true, false, true, false, false}.
                    this.fragment.draft.imagePending = new boolean[5];

                    for (int i = 0; i < 5; i++) {
                        if (this.fragment.draft.images[i] != null) {
                            this.fragment.draft.imagePending[i] = true;
                            this.fragment.uploadImage(this.item, viewUid, title, i);
                        } else {
                            this.fragment.draft.imagePending[i] = false;
                        }
                    }

                    // Each upload has already shown the progress dialog, so any set flag makes
                    // this return without finishing. With no images, the activity finishes here.
                    this.fragment.dismissIfDone();

                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    this.fragment.getActivity().finish();
                }
            } else {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppUtils.LOG_ERROR, message));
                Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.item.setEnabled(true);
        }
    }
}
