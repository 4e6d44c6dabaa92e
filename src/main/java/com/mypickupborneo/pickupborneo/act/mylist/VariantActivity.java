/*
 * Builds a three-field form in code for one product variant's name, price and quantity, prefills
 * it from the launch extras, and posts it to the variant endpoint when the check item is tapped.
 * The product's view uid is always sent. The variant's own uid is added only when the launch
 * intent carries it. The activity returns RESULT_OK only after a reply whose error flag is false.
 * While a request is in flight the check item stays disabled. An error reply, a reply that fails
 * to parse, and a network error each show a toast and re-enable it so the user can retry.
 */
package com.mypickupborneo.pickupborneo.act.mylist;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one variant of the product named by EXTRA_ITEM_VIEW_UID (a new one unless the variant
 * extras are given), saves it to the backend and returns RESULT_OK.
 */
public class VariantActivity extends AppCompatActivity {
    /**
     * Extra keys a caller uses to pass an existing variant. The uid key doubles as the request
     * parameter name.
     */
    public static final String EXTRA_VARIANT_VIEW_UID = "variant_view_uid";
    public static final String EXTRA_VARIANT_NAME = "variant_name";
    public static final String EXTRA_VARIANT_PRICE = "variant_price";
    public static final String EXTRA_VARIANT_QUANTITY = "variant_quantity";
    private EditText name, price, quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each field gets a fixed view id because the framework saves and restores an EditText's
        // text by id, and this layout has no XML to give one.
        name = addField(layout, R.id.variant_name, getString(R.string.my_list_form_ppob_name), InputType.TYPE_CLASS_TEXT);
        price = addField(layout, R.id.variant_price, getString(R.string.my_list_form_product_price), InputType.TYPE_CLASS_NUMBER);
        quantity = addField(layout, R.id.variant_quantity, "Quantity", InputType.TYPE_CLASS_NUMBER);
        setContentView(layout);
        // A missing extra gives null, which shows an empty field, so a new variant starts blank.
        name.setText(getIntent().getStringExtra(EXTRA_VARIANT_NAME));
        price.setText(getIntent().getStringExtra(EXTRA_VARIANT_PRICE));
        quantity.setText(getIntent().getStringExtra(EXTRA_VARIANT_QUANTITY));
    }

    private EditText addField(LinearLayout layout, int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Either menu must contain the R.id.check item that onOptionsItemSelected handles.
        getMenuInflater().inflate(new SessionManager(this).useBlackIcons() ? R.menu.chk_black : R.menu.chk, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            AppUtils.hideKeyboard(this);
            // The item is passed in so save can disable it now and re-enable it when the save
            // fails.
            save(item);
        }
        // The check item is not consumed here, so the call still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void save(final MenuItem item) {
        // Disabled before sending so that a second tap cannot queue a duplicate save.
        item.setEnabled(false);
        final SessionManager session = new SessionManager(this);
        // Read here on the main thread; Volley builds the body on its own thread.
        final String variantName = name.getText().toString();
        final String variantPrice = price.getText().toString();
        final String variantQuantity = quantity.getText().toString();
        StringRequest request = new StringRequest(Request.Method.POST, AppUtils.SAVE_VARIANT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                                Toast.makeText(VariantActivity.this, json.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                                item.setEnabled(true);
                                return;
                            }
                            // RESULT_OK is set only on this path. Leaving with back keeps the
                            // default result.
                            setResult(RESULT_OK);
                            finish();
                        } catch (JSONException e) {
                            Toast.makeText(VariantActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            item.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(VariantActivity.this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                        item.setEnabled(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(AppUtils.PARAM_USER_ID, session.getUserId());
                params.put(AppUtils.PARAM_TOKEN, session.getToken());
                params.put(AppUtils.PARAM_APP_VIEW_UID, getString(R.string.app_view_uid));
                params.put("view_uid", getIntent().getStringExtra(AppUtils.EXTRA_ITEM_VIEW_UID));
                // Without this extra no variant uid is sent, which is the new-variant case. With
                // it, the backend is told which existing variant the values belong to.
                if (getIntent().hasExtra(EXTRA_VARIANT_VIEW_UID)) {
                    params.put(EXTRA_VARIANT_VIEW_UID, getIntent().getStringExtra(EXTRA_VARIANT_VIEW_UID));
                }
                params.put("name", variantName);
                params.put("price", variantPrice);
                params.put("quantity", variantQuantity);
                return params;
            }
        };
        // The tag lets AppController.cancelPendingRequests drop this save before its listeners
        // run.
        AppController.getInstance().addToRequestQueue(request, "save_my_list_product_variant");
    }
}
