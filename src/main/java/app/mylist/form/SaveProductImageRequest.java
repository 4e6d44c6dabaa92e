/*
 * Volley string request that uploads one image of the create form. getParams reads the Uri for
 * slot i from the form data, decodes it through the content resolver, scales it to the configured
 * maximum size, encodes it, and sends it with the session fields, title, view uid and slot index.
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
 * Uploads the new product's image at slot i, scaled down and encoded, with its position.
 */
class SaveProductImageRequest extends StringRequest {
    final MyListProductCreateFragment owner;
    /**
     * Slot index into formData.images, also sent as the position field.
     */
    final int i;
    final String title, viewUid;

    SaveProductImageRequest(MyListProductCreateFragment owner, int method, String url,
                            Response.Listener<String> responseListener,
                            Response.ErrorListener errorListener, int i, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.i = i;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        // The image is read when Volley builds the body, not at construction, so the slot must
        // still hold its Uri then.
        Uri image = owner.formData.images[i];
        // The extension comes from the path's file name, so a path ending in photo.jpg gives jpg,
        // used both for encoding and as image_type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(image.getPath())).toString());
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(), image);
            bitmap = AppUtils.resizeBitmap(bitmap, owner.getResources().getInteger(R.integer.my_list_image_max_width), owner.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, owner.listHelper.getUserId());
        params.put(AppUtils.PARAM_TOKEN, owner.listHelper.getToken());
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", AppUtils.encodeBitmap(bitmap, extension));
        params.put("image_type", extension);
        params.put("position", String.valueOf(i));
        params.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
