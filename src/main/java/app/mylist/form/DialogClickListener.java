package app.mylist.form;

import android.view.View;

/**
 * Opens the place picker when the attached view is clicked.
 */
class DialogClickListener implements View.OnClickListener {
    final MyListPlaceFragment owner;

    DialogClickListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openPlacePicker();
    }
}
