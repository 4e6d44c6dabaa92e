package app.mylist.form;

import android.view.View;

/**
 * Opens the place picker of the place create form.
 */
class OriginButtonClickListener implements View.OnClickListener {
    final MyListPlaceFragment2 owner;

    OriginButtonClickListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openPlacePicker();
    }
}
