/*
 * Volley calls getParams when it writes the request body, so the values sent are those held by
 * owner.helper and owner.myList at that point, not when the request was built.
 */
package app.mylist.form;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the new PPOB list as POST-style parameters for saving the user's list.
 */
class SaveMyListRequest extends com.android.volley.toolbox.StringRequest {

    final MyListPpobCreateFragment owner;

    SaveMyListRequest(MyListPpobCreateFragment owner, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.helper.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.helper.getToken());
        params.put("component_view_uid", owner.myList.componentViewUid);
        params.put("title", owner.myList.title);
        params.put("content", owner.myList.description);
        // Both IDs come from enum positions, so categoryIndex and subCategoryIndex must be valid;
        // a -1 here would throw. The sub category is looked up inside the chosen category.
        params.put("category_id", String.valueOf(AppUtils.Category.values()[owner.myList.categoryIndex].getId()));
        params.put("sub_category_id", String.valueOf(AppUtils.Category.values()[owner.myList.categoryIndex].getSubCategories()[owner.myList.subCategoryIndex].getId()));
        // purchasable is sent as "1" or "0", and price as the decimal string of its value.
        params.put("purchasable", owner.myList.purchasable ? "1" : "0");
        params.put("price", String.valueOf(owner.myList.price));
        // parent_view_uid is added only when the list has one; otherwise the key is left out
        // entirely.
        if (owner.myList.parentViewUid != null) {
            params.put("parent_view_uid", owner.myList.parentViewUid);
        }
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
