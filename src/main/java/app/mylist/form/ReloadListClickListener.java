package app.mylist.form;

import android.view.View;

/**
 * Reloads the list on the place form.
 */
class ReloadListClickListener implements View.OnClickListener {

    final MyListPlaceFragment target;

    ReloadListClickListener(MyListPlaceFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.reloadList();
    }
}
