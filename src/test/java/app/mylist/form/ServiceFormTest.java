/*
 * Drives the service create and edit screens end to end under Robolectric against a BackendServer.
 * Each test fills the form fragments' views and model fields directly, presses the check or delete
 * menu item, and then reads back what the server stored. setUp signs in before every test.
 * createService saves a service through the real create screen and recovers its view uid from the
 * fragment's logged reply; the edit and delete tests then open that uid through
 * MyListUpdateActivity. Results are awaited with FormTestSupport.idleUntil rather than assumed
 * done once a click returns.
 */
package app.mylist.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.WorkingHour;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFormTest {
    /**
     * Timeout handed to every FormTestSupport.idleUntil call in this class.
     */
    private static final long WAIT = 10000;
    /**
     * Prefix of the log line under ServiceFormFragment.TAG that carries the server's JSON reply.
     * createService strips exactly this many characters, trailing space included, before parsing
     * the rest.
     */
    private static final String CREATE_REPLY = "[update_my_list_service][response] ";
    private BackendServer backend;
    private Context context;
    /**
     * Set only by openFilledCreate and overwritten on each call, so a test can drive the create
     * activity's lifecycle, as the refused-images test does with pause and stop.
     */
    private ActivityController<MyListCreateActivity> controller;

    @Before
    public void setUp() {
        backend = FormTestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // Every test starts signed in; the refused-images test depends on this session being valid
        // before it clears the token.
        FormTestSupport.signIn(context);
    }

    private static <T> T form(FragmentActivity activity, Class<T> type) {
        // The fragment may only be attached to R.id.container after setup returns, so this waits
        // for the wanted type before repeating the lookup for the cast.
        FormTestSupport.idleUntil(() -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), WAIT);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static void setHours(WorkingHour day, int startHour, int startMinute, int endHour, int endMinute) {
        // Turns the day on and sets both ends with no ordering or range check, so the form's own
        // validation is what judges the values.
        day.enabled = true;
        day.startHour = startHour;
        day.startMinute = startMinute;
        day.endHour = endHour;
        day.endMinute = endMinute;
    }

    /** A valid purchasable service (Services / Repair) at 50000 by appointment, Tuesday 09:30-16:00, one image. */
    private ServiceFormFragment openFilledCreate() {
        // The item type extra makes the create activity show the service form. The item code
        // becomes the component the service belongs to, which the server reports back as
        // component_view_uid.
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "service")
                .putExtra(AppUtils.EXTRA_ITEM_CODE, "component-1");
        // setup runs the activity through create, start and resume; the controller is kept so the
        // caller can pause and stop it later.
        controller = Robolectric.buildActivity(MyListCreateActivity.class, intent).setup();
        ServiceFormFragment form = form(controller.get(), ServiceFormFragment.class);
        form.views.listName.setText("Phone repair");
        form.views.description.setText("We fix phones of every brand");
        // Category and sub-category are set as model indexes instead of through the picker. Index
        // 3 is stored as category_id 4 and shown as Services, and sub-index 0 under it as
        // sub_category_id 41, shown as Repair.
        form.myList.categoryIndex = 3;
        form.myList.subCategoryIndex = 0;
        form.views.purchasable.setChecked(true);
        form.views.price.setText("50000");
        form.views.byAppointment.setChecked(true);
        form.views.scheduleWorkingHour.setChecked(true);
        // workingHours counts from zero, so index 1 is Tuesday and is sent under day_2 and the
        // day2_* keys.
        setHours(form.myList.workingHours[1], 9, 30, 16, 0);
        // Only slot 0 gets an image, so the saved service has exactly one.
        FormTestSupport.pickImage(form, 0);
        return form;
    }

    /** Creates the service through the create form; its view uid is read from the logged reply. */
    private String createService() throws JSONException {
        Activity activity = openFilledCreate().requireActivity();
        // Clicking check through the shadow runs the real save path. The wait ends once the
        // activity starts finishing, and RESULT_OK then shows the save succeeded.
        shadowOf(activity).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Logs are scanned in order and the first line with the reply prefix wins; the uid sits
        // under list.view_uid in its JSON.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(ServiceFormFragment.TAG)) {
            if (log.msg.startsWith(CREATE_REPLY)) {
                return new JSONObject(log.msg.substring(CREATE_REPLY.length()))
                        .getJSONObject("list").getString("view_uid");
            }
        }
        // Reached when no logged line starts with the prefix, so the test fails here instead of
        // returning a null uid.
        throw new AssertionError("no create reply");
    }

    private MyListServiceFragment openEdit(String viewUid) {
        // The update screen needs both the component's view uid and the item's. It shows
        // MyListServiceFragment, a different class from the create form, and fills it from the
        // stored service.
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, "component-1")
                .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        return form(Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup().get(),
                MyListServiceFragment.class);
    }

    @Test
    public void createStoresFieldsHoursAndImage() throws JSONException {
        String uid = createService();

        Map<String, String> list = backend.list(uid);
        assertEquals("service", list.get("type"));
        assertEquals("component-1", list.get("component_view_uid"));
        assertEquals("Phone repair", list.get("title"));
        assertEquals("We fix phones of every brand", list.get("description"));
        assertEquals("4", list.get("category_id"));
        assertEquals("41", list.get("sub_category_id"));
        // Booleans come back as the string 1.
        assertEquals("1", list.get("purchasable"));
        assertEquals("50000", list.get("price"));
        assertEquals("1", list.get("by_appointment"));
        assertEquals("1", list.get("day_2"));
        assertEquals("9", list.get("day2_start_hour"));
        assertEquals("30", list.get("day2_start_minute"));
        assertEquals("16", list.get("day2_end_hour"));
        assertEquals("0", list.get("day2_end_minute"));
        // Monday, workingHours[0], was never enabled, and its day_1 key is absent rather than 0.
        assertNull(list.get("day_1"));
        assertNotNull(backend.image(uid, 0));
        // Slot 1 was left empty, so only image 0 exists on the server.
        assertNull(backend.image(uid, 1));
    }

    @Test
    public void refusedImagesStillLetTheLeftScreenClose() throws InterruptedException {
        ServiceFormFragment form = openFilledCreate();
        // A second image is added so that the save has two images to upload.
        FormTestSupport.pickImage(form, 1);
        // Services stored before the save are counted so the loop below can see the new one
        // appear.
        int stored = backend.viewUids("service").size();
        Activity activity = form.requireActivity();

        shadowOf(activity).clickMenuItem(R.id.check);
        // Pausing and stopping right after the click leaves the save running while the screen is
        // no longer in front.
        controller.pause().stop();
        // The session ends once the service is stored, so the backend refuses both of its images.
        for (int i = 0; i < 1000 && backend.viewUids("service").size() == stored; i++) {
            // Polls every 10 ms, at most 1000 times; the loop simply ends if the count never
            // grows.
            Thread.sleep(10);
        }
        // commit writes the empty token synchronously, so the uploads after the service is stored
        // already go without a valid session.
        context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_TOKEN, "").commit();
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);

        // Even with both images refused, the activity still finishes, and the server's refusal
        // text is shown as a toast.
        assertEquals("missing token", ShadowToast.getTextOfLatestToast());
        // The service added after the count sits at position stored in the uid list, and its
        // second image was not kept.
        assertNull(backend.image(backend.viewUids("service").get(stored), 1));
    }

    @Test
    public void unsetStartMinuteShowsStartTimeErrorAndSendsNothing() {
        ServiceFormFragment form = openFilledCreate();
        // A minute of -1 means unset, as the --:-- label in SharedPartsTest shows; only Tuesday's
        // start minute is cleared here.
        form.myList.workingHours[1].startMinute = -1;
        // The RoboMenuItem is passed in directly so the test can read its enabled state
        // afterwards.
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        form.onOptionsItemSelected(item);

        // A sent request keeps the item disabled until its reply.
        assertTrue(item.isEnabled());
        // The message names the day by its label and speaks of the start time as a whole, not the
        // minute field.
        assertEquals("Start time on Tuesday is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(form.requireActivity().isFinishing());
    }

    @Test
    public void editShowsStoredServiceOpensCategoryPickerAndStoresChanges() throws JSONException {
        String uid = createService();
        MyListServiceFragment form = openEdit(uid);

        assertEquals("Phone repair", form.views.listName.getText().toString());
        assertEquals("We fix phones of every brand", form.views.listDescription.getText().toString());
        // The category indexes stored at create time are turned back into their labels when the
        // edit form loads.
        assertEquals("Services", form.views.listCategory.getText().toString());
        assertEquals("Repair", form.views.listSubCategory.getText().toString());
        assertEquals("50000", form.views.listPrice.getText().toString());
        assertTrue(form.views.listPurchasable.isChecked());
        assertTrue(form.views.listScheduleByAppointment.isChecked());
        assertTrue(form.views.listScheduleWorkingHour.isChecked());
        // Working hours were stored as on, so the day list is expected to be visible.
        assertEquals(View.VISIBLE, form.views.listScheduleWorkingHourGroup.getVisibility());
        assertTrue(form.myList.workingHours[1].enabled);
        assertEquals(30, form.myList.workingHours[1].startMinute);

        FragmentManager manager = form.requireActivity().getSupportFragmentManager();
        form.views.listCategoryButton.performClick();
        // Makes the picker's replacement of the form happen now instead of on a later looper pass.
        manager.executePendingTransactions();
        assertTrue(manager.findFragmentById(R.id.container) instanceof CategoryPickerFragment);
        manager.popBackStackImmediate();
        // After the back stack is popped, the form's views still hold the loaded name.
        assertEquals("Phone repair", form.views.listName.getText().toString());

        // The edit form checks the hours too, naming the start time for the start minute.
        form.myList.workingHours[1].startMinute = -1;
        RoboMenuItem item = new RoboMenuItem(R.id.check);
        form.onOptionsItemSelected(item);
        assertTrue(item.isEnabled());
        assertEquals("Start time on Tuesday is not valid", ShadowToast.getTextOfLatestToast());

        form.views.listPrice.setText("75000");
        setHours(form.myList.workingHours[1], 10, 0, 18, 30);
        // Tuesday moves to 10:00 to 18:30, and Friday, index 4, is turned on from 08:15 to 12:45;
        // Friday is stored under day_5 and the day5_* keys.
        setHours(form.myList.workingHours[4], 8, 15, 12, 45);
        shadowOf(form.requireActivity()).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(form.requireActivity()::isFinishing, WAIT);

        Map<String, String> list = backend.list(uid);
        assertEquals(Activity.RESULT_OK, shadowOf(form.requireActivity()).getResultCode());
        assertEquals("75000", list.get("price"));
        // The category was not touched in the edit, so it is still 4.
        assertEquals("4", list.get("category_id"));
        assertEquals("10", list.get("day2_start_hour"));
        assertEquals("0", list.get("day2_start_minute"));
        assertEquals("30", list.get("day2_end_minute"));
        assertEquals("1", list.get("day_5"));
        assertEquals("15", list.get("day5_start_minute"));
        assertEquals("12", list.get("day5_end_hour"));
    }

    @Test
    public void deleteAfterConfirmRemovesService() throws JSONException {
        String uid = createService();
        MyListServiceFragment form = openEdit(uid);

        shadowOf(form.requireActivity()).clickMenuItem(R.id.delete);
        // The confirmation is an AppCompat AlertDialog; its positive button sends the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The only check is that the wait ends with the list gone from the server.
        FormTestSupport.idleUntil(() -> backend.list(uid) == null, WAIT);
    }
}
