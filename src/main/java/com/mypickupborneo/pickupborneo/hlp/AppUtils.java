/*
 * Gathers what the list screens share. This covers endpoint URLs built from one base, the
 * parameter and reply keys each authenticated POST uses, intent extras and request codes, styling
 * helpers for buttons, dialogs and floating buttons, and bitmap resizing and Base64 encoding for
 * image uploads. It also holds the fixed Category and ComponentStyle tables. The class keeps no
 * instance state; the forms index into the two enums by position.
 */
package com.mypickupborneo.pickupborneo.hlp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mypickupborneo.pickupborneo.R;

import java.io.ByteArrayOutputStream;

/**
 * The backend's addresses, the request and reply keys, the extras and request codes of the list
 * screens, and the helpers they share.
 */
public class AppUtils {
    /** Every backend URL starts here; the system property points it at another backend. */
    public static final String BASE_URL = System.getProperty("mylist.base.url", "http://127.0.0.1:8765/");

    /**
     * Each URL is built once, when the class initialises, by appending a path to BASE_URL.
     * BASE_URL therefore has to end with a slash, and changing the system property after the class
     * has loaded has no effect.
     */
    public static final String CREATE_BLOG_URL = BASE_URL + "create_my_list_blog";
    public static final String CREATE_MY_LIST_PLACE_URL = BASE_URL + "create_my_list_place";
    public static final String CREATE_MY_LIST_PPOB_URL = BASE_URL + "create_my_list_ppob";
    public static final String CREATE_MY_LIST_PRODUCT_URL = BASE_URL + "create_my_list_product";
    public static final String CREATE_MY_LIST_SERVICE_URL = BASE_URL + "create_my_list_service";
    public static final String URL_UPDATE_MY_LIST_BLOG = BASE_URL + "update_my_list_blog";
    public static final String UPDATE_PLACE_URL = BASE_URL + "update_my_list_place";
    public static final String UPDATE_MY_LIST_PPOB_URL = BASE_URL + "update_my_list_ppob";
    public static final String UPDATE_MY_LIST_PRODUCT_URL = BASE_URL + "update_my_list_product";
    public static final String URL_UPDATE_MY_LIST_SERVICE = BASE_URL + "update_my_list_service";
    public static final String SAVE_MY_LIST_IMAGE_URL = BASE_URL + "save_my_list_image";
    public static final String DELETE_LIST_URL = BASE_URL + "delete_list";
    public static final String VIEW_MY_LIST_URL = BASE_URL + "view_my_list";
    public static final String CHILDREN_URL = BASE_URL + "view_my_list_children";
    public static final String VIEW_MY_LIST_INFO_URL = BASE_URL + "view_my_list_info";
    public static final String PROVINCE_URL = BASE_URL + "provinces";
    public static final String CITY_URL = BASE_URL + "cities";
    public static final String DISTRICT_URL = BASE_URL + "districts";
    public static final String SAVE_VARIANT_URL = BASE_URL + "save_my_list_product_variant";

    /**
     * Each authenticated POST sends the first three as parameters. Each JSON reply carries a
     * boolean under KEY_ERROR and, when it is true, a text to show under KEY_MESSAGE.
     */
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_APP_VIEW_UID = "app_view_uid";
    public static final String KEY_ERROR = "error";
    public static final String KEY_MESSAGE = "message";

    public static final String LOG_TAG = "MyList";
    public static final String LOG_ERROR = "error";
    public static final String LOG_RESPONSE = "response";

    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";
    /**
     * MyListUpdateActivity reads these two extras to decide which list to fetch.
     */
    public static final String EXTRA_COMPONENT_VIEW_UID = "component_view_uid";
    public static final String EXTRA_ITEM_VIEW_UID = "item_view_uid";
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_ITEM_TYPE = "item_type";
    public static final String EXTRA_ITEM_CODE = "item_code";
    public static final String EXTRA_ITEM_NAME = "item_name";

    /**
     * Kept distinct so that a result handler can tell which screen returned.
     */
    public static final int PLACE_PICKER_REQUEST = 301;
    public static final int REQUEST_CREATE_LIST = 302;
    public static final int UPDATE_MY_LIST_REQUEST = 303;
    public static final int REFRESH_REQUEST_CODE = 304;
    public static final int REFRESH_ALT_REQUEST_CODE = 305;

