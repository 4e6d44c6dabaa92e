package app.client.core.adapter.component;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Shows the child items of a list in the spaced grid style.
 */
public class GridSpaceListAdapter extends ComponentListAdapter {
    public GridSpaceListAdapter(FragmentActivity activity, int layout, ArrayList<MyListData> children) {
        super(activity, layout, children);
    }
}
