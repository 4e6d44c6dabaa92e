package app.client.core.adapter.component;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Shows the child items of a list in the informative grid style.
 */
public class GridInfoListAdapter extends ComponentListAdapter {
    public GridInfoListAdapter(FragmentActivity activity, int layout, ArrayList<MyListData> children) {
        super(activity, layout, children);
    }
}
