/*
 * Hides the error on the category input layout of one of three forms after any text change. Each
 * constructor reads the layout from the owner's views holder, which must already exist at that
 * moment.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the category field once it is typed in.
 */
class CategoryWatcher implements TextWatcher {
    final TextInputLayout layout;

    CategoryWatcher(MyListBlogCreateFragment owner) {
        this.layout = owner.views.categoryLayout;
    }

    CategoryWatcher(MyListPlaceCreateFragment owner) {
        this.layout = owner.views.categoryLayout;
    }

    CategoryWatcher(MyListServiceFragment owner) {
        this.layout = owner.views.listCategoryLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every edit, even one that leaves the field empty.
        layout.setErrorEnabled(false);
    }
}
