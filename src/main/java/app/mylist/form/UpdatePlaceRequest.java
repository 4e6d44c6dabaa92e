package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends the edited place list: the fields of a new place, with the view uid of the list.
 */
class UpdatePlaceRequest extends StringRequest {
    final MyListPlaceFragment owner;

    UpdatePlaceRequest(MyListPlaceFragment owner, int method, String url,
                       Response.Listener<String> responseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = CreatePlaceRequest.placeParams(owner, owner.userSession, owner.myList,
                owner.viewHolder.styleSpinner.getSelectedItemPosition());
        params.put("view_uid", owner.myList.viewUid);
        return params;
    }
}
