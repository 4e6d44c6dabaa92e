package app.mylist.form;

import android.view.View;

/**
 * Despite the name, a click reloads the list on the place form.
 */
class AddPlaceClickListener implements View.OnClickListener {

    final MyListPlaceFragment target;

    AddPlaceClickListener(MyListPlaceFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.reloadList();
    }
}
