/*
 * Click handler that asks its owning service fragment to clear its pending state on every tap.
 */
package app.mylist.form;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final MyListServiceFragment owner;

    ClearClickListener(MyListServiceFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearPending();
    }
}
