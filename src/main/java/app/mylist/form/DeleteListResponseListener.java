package app.mylist.form;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On a deleted list the screen closes with RESULT_OK; on an error reply its message is shown and
 * the delete item is enabled again.
 */
class DeleteListResponseListener implements Response.Listener<String> {

    final Fragment owner;
    final MenuItem item;
    final String tag;

    DeleteListResponseListener(MyListBlogFragment owner, MenuItem item) {
        this(owner, item, MyListBlogFragment.TAG);
    }

    DeleteListResponseListener(MyListPlaceFragment owner, MenuItem item) {
        this(owner, item, MyListPlaceFragment.TAG);
    }

    DeleteListResponseListener(MyListProductFragment owner, MenuItem item) {
        this(owner, item, MyListProductFragment.TAG);
    }

    DeleteListResponseListener(MyListServiceFragment owner, MenuItem item) {
        this(owner, item, MyListServiceFragment.TAG);
    }

    DeleteListResponseListener(MyListPpobFragment owner, MenuItem item) {
        this(owner, item, MyListPpobFragment.TAG);
    }

    private DeleteListResponseListener(Fragment owner, MenuItem item, String tag) {
        this.owner = owner;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        Log.d(tag, String.format("[%s][%s] %s", "delete_list", AppUtils.LOG_RESPONSE, response));

        try {
            JSONObject rsp = new JSONObject(response);
            if (!rsp.getBoolean(AppUtils.KEY_ERROR)) {
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
            } else {
                String msg = rsp.getString(AppUtils.KEY_MESSAGE);
                Log.e(tag, String.format("[%s][%s] %s", "delete_list", AppUtils.LOG_ERROR, msg));
                Toast.makeText(owner.getContext(), msg, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
