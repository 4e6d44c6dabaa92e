package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker of the product create form.
 */
class CategoryClickListener implements View.OnClickListener {
    final MyListProductFragment2 owner;

    CategoryClickListener(MyListProductFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openCategoryPicker();
    }
}
