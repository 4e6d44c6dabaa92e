package app.mylist.form;

import android.view.View;

/**
 * Opens the subcategory screen when the attached view is clicked.
 */
class SimpleClickListener implements View.OnClickListener {
    final MyListBlogFragment owner;

    SimpleClickListener(MyListBlogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryFragment();
    }
}
