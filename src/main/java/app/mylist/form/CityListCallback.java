/*
 * Handles the city list reply for CityPickerFragment. A reply with its error flag set shows the
 * reply's message as a toast and changes nothing. Otherwise the fragment's id and name lists are
 * refilled in step, and a new adapter and item listener are set on its list view.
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
 * Shows the cities of the reply in the picker's list, keeping their ids in a parallel list; a tap
 * goes to CityItemClickListener.
 */
class CityListCallback implements Response.Listener<String> {
    final CityPickerFragment fragment;

    CityListCallback(CityPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws when the error key is missing, so such a reply ends in the catch
            // below.
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                Toast.makeText(fragment.getContext(), json.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray cities = json.getJSONArray("cities");
            // Cleared together and filled in the same loop, so the row at position i has its id at
            // index i of cityIds.
            fragment.cityIds.clear();
            fragment.cityNames.clear();
            for (int i = 0; i < cities.length(); i++) {
                fragment.cityIds.add(cities.getJSONObject(i).getInt("id"));
                fragment.cityNames.add(cities.getJSONObject(i).getString("name"));
            }
            // The adapter shows fragment.cityNames itself.
            fragment.listView.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.cityNames));
            fragment.listView.setOnItemClickListener(new CityItemClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
