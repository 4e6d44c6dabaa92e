package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker through the PPOB create form when the view is clicked.
 */
class PpobCreateSubCategoryClickListener implements View.OnClickListener {
    final MyListPpobCreateFragment owner;

    PpobCreateSubCategoryClickListener(MyListPpobCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSubCategoryPicker();
    }
}
