package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Passes a change of the edit form's purchasable box on to the owner's clearPending.
 */
class PurchasableCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment owner;

    PurchasableCheckedListener(MyListServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.clearPending();
    }
}
