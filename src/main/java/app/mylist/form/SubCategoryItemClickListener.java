/*
 * Stores the clicked row as the picker's selection and in its form's subCategoryIndex, then calls
 * onBackPressed to leave the picker, so the fragment beneath it resumes.
 */
package app.mylist.form;

import android.view.View;
import android.widget.AdapterView;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubCategoryPickerFragment owner;

    SubCategoryItemClickListener(SubCategoryPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedIndex = position;
        owner.form.subCategoryIndex = owner.selectedIndex;

        owner.getActivity().onBackPressed();
    }
}
