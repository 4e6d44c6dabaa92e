/*
 * Forwards a click on the view it is attached to to the owning product fragment's
 * openCityFragment.
 */
package app.mylist.form;

import android.view.View;

class ProductCityClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ProductCityClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openCityFragment();
    }
}
