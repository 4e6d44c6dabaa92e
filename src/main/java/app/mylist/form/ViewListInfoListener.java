/*
 * Reads the component's quantity mode from the list info reply into the create form's data, then
 * has the form show or hide its quantity field by it. An error reply is shown as a toast, and a
 * parse failure is only printed.
 */
package app.mylist.form;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the quantity mode of the list info reply and shows or hides the quantity field by it.
 */
class ViewListInfoListener implements Response.Listener<String> {
    final MyListProductCreateFragment owner;

    ViewListInfoListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductCreateFragment.TAG, String.format("[%s][%s] %s", "view_my_list_info", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppUtils.KEY_ERROR)) {
                // getInt throws if quantity_mode is missing or not numeric, so the visibility
                // update is then skipped and the field keeps its state.
                owner.formData.quantityMode = jsonObject.getInt("quantity_mode");
                owner.updateQuantityVisibility();
            } else {
                Toast.makeText(owner.getContext(), jsonObject.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
