/*
 * Volley request that posts the blog fragment's draft as an update. Its params are read from the
 * owner's session and draft when Volley builds the body, so they reflect the draft at send time
 * rather than at construction.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;

import java.util.HashMap;
import java.util.Map;

class UpdateBlogRequest
        extends StringRequest {
    final MyListBlogFragment owner;

    UpdateBlogRequest(MyListBlogFragment owner,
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
        parameters.put("component_view_uid", owner.draft.componentViewUid);
        parameters.put("view_uid", owner.draft.viewUid);
        parameters.put("title", owner.draft.title);
        parameters.put("content", owner.draft.description);
        // Category indexes are turned into server ids; both must be valid indexes, and -1 would
        // throw here. For example categoryIndex 1 sends the id of the second Category constant.
        parameters.put("category_id",
                String.valueOf(Category
                        .values()[owner.draft.categoryIndex].getId()));
        parameters.put("sub_category_id", String
                .valueOf(Category
                        .values()[owner.draft.categoryIndex]
                        .getSubCategories()[owner.draft.subCategoryIndex]
                        .getId()));
        // Change flags are sent as 1 only when set and left out otherwise.
        if (owner.draft.changeComponentView)
            parameters.put("change_component_view_uid", "1");
        if (owner.draft.changeParentView) {

            parameters.put("change_parent_view_uid", "1");
            // parent_view_uid is added only under a parent change and only when it is not null, so
            // a parent change can be sent with no parent uid.
            if (owner.draft.parentViewUid != null)

                parameters.put("parent_view_uid", owner.draft.parentViewUid);
        }
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return parameters;
    }
}
