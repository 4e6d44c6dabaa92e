/*
 * A text watcher holding the price input layout of either PPOB form, which switches that layout's
 * error off after each edit and ignores the other callbacks.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the price field once it is typed in.
 */
class PpobPriceWatcher implements TextWatcher {
    final TextInputLayout layout;

    /**
     * The layout is captured at construction, so the create form's views must be bound first; the
     * same holds for the other form.
     */
    PpobPriceWatcher(MyListPpobCreateFragment owner) {
        this.layout = owner.views.priceLayout;
    }

    PpobPriceWatcher(MyListPpobFragment owner) {
        this.layout = owner.views.priceLayout;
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
