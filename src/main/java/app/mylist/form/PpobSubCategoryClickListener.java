/*
 * Forwards a click to the owning MyListPpobFragment's openSubCategoryPicker; that fragment is its
 * only state.
 */
package app.mylist.form;

import android.view.View;

class PpobSubCategoryClickListener implements View.OnClickListener {
    final MyListPpobFragment owner;

    PpobSubCategoryClickListener(MyListPpobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryPicker();
    }
}
