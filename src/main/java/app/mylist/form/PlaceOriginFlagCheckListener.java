package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Keeps the origin and schedule views of the place create form in step with the origin box.
 */
class PlaceOriginFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyListPlaceCreateFragment owner;

    PlaceOriginFlagCheckListener(MyListPlaceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.updateOriginVisibility();
    }
}
