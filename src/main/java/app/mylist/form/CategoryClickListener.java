package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker of the product create form.
 */
class CategoryClickListener implements View.OnClickListener {
    final MyListProductCreateFragment owner;

    CategoryClickListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openCategoryPicker();
    }
}
