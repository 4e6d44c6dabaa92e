/*
 * Holds every field a list can have, from category and images to price, region, origin, style,
 * weekly hours and a page of child lists. fillFrom overwrites the fields from one reply object. It
 * maps backend category ids to positions in the AppUtils enums, 0/1 integers to booleans and
 * missing region or time values to -1. fillChildren appends short child entries that hold only id,
 * component, title and text. Variants are instances of this same class that use only viewUid,
 * title, price and quantity.
 */
package app.model;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * One list of a user, as the create and edit forms fill it and the requests send it. An index or
 * id of -1 means nothing is chosen.
 */
public class MyListData {
    public String viewUid;
    public String componentViewUid;
    public String parentViewUid;
    public boolean changeComponentView;
    public boolean changeParentView;
    /** What the add button creates under this list: its parent id, its type and its component. */
    public String itemId;
    public String itemType;
    public String itemCode;

    public String title;
    public String description;
    public int categoryIndex = -1;
    public int subCategoryIndex = -1;
    /**
     * Five slots, one per pager page; a null entry is an empty slot.
     */
    public Uri[] images = new Uri[5];
    /** Set while the upload of that image slot is still running. */
    public boolean[] imagePending = new boolean[5];

    public boolean purchasable;
    public long price;
    public int weight;
    public int quantity;
    public int quantityMode;
    public boolean useVariant;
    public ArrayList<MyListData> variants;
    public int provinceId = -1;
    public int cityId = -1;
    public int districtId = -1;
    public String provinceName;
    public String cityName;
    public String districtName;

    public boolean hideImage;
    public boolean hasOrigin;
    public String originAddress;
    public double originLatitude;
    public double originLongitude;
    public int styleIndex;
    /**
     * Index 0 holds day1 of the reply, up to index 6 for day7.
     */
    public WorkingHour[] workingHours = new WorkingHour[7];
    public boolean scheduleWorkingHour;
    public boolean scheduleByAppointment;

    public ArrayList<MyListData> children = new ArrayList<>();
    /**
     * loadedChildren and currentPage change only when a reply carries list_children; totalChildren
     * is read from every reply.
     */
    public int loadedChildren;
    public int totalChildren;
    public int currentPage;

    /**
     * Fills all seven days with unset WorkingHour objects, so code that writes hours never meets a
     * null day.
     */
    public MyListData() {
        for (int i = 0; i < workingHours.length; i++) {
            workingHours[i] = new WorkingHour();
        }
    }

    /**
     * Fills the list from the "list" object of the backend's view reply, named as the requests
     * post each field.
     */
    public void fillFrom(JSONObject json) throws JSONException {
        viewUid = json.getString("view_uid");
        // Falls back to the value already held, so a reply without the key keeps the current
        // component.
        componentViewUid = json.optString("component_view_uid", componentViewUid);
        // A null default keeps a missing parent as null rather than an empty string.
        parentViewUid = json.optString("parent_view_uid", null);
        title = json.optString("title");
        // content is used when present, even if description is also there.
        description = json.has("content") ? json.getString("content") : json.optString("description");
        // Reset first, so a category or sub-category id with no match in the enums leaves -1.
        categoryIndex = -1;
        subCategoryIndex = -1;
        AppUtils.Category[] categories = AppUtils.Category.values();
        for (int i = 0; i < categories.length; i++) {
            // A missing category_id reads as -1. If category_id matches the third enum entry,
            // categoryIndex becomes 2, and sub_category_id is then searched only among that
            // category's sub-categories.
            if (categories[i].getId() == json.optInt("category_id", -1)) {
                categoryIndex = i;
                AppUtils.SubCategory[] subCategories = categories[i].getSubCategories();
                for (int j = 0; j < subCategories.length; j++) {
                    if (subCategories[j].getId() == json.optInt("sub_category_id", -1)) {
                        subCategoryIndex = j;
                    }
                }
            }
        }
        // Flags arrive as integers; only exactly 1 counts as true, and a missing key reads 0,
        // which is false.
        purchasable = json.optInt("purchasable") == 1;
        price = json.optLong("price");
        weight = json.optInt("weight");
        quantity = json.optInt("quantity");
        quantityMode = json.optInt("quantity_mode");
        useVariant = json.optInt("use_variant") == 1;
        // The -1 defaults match the fields' own "nothing chosen" value.
        provinceId = json.optInt("province_id", -1);
        provinceName = json.optString("province_name", null);
        cityId = json.optInt("city_id", -1);
        cityName = json.optString("city_name", null);
        districtId = json.optInt("district_id", -1);
        districtName = json.optString("district_name", null);
        hideImage = json.optInt("hide_image") == 1;
        hasOrigin = json.optInt("has_origin") == 1;
        originAddress = json.optString("origin_address", null);
        // Missing coordinates read as 0.
        originLatitude = json.optDouble("origin_latitude", 0);
        originLongitude = json.optDouble("origin_longitude", 0);
        styleIndex = json.optInt("component_style");
        scheduleWorkingHour = json.optInt("schedule_working_hour") == 1;
        scheduleByAppointment = json.optInt("by_appointment") == 1;
        // The two key shapes differ: the on flag is day_N while the times use dayN_, with N from 1
        // to 7. For example, i = 0 reads day_1 and day1_start_hour.
        for (int i = 0; i < workingHours.length; i++) {
            String day = "day" + (i + 1);
            workingHours[i].enabled = json.optInt("day_" + (i + 1)) == 1;
            workingHours[i].startHour = json.optInt(day + "_start_hour", -1);
            workingHours[i].startMinute = json.optInt(day + "_start_minute", -1);
            workingHours[i].endHour = json.optInt(day + "_end_hour", -1);
            workingHours[i].endMinute = json.optInt(day + "_end_minute", -1);
        }
        totalChildren = json.optInt("total_children");
        JSONArray childrenJson = json.optJSONArray("list_children");
        // fillChildren appends, so children already held stay in front of the new ones.
        if (childrenJson != null) {
            fillChildren(childrenJson, children);
            loadedChildren = children.size();
            // The key is read in camelCase, unlike the other keys.
            currentPage = json.optInt("currentPage");
        }
        JSONArray variantsJson = json.optJSONArray("variants");
        // variants is replaced, not appended; without the key it keeps its previous value, which
        // may be null.
        if (variantsJson != null) {
            variants = new ArrayList<>();
            for (int i = 0; i < variantsJson.length(); i++) {
                JSONObject item = variantsJson.getJSONObject(i);
                MyListData variant = new MyListData();
                // getString throws when view_uid is missing, which stops the fill with the fields
                // before it already overwritten.
                variant.viewUid = item.getString("view_uid");
                variant.title = item.optString("name");
                variant.price = item.optLong("price");
                variant.quantity = item.optInt("quantity");
                variants.add(variant);
            }
        }
    }

    /**
     * Appends one child list for each object of the backend's list_children array.
     */
    public static void fillChildren(JSONArray json, ArrayList<MyListData> children) throws JSONException {
        // Adds after whatever the list already holds and never clears it.
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.getJSONObject(i);
            MyListData child = new MyListData();
            child.viewUid = item.getString("view_uid");
            // A missing component stays null instead of becoming an empty string.
            child.componentViewUid = item.optString("component_view_uid", null);
            child.title = item.optString("title");
            // The child's text comes from content only, with an empty string when that key is
            // missing.
            child.description = item.optString("content");
            children.add(child);
        }
    }
}
