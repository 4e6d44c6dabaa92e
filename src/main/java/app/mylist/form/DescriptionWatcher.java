package app.mylist.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error that validateForm set on the description field once it is typed in: the
 * field's layout error, or on the blog forms the separate error text.
 */
class DescriptionWatcher implements TextWatcher {
    final TextInputLayout layout;
    final TextView error;

    DescriptionWatcher(MyListBlogCreateFragment owner) {
        this.layout = null;
        this.error = owner.views.descriptionError;
    }

    DescriptionWatcher(MyListPlaceCreateFragment owner) {
        this.layout = owner.views.descriptionLayout;
        this.error = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (layout != null)
            layout.setErrorEnabled(false);
        else
            error.setVisibility(View.GONE);
    }
}
