/*
 * Tests the PPOB form against the shared backend. createForm opens the create screen for component
 * comp-1 and fills every field except the price, createList adds a price and saves, and editForm
 * opens the edit screen for a stored uid. Tests then compare what the backend stored, the values
 * the edit form shows, error toasts and whether the check item is enabled. createList keeps the
 * create controller so it can pause and stop the screen while its save is still running.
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

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PpobFormTest {
    private final BackendServer backend = FormTestSupport.backend();
    /**
     * Field initializers run for each test instance, so each test takes the application
     * Robolectric set up for it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by createForm, so createList can pause and stop the same screen it filled.
     */
    private ActivityController<MyListCreateActivity> controller;

    @Before
    public void setUp() {
        FormTestSupport.signIn(context);
    }

    /** Opens the create form of a PPOB list in component comp-1 and fills every field but the price. */
    private MyListPpobCreateFragment createForm() {
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "ppob").putExtra(AppUtils.EXTRA_ITEM_CODE, "comp-1");
        controller = Robolectric.buildActivity(MyListCreateActivity.class, intent).setup();
        MyListCreateActivity activity = controller.get();
        // Cast without waiting: unlike editForm, the create form is expected in the container as
        // soon as setup returns.
        MyListPpobCreateFragment form = (MyListPpobCreateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        form.views.listName.setText("Pulsa 10k");
        form.views.description.setText("Phone credit for every operator");
        form.views.purchasable.setChecked(true);
        // Index 4 with sub index 0 is expected stored as category_id 5 and sub_category_id 51, and
        // shown as Payments and Phone credit.
        activity.getMyList().categoryIndex = 4;
        activity.getMyList().subCategoryIndex = 0;
        FormTestSupport.pickImage(form, 0);
        return form;
    }

    /** Creates a purchasable list at 15000 through the create form and returns its view uid. */
    private String createList() {
        MyListPpobCreateFragment form = createForm();
        form.views.price.setText("15000");
        RoboMenuItem check = new RoboMenuItem(R.id.check);
        // Calling the fragment's onOptionsItemSelected with a RoboMenuItem goes around the
        // activity's menu, so the test holds the item whose enabled state the form changes.
        form.onOptionsItemSelected(check);
        Activity activity = form.requireActivity();
        // Leaving the screen while the save runs does not stop it.
        controller.pause().stop();
        FormTestSupport.idleUntil(activity::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The form writes the created list's view uid into its MyList from the reply, and that uid
        // is what the callers look up.
        return form.myList.viewUid;
    }

    private MyListPpobFragment editForm(String viewUid) {
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, "comp-1").putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        MyListUpdateActivity activity = Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup().get();
        // Polls because the edit form can appear in the container after setup returns.
        FormTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null, 10000);
        return (MyListPpobFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void createdListIsStoredWithItsFieldsAndImage() {
        String uid = createList();
        Map<String, String> list = backend.list(uid);
        assertEquals("ppob", list.get("type"));
        assertEquals("Pulsa 10k", list.get("title"));
        assertEquals("Phone credit for every operator", list.get("content"));
        assertEquals("comp-1", list.get("component_view_uid"));
        // The category and sub-category indexes set in createForm (4 and 0) come back as these
        // ids.
        assertEquals("5", list.get("category_id"));
        assertEquals("51", list.get("sub_category_id"));
        assertEquals("1", list.get("purchasable"));
        assertEquals("15000", list.get("price"));
        assertNotNull(backend.image(uid, 0));

        // The next create form starts from the draft stored before sending.
        Intent intent = new Intent(context, MyListCreateActivity.class).putExtra(AppUtils.EXTRA_ITEM_TYPE, "ppob");
        MyListCreateActivity next = Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
        assertEquals("Pulsa 10k", next.getMyList().title);
        assertEquals(15000, next.getMyList().price);
        assertEquals("Payments", ((MyListPpobCreateFragment) next.getSupportFragmentManager()
                .findFragmentById(R.id.container)).views.category.getText().toString());
    }

    @Test
    public void purchasableWithoutPriceShowsPriceErrorAndSendsNothing() {
        MyListPpobCreateFragment form = createForm();
        RoboMenuItem check = new RoboMenuItem(R.id.check);
        form.onOptionsItemSelected(check);
        // With purchasable ticked and the price left empty, the error is set on the price layout.
        assertNotNull(form.views.priceLayout.getError());
        // The item is enabled again at once only when no request went out.
        assertTrue(check.isEnabled());
        // No create reply arrived, so the view uid stays null.
        assertNull(form.myList.viewUid);
    }

    @Test
    public void editFormShowsStoredValuesAndStoresChangedPriceAndImage() {
        String uid = createList();
        MyListPpobFragment form = editForm(uid);
        assertEquals("Pulsa 10k", form.views.listName.getText().toString());
        assertEquals("Phone credit for every operator", form.views.description.getText().toString());
        assertEquals("Payments", form.views.category.getText().toString());
        assertEquals("Phone credit", form.views.subCategory.getText().toString());
        assertTrue(form.views.purchasable.isChecked());
        // The stored price 15000 is shown as text.
        assertEquals("15000", form.views.price.getText().toString());

        // The changes are price 20000 and an image in slot 1; both are checked on the backend
        // after the screen finishes.
        form.views.price.setText("20000");
        FormTestSupport.pickImage(form, 1);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.check));
        Activity activity = form.requireActivity();
        FormTestSupport.idleUntil(activity::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("20000", backend.list(uid).get("price"));
        assertNotNull(backend.image(uid, 1));
    }

    @Test
    public void deleteAfterConfirmRemovesTheList() {
        String uid = createList();
        MyListPpobFragment form = editForm(uid);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list is still stored while the dialog is open; only the positive button sends the
        // delete.
        assertNotNull(backend.list(uid));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormTestSupport.idleUntil(() -> backend.list(uid) == null, 10000);
    }

    @Test
    public void updateErrorReplyShowsMessageAndEnablesItemAgain() {
        MyListPpobFragment form = editForm(createList());
        // Pointing form.form.viewUid at a uid the backend does not hold makes the update reply an
        // error whose message names that uid.
        form.form.viewUid = "missing";
        RoboMenuItem check = new RoboMenuItem(R.id.check);
        form.onOptionsItemSelected(check);
        assertFalse(check.isEnabled());
        FormTestSupport.idleUntil(check::isEnabled, 10000);
        assertEquals("no list with view_uid missing", ShadowToast.getTextOfLatestToast());
        // On an error reply the screen stays open.
        assertFalse(form.requireActivity().isFinishing());
    }

    @Test
    public void createErrorReplyShowsMessageAndEnablesItemAgain() {
        MyListPpobCreateFragment form = createForm();
        RoboMenuItem check = new RoboMenuItem(R.id.check);
        // The listener is fed a JSON error reply directly with the item disabled first, as a sent
        // request would leave it, so only the handling of the reply is tested.
        check.setEnabled(false);
        new PpobCreateResponseListener(form, check).onResponse("{\"error\":true,\"message\":\"quota reached\"}");
        assertTrue(check.isEnabled());
        assertEquals("quota reached", ShadowToast.getTextOfLatestToast());
        assertFalse(form.requireActivity().isFinishing());
    }
}
