package app.mylist.form;

import android.view.View;

/**
 * Despite the name, a click opens the city picker on the product form.
 */
class SubmitClickListener implements View.OnClickListener {

    final MyListProductCreateFragment target;

    SubmitClickListener(MyListProductCreateFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.openCityPicker();
    }
}
