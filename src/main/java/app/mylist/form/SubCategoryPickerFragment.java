/*
 * Builds a single-choice list of sub-category names for the category chosen on the host's shared
 * form data. It checks the stored choice and hands taps to SubCategoryItemClickListener, which
 * writes the picked index back into that same shared object.
 */
package app.mylist.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.SubCategory;

import app.model.MyListData;

/**
 * Lists the sub-categories of the form's category with the current one checked; a pick is stored
 * by SubCategoryItemClickListener. The forms open it only once a category is chosen.
 */
public class SubCategoryPickerFragment extends Fragment {
    /**
     * Row index of the checked sub-category; -1 is treated as no choice, which leaves every row
     * unchecked.
     */
    int selectedIndex;
    MyListData form;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to implement MyListHost; because the data object is
        // shared, a write made from this list is what the form reads.
        form = ((MyListHost) getActivity()).getMyList();
        selectedIndex = form.subCategoryIndex;
        // categoryIndex must already be a valid ordinal of Category.values(). names keeps the
        // sub-category order, so a row position equals the sub-category index stored on a pick.
        SubCategory[] subCategories = Category.values()[form.categoryIndex].getSubCategories();
        String[] names = new String[subCategories.length];
        for (int i = 0; i < subCategories.length; i++)
            names[i] = subCategories[i].getName();

        ListView list = (ListView) inflater.inflate(R.layout.fragment_category_picker, container, false);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (selectedIndex != -1)
            list.setItemChecked(selectedIndex, true);
        list.setOnItemClickListener(new SubCategoryItemClickListener(this));
        return list;
    }
}
