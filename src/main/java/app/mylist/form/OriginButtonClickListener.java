package app.mylist.form;

import android.view.View;

/**
 * Opens the place picker of the place create form.
 */
class OriginButtonClickListener implements View.OnClickListener {
    final MyListPlaceCreateFragment owner;

    OriginButtonClickListener(MyListPlaceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openPlacePicker();
    }
}
