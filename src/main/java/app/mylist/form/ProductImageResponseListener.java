/*
 * Handles the server reply to a product image upload by parsing the body as JSON. If the reply's
 * error flag is true, the message is logged and the menu item re-enabled. Whether the reply
 * reports success, an error or cannot be parsed, the slot's pending flag is cleared and the
 * owner's finishIfDone is called.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProductImageResponseListener implements com.android.volley.Response.Listener<String> {
    final MyListProductFragment owner;
    final MenuItem item;
    final int index;

    ProductImageResponseListener(MyListProductFragment owner, MenuItem item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jResponse = new JSONObject(response);
            if (jResponse.getBoolean(AppUtils.KEY_ERROR)) {
                String error = jResponse.getString(AppUtils.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppUtils.LOG_ERROR, error));
                item.setEnabled(true);
            }

            owner.product.imagePending[index] = false;
            owner.finishIfDone();

        } catch (JSONException e) {
            // getBoolean and getString throw when their key is missing, so a reply without these
            // keys also ends up here.
            e.printStackTrace();
            item.setEnabled(true);

            owner.product.imagePending[index] = false;
            owner.finishIfDone();
        }
    }
}
