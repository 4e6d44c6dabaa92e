/*
 * Parses the reload reply into a separate MyListData and copies only its variants onto the edited
 * product before rebuilding the variant list. Title, price and other unsaved edits in the form
 * stay as the user typed them.
 */
package app.mylist.form;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.MyListData;

/**
 * Takes the variants of the product reloaded after the variant screen and lists them again; the
 * other fields keep the user's unsaved edits.
 */
class ViewMyListResponseListener implements Response.Listener<String> {
    final MyListProductFragment owner;

    ViewMyListResponseListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                // A fresh object is filled, so fillFrom cannot overwrite the product being edited;
                // only its variants field is taken.
                MyListData loaded = new MyListData();
                loaded.fillFrom(jsonObject.getJSONObject("list"));
                owner.product.variants = loaded.variants;
                owner.setupVariantList();
            } else {
                // An error reply shows the server message and leaves the current variants in
                // place.
                Toast.makeText(owner.getContext(), jsonObject.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
