package app.client.core.adapter.component;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Shows the child items of a list in the grid style.
 */
public class GridListAdapter extends ComponentListAdapter {
    public GridListAdapter(FragmentActivity activity, int layout, ArrayList<MyListData> children) {
        super(activity, layout, children);
    }
}
