/*
 * Handles the reply to one image upload for either the blog edit form or the service edit form;
 * the constructor used decides which owner field is set, and the other is null. Whatever the
 * reply, the slot's pending flag is cleared and that owner's finish check runs, so a failed upload
 * does not hold up completion.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import app.model.MyListData;

/**
 * Handles the reply to one image upload of the blog or service edit form: clears that slot's
 * pending flag and runs the owner's finish check; an error reply is shown to the user.
 */
class UploadImageResponseListener implements Response.Listener<String> {
    final MyListBlogFragment blogOwner;
    final MyListServiceFragment serviceOwner;
    final MenuItem item;
    /**
     * Index into the owner's imagePending array of the slot this upload covers.
     */
    final int position;

    UploadImageResponseListener(MyListBlogFragment owner, MenuItem item, int position) {
        this.blogOwner = owner;
        this.serviceOwner = null;
        this.item = item;
        this.position = position;
    }

    UploadImageResponseListener(MyListServiceFragment owner, MenuItem item, int position) {
        this.blogOwner = null;
        this.serviceOwner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        ImageSlotFragment owner = blogOwner != null ? blogOwner : serviceOwner;
        MyListData data = blogOwner != null ? blogOwner.draft : serviceOwner.myList;
        Log.d(AppUtils.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // An error reply only shows its message and re-enables the item; it does not skip the
            // flag clearing below.
            if (jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                String message = jsonObject.getString(AppUtils.KEY_MESSAGE);
                Log.e(AppUtils.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }

        // Runs after the try for a success, an error reply and a parse failure alike, so every
        // reply counts toward the finish check.
        data.imagePending[position] = false;
        if (blogOwner != null) blogOwner.dismissIfDone();
        else serviceOwner.finishIfDone();
    }
}
