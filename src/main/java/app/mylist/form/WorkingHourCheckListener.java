package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Updates the schedule section each time the working-hour checkbox changes, and ignores the checked
 * value itself.
 */
class WorkingHourCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ServiceFormFragment fragment;

    WorkingHourCheckListener(final ServiceFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.fragment.updateScheduleVisibility();
    }

}
