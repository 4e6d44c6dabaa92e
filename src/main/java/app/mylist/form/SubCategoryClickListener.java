package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker of the product create form.
 */
class SubCategoryClickListener implements View.OnClickListener {
    final MyListProductCreateFragment owner;

    SubCategoryClickListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openSubCategoryPicker();
    }
}
