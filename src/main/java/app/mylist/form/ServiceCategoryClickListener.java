/*
 * Click listener shared by the blog create form and the service form. Each constructor sets one
 * owner and nulls the other.
 */
package app.mylist.form;

import android.view.View;

class ServiceCategoryClickListener implements View.OnClickListener {
    final MyListBlogCreateFragment owner;
    final MyListServiceFragment serviceOwner;

    ServiceCategoryClickListener(MyListBlogCreateFragment owner) {
        this.owner = owner;
        this.serviceOwner = null;
    }

    ServiceCategoryClickListener(MyListServiceFragment serviceOwner) {
        this.owner = null;
        this.serviceOwner = serviceOwner;
    }

    @Override
    public void onClick(View v) {
        // A non-null blog owner opens its category screen; otherwise the service form opens its
        // picker.
        if (owner != null)
            owner.openCategoryScreen();
        else
            serviceOwner.openCategoryPicker();
    }
}
