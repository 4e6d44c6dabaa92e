package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker through the presenter when the view is clicked.
 */
class PlaceSubCategoryClickListener implements View.OnClickListener {
    final MyListPresenter owner;

    PlaceSubCategoryClickListener(MyListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSubCategoryPicker();
    }
}
