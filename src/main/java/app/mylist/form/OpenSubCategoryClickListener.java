/*
 * Sends a click to the sub-category picker of whichever form fragment built the listener, either
 * the place form or the service form. The two forms name their open methods differently.
 */
package app.mylist.form;

import android.view.View;

/**
 * Opens the sub-category picker of the form when the attached view is clicked.
 */
class OpenSubCategoryClickListener implements View.OnClickListener {
    /**
     * Each constructor sets exactly one of these two owners and leaves the other null.
     */
    final MyListPlaceFragment placeOwner;
    final MyListServiceFragment serviceOwner;

    OpenSubCategoryClickListener(MyListPlaceFragment owner) {
        this.placeOwner = owner;
        this.serviceOwner = null;
    }

    OpenSubCategoryClickListener(MyListServiceFragment owner) {
        this.placeOwner = null;
        this.serviceOwner = owner;
    }

    @Override
    public void onClick(View v) {
        // The place owner is tested first. When it is null, the service owner is used, which the
        // constructors guarantee is set.
        if (placeOwner != null)
            placeOwner.openSubCategoryFragment();
        else
            serviceOwner.openSubCategoryPicker();
    }
}
