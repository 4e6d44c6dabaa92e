package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;

/**
 * Sends the new product: its text, category, sale fields and the province, city and district it
 * ships from.
 */
class CreateProductRequest extends StringRequest {
    final MyListProductCreateFragment owner;

    CreateProductRequest(MyListProductCreateFragment owner, int method, String url,
                         Response.Listener<String> responseListener,
                         Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        return productParams(owner, owner.listHelper, owner.formData);
    }

    /** The product's fields as the create and the update request post them. */
    static Map<String, String> productParams(ImageSlotFragment owner, SessionManager session, MyListData list) {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, session.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        params.put("component_view_uid", list.componentViewUid);
        if (list.parentViewUid != null) {
            params.put("parent_view_uid", list.parentViewUid);
        }
        params.put("title", list.title);
        params.put("content", list.description);
        Category category = Category.values()[list.categoryIndex];
        params.put("category_id", String.valueOf(category.getId()));
        params.put("sub_category_id", String.valueOf(category.getSubCategories()[list.subCategoryIndex].getId()));
        params.put("purchasable", list.purchasable ? "1" : "0");
        params.put("price", String.valueOf(list.price));
        params.put("weight", String.valueOf(list.weight));
        params.put("quantity", String.valueOf(list.quantity));
        params.put("use_variant", list.useVariant ? "1" : "0");
        // A product that is not for sale may have no place chosen; Volley refuses null values.
        params.put("province_id", String.valueOf(list.provinceId));
        params.put("province_name", list.provinceName == null ? "" : list.provinceName);
        params.put("city_id", String.valueOf(list.cityId));
        params.put("city_name", list.cityName == null ? "" : list.cityName);
        params.put("district_id", String.valueOf(list.districtId));
        params.put("district_name", list.districtName == null ? "" : list.districtName);
        return params;
    }
}
