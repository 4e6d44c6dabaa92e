/*
 * Dialog button handler that, for whichever button it is attached to, asks the owning blog
 * fragment to delete the list, passing along the stored menu item.
 */
package app.mylist.form;

import android.content.DialogInterface;
import android.view.MenuItem;

class BlogConfirmClickListener implements DialogInterface.OnClickListener {

    final MyListBlogFragment owner;
    final MenuItem menuItem;

    BlogConfirmClickListener(MyListBlogFragment owner, MenuItem menuItem) {

        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.deleteList(menuItem);
    }
}
