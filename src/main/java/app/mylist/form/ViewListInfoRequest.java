/*
 * Posts the user's id and token, taken from the create form's listHelper, together with the form's
 * component view uid and the app's view uid.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the info of the component the new product is created in, such as its quantity mode.
 */
class ViewListInfoRequest extends StringRequest {
    final MyListProductCreateFragment owner;

    ViewListInfoRequest(MyListProductCreateFragment owner, int method, String url,
                        Response.Listener<String> responseListener,
                        Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // The values are read when Volley asks for the body, so componentViewUid must already be
        // set on formData by the time the request is sent.
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.listHelper.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.listHelper.getToken());
        params.put("component_view_uid", owner.formData.componentViewUid);
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
