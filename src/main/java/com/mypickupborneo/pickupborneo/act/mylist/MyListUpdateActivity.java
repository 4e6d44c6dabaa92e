/*
 * Fetches one list from the backend using the component and item uids in the launch intent, copies
 * the reply into a MyListData that the screen shares, and then puts the edit form for the list's
 * type into the container. onCreate reads the extras into the data object before loadList sends
 * the POST, so getParams sees them. The reply listener runs showList, which fills the data before
 * it creates the fragment, so a form that calls getMyList() on its host finds the fields already
 * set. An error reply, a reply that fails to parse, or a network failure each shows a toast and
 * places no form.
 */
package com.mypickupborneo.pickupborneo.act.mylist;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;
import app.mylist.form.MyListBlogFragment;
import app.mylist.form.MyListPlaceFragment;
import app.mylist.form.MyListPpobFragment;
import app.mylist.form.MyListProductFragment;
import app.mylist.form.MyListServiceFragment;

/**
 * Loads the list named by its extras from the backend and shows the edit form of its type. The
 * form and its pickers share the loaded list through getMyList().
 */
public class MyListUpdateActivity extends AppCompatActivity implements MyListHost {
    /**
     * One object for the activity's whole life. The form and its pickers read and write it in
     * place through getMyList(), so the field is never reassigned.
     */
    private final MyListData myList = new MyListData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        // A missing extra leaves the field null, and getParams passes that value on unchanged.
        myList.componentViewUid = getIntent().getStringExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID);
        myList.viewUid = getIntent().getStringExtra(AppUtils.EXTRA_ITEM_VIEW_UID);
        // The activity's own fields are not saved. After recreation, myList holds only the two
        // uids read above, and no fetch is made.
        if (savedInstanceState == null) {
            loadList();
        }
    }

    private void loadList() {
        // Created here so the request's getParams, which runs later when Volley builds the body,
        // can read the user id and token.
        final SessionManager session = new SessionManager(this);
        StringRequest request = new StringRequest(Request.Method.POST, AppUtils.VIEW_MY_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MyListUpdateActivity.this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(AppUtils.PARAM_USER_ID, session.getUserId());
                params.put(AppUtils.PARAM_TOKEN, session.getToken());
                params.put("component_view_uid", myList.componentViewUid);
                params.put("view_uid", myList.viewUid);
                params.put(AppUtils.PARAM_APP_VIEW_UID, getString(R.string.app_view_uid));
                return params;
            }
        };
        // The tag lets AppController.cancelPendingRequests drop this fetch before its listeners
        // run.
        AppController.getInstance().addToRequestQueue(request, "view_my_list");
    }

    private void showList(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws JSONException when the key is absent, so a reply without the flag
            // also ends in the catch below.
            if (json.getBoolean(AppUtils.KEY_ERROR)) {
                Toast.makeText(this, json.getString(AppUtils.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject list = json.getJSONObject("list");
            // The fields are filled before the type is read. If "type" is missing, the catch is
            // reached with myList already partly filled.
            myList.fillFrom(list);
            String type = list.getString("type");
            // The add button of the edit form creates a child of the same type under this list.
            myList.itemId = myList.viewUid;
            myList.itemCode = myList.componentViewUid;
            myList.itemType = type;
            // The reply can arrive after the user has left. Committing to a finishing activity is
            // skipped.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, editForm(type)).commit();
            }
        } catch (JSONException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the backend's type string to its edit form. Any other value, "blog" included, gets the
     * blog form, and a null type makes the switch throw NullPointerException.
     */
    static Fragment editForm(String type) {
        switch (type) {
            case "place":
                return new MyListPlaceFragment();
            case "ppob":
                return new MyListPpobFragment();
            case "product":
                return new MyListProductFragment();
            case "service":
                return new MyListServiceFragment();
            default:
                return new MyListBlogFragment();
        }
    }

    @Override
    public MyListData getMyList() {
        return myList;
    }
}
