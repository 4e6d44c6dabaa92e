package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker for a place listing through its presenter.
 */
class PlaceCategoryClickListener implements View.OnClickListener {
    final MyListPresenter owner;

    PlaceCategoryClickListener(MyListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showCategoryPicker();
    }
}
