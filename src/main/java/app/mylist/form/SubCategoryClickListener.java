package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker of the product create form.
 */
class SubCategoryClickListener implements View.OnClickListener {
    final MyListProductFragment2 owner;

    SubCategoryClickListener(MyListProductFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openSubCategoryPicker();
    }
}
