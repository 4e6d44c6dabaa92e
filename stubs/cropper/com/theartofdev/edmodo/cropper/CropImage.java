// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which the package
// registry does not serve. Only the members this project calls; the "crop" is the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    /** Request code under which the crop screen's result comes back. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** Result code of the crop screen when the picked image can't be read. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static final String EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "com.theartofdev.edmodo.cropper.RESULT_ERROR";

    private CropImage() {
    }

    /**
     * Opens the pick-and-crop screen for the fragment; its result arrives in the fragment's
     * onActivityResult under {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}.
     */
    public static void startPickImage(Context context, Fragment fragment) {
        fragment.startActivityForResult(new Intent(context, CropImageActivity.class),
                CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * The result carried by the crop screen's reply, or null when there is no reply data
     * (the user cancelled).
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
        if (uri == null && error == null) {
            return null;
        }
        return new CropImageView.CropResult(uri, error);
    }
}
