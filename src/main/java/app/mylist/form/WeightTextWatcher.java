/*
 * Binds one TextInputLayout, chosen by the constructor for the product edit or create form, to a
 * watcher whose only effect is to turn that layout's error display off after an edit.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the weight field once it is typed in.
 */
class WeightTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    WeightTextWatcher(MyListProductFragment owner) {
        this.layout = owner.views.weightLayout;
    }

    WeightTextWatcher(MyListProductCreateFragment owner) {
        this.layout = owner.views.listWeightLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for every change, even one that empties the field.
        layout.setErrorEnabled(false);
    }
}
