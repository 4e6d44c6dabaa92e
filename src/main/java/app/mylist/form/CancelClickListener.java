package app.mylist.form;

import android.view.View;

/**
 * Despite the name, a click opens the district picker on the product form.
 */
class CancelClickListener implements View.OnClickListener {

    final MyListProductCreateFragment target;

    CancelClickListener(MyListProductCreateFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.openDistrictPicker();
    }
}
