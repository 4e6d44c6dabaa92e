/*
 * Volley request that posts the ppob fragment's form as an update. Besides ids, title, content and
 * categories it sends whether the item can be bought and its price, all read from the owner when
 * Volley builds the body.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;

import java.util.HashMap;
import java.util.Map;

class UpdateMyListRequest
        extends StringRequest {

    final MyListPpobFragment owner;

    UpdateMyListRequest(MyListPpobFragment owner,
                        int method, String url,
                        Response.Listener<String> responseListener,
                        Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AppUtils.PARAM_USER_ID, owner.session.getUserId());
        parameters.put(AppUtils.PARAM_TOKEN, owner.session.getToken());
        parameters.put("component_view_uid", owner.form.componentViewUid);
        parameters.put("view_uid", owner.form.viewUid);
        parameters.put("title", owner.form.title);
        parameters.put("content", owner.form.description);
        // Both category lookups need indexes other than -1; categoryIndex selects the Category
        // constant and subCategoryIndex indexes into its sub-categories.
        parameters.put("category_id", String
                .valueOf(Category
                        .values()[owner.form.categoryIndex].getId()));
        parameters.put("sub_category_id",
                String.valueOf(Category
                        .values()[owner.form.categoryIndex]
                        .getSubCategories()[owner.form.subCategoryIndex]
                        .getId()));
        // purchasable is sent as 1 or 0, and price as the String.valueOf text of the form's value.
        parameters.put("purchasable", owner.form.purchasable ? "1" : "0");
        parameters.put("price", String.valueOf(owner.form.price));
        // Each change flag is sent as 1 only when set; parent_view_uid follows only a parent
        // change with a non-null uid.
        if (owner.form.changeComponentView)
            parameters.put("change_component_view_uid", "1");
        if (owner.form.changeParentView) {

            parameters.put("change_parent_view_uid", "1");

            if (owner.form.parentViewUid != null)
                parameters.put("parent_view_uid", owner.form.parentViewUid);
        }
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return parameters;
    }
}
