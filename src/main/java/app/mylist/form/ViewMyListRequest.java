/*
 * Request whose POST body identifies one product list by its component and view uids, together
 * with the app's view uid. The params are read from the owner when the body is built, so the
 * session and product must be set by then.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the product's identifiers with the user's id and token taken from the session.
 */
class ViewMyListRequest
        extends StringRequest {

    final MyListProductFragment owner;

    ViewMyListRequest(MyListProductFragment owner,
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
        // The two uids come from the owner's product model and together identify the list.
        parameters.put("component_view_uid", owner.product.componentViewUid);
        parameters.put("view_uid", owner.product.viewUid);
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return parameters;
    }
}
