// Stand-in for the app's map place picker: the map is a host service that can't run here.
// The user types an address and its coordinates; OK returns them with RESULT_OK under
// AppUtils.EXTRA_ADDRESS (String), EXTRA_LATITUDE and EXTRA_LONGITUDE (double).
package com.mypickupborneo.pickupborneo.act.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

public class PlacePickerAct extends AppCompatActivity {

    /** Fixed, resource-free view ids (below the 0x7f package range). */
    public static final int ID_ADDRESS = 0x00100001;
    public static final int ID_LATITUDE = 0x00100002;
    public static final int ID_LONGITUDE = 0x00100003;
    public static final int ID_OK = 0x00100004;

    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        int decimal = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        address = field(root, ID_ADDRESS, "Address", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        latitude = field(root, ID_LATITUDE, "Latitude", decimal);
        longitude = field(root, ID_LONGITUDE, "Longitude", decimal);

        Button ok = new Button(this);
        ok.setId(ID_OK);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> returnPlace());
        root.addView(ok);
        setContentView(root);
    }

    private EditText field(LinearLayout root, int id, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setId(id);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        root.addView(edit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void returnPlace() {
        String place = address.getText().toString().trim();
        Double lat = coordinate(latitude, 90);
        Double lng = coordinate(longitude, 180);
        if (place.isEmpty()) {
            address.setError("Enter an address");
        }
        if (place.isEmpty() || lat == null || lng == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(AppUtils.EXTRA_ADDRESS, place);
        result.putExtra(AppUtils.EXTRA_LATITUDE, lat.doubleValue());
        result.putExtra(AppUtils.EXTRA_LONGITUDE, lng.doubleValue());
        setResult(RESULT_OK, result);
        finish();
    }

    /** The field's value within [-limit, limit], or null after setting the field's error. */
    private static Double coordinate(EditText field, double limit) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim());
            if (value >= -limit && value <= limit) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error
        }
        field.setError("Enter a number from " + (int) -limit + " to " + (int) limit);
        return null;
    }
}
