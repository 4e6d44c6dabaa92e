/*
 * Handles the server reply for a place list's children. It parses the JSON, fills the owner's list
 * data with the returned children and redraws them, or logs the server's message and shows it as a
 * toast when the error flag is set. The owner's reload button is refreshed after every reply,
 * including one that fails to parse.
 */
package app.mylist.form;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import app.model.MyListData;

class ChildrenResponseListener implements Response.Listener<String> {

    final MyListPlaceFragment owner;

    ChildrenResponseListener(MyListPlaceFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {

        Log.d(MyListPlaceFragment.TAG, String.format(
                "[%s][%s] %s",
                "view_my_list_children",
                AppUtils.LOG_RESPONSE,
                response));

        try {
            JSONObject json = new JSONObject(response);

            // A reply without a boolean error key makes getBoolean throw JSONException, which
            // lands in the catch below and skips both branches.
            if (!json.getBoolean(AppUtils.KEY_ERROR)) {
                if (!json.isNull("list_children")) {
                    MyListData data = owner.myList;
                    JSONArray childrenJson = json.getJSONArray("list_children");
                    ArrayList<MyListData> children = owner.myList.children;
                    // fillChildren is given the owner's existing children list, and loadedChildren
                    // is then taken from that list's size after the fill.
                    MyListData.fillChildren(childrenJson, children);
                    data.children = children;
                    data.loadedChildren = children.size();
                    // optInt keeps the previous total when the reply has no total_children, so a
                    // stored total of 12 stays 12.
                    data.totalChildren = json.optInt("total_children", data.totalChildren);

                    // Redraws the child items only when both the list and its children exist.
                    if (owner.myList != null
                            && owner.myList.children != null)
                        owner.showChildren();
                }
                // currentPage is read even when list_children is null, so paging can advance on a
                // reply with no children.
                if (!json.isNull("currentPage"))
                    owner.myList.currentPage = json.getInt("currentPage");
            } else {

                String errorMsg = json.getString(AppUtils.KEY_MESSAGE);

                Log.e(MyListPlaceFragment.TAG, String.format(
                        "[%s][%s] %s",
                        "view_my_list_children",
                        AppUtils.LOG_ERROR,
                        errorMsg));

                Toast.makeText(owner.getActivity(), errorMsg,
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the success path, the error path and a caught parse error alike.
        owner.updateReloadButton();
    }
}
