/*
 * Volley string request that sends one image of a service form. When Volley asks for the body,
 * getParams loads the image at the given position from the form's list, resizes it within the
 * resource limits, encodes it, and adds the session credentials, app view uid, title, view uid,
 * type and position.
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one image slot of a new service list; the body is built from the slot's Uri when sent.
 */
class ServiceImageUploadRequest extends StringRequest {
    final ServiceFormFragment owner;
    /**
     * Index into myList.images; the same number goes to the server as position.
     */
    final int position;
    final String title;
    final String viewUid;

    ServiceImageUploadRequest(ServiceFormFragment owner, int method, String url,
                              Response.Listener<String> responseListener,
                              Response.ErrorListener errorListener,
                              int position, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only the path of the stored Uri is kept, wrapped as a file Uri so the extension can be
        // read; for a path ending in shop.png the type is png.
        Uri imageUri = Uri.fromFile(new File(owner.myList.images[position].getPath()));
        String imageType = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());

        Bitmap imageBitmap = null;
        try {
            // Decoding uses the stored Uri itself, not the file Uri built above, through the
            // activity's content resolver, so the fragment must be attached when the body is
            // built.
            imageBitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(),
                    owner.myList.images[position]);
            imageBitmap = AppUtils.resizeBitmap(imageBitmap,
                    owner.getResources().getInteger(R.integer.my_list_image_max_width),
                    owner.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.session.getToken());
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", AppUtils.encodeBitmap(imageBitmap, imageType));
        params.put("image_type", imageType);
        params.put("position", String.valueOf(position));
        return params;
    }
}
