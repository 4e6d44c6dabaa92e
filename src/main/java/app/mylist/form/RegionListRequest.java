/*
 * A Volley string request whose form parameters are the user id and token from the session, the
 * app view uid, and optionally one region filter.
 */
package app.mylist.form;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the provinces, or for the cities or districts under the region named by key and id,
 * for one of the place pickers.
 */
class RegionListRequest extends StringRequest {
    final SessionManager session;
    final String appViewUid;
    final String key;
    final int id;

    RegionListRequest(Fragment owner, int method, String url,
                      Response.Listener<String> responseListener,
                      Response.ErrorListener errorListener, String key, int id) {
        super(method, url, responseListener, errorListener);
        // Session and uid are read here while the fragment is attached, since getParams runs later
        // when Volley builds the body.
        this.session = new SessionManager(owner.getActivity());
        this.appViewUid = owner.getString(R.string.app_view_uid);
        this.key = key;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, session.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, appViewUid);
        // With key null, as the province picker passes, no filter is added; otherwise a key k with
        // id 12 adds k=12.
        if (key != null) {
            params.put(key, String.valueOf(id));
        }
        return params;
    }
}
