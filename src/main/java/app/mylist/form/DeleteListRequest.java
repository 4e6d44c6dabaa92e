package app.mylist.form;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;

/**
 * Deletes the list an edit form shows; only the user, its token and the list's uids are sent.
 */
class DeleteListRequest extends StringRequest {

    final Fragment owner;
    final SessionManager session;
    final MyListData list;

    DeleteListRequest(MyListBlogFragment owner, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(owner, owner.session, owner.draft, method, url, listener, errorListener);
    }

    DeleteListRequest(MyListPlaceFragment owner, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(owner, owner.userSession, owner.myList, method, url, listener, errorListener);
    }

    DeleteListRequest(MyListProductFragment owner, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(owner, owner.session, owner.product, method, url, listener, errorListener);
    }

    DeleteListRequest(MyListServiceFragment owner, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(owner, owner.session, owner.myList, method, url, listener, errorListener);
    }

    DeleteListRequest(MyListPpobFragment owner, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(owner, owner.session, owner.form, method, url, listener, errorListener);
    }

    private DeleteListRequest(Fragment owner, SessionManager session, MyListData list, int method,
                              String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.session = session;
        this.list = list;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(AppUtils.PARAM_USER_ID, session.getUserId());
        parameters.put(AppUtils.PARAM_TOKEN, session.getToken());
        parameters.put("component_view_uid", list.componentViewUid);
        parameters.put("view_uid", list.viewUid);
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return parameters;
    }
}
