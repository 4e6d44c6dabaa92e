package app.mylist.form;

import android.view.View;

/**
 * Shows or hides the create form's variant button and list when its use-variant box is clicked.
 */
class ProductCreateVariantBoxClickListener implements View.OnClickListener {
    final MyListProductCreateFragment owner;

    ProductCreateVariantBoxClickListener(MyListProductCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.updateVariantEnabled();
    }
}
