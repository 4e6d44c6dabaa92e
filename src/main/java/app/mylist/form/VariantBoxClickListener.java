package app.mylist.form;

import android.view.View;

/**
 * Shows or hides the edit form's variant button and list when its use-variant box is clicked.
 */
class VariantBoxClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    VariantBoxClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.updateVariantButtons();
    }
}
