package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Updates the edit form's sale fields each time its purchasable box changes.
 */
class PurchasableChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyListProductFragment owner;

    PurchasableChangeListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.updateFieldStates();
    }
}
