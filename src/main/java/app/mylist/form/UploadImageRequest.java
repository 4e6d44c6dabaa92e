/*
 * Builds the same upload body for two kinds of owner. Each constructor copies the owner's list
 * data and session into fields, and getParams then works only through those fields and the
 * ImageSlotFragment type. The image is read, resized to the configured maximum and encoded, then
 * sent with the user id, token, title, view uid and slot position.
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

import app.model.MyListData;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

/**
 * Uploads one service or place image slot; the body is built from the slot's Uri when the request
 * is sent.
 */
class UploadImageRequest
        extends StringRequest {

    final int position;
    final String title;
    final String viewUid;
    final ImageSlotFragment owner;
    /**
     * Captured at construction, so the request keeps the list object the owner held then even if
     * the owner's field changes later.
     */
    final MyListData myList;
    final SessionManager session;

    /**
     * The two constructors differ only in the owner's type; both read myList and session at that
     * moment.
     */
    UploadImageRequest(MyListServiceFragment owner,
                       int method, String url,
                       Response.Listener<String> responseListener,
                       Response.ErrorListener errorListener,
                       int position, String title,
                       String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.myList = owner.myList;
        this.session = owner.session;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    UploadImageRequest(MyListPlaceCreateFragment owner, int method, String url,
                       Response.Listener<String> responseListener, Response.ErrorListener errorListener,
                       int position, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.myList = owner.myList;
        this.session = owner.session;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {

        // The Uri is rebuilt from the slot's path only to read its extension, for example png for
        // a path ending in .png.
        Uri imageUri = Uri.fromFile(new File(
                myList.images[position]
                        .getPath()));
        String imageType = MimeTypeMap
                .getFileExtensionFromUrl(imageUri.toString());

        Bitmap imageBitmap = null;
        try {
            // Read at send time, so the slot must still hold its Uri; position must be a valid
            // index into images.
            imageBitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(),
                    myList.images[position]);

            // Scaled to the width and height limits from the resources before encoding.
            imageBitmap = AppUtils
                    .resizeBitmap(imageBitmap, owner.getResources()
                                    .getInteger(R.integer.my_list_image_max_width),
                            owner.getResources()
                                    .getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        String imageData = AppUtils.encodeBitmap(imageBitmap, imageType);

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AppUtils.PARAM_USER_ID, session.getUserId());
        parameters.put(AppUtils.PARAM_TOKEN, session.getToken());
        parameters.put("title", title);
        parameters.put("view_uid", viewUid);
        parameters.put("image", imageData);
        parameters.put("image_type", imageType);
        // The slot index is sent as a decimal string, for example 2 for the third image.
        parameters.put("position", String.valueOf(position));
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return parameters;
    }
}
