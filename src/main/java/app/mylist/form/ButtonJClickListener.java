package app.mylist.form;

import android.view.View;

/**
 * Forwards a click to openDistrictFragment on the owning product fragment.
 */
class ButtonJClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ButtonJClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openDistrictFragment();
    }
}
