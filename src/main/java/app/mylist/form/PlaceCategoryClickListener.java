package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker for a place listing through its presenter.
 */
class PlaceCategoryClickListener implements View.OnClickListener {
    final MyListPpobCreateFragment owner;
    final MyListPpobFragment editOwner;

    PlaceCategoryClickListener(MyListPpobCreateFragment owner) {
        this.owner = owner;
        this.editOwner = null;
    }

    PlaceCategoryClickListener(MyListPpobFragment editOwner) {
        this.owner = null;
        this.editOwner = editOwner;
    }

    @Override
    public void onClick(View v) {
        if (owner != null) owner.showCategoryPicker();
        else editOwner.openCategoryPicker();
    }
}
