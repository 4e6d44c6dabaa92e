/*
 * Tests the product form against the shared backend: the create screen for component component-p
 * with its province, city and district pickers, and the edit screen with its variant list saved
 * through VariantActivity. Pickers are fragments swapped into the host's container, and after a
 * row is tapped the form returns there. seed posts a product straight to the backend's create
 * endpoint over HTTP, so edit tests start from known stored values without going through the
 * create form. shown polls the container for a fragment class, and pick builds on it to click a
 * button, wait for the picker's list from the backend and tap a row.
 */
package app.mylist.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.VariantActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.model.MyListData;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProductFormTest {
    private static final long WAIT = 10000;
    private BackendServer backend;
    private Context context;
    /**
     * Set only by openEdit, so editStoresChangesAndDeleteRemoves can pause and stop the edit
     * screen during its save.
     */
    private ActivityController<MyListUpdateActivity> controller;

    @Before
    public void setUp() {
        backend = FormTestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        FormTestSupport.signIn(context);
    }

    /**
     * The container's fragment can change after a click or a reply, so this polls until one of the
     * wanted class is there before casting.
     */
    private static <T> T shown(FragmentActivity activity, Class<T> type) {
        FormTestSupport.idleUntil(() -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), WAIT);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private MyListCreateActivity openCreate() {
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "product")
                .putExtra(AppUtils.EXTRA_ITEM_CODE, "component-p");
        return Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
    }

    /** Clicks the button, waits for the picker's list from the backend and taps the row. */
    private static void pick(FragmentActivity activity, View button, Class<? extends Fragment> picker, int row) {
        button.performClick();
        ListView list = (ListView) shown(activity, picker).getView();
        FormTestSupport.idleUntil(() -> list.getAdapter() != null, WAIT);
        list.performItemClick(null, row, row);
    }

    /** A product stored straight through the backend: Shopping / Clothes, sold from Samarinda Ulu. */
    private String seed() throws Exception {
        // A form-encoded POST with a full product: category 2 and sub-category 21 are expected
        // back as Shopping and Clothes, and district 20101 as Samarinda Ulu.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port()
                + "/create_my_list_product").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("user_id=u&token=t&app_view_uid=a&component_view_uid=component-p"
                + "&title=Batik&content=Hand+made+batik+cloth&category_id=2&sub_category_id=21&purchasable=1"
                + "&price=1000&weight=300&quantity=4&use_variant=0&province_id=2&province_name=Kalimantan+Timur"
                + "&city_id=201&city_name=Samarinda&district_id=20101&district_name=Samarinda+Ulu")
                .getBytes(StandardCharsets.UTF_8));
        // getInputStream completes the request and throws an IOException on an HTTP error status,
        // so a rejected seed fails the test here.
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The new uid is read from the reply's list object, so later steps can look the product
        // up.
        return new JSONObject(reply).getJSONObject("list").getString("view_uid");
    }

    private MyListProductFragment openEdit(String viewUid) {
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, "component-p")
                .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        controller = Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup();
        return shown(controller.get(), MyListProductFragment.class);
    }

    @Test
    public void createStoresPickedPlaceAndImage() {
        MyListCreateActivity activity = openCreate();
        MyListProductCreateFragment form = shown(activity, MyListProductCreateFragment.class);
        // The backend's list info (quantity mode 1) shows the quantity field.
        FormTestSupport.idleUntil(() -> form.views.listQuantityLayout.getVisibility() == View.VISIBLE, WAIT);
        // The variant button stays hidden while the variant box is unticked.
        assertEquals(View.GONE, form.views.listUseVariantButton.getVisibility());
        // A new product has no uid yet: the Variants button says to save first and opens nothing.
        form.views.listUseVariant.performClick();
        // Ticking the box shows the button.
        assertEquals(View.VISIBLE, form.views.listUseVariantButton.getVisibility());
        form.views.listUseVariantButton.performClick();
        assertEquals(context.getString(R.string.my_list_form_product_use_variant_button_error),
                ShadowToast.getTextOfLatestToast());
        // Nothing is started, since the product has no uid to attach variants to.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second click unticks the box, so the product is saved without variants.
        form.views.listUseVariant.performClick();
        form.views.listPurchasable.setChecked(true);
        // Province row 1, city row 0 and district row 1 are expected to resolve to Kalimantan
        // Timur (2), Samarinda (201) and Samarinda Ilir (20102), as asserted after the save.
        pick(activity, form.views.listProvinceButton, ProvincePickerFragment.class, 1);
        // Each pick swaps the container back to the form, so the next button is taken from the
        // form found again by shown.
        pick(activity, shown(activity, MyListProductCreateFragment.class).views.listCityButton, CityPickerFragment.class, 0);
        pick(activity, shown(activity, MyListProductCreateFragment.class).views.listDistrictButton, DistrictPickerFragment.class, 1);
        // Waits until the last pick has returned the form before its district text is read.
        shown(activity, MyListProductCreateFragment.class);
        assertEquals("Samarinda Ilir", form.views.listDistrict.getText().toString());

        form.views.listName.setText("Batik");
        form.views.listDescription.setText("Hand made batik cloth");
        form.views.listPrice.setText("15000");
        form.views.listWeight.setText("250");
        form.views.listQuantity.setText("7");
        // Category and sub-category are set as indexes on the host's data, not through the picker.
        activity.getMyList().categoryIndex = 1;
        activity.getMyList().subCategoryIndex = 0;
        FormTestSupport.pickImage(form, 0);
        shadowOf(activity).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The save writes the new uid into the host's MyList.
        String uid = activity.getMyList().viewUid;
        Map<String, String> list = backend.list(uid);
        assertEquals("product", list.get("type"));
        assertEquals("component-p", list.get("component_view_uid"));
        assertEquals("1", list.get("purchasable"));
        assertEquals("15000", list.get("price"));
        assertEquals("250", list.get("weight"));
        assertEquals("7", list.get("quantity"));
        assertEquals("2", list.get("province_id"));
        assertEquals("Kalimantan Timur", list.get("province_name"));
        assertEquals("201", list.get("city_id"));
        assertEquals("Samarinda", list.get("city_name"));
        assertEquals("20102", list.get("district_id"));
        assertEquals("Samarinda Ilir", list.get("district_name"));
        assertNotNull(backend.image(uid, 0));
    }

    @Test
    public void anotherCityClearsDistrict() {
        MyListCreateActivity activity = openCreate();
        MyListProductCreateFragment form = shown(activity, MyListProductCreateFragment.class);
        MyListData data = activity.getMyList();
        // A full location is set first, so the test can see what choosing a different city does to
        // the district.
        data.provinceId = 2;
        data.cityId = 201;
        data.districtId = 20101;
        data.districtName = "Samarinda Ulu";
        form.views.listPurchasable.setChecked(true);

        // City row 1 is expected to be Balikpapan, id 202.
        pick(activity, form.views.listCityButton, CityPickerFragment.class, 1);

        assertEquals(202, data.cityId);
        assertEquals("Balikpapan", data.cityName);
        // The district is reset to -1 because the chosen city changed.
        assertEquals(-1, data.districtId);
    }

    @Test
    public void purchasableWithoutDistrictShowsErrorAndSendsNothing() {
        MyListCreateActivity activity = openCreate();
        MyListProductCreateFragment form = shown(activity, MyListProductCreateFragment.class);
        MyListData data = activity.getMyList();
        // Every field is valid except the district, which stays unset.
        data.categoryIndex = 1;
        data.subCategoryIndex = 0;
        data.provinceId = 2;
        data.provinceName = "Kalimantan Timur";
        data.cityId = 201;
        data.cityName = "Samarinda";
        form.views.listName.setText("Batik");
        form.views.listDescription.setText("Hand made batik cloth");
        form.views.listPurchasable.setChecked(true);
        form.views.listPrice.setText("15000");
        form.views.listWeight.setText("250");
        FormTestSupport.pickImage(form, 0);
        int stored = backend.viewUids("product").size();
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        form.onOptionsItemSelected(item);

        // The item is still enabled because validation stopped before any request went out.
        assertTrue(item.isEnabled());
        // The district layout shows form_error_empty with the district label, while the city
        // layout has no error since a city was given.
        assertEquals(context.getString(R.string.form_error_empty, context.getString(R.string.my_list_form_product_district)),
                String.valueOf(form.views.listDistrictLayout.getError()));
        assertNull(form.views.listCityLayout.getError());
        // No product was added to the backend.
        assertEquals(stored, backend.viewUids("product").size());
    }

    @Test
    public void editShowsStoredProductAndOpensItsPickers() throws Exception {
        MyListProductFragment form = openEdit(seed());
        FragmentActivity activity = form.requireActivity();

        assertEquals("Batik", form.views.nameInput.getText().toString());
        assertEquals("1000", form.views.priceInput.getText().toString());
        assertEquals("300", form.views.weightInput.getText().toString());
        assertEquals("Shopping", form.views.categoryInput.getText().toString());
        assertEquals("Clothes", form.views.subCategoryInput.getText().toString());
        // The district name stored by seed is shown as text.
        assertEquals("Samarinda Ulu", form.views.districtInput.getText().toString());

        // Opening the category picker and pressing back must bring the edit form back, with the
        // variant button hidden because seed stored use_variant 0.
        form.views.categoryButton.performClick();
        shown(activity, CategoryPickerFragment.class);
        activity.onBackPressed();
        assertEquals(View.GONE, shown(activity, MyListProductFragment.class).views.useVariantButton.getVisibility());
        // The province button then opens the province picker.
        shown(activity, MyListProductFragment.class).views.provinceButton.performClick();
        shown(activity, ProvincePickerFragment.class);
    }

    @Test
    public void editStoresChangesAndDeleteRemoves() throws Exception {
        String uid = seed();
        MyListProductFragment form = openEdit(uid);
        form.views.nameInput.setText("Batik tulis");
        form.views.priceInput.setText("2500");
        // The quantity field shows for this product, so quantity can be changed.
        assertEquals(View.VISIBLE, form.views.quantityLayout.getVisibility());
        form.views.quantityInput.setText("20");
        // A weight too long for its type is cut to the digits the field takes.
        form.views.weightInput.setText("12345678901");
        shadowOf(form.requireActivity()).clickMenuItem(R.id.check);
        // Leaving the screen while the save runs does not stop it.
        controller.pause().stop();
        FormTestSupport.idleUntil(form.requireActivity()::isFinishing, WAIT);
        assertEquals("Batik tulis", backend.list(uid).get("title"));
        assertEquals("2500", backend.list(uid).get("price"));
        assertEquals("20", backend.list(uid).get("quantity"));
        // 12345678901 is stored as 123456789, the first nine digits.
        assertEquals("123456789", backend.list(uid).get("weight"));
        // The location was not touched, so the district from seed is kept.
        assertEquals("20101", backend.list(uid).get("district_id"));

        form = openEdit(uid);
        // Delete asks first; the positive button sends it, and backend.list returning null shows
        // the product is gone.
        shadowOf(form.requireActivity()).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormTestSupport.idleUntil(() -> backend.list(uid) == null, WAIT);
    }

    /** Saves the variant screen opened by the form and hands its result back to the form. */
    private static void saveVariant(MyListProductFragment form, int requestCode, String name, String price) {
        ShadowActivity host = shadowOf(form.requireActivity());
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        // Masks off the upper bits the host adds to requests started from a fragment.
        assertEquals(requestCode, started.requestCode & 0xffff);
        VariantActivity screen = Robolectric.buildActivity(VariantActivity.class, started.intent).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.variant_name)).setText(name);
        ((android.widget.EditText) screen.findViewById(R.id.variant_price)).setText(price);
        ((android.widget.EditText) screen.findViewById(R.id.variant_quantity)).setText("3");
        shadowOf(screen).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(screen::isFinishing, WAIT);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        host.receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void variantAddedOrChangedShowsAfterReload() throws Exception {
        MyListProductFragment form = openEdit(seed());
        form.views.useVariantBox.performClick();
        // Ticking the box shows the variant list.
        assertEquals(View.VISIBLE, form.views.useVariantList.getVisibility());

        form.views.useVariantButton.performClick();
        saveVariant(form, AppUtils.REFRESH_REQUEST_CODE, "Red", "1200");
        // After the reload the list holds one variant, with title Red and price 1200.
        FormTestSupport.idleUntil(() -> form.views.useVariantList.getAdapter().getCount() == 1, WAIT);
        MyListData variant = (MyListData) form.views.useVariantList.getAdapter().getItem(0);
        assertEquals("Red", variant.title);
        assertEquals(1200, variant.price);

        // The row view's own click handler opens the variant for editing, not the list's item
        // click.
        form.views.useVariantList.getAdapter().getView(0, null, form.views.useVariantList).performClick();
        saveVariant(form, AppUtils.REFRESH_ALT_REQUEST_CODE, "Red", "1300");
        // Saving price 1300 updates the same entry instead of adding one, so the count stays 1.
        FormTestSupport.idleUntil(() -> ((MyListData) form.views.useVariantList.getAdapter().getItem(0)).price == 1300, WAIT);
        assertEquals(1, form.views.useVariantList.getAdapter().getCount());
    }
}
