/*
 * Volley request that uploads one image slot of a place list. Its form body is built only when
 * Volley asks for the params: the slot's Uri is loaded as a bitmap, resized to the configured
 * maximum width and height, encoded using the file extension as its type, and sent with the user
 * id, token, title, view uid and slot position.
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

class PlaceImageRequest extends StringRequest {

    final int position;
    final String title;
    final String viewUid;
    final MyListPlaceFragment owner;

    PlaceImageRequest(MyListPlaceFragment owner, int method, String url,
                      Response.Listener<String> responseListener, Response.ErrorListener errorListener,
                      int position, String title, String viewUid) {

        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {

        // The Uri is rebuilt from the slot's path only to read its extension; a path ending in
        // .jpg gives the type jpg.
        Uri imageUri = Uri.fromFile(new File(
                owner.myList.images[position]
                        .getPath()));
        String imageType = MimeTypeMap
                .getFileExtensionFromUrl(imageUri.toString());

        Bitmap imageBitmap = null;
        try {
            // The image is read when the body is built, not when the request is created, so the
            // slot must still hold it at send time.
            imageBitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(),
                    owner.myList.images[position]);

            imageBitmap = AppUtils
                    .resizeBitmap(imageBitmap, owner.getResources()
                                    .getInteger(R.integer.my_list_image_max_width),
                            owner.getResources()
                                    .getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The extension found above is used both to encode the bitmap and as the image_type value.
        String imageData = AppUtils.encodeBitmap(imageBitmap, imageType);

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AppUtils.PARAM_USER_ID, owner.userSession.getUserId());
        parameters.put(AppUtils.PARAM_TOKEN, owner.userSession.getToken());
        parameters.put("title", title);
        parameters.put("view_uid", viewUid);
        parameters.put("image", imageData);
        parameters.put("image_type", imageType);
        // The slot index is sent as a decimal string, such as 0 for the first image.
        parameters.put("position", String.valueOf(position));
        parameters.put(AppUtils.PARAM_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return parameters;
    }
}
