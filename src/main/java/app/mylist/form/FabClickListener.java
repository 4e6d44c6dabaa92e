package app.mylist.form;

import android.view.View;
import android.widget.Toast;

import com.mypickupborneo.pickupborneo.R;

/**
 * Only tells the user to save the new place first: items can be added to a place that exists.
 */
class FabClickListener implements View.OnClickListener {
    final MyListPlaceCreateFragment owner;

    FabClickListener(MyListPlaceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.getContext(), R.string.my_list_form_place_save_first_error, Toast.LENGTH_SHORT).show();
    }
}
