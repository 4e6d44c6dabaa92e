/*
 * A text watcher that keeps the sub-category input layout of either PPOB form and turns off its
 * error after every edit; the remaining callbacks are empty.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the sub-category field once it is typed in.
 */
class PpobSubCategoryWatcher implements TextWatcher {
    final TextInputLayout layout;

    PpobSubCategoryWatcher(MyListPpobCreateFragment owner) {
        this.layout = owner.views.subCategoryLayout;
    }

    /**
     * The edit form's layout is read at construction, so its views must be bound before this
     * watcher is made.
     */
    PpobSubCategoryWatcher(MyListPpobFragment owner) {
        this.layout = owner.views.subCategoryLayout;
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
