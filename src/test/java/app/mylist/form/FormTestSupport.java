package app.mylist.form;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * What the form tests share: the backend stand-in (one per JVM, on a free port, with the app's
 * base URL pointed at it before AppUtils loads), a signed-in user, and waiting for Volley.
 */
final class FormTestSupport {
    private static final BackendServer BACKEND;

    static {
        try {
            BACKEND = BackendServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("mylist.base.url", "http://127.0.0.1:" + BACKEND.port() + "/");
    }

    private FormTestSupport() {
    }

    static BackendServer backend() {
        return BACKEND;
    }

    /** Leaves a user id and token where the app's sign-in screen leaves them. */
    static void signIn(Context context) {
        context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_USER_ID, "user-1")
                .putString(SessionManager.KEY_TOKEN, "token-1")
                .commit();
    }

    /** Idles the main looper, where Volley delivers its replies, until the condition holds. */
    static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers a small JPEG to the form as the cropper's result for that slot. */
    static void pickImage(ImageSlotFragment fragment, int slot) {
        File file = new File(fragment.requireContext().getCacheDir(), "picked" + slot + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fragment.setImageIndex(slot);
        Intent data = new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
        fragment.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
