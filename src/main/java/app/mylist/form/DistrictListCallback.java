package app.mylist.form;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the districts of the reply in the picker's list, keeping their ids in a parallel list.
 */
class DistrictListCallback implements Response.Listener<String> {
    final DistrictPickerFragment fragment;

    DistrictListCallback(DistrictPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                Toast.makeText(fragment.getContext(), json.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray districts = json.getJSONArray("districts");
            fragment.districtIds.clear();
            fragment.districtNames.clear();
            for (int i = 0; i < districts.length(); i++) {
                fragment.districtIds.add(districts.getJSONObject(i).getInt("id"));
                fragment.districtNames.add(districts.getJSONObject(i).getString("name"));
            }
            fragment.listView.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.districtNames));
            fragment.listView.setOnItemClickListener(new DistrictItemClickListener(fragment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
