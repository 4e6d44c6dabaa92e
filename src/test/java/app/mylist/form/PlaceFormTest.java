/*
 * Drives the place form end to end against the backend that FormTestSupport starts. The create
 * screen (MyListCreateActivity hosting a MyListPlaceCreateFragment) and the edit screen
 * (MyListUpdateActivity hosting a MyListPlaceFragment) are built with Robolectric, filled through
 * their views and the host's MyList data, and saved through the check menu item. Each test then
 * reads what the backend stored, keyed by view uid, or the toast and menu-item state the form
 * leaves. The helpers build on each other: createPlace uses openCreate and fill, placeWithChildren
 * adds twelve children with CreatePlaceRequest, and openEdit keeps the update controller so a test
 * can pause and stop the screen mid-save.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.main.PlacePickerAct;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.model.WorkingHour;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceFormTest {
    /**
     * Upper bound in milliseconds for every idleUntil wait in this class; replies arrive over
     * HTTP, so the looper is idled repeatedly until the condition holds.
     */
    private static final long WAIT = 10000;
    /**
     * Component view uid passed to both screens; the create test expects it back as
     * component_view_uid, and a child click on the edit screen must pass it on.
     */
    private static final String COMPONENT = "component-place";
    private BackendServer backend;
    private Context context;
    /**
     * Set only by openEdit, so a test that pauses and stops the edit screen must have opened it
     * through openEdit.
     */
    private ActivityController<MyListUpdateActivity> controller;

    @Before
    public void setUp() {
        backend = FormTestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // A session is written before each test so that every screen built afterwards finds a user
        // id and token.
        FormTestSupport.signIn(context);
    }

    /**
     * parent is sent as EXTRA_ITEM_ID; null opens a top-level place, while a view uid makes the
     * new place that parent's child.
     */
    private MyListCreateActivity openCreate(String parent) {
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "place")
                .putExtra(AppUtils.EXTRA_ITEM_CODE, COMPONENT)
                .putExtra(AppUtils.EXTRA_ITEM_ID, parent);
        return Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
    }

    /**
     * The host adds its form to R.id.container, possibly after setup returns, so this polls until
     * a fragment of the wanted class is there; a wrong fragment type times out rather than failing
     * the cast.
     */
    private static <T> T form(FragmentActivity activity, Class<T> type) {
        FormTestSupport.idleUntil(() -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), WAIT);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** A valid place (Food / Cafe, an image in slot 0) in the create form, origin not ticked. */
    private static MyListPlaceCreateFragment fill(MyListCreateActivity activity, String name) {
        MyListPlaceCreateFragment form = form(activity, MyListPlaceCreateFragment.class);
        form.views.listNameField.setText(name);
        form.views.descriptionField.setText("A long enough description");
        // The indexes go on the host's shared MyList, not on a view;
        // createWithOriginStoresFieldsHoursAndImage expects index 0 and 1 back as category_id 1
        // and sub_category_id 12.
        activity.getMyList().categoryIndex = 0;
        activity.getMyList().subCategoryIndex = 1;
        // Delivers the cropper's result for slot 0, which the backend then keeps as image 0.
        FormTestSupport.pickImage(form, 0);
        return form;
    }

    /** Picks an address on the picker stand-in, as its result reaches the form through the host. */
    private static void pickOrigin(MyListPlaceCreateFragment form) {
        // The flag is ticked before the click; the click must then start PlacePickerAct for a
        // result, which is checked before it is answered.
        form.views.originFlag.setChecked(true);
        form.views.originButton.performClick();
        IntentForResult started = shadowOf(form.requireActivity()).getNextStartedActivityForResult();
        assertEquals(PlacePickerAct.class.getName(), started.intent.getComponent().getClassName());
        // receiveResult hands the reply to the host, which routes it to the form, so 1 Jalan
        // Bukit, 1.5 and 110.25 come back as origin_address, origin_latitude and origin_longitude.
        shadowOf(form.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AppUtils.EXTRA_ADDRESS, "1 Jalan Bukit")
                .putExtra(AppUtils.EXTRA_LATITUDE, 1.5)
                .putExtra(AppUtils.EXTRA_LONGITUDE, 110.25));
    }

    /**
     * Enables the day and sets its times in the order start hour, start minute, end hour, end
     * minute; tests pass -1 for a value to leave it unset, and fewer than four values throw
     * ArrayIndexOutOfBoundsException.
     */
    private static void work(WorkingHour day, int... time) {
        day.enabled = true;
        day.startHour = time[0];
        day.startMinute = time[1];
        day.endHour = time[2];
        day.endMinute = time[3];
    }

    /**
     * Saves a filled top-level place through the check item, waits until the screen finishes, and
     * returns the newest place uid from the backend.
     */
    private String createPlace(String name) {
        MyListCreateActivity activity = openCreate(null);
        fill(activity, name);
        shadowOf(activity).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);
        return last();
    }

    /**
     * Takes the last listed place as the one just saved, which holds when the backend lists uids
     * in creation order; an empty list makes get(-1) throw.
     */
    private String last() {
        List<String> uids = backend.viewUids("place");
        return uids.get(uids.size() - 1);
    }

    private MyListPlaceFragment openEdit(String viewUid) {
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, COMPONENT)
                .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        // The controller is kept so editStoresChangesAndImageThenDeleteRemoves can pause and stop
        // this screen while its save runs.
        controller = Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup();
        return form(controller.get(), MyListPlaceFragment.class);
    }

    /** A parent place with 12 children, sent by the create screen's own request with parent_view_uid. */
    private String placeWithChildren() {
        String parent = createPlace("Parent");
        MyListPlaceCreateFragment form = fill(openCreate(parent), "Child");
        // A one-element array lets the reply lambda count. Each request waits for its own reply
        // before the next is sent, so the backend receives Child 0 to Child 11 in order.
        int[] replies = {0};
        for (int i = 0; i < 12; i++) {
            // Only the title changes between requests; the rest of the filled form, including its
            // parent, is reused for all twelve.
            form.myList.title = "Child " + i;
            AppController.getInstance().addToRequestQueue(new CreatePlaceRequest(form, 1,
                    AppUtils.CREATE_MY_LIST_PLACE_URL, response -> replies[0]++, null), "child");
            // Copied into an effectively final local so the lambda can compare the reply count
            // with it.
            int sent = i + 1;
            FormTestSupport.idleUntil(() -> replies[0] == sent, WAIT);
        }
        return parent;
    }

    private static void reload(MyListPlaceFragment form, int expected) {
        form.viewHolder.reloadButton.performClick();
        // Waits for both the child count and the hidden loading indicator, so the views have
        // settled before the test reads them.
        FormTestSupport.idleUntil(() -> form.myList.children.size() == expected
                && form.viewHolder.reloadLoading.getVisibility() != View.VISIBLE, WAIT);
    }

    /** The item list the chosen style shows (the one child of the style's layout). */
    private static AdapterView<?> shown(MyListPlaceFragment form, int style) {
        form.viewHolder.styleSpinner.setSelection(style);
        // showChildren is called right after the selection so the frame holds the new style's
        // layout before it is read.
        form.showChildren();
        // Expects each style's layout to be a ViewGroup whose first child is the AdapterView; a
        // style laid out otherwise fails the cast.
        return (AdapterView<?>) ((ViewGroup) form.viewHolder.frameList.getChildAt(0)).getChildAt(0);
    }

    private static String title(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row, so the title is read without the
        // list having to lay out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void createWithOriginStoresFieldsHoursAndImage() {
        MyListCreateActivity activity = openCreate(null);
        MyListPlaceCreateFragment form = fill(activity, "My place");
        pickOrigin(form);
        // Monday is workingHours[0] and is stored under day_1 and day1_* keys: 8:00 to 17:00 gives
        // day1_start_hour 8 and day1_end_hour 17.
        work(activity.getMyList().workingHours[0], 8, 0, 17, 0);
        form.views.styleSpinner.setSelection(2);

        shadowOf(activity).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uid = last();
        Map<String, String> list = backend.list(uid);
        // Keys and expected values alternate. Tuesday was never enabled, so day_2 is sent as 0 and
        // day2_start_hour is expected absent (null).
        String[] stored = {"component_view_uid", COMPONENT, "title", "My place", "content", "A long enough description",
                "category_id", "1", "sub_category_id", "12", "hide_image", "0", "component_style", "2",
                "has_origin", "1", "origin_address", "1 Jalan Bukit", "origin_latitude", "1.5",
                "origin_longitude", "110.25", "day_1", "1", "day1_start_hour", "8", "day1_start_minute", "0",
                "day1_end_hour", "17", "day1_end_minute", "0", "day_2", "0", "day2_start_hour", null};
        // Steps by two and uses the key as the assertion message, so a failure names the field.
        for (int i = 0; i < stored.length; i += 2) {
            assertEquals(stored[i], stored[i + 1], list.get(stored[i]));
        }
        // Only slot 0 was filled, so image 1 must be absent.
        assertNotNull(backend.image(uid, 0));
        assertNull(backend.image(uid, 1));
    }

    @Test
    public void missingAddressOrUnsetTimeShowsItsErrorAndSendsNothing() {
        // Counted first so the last assertion can prove that none of the three attempts stored a
        // place.
        int before = backend.viewUids("place").size();
        MyListCreateActivity activity = openCreate(null);
        MyListPlaceCreateFragment form = fill(activity, "My place");
        // A RoboMenuItem passed straight to onOptionsItemSelected lets the test read whether the
        // form disabled it.
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        // Ticking origin without picking an address fails validation with the origin error toast.
        form.views.originFlag.setChecked(true);
        form.onOptionsItemSelected(item);
        assertEquals(context.getString(R.string.my_list_form_place_origin_error), ShadowToast.getTextOfLatestToast());

        pickOrigin(form);
        WorkingHour monday = activity.getMyList().workingHours[0];
        // Start minute -1 trips the start-time check, and the message names Monday because it is
        // index 0.
        work(monday, 8, -1, 17, 0);
        form.onOptionsItemSelected(item);
        assertEquals("Start time on Monday is not valid", ShadowToast.getTextOfLatestToast());

        // A valid start with end hour and minute both -1 gives the end-time message instead.
        work(monday, 8, 0, -1, -1);
        form.onOptionsItemSelected(item);
        assertEquals("End time on Monday is not valid", ShadowToast.getTextOfLatestToast());

        // A sent request keeps the item disabled until its reply.
        assertTrue(item.isEnabled());
        assertEquals(before, backend.viewUids("place").size());
    }

    @Test
    public void createErrorReplyShowsMessageAndEnablesItem() {
        // An empty token makes the backend reply with the error message checked below.
        context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_TOKEN, "").commit();
        MyListPlaceCreateFragment form = fill(openCreate(null), "My place");
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        form.onOptionsItemSelected(item);
        // The item is disabled while the request is out, and the wait ends only once the error
        // reply enables it again.
        assertFalse(item.isEnabled());
        FormTestSupport.idleUntil(item::isEnabled, WAIT);

        assertEquals("missing token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editListsChildrenInEachStyleReloadsTheRestAndOpensOne() {
        MyListPlaceFragment form = openEdit(placeWithChildren());
        assertEquals(View.VISIBLE, form.viewHolder.reloadButton.getVisibility());
        // The edit screen loads a first page of 10 of the 12 children and shows the reload button
        // because more remain.
        assertEquals(10, form.myList.children.size());
        // Styles 0 to 4 must each list the same 10 children, starting with Child 0.
        for (int style = 0; style < 5; style++) {
            AdapterView<?> list = shown(form, style);
            assertEquals(10, list.getCount());
            assertEquals("Child 0", title(list, 0));
        }
        assertEquals(View.VISIBLE, form.viewHolder.reloadButton.getVisibility());

        // The reload fetches the remaining 2 children, so all 12 are present and the button goes
        // INVISIBLE with nothing left to load.
        reload(form, 12);
        assertEquals(View.INVISIBLE, form.viewHolder.reloadButton.getVisibility());
        IntentForResult started = null;
        for (int style = 0; style < 5; style++) {
            AdapterView<?> list = shown(form, style);
            assertEquals("Child 11", title(list, 11));
            // Clicking position 11 in any style must open the edit screen for that child, carrying
            // the component and the child's view uid.
            list.performItemClick(null, 11, 11);
            started = shadowOf(form.requireActivity()).getNextStartedActivityForResult();
            assertEquals(MyListUpdateActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(COMPONENT, started.intent.getStringExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID));
            assertEquals(form.myList.children.get(11).viewUid, started.intent.getStringExtra(AppUtils.EXTRA_ITEM_VIEW_UID));
            // A request started from a fragment carries the fragment's index in the upper bits, so
            // masking to the low 16 bits recovers the code the fragment passed.
            assertEquals(AppUtils.UPDATE_MY_LIST_REQUEST, started.requestCode & 0xffff);
        }

        // The edited child's result reloads the children from the first page.
        shadowOf(form.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The count drops from 12 back to 10 and the reload button shows again.
        FormTestSupport.idleUntil(() -> form.myList.children.size() == 10, WAIT);
        assertEquals(View.VISIBLE, form.viewHolder.reloadButton.getVisibility());
    }

    @Test
    public void addButtonOpensCreateScreenWhoseResultReloadsChildren() {
        String parent = createPlace("Parent");
        MyListPlaceFragment form = openEdit(parent);
        // A new parent has no children, so there is nothing more to load and the button stays
        // hidden.
        assertEquals(View.INVISIBLE, form.viewHolder.reloadButton.getVisibility());

        form.viewHolder.fab.performClick();
        IntentForResult started = shadowOf(form.requireActivity()).getNextStartedActivityForResult();
        assertEquals(MyListCreateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("place", started.intent.getStringExtra(AppUtils.EXTRA_ITEM_TYPE));
        // The create screen is built from the very intent the fab sent, so the parent it carries
        // reaches the saved child.
        MyListCreateActivity create = Robolectric.buildActivity(MyListCreateActivity.class, started.intent).setup().get();
        fill(create, "New child");
        shadowOf(create).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(create::isFinishing, WAIT);

        // Handing RESULT_OK back for the same intent makes the form reload its children; the one
        // new child must then carry the parent as parent_view_uid.
        shadowOf(form.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, null);
        FormTestSupport.idleUntil(() -> form.myList.children.size() == 1, WAIT);
        assertEquals(parent, backend.list(form.myList.children.get(0).viewUid).get("parent_view_uid"));
        assertEquals("New child", title(shown(form, 0), 0));
    }

    @Test
    public void editStoresChangesAndImageThenDeleteRemoves() {
        String uid = createPlace("Old name");
        MyListPlaceFragment form = openEdit(uid);
        assertEquals("Old name", form.viewHolder.listName.getText().toString());

        form.viewHolder.listName.setText("New name");
        form.viewHolder.hideImageFlag.setChecked(true);
        // Style 4 is chosen before leaving for the category picker.
        form.viewHolder.styleSpinner.setSelection(4);
        FormTestSupport.pickImage(form, 1);
        // The style picked before a picker is the one shown on return.
        FragmentManager manager = form.requireActivity().getSupportFragmentManager();
        form.viewHolder.categoryButton.performClick();
        // executePendingTransactions runs the picker transaction now, and popBackStackImmediate
        // returns to the form synchronously, so the next check sees the form after the round trip.
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        assertEquals(4, form.viewHolder.styleSpinner.getSelectedItemPosition());
        shadowOf(form.requireActivity()).clickMenuItem(R.id.check);
        // Leaving the screen while the save runs does not stop it.
        controller.pause().stop();
        FormTestSupport.idleUntil(form.requireActivity()::isFinishing, WAIT);

        Map<String, String> list = backend.list(uid);
        assertEquals("New name", list.get("title"));
        // The ticked hide-image flag is stored as 1.
        assertEquals("1", list.get("hide_image"));
        assertEquals("4", list.get("component_style"));
        assertNotNull(backend.image(uid, 1));

        MyListPlaceFragment again = openEdit(uid);
        // Delete asks first; only the dialog's positive button sends it, and backend.list
        // returning null shows the place is gone.
        shadowOf(again.requireActivity()).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormTestSupport.idleUntil(() -> backend.list(uid) == null, WAIT);
    }
}
