/*
 * Builds the POST body for saving a blog entry from the create form. Volley calls getParams when
 * it sends the request, so session and blogData values are read then, not when the request is
 * built. The category and sub-category are sent as ids looked up from stored list indices.
 */
package app.mylist.form;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

class MyListSaveRequest extends StringRequest {
    final MyListBlogCreateFragment owner;

    MyListSaveRequest(MyListBlogCreateFragment owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils.PARAM_USER_ID, owner.session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.session.getToken());
        params.put("component_view_uid", owner.blogData.componentViewUid);
        params.put("title", owner.blogData.title);
        params.put("content", owner.blogData.description);
        // categoryIndex is a position in Category.values(). For example, index 0 sends the id of
        // the first constant. An index outside the array throws ArrayIndexOutOfBoundsException.
        params.put("category_id", String.valueOf(AppUtils.Category.values()[owner.blogData.categoryIndex].getId()));
        // subCategoryIndex is a position in the chosen category's getSubCategories() array, so
        // both indices must be in range.
        params.put("sub_category_id", String.valueOf(AppUtils.Category.values()[owner.blogData.categoryIndex].getSubCategories()[owner.blogData.subCategoryIndex].getId()));
        // When parentViewUid is null, the key is left out rather than sent empty.
        if (owner.blogData.parentViewUid != null) {
            params.put("parent_view_uid", owner.blogData.parentViewUid);
        }
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
}