    /**
     * Returns false when there is no active network at all, because getActiveNetworkInfo then
     * returns null. Otherwise it reports whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A form's main buttons: accent background, white text. */
    public static void styleButton(Context context, Button button) {
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    /** A secondary button: primary-coloured text on the plain background. */
    public static void styleView(Context context, Button button) {
        button.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public static void styleFab(Context context, FloatingActionButton fab) {
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
    }

    /** Colours the dialog's buttons once it shows. */
    public static DialogInterface.OnShowListener getDialogShowListener(final Context context, final AlertDialog dialog) {
        // An AlertDialog's buttons are only available once it has shown, so the colouring waits
        // for onShow.
        return new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                int color = ContextCompat.getColor(context, R.color.colorPrimary);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            }
        };
    }

    /** Scales the bitmap down, keeping its ratio, to fit within maxWidth by maxHeight. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Takes the smaller of the width and height ratios, capped at 1, so the result fits both
        // bounds and is never enlarged. For example, 4000x3000 into 1000x1000 gives min(0.25,
        // 0.333) = 0.25, which is 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // If the image already fits, the same bitmap object is returned.
        if (scale >= 1f) {
            return bitmap;
        }
        // Each side is rounded and kept at 1 or more, because createScaledBitmap rejects a zero
        // size. A 5000x2 image scaled by 0.2 would otherwise get a height of round(0.4) = 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Base64 of the bitmap compressed in the format its file extension names. */
    public static String encodeBitmap(Bitmap bitmap, String type) {
        // Matches the extension case-insensitively. "png" and "webp" pick their own formats, and
        // anything else, null included, falls back to JPEG.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(type) ? Bitmap.CompressFormat.PNG
                : "webp".equalsIgnoreCase(type) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 applies to JPEG and WEBP. PNG is lossless and ignores it.
        bitmap.compress(format, 90, out);
        // NO_WRAP keeps the result on one line, with no line breaks inside a form parameter.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The categories a list can be filed under, each with its sub-categories. */
    public enum Category {
        /**
         * The forms select by position, and ids differ from positions. For example, position 1 is
         * SHOPPING with id 2, and its sub-category at position 2 is Groceries with id 23.
         * Reordering entries changes which id a position sends.
         */
        FOOD(1, "Food", new SubCategory(11, "Restaurant"), new SubCategory(12, "Cafe"), new SubCategory(13, "Street food")),
        SHOPPING(2, "Shopping", new SubCategory(21, "Clothes"), new SubCategory(22, "Electronics"), new SubCategory(23, "Groceries")),
        TRAVEL(3, "Travel", new SubCategory(31, "Hotel"), new SubCategory(32, "Tour"), new SubCategory(33, "Transport")),
        SERVICES(4, "Services", new SubCategory(41, "Repair"), new SubCategory(42, "Cleaning"), new SubCategory(43, "Health")),
        PAYMENT(5, "Payments", new SubCategory(51, "Phone credit"), new SubCategory(52, "Electricity"), new SubCategory(53, "Water"));

        private final int id;
        private final String name;
        private final SubCategory[] subCategories;

        Category(int id, String name, SubCategory... subCategories) {
            this.id = id;
            this.name = name;
            this.subCategories = subCategories;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public SubCategory[] getSubCategories() {
            return subCategories;
        }
    }

    /**
     * A sub-category's id is unique across all categories and is not its position within its
     * category.
     */
    public static class SubCategory {
        private final int id;
        private final String name;

        SubCategory(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** How a place list shows its child items, in the order of the form's style spinner. */
    public enum ComponentStyle {
        /**
         * The declaration order is the spinner's order, so a selected position maps to
         * values()[position]. Reordering changes which style a position picks.
         */
        LIST(R.string.component_style_list),
        GRID(R.string.component_style_grid),
        GRID_INFO(R.string.component_style_grid_info),
        GRID_SPACE(R.string.component_style_grid_space),
        LIST_DETAIL(R.string.component_style_list_detail);

        private final int titleRes;

        ComponentStyle(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }
}
