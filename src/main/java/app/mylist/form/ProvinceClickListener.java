package app.mylist.form;

import android.view.View;

/**
 * Opens the province picker of the product create form.
 */
class ProvinceClickListener implements View.OnClickListener {
    final MyListProductCreateFragment owner;

    ProvinceClickListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProvincePicker();
    }
}
