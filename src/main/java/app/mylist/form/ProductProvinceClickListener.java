/*
 * Forwards any click on the view it is set on to the owning MyListProductFragment's
 * openProvinceFragment.
 */
package app.mylist.form;

import android.view.View;

class ProductProvinceClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ProductProvinceClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProvinceFragment();
    }

}
