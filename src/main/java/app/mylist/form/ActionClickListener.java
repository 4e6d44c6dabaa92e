package app.mylist.form;

import android.view.View;

/**
 * Forwards a click to the owner, which opens the province fragment.
 */
class ActionClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ActionClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProvinceFragment();
    }

}
