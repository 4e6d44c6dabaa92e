package app.mylist.form;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the picked style in the list and redraws the child items in it when the spinner changes.
 * It ignores selections made before the listing or its options are loaded.
 */
class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    final MyListPlaceFragment owner;

    SpinnerSelectionListener(MyListPlaceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (owner.myList == null || owner.myList.children == null) {
            return;
        }

        owner.myList.styleIndex = position;
        owner.showChildren();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
