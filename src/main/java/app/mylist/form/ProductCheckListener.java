package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Updates the schedule section each time the product checkbox changes, and ignores the checked
 * value itself.
 */
class ProductCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ServiceFormFragment fragment;

    ProductCheckListener(final ServiceFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.fragment.updateScheduleVisibility();
    }

}
