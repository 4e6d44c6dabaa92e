package app.mylist.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends the edited product: its text, category, sale fields and the province, city and district it
 * ships from.
 */
class UpdateProductRequest extends StringRequest {
    final MyListProductFragment owner;

    UpdateProductRequest(MyListProductFragment owner, int method, String url,
                         Response.Listener<String> responseListener,
                         Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = CreateProductRequest.productParams(owner, owner.session, owner.product);
        params.put("view_uid", owner.product.viewUid);
        return params;
    }
}
