package app.client.core.adapter.component;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Shows the child items of a list in the detailed list style.
 */
public class ListDetailAdapter extends ComponentListAdapter {
    public ListDetailAdapter(FragmentActivity activity, int layout, ArrayList<MyListData> children) {
        super(activity, layout, children);
    }
}
