/*
 * Forwards a click on the view it is attached to to the owning product fragment's
 * openCategoryFragment.
 */
package app.mylist.form;

import android.view.View;

class ProductCategoryClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ProductCategoryClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openCategoryFragment();
    }
}
