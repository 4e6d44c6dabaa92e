package app.mylist.form;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;
import app.model.WorkingHour;

/**
 * Sends a new place list: its text, category, flags, display style, origin and the hours of each
 * worked day.
 */
class CreatePlaceRequest extends StringRequest {
    final MyListPlaceCreateFragment owner;

    CreatePlaceRequest(MyListPlaceCreateFragment owner, int method, String url,
                       Response.Listener<String> responseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        return placeParams(owner, owner.session, owner.myList, owner.views.styleSpinner.getSelectedItemPosition());
    }

    /**
     * The fields the place create and update send alike; the style is the one shown on the form.
     */
    static Map<String, String> placeParams(Fragment owner, SessionManager session, MyListData list, int style) {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, session.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        if (list.componentViewUid != null) {
            params.put("component_view_uid", list.componentViewUid);
        }
        if (list.parentViewUid != null) {
            params.put("parent_view_uid", list.parentViewUid);
        }
        params.put("title", list.title);
        params.put("content", list.description);
        Category category = Category.values()[list.categoryIndex];
        params.put("category_id", String.valueOf(category.getId()));
        params.put("sub_category_id", String.valueOf(category.getSubCategories()[list.subCategoryIndex].getId()));
        params.put("hide_image", list.hideImage ? "1" : "0");
        params.put("has_origin", list.hasOrigin ? "1" : "0");
        params.put("component_style", String.valueOf(style));
        if (list.hasOrigin) {
            params.put("origin_address", list.originAddress);
            params.put("origin_latitude", String.valueOf(list.originLatitude));
            params.put("origin_longitude", String.valueOf(list.originLongitude));
            for (int i = 0; i < MyListPlaceCreateFragment.DAY_KEYS.length; i++) {
                WorkingHour day = list.workingHours[i];
                // Every day's flag is sent, so a day no longer worked is cleared on update.
                params.put(MyListPlaceCreateFragment.DAY_KEYS[i], day.enabled ? "1" : "0");
                if (day.enabled) {
                    params.put(MyListPlaceCreateFragment.START_HOUR_KEYS[i], String.valueOf(day.startHour));
                    params.put(MyListPlaceCreateFragment.START_MINUTE_KEYS[i], String.valueOf(day.startMinute));
                    params.put(MyListPlaceCreateFragment.END_HOUR_KEYS[i], String.valueOf(day.endHour));
                    params.put(MyListPlaceCreateFragment.END_MINUTE_KEYS[i], String.valueOf(day.endMinute));
                }
            }
        }
        return params;
    }
}
