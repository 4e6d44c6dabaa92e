/*
 * Volley success listener for the province request: it parses the reply, fills the picker's
 * parallel id and name lists, then binds an adapter and a click listener to the picker's list
 * view.
 */
package app.mylist.form;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the provinces of the reply in the picker's list, keeping their ids in a parallel list.
 */
class ProvinceListCallback implements Response.Listener<String> {
    final ProvincePickerFragment fragment;

    ProvinceListCallback(ProvincePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // An error reply shows the server's message and returns, leaving the lists and any
            // earlier adapter untouched.
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                Toast.makeText(fragment.getContext(), json.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray provinces = json.getJSONArray("provinces");
            // Both lists are cleared and filled in the same order, so index i in each refers to
            // the same province, which the click listener relies on.
            fragment.provinceIds.clear();
            fragment.provinceNames.clear();
            for (int i = 0; i < provinces.length(); i++) {
                fragment.provinceIds.add(provinces.getJSONObject(i).getInt("id"));
                fragment.provinceNames.add(provinces.getJSONObject(i).getString("name"));
            }
            fragment.listView.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.provinceNames));
            fragment.listView.setOnItemClickListener(new ProvinceItemClickListener(fragment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
