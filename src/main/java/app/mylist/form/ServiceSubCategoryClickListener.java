package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category screen of the owning form when the view is clicked.
 */
class ServiceSubCategoryClickListener implements View.OnClickListener {
    final MyListBlogFragment2 owner;

    ServiceSubCategoryClickListener(MyListBlogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryScreen();
    }
}
