/*
 * Shows the category enum names in a single-choice list and edits the host's shared MyListData in
 * place, so nothing is passed back as a result. The host activity must implement MyListHost, as
 * the cast in onCreateView requires.
 */
package app.mylist.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;

import app.model.MyListData;

/**
 * Lists the categories with the form's current one checked; a pick stores it in the host's list
 * and goes back, where the form's onResume shows it. A new category clears the sub-category.
 */
public class CategoryPickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The host's own list object, so any write here is what the form reads.
     */
    MyListData form;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        form = ((MyListHost) getActivity()).getMyList();
        Category[] categories = Category.values();
        String[] names = new String[categories.length];
        for (int i = 0; i < categories.length; i++)
            names[i] = categories[i].getName();

        ListView list = (ListView) inflater.inflate(R.layout.fragment_category_picker, container, false);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // -1 leaves nothing checked; positions follow Category.values() order, the same order
        // fillFrom uses for categoryIndex.
        if (form.categoryIndex != -1)
            list.setItemChecked(form.categoryIndex, true);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the same category keeps the sub-category; a different one resets it to -1,
        // because the old sub-category index points into the previous category's list.
        if (form.categoryIndex != position)
            form.subCategoryIndex = -1;
        form.categoryIndex = position;

        // Pops this picker so the form underneath is shown again.
        getActivity().onBackPressed();
    }
}
