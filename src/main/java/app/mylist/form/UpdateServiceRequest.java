/*
 * Builds the POST form of a service list update from the fragment's MyListData and session.
 * Category and sub-category are sent as server ids looked up through the stored indexes. Hours are
 * sent only for the days that are enabled.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;

import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;
import app.model.WorkingHour;

/**
 * Sends the edited service list: its text, category, price, schedule flags and the hours of each
 * worked day.
 */
class UpdateServiceRequest extends StringRequest {
    final MyListServiceFragment owner;

    UpdateServiceRequest(MyListServiceFragment owner, int method, String url,
                         Response.Listener<String> responseListener,
                         Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        MyListData list = owner.myList;
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.session.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        params.put("view_uid", list.viewUid);
        params.put("component_view_uid", list.componentViewUid);
        // When there is no parent the key is left out entirely rather than sent empty.
        if (list.parentViewUid != null) {
            params.put("parent_view_uid", list.parentViewUid);
        }
        params.put("title", list.title);
        params.put("description", list.description);
        Category category = Category.values()[list.categoryIndex];
        params.put("category_id", String.valueOf(category.getId()));
        // Both indexes must be in range, or an ArrayIndexOutOfBoundsException is thrown while the
        // body is built. For example, categoryIndex 2 with subCategoryIndex 1 sends the id of the
        // second sub-category of the third category.
        params.put("sub_category_id", String.valueOf(category.getSubCategories()[list.subCategoryIndex].getId()));
        params.put("purchasable", list.purchasable ? "1" : "0");
        params.put("price", String.valueOf(list.price));
        // by_appointment is only ever sent as "1"; when the flag is false the key is omitted
        // rather than sent as "0", unlike the purchasable and working-hour flags.
        if (list.scheduleByAppointment) {
            params.put("by_appointment", "1");
        }
        params.put("schedule_working_hour", list.scheduleWorkingHour ? "1" : "0");

        // DAY_NAMES sets the loop bound, so workingHours and the four key arrays need at least as
        // many entries. For each enabled day, five keys go out: the day flag plus start hour,
        // start minute, end hour and end minute. Disabled days add nothing.
        for (int i = 0; i < MyListServiceFragment.DAY_NAMES.length; i++) {
            WorkingHour day = list.workingHours[i];
            if (day.enabled) {
                params.put(MyListServiceFragment.DAY_NAMES[i], "1");
                params.put(MyListServiceFragment.START_HOUR_KEYS[i], String.valueOf(day.startHour));
                params.put(MyListServiceFragment.START_MINUTE_KEYS[i], String.valueOf(day.startMinute));
                params.put(MyListServiceFragment.END_HOUR_KEYS[i], String.valueOf(day.endHour));
                params.put(MyListServiceFragment.END_MINUTE_KEYS[i], String.valueOf(day.endMinute));
            }
        }
        return params;
    }
}
