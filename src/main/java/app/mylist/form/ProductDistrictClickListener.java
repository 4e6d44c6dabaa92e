/*
 * Forwards a click on the view it is attached to to the owning product fragment's
 * openDistrictFragment.
 */
package app.mylist.form;

import android.view.View;

class ProductDistrictClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ProductDistrictClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openDistrictFragment();
    }
}
