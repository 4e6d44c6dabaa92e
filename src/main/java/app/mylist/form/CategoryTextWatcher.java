/*
 * Hides the error on the category input layout of one of three forms after any change to its text.
 * Each constructor takes that form's layout from its views holder, so the owner's views must
 * already be set when the watcher is built.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the category field once it is typed in.
 */
class CategoryTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    CategoryTextWatcher(MyListProductFragment owner) {
        this.layout = owner.views.categoryLayout;
    }

    CategoryTextWatcher(MyListProductCreateFragment owner) {
        this.layout = owner.views.listCategoryLayout;
    }

    CategoryTextWatcher(ServiceFormFragment owner) {
        this.layout = owner.views.categoryLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including one that empties the field, and hides the error.
        layout.setErrorEnabled(false);
    }
}
