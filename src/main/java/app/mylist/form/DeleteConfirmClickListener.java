package app.mylist.form;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * The delete dialog's confirm button: deletes the list the form shows.
 */
class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final MyListProductFragment owner;
    final MenuItem menuItem;

    DeleteConfirmClickListener(MyListProductFragment owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteList(menuItem);
    }
}
