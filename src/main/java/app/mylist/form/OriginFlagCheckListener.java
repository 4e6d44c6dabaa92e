/*
 * Keeps the origin views in step with the checkbox by calling updateOriginVisibility on every
 * change, whichever state the box changed to.
 */
package app.mylist.form;

import android.widget.CompoundButton;

class OriginFlagCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MyListPlaceFragment target;

    OriginFlagCheckListener(MyListPlaceFragment target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        target.updateOriginVisibility();
    }
}
