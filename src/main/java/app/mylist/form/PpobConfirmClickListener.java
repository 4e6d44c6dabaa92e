/*
 * Dialog button handler that, for whichever button it is attached to, asks the owning ppob
 * fragment to delete the list, passing along the stored menu item.
 */
package app.mylist.form;

import android.content.DialogInterface;
import android.view.MenuItem;

class PpobConfirmClickListener implements DialogInterface.OnClickListener {

    final MyListPpobFragment owner;
    final MenuItem menuItem;

    PpobConfirmClickListener(MyListPpobFragment owner, MenuItem menuItem) {

        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.deleteList(menuItem);
    }
}
