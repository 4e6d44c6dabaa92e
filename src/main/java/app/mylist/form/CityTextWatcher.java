/*
 * Hides the error on the city input layout of one of two forms after any text change. Each
 * constructor takes the layout from the owner's views holder, so those views must exist first.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the city field once it is typed in.
 */
class CityTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    CityTextWatcher(MyListProductFragment owner) {
        this.layout = owner.views.cityLayout;
    }

    CityTextWatcher(MyListProductCreateFragment owner) {
        this.layout = owner.views.listCityLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including one that clears the field.
        layout.setErrorEnabled(false);
    }
}
