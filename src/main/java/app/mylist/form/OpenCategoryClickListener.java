package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker of the place edit form.
 */
class OpenCategoryClickListener implements View.OnClickListener {
    final MyListPlaceFragment owner;

    OpenCategoryClickListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCategoryFragment();
    }
}
