/*
 * Builds a Volley POST that uploads one image slot of a list form. Three constructors accept
 * different fragment types and take the form model and session helper from each one's own fields.
 * Volley asks for getParams when it builds the body, so the image is read at send time. getParams
 * loads the slot's Uri as a bitmap, resizes it within the limits in integer resources and encodes
 * it with the extension taken from the file path. It sends that with the user credentials, title,
 * view uid, slot position and the app view uid string.
 */
package app.mylist.form;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;

class SaveImageRequest extends StringRequest {

    final ImageSlotFragment fragment;
    final MyListData myList;
    final SessionManager helper;
    /**
     * Index into myList.images of the image to send, also sent as the position parameter.
     */
    final int i;
    final String title, viewUid;

    /**
     * The model comes from myList and the session from helper on this fragment type; the other
     * constructors read form/session and product/session.
     */
    SaveImageRequest(MyListPpobCreateFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int i, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.myList = fragment.myList;
        this.helper = fragment.helper;
        this.i = i;
        this.title = title;
        this.viewUid = viewUid;
    }

    SaveImageRequest(MyListPpobFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int i, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.myList = fragment.form;
        this.helper = fragment.session;
        this.i = i;
        this.title = title;
        this.viewUid = viewUid;
    }

    SaveImageRequest(MyListProductFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int i, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.myList = fragment.product;
        this.helper = fragment.session;
        this.i = i;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        // The extension comes from the file path and is sent as image_type, so it must match the
        // encoding that encodeBitmap uses.
        String uriString = Uri.fromFile(new File(this.myList.images[i].getPath())).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
        Bitmap bitmap = null;

        // When reading the image fails, the bitmap stays null and is still passed to encodeBitmap.
        try {
            // Reads the original Uri through the content resolver, then scales it to fit the
            // configured maximum width and height.
            bitmap = MediaStore.Images.Media.getBitmap(this.fragment.getActivity().getContentResolver(), this.myList.images[i]);
            bitmap = AppUtils.resizeBitmap(bitmap, this.fragment.getResources().getInteger(R.integer.my_list_image_max_width), this.fragment.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String encodedImage = AppUtils.encodeBitmap(bitmap, extension);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, this.helper.getUserId());
        params.put(AppUtils.PARAM_TOKEN, this.helper.getToken());
        params.put("title", this.title);
        params.put("view_uid", this.viewUid);
        params.put("image", encodedImage);
        params.put("image_type", extension);
        // For example, slot 2 is sent as position "2".
        params.put("position", String.valueOf(i));
        // The app view uid is read from a string resource on the fragment.
        params.put(AppUtils.PARAM_APP_VIEW_UID, this.fragment.getString(R.string.app_view_uid));
        return params;
    }

}
