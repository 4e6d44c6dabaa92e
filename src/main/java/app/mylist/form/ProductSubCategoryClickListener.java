/*
 * Forwards a click to the product fragment's openSubCategoryFragment; that fragment is its only
 * state.
 */
package app.mylist.form;

import android.view.View;

class ProductSubCategoryClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ProductSubCategoryClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSubCategoryFragment();
    }
}
