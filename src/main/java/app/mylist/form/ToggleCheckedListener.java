/*
 * Calls the host's setUpOptionalListeners on every check change, whatever the new checked state
 * is.
 */
package app.mylist.form;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ServiceFormFragment host;
    ToggleCheckedListener(ServiceFormFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        host.setUpOptionalListeners();
    }
}
