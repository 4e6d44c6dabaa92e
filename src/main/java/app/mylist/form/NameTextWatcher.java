/*
 * Holds one text-input layout, chosen by which of three form fragments builds it, and switches
 * that layout's error display off after each edit. The two earlier callbacks do nothing.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the name field once it is typed in.
 */
class NameTextWatcher implements TextWatcher {
    /**
     * Read from the owner's views at construction, so the owner's views must already exist when
     * the watcher is made.
     */
    final TextInputLayout layout;

    NameTextWatcher(MyListProductFragment owner) {
        this.layout = owner.views.nameLayout;
    }

    NameTextWatcher(MyListProductCreateFragment owner) {
        this.layout = owner.views.listNameLayout;
    }

    NameTextWatcher(ServiceFormFragment owner) {
        this.layout = owner.views.listNameLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletions included, without looking at the text, so even emptying
        // the field hides the error.
        layout.setErrorEnabled(false);
    }
}
