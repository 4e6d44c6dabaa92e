/*
 * Serves two forms: whichever constructor ran sets one owner and leaves the other null, and
 * onClick calls the set owner's own category-opening method.
 */
package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker of the form when the attached view is clicked.
 */
class CategoryButtonClickListener implements View.OnClickListener {
    final MyListBlogFragment blogOwner;
    final MyListPlaceCreateFragment placeOwner;

    CategoryButtonClickListener(MyListBlogFragment owner) {
        this.blogOwner = owner;
        this.placeOwner = null;
    }

    CategoryButtonClickListener(MyListPlaceCreateFragment owner) {
        this.blogOwner = null;
        this.placeOwner = owner;
    }

    @Override
    public void onClick(View v) {
        // blogOwner is null only after the place constructor, which sets placeOwner, so the else
        // branch always has an owner.
        if (blogOwner != null)
            blogOwner.openCategoryFragment();
        else
            placeOwner.openCategoryPicker();
    }
}
