/*
 * Plays the same role as SubCategoryTextWatcher for the blog create, place create and service edit
 * forms. The constructor used picks the form's sub-category layout, and each edit switches its
 * error display off.
 */
package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the sub-category field once it is typed in.
 */
class SubCategoryWatcher implements TextWatcher {
    final TextInputLayout layout;

    SubCategoryWatcher(MyListBlogCreateFragment owner) {
        this.layout = owner.views.subCategoryLayout;
    }

    SubCategoryWatcher(MyListPlaceCreateFragment owner) {
        this.layout = owner.views.subCategoryLayout;
    }

    SubCategoryWatcher(MyListServiceFragment owner) {
        this.layout = owner.views.listSubCategoryLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing in the text is inspected, so any change, even clearing the field, removes the
        // error.
        layout.setErrorEnabled(false);
    }
}
