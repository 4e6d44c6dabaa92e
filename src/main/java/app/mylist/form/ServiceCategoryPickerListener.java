package app.mylist.form;

import android.view.View;

/**
 * Opens the category picker of the service edit form when its category button is clicked.
 */
class ServiceCategoryPickerListener implements View.OnClickListener {
    final MyListServiceFragment owner;

    ServiceCategoryPickerListener(MyListServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCategoryPicker();
    }
}
