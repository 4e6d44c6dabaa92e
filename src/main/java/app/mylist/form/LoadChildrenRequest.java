/*
 * Sends the session's user id and token, the app view id, the list's view id and a page number as
 * form parameters. Volley calls getParams when the request goes out, so these values are read from
 * the owning fragment at that moment, not when the request is built.
 */
package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the next page of the child items of the place being edited.
 */
class LoadChildrenRequest extends StringRequest {
    final MyListPlaceFragment owner;

    LoadChildrenRequest(MyListPlaceFragment owner, int method, String url,
                        Response.Listener<String> responseListener,
                        Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.userSession.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.userSession.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        params.put("view_uid", owner.myList.viewUid);
        // Asks for the page after the last one loaded: with currentPage 2 this sends "3".
        params.put("page", String.valueOf(owner.myList.currentPage + 1));
        return params;
    }
}
