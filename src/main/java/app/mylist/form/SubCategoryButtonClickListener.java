package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker of the place create form.
 */
class SubCategoryButtonClickListener implements View.OnClickListener {
    final MyListPlaceFragment2 owner;

    SubCategoryButtonClickListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryPicker();
    }
}
