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
 * Handles the blog create reply: keeps the new list's uid and starts one upload per filled image
 * slot; on an error reply it shows the message and enables the menu item again.
 */
class CreateBlogResponseListener implements Response.Listener<String> {
    final MyListBlogCreateFragment owner;
    final MenuItem item;

    CreateBlogResponseListener(MyListBlogCreateFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                if (!jsonObject.isNull("list")) {
                    jsonObject = jsonObject.getJSONObject("list");
                    String viewUid = jsonObject.getString("view_uid");
                    String title = jsonObject.getString("title");
                    owner.blogData.viewUid = viewUid;
                    owner.blogData.imagePending = new boolean[5];

                    for (int i = 0; i < 5; i++) {
                        if (owner.blogData.images[i] != null) {
                            owner.blogData.imagePending[i] = true;
                            owner.uploadImage(item, viewUid, title, i);
                        }
                    }

                    owner.finishIfDone();
                } else {
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListBlogCreateFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog", AppUtils.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
