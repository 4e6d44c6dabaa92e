/*
 * Calls the place fragment's openPlacePicker when its view is clicked.
 */
package app.mylist.form;

import android.view.View;

class PlacePickerClickListener implements View.OnClickListener {
    final MyListPlaceFragment owner;

    PlacePickerClickListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openPlacePicker();
    }
}
