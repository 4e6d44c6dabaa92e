/*
 * Base adapter for the style adapters: each row is inflated from the given layout or recycled, and
 * it gets its child's title and, every time, the system gallery icon. The style subclasses add
 * only a constructor that passes their layout through.
 */
package app.client.core.adapter.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mypickupborneo.pickupborneo.R;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Shows each child item of a list in the row layout of one display style: its title and a
 * placeholder image.
 */
class ComponentListAdapter extends ArrayAdapter<MyListData> {
    /**
     * Row layout of the display style this adapter was built for.
     */
    final int layout;

    ComponentListAdapter(FragmentActivity activity, int layout, ArrayList<MyListData> children) {
        super(activity, layout, children);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and inflates one only when none is offered.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.item_title)).setText(getItem(position).title);
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(android.R.drawable.ic_menu_gallery);
        return view;
    }
}
