package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Keeps the origin and schedule views of the place create form in step with the origin box.
 */
class PlaceOriginFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyListPlaceFragment2 owner;

    PlaceOriginFlagCheckListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.toggleSchedule();
    }
}
