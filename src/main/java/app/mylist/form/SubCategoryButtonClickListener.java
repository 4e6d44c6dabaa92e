package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker of the place create form.
 */
class SubCategoryButtonClickListener implements View.OnClickListener {
    final MyListPlaceCreateFragment owner;

    SubCategoryButtonClickListener(MyListPlaceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryPicker();
    }
}
