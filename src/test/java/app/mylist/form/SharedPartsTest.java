/*
 * Tests the parts the blog and service forms share by opening the real create and update
 * activities against a BackendServer. The tests drive the category pickers, image slots,
 * working-hour rows, field errors and delete flow. Services needed by the edit tests are created
 * by posting straight to the server over HTTP, so those tests never pass through the create
 * screen. Every lookup waits through shown for the expected fragment in R.id.container, because
 * pickers and forms replace one another there after each tap.
 */
package app.mylist.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.model.WorkingHour;
import server.BackendServer;

/** The parts every form shares: pickers, image slots, working hours, field watchers, delete. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * Timeout handed to every FormTestSupport.idleUntil call in this class.
     */
    private static final long WAIT = 10000;
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() {
        backend = FormTestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // Signs in before each test so that the screens open with a session.
        FormTestSupport.signIn(context);
    }

    private MyListCreateActivity openCreate(String type) {
        // The item type picks the form: blog shows MyListBlogCreateFragment and service shows
        // ServiceFormFragment.
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, type)
                .putExtra(AppUtils.EXTRA_ITEM_CODE, "component-1");
        return Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
    }

    private MyListUpdateActivity openEdit(String viewUid) {
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, "component-1")
                .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        return Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup().get();
    }

    private static <T> T shown(FragmentActivity activity, Class<T> type) {
        // Waits until the container holds the wanted fragment type, then repeats the lookup for
        // the cast.
        FormTestSupport.idleUntil(() -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), WAIT);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static ListView picker(FragmentActivity activity, Class<? extends androidx.fragment.app.Fragment> type) {
        // Picker fragments use a ListView as their whole root view, and this cast relies on that.
        return (ListView) shown(activity, type).requireView();
    }

    /** Posts straight to the backend stand-in, with the signed-in user; returns the reply. */
    private JSONObject post(String path, String body) throws Exception {
        // Connects to the backend's port on the loopback address. setDoOutput turns the request
        // into a POST with a form-encoded body.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + backend.port() + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The caller's fields are appended after the fixed user, token and app fields, so they
            // must already be form-encoded, as in Phone+repair.
            out.write(("user_id=user-1&token=token-1&app_view_uid=app&" + body).getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 JSON; an HTTP error status would make getInputStream
        // throw instead.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private String createService() throws Exception {
        // Uses category 4 and sub-category 41, the same ids the create form stores for Services
        // and Repair.
        return post("create_my_list_service", "component_view_uid=component-1&title=Phone+repair"
                + "&description=We+fix+phones&category_id=4&sub_category_id=41&price=5000")
                .getJSONObject("list").getString("view_uid");
    }

    @Test
    public void pickedCategoryAndSubCategoryShowInForm() {
        MyListCreateActivity activity = openCreate("blog");
        MyListBlogCreateFragment form = shown(activity, MyListBlogCreateFragment.class);

        form.views.categoryButton.performClick();
        // Position 1 is the second category. The picker then hands control back to the form, which
        // is looked up again rather than reused.
        picker(activity, CategoryPickerFragment.class).performItemClick(null, 1, 1);
        form = shown(activity, MyListBlogCreateFragment.class);
        assertEquals("Shopping", form.views.categoryInput.getText().toString());

        form.views.subCategoryButton.performClick();
        ListView subCategories = picker(activity, SubCategoryPickerFragment.class);
        // Shopping has three sub-categories; position 2, the last one, is Groceries.
        assertEquals(3, subCategories.getCount());
        subCategories.performItemClick(null, 2, 2);
        form = shown(activity, MyListBlogCreateFragment.class);
        assertEquals("Groceries", form.views.subCategoryInput.getText().toString());

        // The picker marks the current choice; another category clears the sub-category.
        form.views.categoryButton.performClick();
        ListView categories = picker(activity, CategoryPickerFragment.class);
        // The reopened picker starts with the earlier choice, position 1, checked.
        assertEquals(1, categories.getCheckedItemPosition());
        categories.performItemClick(null, 0, 0);
        form = shown(activity, MyListBlogCreateFragment.class);
        assertEquals("Food", form.views.categoryInput.getText().toString());
        assertEquals("", form.views.subCategoryInput.getText().toString());
        // The reset is made on the activity's shared model returned by getMyList, not just in the
        // view.
        assertEquals(-1, activity.getMyList().subCategoryIndex);
    }

    @Test
    public void pickedImageLandsInTappedSlot() {
        MyListCreateActivity activity = openCreate("blog");
        MyListBlogCreateFragment form = shown(activity, MyListBlogCreateFragment.class);
        // Pager slots are found by an integer tag that matches the slot index, so tag 1 is
        // images[1].
        ImageView slot = form.views.imagePager.findViewWithTag(1);
        assertNull(slot.getDrawable());

        slot.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Tapping a slot launches the crop activity; FormTestSupport.pickImage then supplies the
        // picked result.
        assertEquals(CropImageActivity.class.getName(), started.getComponent().getClassName());
        FormTestSupport.pickImage(form, 1);
        // Runs the main looper so the picked image is drawn into the slot before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getMyList().images[0]);
        assertNotNull(activity.getMyList().images[1]);
        ImageView shownSlot = form.views.imagePager.findViewWithTag(1);
        assertNotNull(shownSlot.getDrawable());
    }

    @Test
    public void timesSetInWorkingHourListAreStored() {
        ServiceFormFragment form = shown(openCreate("service"), ServiceFormFragment.class);
        ListView days = form.views.workingHourGroup;
        // Row 1 is built straight from the adapter, outside any layout, so the test can reach its
        // checkbox and buttons.
        View row = days.getAdapter().getView(1, null, days);
        CheckBox day = row.findViewById(R.id.working_hour_day);
        assertEquals("Tuesday", day.getText().toString());

        // Checking the day enables workingHours[1] before any time is chosen.
        day.performClick();
        row.findViewById(R.id.working_hour_end).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 16:05 and pressing the positive button stores the hour and the minute separately
        // on the model.
        dialog.updateTime(16, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WorkingHour hour = form.myList.workingHours[1];
        assertTrue(hour.enabled);
        assertEquals(16, hour.endHour);
        assertEquals(5, hour.endMinute);
        // The start was never chosen, so it keeps -1, which the row shows as --:--.
        assertEquals(-1, hour.startHour);
        // A fresh row from the adapter reflects the stored values, with the minute padded to two
        // digits, 5 becoming 05.
        row = days.getAdapter().getView(1, null, days);
        assertEquals("16:05", ((Button) row.findViewById(R.id.working_hour_end)).getText().toString());
        assertEquals("--:--", ((Button) row.findViewById(R.id.working_hour_start)).getText().toString());
    }

    @Test
    public void errorOfFailedSaveDisappearsWhenFieldIsTyped() {
        MyListBlogCreateFragment form = shown(openCreate("blog"), MyListBlogCreateFragment.class);
        // Saving an empty blog form sets errors on the name and category layouts and shows the
        // separate description error view.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.check));
        assertNotNull(form.views.nameLayout.getError());
        assertNotNull(form.views.categoryLayout.getError());
        assertEquals(View.VISIBLE, form.views.descriptionError.getVisibility());

        form.views.nameInput.setText("A");
        // Typing into a field clears only that field's error, and the untouched category keeps its
        // own.
        assertNull(form.views.nameLayout.getError());
        assertNotNull(form.views.categoryLayout.getError());
        form.views.descriptionInput.setText("B");
        assertEquals(View.GONE, form.views.descriptionError.getVisibility());
    }

    @Test
    public void deleteConfirmRemovesListAndClosesWithOk() throws Exception {
        String uid = createService();
        MyListUpdateActivity activity = openEdit(uid);
        shown(activity, MyListServiceFragment.class);

        shadowOf(activity).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);

        // A confirmed delete closes the screen with RESULT_OK, and the server no longer returns
        // the list.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(backend.list(uid));
    }

    @Test
    public void deleteErrorReplyShowsMessageAndEnablesItem() throws Exception {
        String uid = createService();
        MyListUpdateActivity activity = openEdit(uid);
        MyListServiceFragment form = shown(activity, MyListServiceFragment.class);
        // The list is deleted over HTTP first, so the screen's own delete targets a list the
        // server no longer has.
        post("delete_list", "view_uid=" + uid);
        // The item is passed in directly so its enabled state can be checked after the reply.
        RoboMenuItem item = new RoboMenuItem(R.id.delete);

        form.onOptionsItemSelected(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, since the toast is the only sign that the reply was handled.
        FormTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, WAIT);

        // The toast carries the error text for the missing uid, the item is enabled again, and the
        // screen stays open.
        assertEquals("no list with view_uid " + uid, ShadowToast.getTextOfLatestToast());
        assertTrue(item.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
