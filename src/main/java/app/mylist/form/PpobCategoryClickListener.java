/*
 * Click listener shared by the PPOB create and edit forms. Each constructor sets one owner and
 * nulls the other.
 */
package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker for a PPOB listing through its form.
 */
class PpobCategoryClickListener implements View.OnClickListener {
    final MyListPpobCreateFragment owner;
    final MyListPpobFragment editOwner;

    PpobCategoryClickListener(MyListPpobCreateFragment owner) {
        this.owner = owner;
        this.editOwner = null;
    }

    PpobCategoryClickListener(MyListPpobFragment editOwner) {
        this.owner = null;
        this.editOwner = editOwner;
    }

    @Override
    public void onClick(View v) {
        // The create owner is used when set; otherwise the click goes to the edit form's picker.
        if (owner != null) owner.showCategoryPicker();
        else editOwner.openCategoryPicker();
    }
}
