// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which the package
// registry does not serve. Only the members this project calls: the result type.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    /** Outcome of a crop: the file: Uri of the written image, or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** file: Uri of the cropped image in the app's cache, or null on error. */
        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed, or null on success. */
        public Exception getError() {
            return error;
        }
    }
}
