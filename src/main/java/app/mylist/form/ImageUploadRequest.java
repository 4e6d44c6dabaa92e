/*
 * Volley string POST that uploads one image slot of a listing. Either of two form fragments can
 * build it, and it takes that fragment's listing data and session. When Volley asks for the
 * params, it reads the image at position, scales it to the resource limits and encodes it. It then
 * sends the result with the user id, token, title, view uid, type and slot index.
 */
package app.mylist.form;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.model.MyListData;

class ImageUploadRequest extends com.android.volley.toolbox.StringRequest {
    final ImageSlotFragment owner;
    final MyListData data;
    final SessionManager session;
    final int position;
    final String title;
    final String viewUid;

    /**
     * Blog create form: the image is read from its blogData.
     */
    ImageUploadRequest(MyListBlogCreateFragment owner, int method, String url,
                       com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener,
                       int position, String title, String viewUid) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
        this.data = owner.blogData;
        this.session = owner.session;
    }

    /**
     * Edit form: the image is read from its draft instead.
     */
    ImageUploadRequest(MyListBlogFragment owner, int method, String url,
                       com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener,
                       int position, String title, String viewUid) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
        this.data = owner.draft;
        this.session = owner.session;
    }

    @Override
    protected Map<String, String> getParams() {
        // The type is the path's extension, so a path ending in crop.jpg gives jpg. It is used for
        // encoding and also sent as image_type.
        String imgUri = data.images[position].getPath();
        String imgType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(imgUri)).toString());

        Bitmap bitmap = null;
        try {
            // The image is read through the owner's activity, so the owner must still be attached
            // when Volley builds the params.
            bitmap = MediaStore.Images.Media.getBitmap(
                    owner.getActivity().getContentResolver(),
                    data.images[position]);

            // The bitmap is scaled to the max width and height resources before encoding, so those
            // limits cap the encoded size.
            bitmap = AppUtils.resizeBitmap(bitmap,
                    owner.getResources().getInteger(R.integer.my_list_image_max_width),
                    owner.getResources().getInteger(R.integer.my_list_image_max_height));

        } catch (IOException e) {
            e.printStackTrace();
        }

        String imgStr = AppUtils.encodeBitmap(bitmap, imgType);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.PARAM_USER_ID, session.getUserId());
        params.put(AppUtils.PARAM_TOKEN, session.getToken());
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", imgStr);
        params.put("image_type", imgType);
        // The slot index goes as decimal text, so slot 2 is sent as "2".
        params.put("position", String.valueOf(position));
        params.put(AppUtils.PARAM_APP_VIEW_UID,
                owner.getString(R.string.app_view_uid));

        return params;
    }
}
