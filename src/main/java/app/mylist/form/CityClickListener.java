package app.mylist.form;

import android.view.View;

/**
 * Opens the city picker on the product create form.
 */
class CityClickListener implements View.OnClickListener {

    final MyListProductCreateFragment target;

    CityClickListener(MyListProductCreateFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.openCityPicker();
    }
}
