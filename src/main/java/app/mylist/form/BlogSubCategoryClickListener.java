/*
 * Forwards a click to the blog fragment's openSubCategoryFragment; that fragment is its only
 * state.
 */
package app.mylist.form;

import android.view.View;

class BlogSubCategoryClickListener implements View.OnClickListener {
    final MyListBlogFragment owner;

    BlogSubCategoryClickListener(MyListBlogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryFragment();
    }
}
