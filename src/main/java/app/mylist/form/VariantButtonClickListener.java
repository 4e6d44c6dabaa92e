package app.mylist.form;

import android.content.Intent;
import android.view.View;

import com.mypickupborneo.pickupborneo.act.mylist.VariantActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * Opens the variant screen for a new variant of the edited product; the form reloads the product
 * when it returns.
 */
class VariantButtonClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    VariantButtonClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), VariantActivity.class);
        intent.putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, owner.product.viewUid);
        owner.startActivityForResult(intent, AppUtils.REFRESH_REQUEST_CODE);
    }
}
