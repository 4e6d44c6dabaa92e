package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker through the presenter when the view is clicked.
 */
class PlaceSubCategoryClickListener implements View.OnClickListener {
    final MyListPpobCreateFragment owner;

    PlaceSubCategoryClickListener(MyListPpobCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSubCategoryPicker();
    }
}
