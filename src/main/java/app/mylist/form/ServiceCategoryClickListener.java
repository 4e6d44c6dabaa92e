package app.mylist.form;

import android.view.View;

/**
 * Opens the category screen of the owning form when the view is clicked.
 */
class ServiceCategoryClickListener implements View.OnClickListener {
    final MyListBlogFragment2 owner;

    ServiceCategoryClickListener(MyListBlogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCategoryScreen();
    }
}
