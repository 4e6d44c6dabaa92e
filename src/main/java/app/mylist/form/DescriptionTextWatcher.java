package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the description field once it is typed in.
 */
class DescriptionTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    DescriptionTextWatcher(MyListProductFragment owner) {
        this.layout = owner.views.descriptionLayout;
    }

    DescriptionTextWatcher(MyListProductCreateFragment owner) {
        this.layout = owner.views.listDescriptionLayout;
    }

    DescriptionTextWatcher(ServiceFormFragment owner) {
        this.layout = owner.views.descriptionLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.setErrorEnabled(false);
    }
}
