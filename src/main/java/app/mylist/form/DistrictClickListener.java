package app.mylist.form;

import android.view.View;

/**
 * Opens the district picker on the product create form.
 */
class DistrictClickListener implements View.OnClickListener {

    final MyListProductCreateFragment target;

    DistrictClickListener(MyListProductCreateFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.openDistrictPicker();
    }
}
