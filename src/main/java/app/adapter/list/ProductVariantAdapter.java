/*
 * Binds each variant of one product to a row of the given layout and turns a tap into a request to
 * the variant screen. The constructor keeps the layout, the parent product and the fragment.
 * getView reuses or inflates a row, fills its three text fields from the variant and sets a click
 * listener. That listener packs the product's id and the variant's id, name, price and quantity as
 * extras and starts the screen under the refresh request code.
 */
package app.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.VariantActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Lists a product's variants (name, price, quantity); a row opens the variant screen for that
 * variant, and the fragment reloads the product when it returns.
 */
public class ProductVariantAdapter extends ArrayAdapter<MyListData> {
    /**
     * Layout id that is inflated for a row when the list offers no recycled view.
     */
    final int resource;
    /**
     * Parent product; its viewUid goes with every tap as the item id extra, whichever variant row
     * was tapped.
     */
    final MyListData product;
    /**
     * The variant screen is started through this fragment, so the result arrives in the fragment's
     * onActivityResult rather than the activity's.
     */
    final Fragment fragment;

    public ProductVariantAdapter(Context context, int resource, ArrayList<MyListData> variants,
                                 MyListData product, Fragment fragment) {
        super(context, resource, variants);
        this.resource = resource;
        this.product = product;
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing false to inflate leaves attaching the row to the list view.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Final so the click listener below can capture the variant of this position.
        final MyListData variant = getItem(position);
        ((TextView) row.findViewById(R.id.variant_name)).setText(variant.title);
        ((TextView) row.findViewById(R.id.variant_price)).setText(String.valueOf(variant.price));
        ((TextView) row.findViewById(R.id.variant_quantity)).setText(String.valueOf(variant.quantity));
        // A new listener is set on every bind, so a recycled row opens the variant it shows now,
        // not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), VariantActivity.class)
                        .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, product.viewUid)
                        .putExtra(VariantActivity.EXTRA_VARIANT_VIEW_UID, variant.viewUid)
                        .putExtra(VariantActivity.EXTRA_VARIANT_NAME, variant.title)
                        .putExtra(VariantActivity.EXTRA_VARIANT_PRICE, String.valueOf(variant.price))
                        .putExtra(VariantActivity.EXTRA_VARIANT_QUANTITY, String.valueOf(variant.quantity));
                // The request code is what the fragment matches when the variant screen returns.
                fragment.startActivityForResult(intent, AppUtils.REFRESH_ALT_REQUEST_CODE);
            }
        });
        return row;
    }
}
