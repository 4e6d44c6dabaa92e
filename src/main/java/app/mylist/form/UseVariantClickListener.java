/*
 * Click listener that only shows a short toast with a fixed error message through the owner
 * fragment's context; it changes no state.
 */
package app.mylist.form;

import android.view.View;
import android.widget.Toast;

import com.mypickupborneo.pickupborneo.R;

class UseVariantClickListener implements View.OnClickListener {
  final MyListProductCreateFragment owner;

  UseVariantClickListener(MyListProductCreateFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Toast
        .makeText(
            owner.getContext(),
            R.string.my_list_form_product_use_variant_button_error,
            Toast.LENGTH_SHORT)
        .show();
  }
}
