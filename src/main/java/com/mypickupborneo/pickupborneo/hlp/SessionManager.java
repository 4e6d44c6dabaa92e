/*
 * Wraps one private SharedPreferences file holding the signed-in user's id and token, an
 * icon-colour preference, and a single draft of a list form. The draft is split into its text and
 * category fields and its sale and place fields, each group with its own save and load pair. A
 * load reads a key only if it was stored and otherwise keeps the value already in the MyListData,
 * so that object's current values act as defaults. Each instance opens the file by the same name,
 * so separate instances read and write the same data.
 */
package com.mypickupborneo.pickupborneo.hlp;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.MyListData;

/**
 * The signed-in user and the list forms' drafts, kept in SharedPreferences. The app's sign-in
 * screen leaves the user id and token here.
 */
public class SessionManager {
    public static final String PREF_NAME = "mylist_session";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_BLACK_ICONS = "black_icons";
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return getUserId() != null && getToken() != null;
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    /**
     * False until something stores the key.
     */
    public boolean useBlackIcons() {
        return preferences.getBoolean(KEY_BLACK_ICONS, false);
    }

    /** Stores the draft's text and category, so the next opening of a create form shows them. */
    public void saveMyList(MyListData list) {
        // apply() returns at once and writes to disk in the background. The in-memory values
        // change immediately, so a load right after the save already sees them.
        preferences.edit()
                .putString("draft_title", list.title)
                .putString("draft_description", list.description)
                .putInt("draft_category", list.categoryIndex)
                .putInt("draft_sub_category", list.subCategoryIndex)
                .apply();
    }

    public void loadMyList(MyListData list) {
        // putString with a null value removes the key. A draft saved with a null title therefore
        // leaves the field unchanged here rather than setting it to null.
        list.title = preferences.getString("draft_title", list.title);
        list.description = preferences.getString("draft_description", list.description);
        list.categoryIndex = preferences.getInt("draft_category", list.categoryIndex);
        list.subCategoryIndex = preferences.getInt("draft_sub_category", list.subCategoryIndex);
    }

    /** Stores the draft's sale and place fields beside its text. */
    public void saveListExtras(MyListData list) {
        // Only one draft is kept, and each save overwrites the values of the previous one.
        preferences.edit()
                .putBoolean("draft_purchasable", list.purchasable)
                .putLong("draft_price", list.price)
                .putInt("draft_weight", list.weight)
                .putInt("draft_quantity", list.quantity)
                .putInt("draft_province_id", list.provinceId)
                .putString("draft_province_name", list.provinceName)
                .putInt("draft_city_id", list.cityId)
                .putString("draft_city_name", list.cityName)
                .putInt("draft_district_id", list.districtId)
                .putString("draft_district_name", list.districtName)
                .apply();
    }

    public void loadListExtras(MyListData list) {
        list.purchasable = preferences.getBoolean("draft_purchasable", list.purchasable);
        // Price is stored with putLong and the rest with putInt. Each getter must match the type
        // that was put, or it throws ClassCastException.
        list.price = preferences.getLong("draft_price", list.price);
        list.weight = preferences.getInt("draft_weight", list.weight);
        list.quantity = preferences.getInt("draft_quantity", list.quantity);
        list.provinceId = preferences.getInt("draft_province_id", list.provinceId);
        list.provinceName = preferences.getString("draft_province_name", list.provinceName);
        list.cityId = preferences.getInt("draft_city_id", list.cityId);
        list.cityName = preferences.getString("draft_city_name", list.cityName);
        list.districtId = preferences.getInt("draft_district_id", list.districtId);
        list.districtName = preferences.getString("draft_district_name", list.districtName);
    }
}
