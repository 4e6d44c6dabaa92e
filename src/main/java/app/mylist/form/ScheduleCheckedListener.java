/*
 * Refreshes the service fragment's working-hour list visibility on each checkbox change;
 * updateScheduleVisibility reads the checkbox state itself.
 */
package app.mylist.form;

import android.widget.CompoundButton;

class ScheduleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment owner;

    ScheduleCheckedListener(MyListServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.updateScheduleVisibility();
    }
}
