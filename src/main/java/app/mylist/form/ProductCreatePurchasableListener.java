package app.mylist.form;

import android.widget.CompoundButton;

/**
 * Updates the create form's sale fields each time its purchasable box changes.
 */
class ProductCreatePurchasableListener implements CompoundButton.OnCheckedChangeListener {
    final MyListProductCreateFragment owner;

    ProductCreatePurchasableListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.updateFormState();
    }
}
