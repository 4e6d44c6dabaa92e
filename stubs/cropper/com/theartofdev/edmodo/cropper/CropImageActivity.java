// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which the package
// registry does not serve. This activity lets the user pick an image (ACTION_GET_CONTENT),
// takes the whole image as the crop, writes it as a JPEG file into the app's cache and returns
// its file: Uri with RESULT_OK; when the image can't be read it returns result code 204 with
// the error; when the user cancels, RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST = 1;
    /** Longest side of the written image; bigger pictures are sampled down. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException e) {
            finishWithError(new Exception("No app can pick an image", e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File file = writeImage(data.getData());
            Intent result = new Intent();
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private File writeImage(Uri source) throws IOException {
        // Read once: a content stream may not be reopenable.
        byte[] data = read(source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, bounds);
        // A readable image has a known type and a size (checked before the full decode).
        if (bounds.outMimeType == null || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + source);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write image: " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    private byte[] read(Uri source) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("Cannot open image: " + source);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private void finishWithError(Exception error) {
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_RESULT_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
