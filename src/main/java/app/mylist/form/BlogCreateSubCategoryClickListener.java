/*
 * Forwards a click on its view to the blog create form, which then opens the sub-category screen.
 */
package app.mylist.form;

import android.view.View;

class BlogCreateSubCategoryClickListener implements View.OnClickListener {
    final MyListBlogCreateFragment owner;

    BlogCreateSubCategoryClickListener(MyListBlogCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryScreen();
    }
}
