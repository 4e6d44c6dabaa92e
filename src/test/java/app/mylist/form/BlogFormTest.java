/*
 * Drives the blog create and edit screens under Robolectric against a test backend, and checks
 * what reaches the backend rather than only the views. setUp gets the backend and signs in before
 * each test. createBlog runs the full create flow and returns the new uid, which the edit and
 * delete tests then load through MyListUpdateActivity. Replies arrive asynchronously, so each step
 * that depends on them passes a condition and WAIT to FormTestSupport.idleUntil instead of
 * asserting at once.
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
import androidx.fragment.app.FragmentActivity;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.MyListData;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BlogFormTest {
    private static final long WAIT = 10000;
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() {
        backend = FormTestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // Signed in before any activity is built, because the forms read the user id and token
        // from the session when they send.
        FormTestSupport.signIn(context);
    }

    /**
     * "component-1" is the code that createStoresFieldsAndBothImages later finds stored as
     * component_view_uid.
     */
    private MyListCreateActivity openCreate() {
        Intent intent = new Intent(context, MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "blog")
                .putExtra(AppUtils.EXTRA_ITEM_CODE, "component-1");
        return Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
    }

    private static <T> T form(FragmentActivity activity, Class<T> type) {
        // The container may be empty when setup returns, since the update screen adds its form
        // only after the backend replies. The lookup therefore waits until the container holds a
        // fragment of the wanted class.
        FormTestSupport.idleUntil(() -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), WAIT);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Fills a valid blog (Shopping / Groceries, images in slots 0 and 1) in the create form. */
    private static MyListBlogCreateFragment fill(MyListCreateActivity activity, String name) {
        MyListBlogCreateFragment form = form(activity, MyListBlogCreateFragment.class);
        form.views.nameInput.setText(name);
        form.views.descriptionInput.setText("A long enough description");
        // These are Category positions. Position 1 is Shopping (id 2), and its sub-category at
        // position 2 is Groceries (id 23), which are the ids the create test expects.
        activity.getMyList().categoryIndex = 1;
        activity.getMyList().subCategoryIndex = 2;
        // Slots 0 and 1 are filled and slot 2 is left empty; createStoresFieldsAndBothImages
        // checks that slot 2 has no image.
        FormTestSupport.pickImage(form, 0);
        FormTestSupport.pickImage(form, 1);
        return form;
    }

    /** Creates a blog through the create form and returns its view uid. */
    private String createBlog(String name) {
        MyListCreateActivity activity = openCreate();
        fill(activity, name);
        shadowOf(activity).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(activity::isFinishing, WAIT);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The create flow writes the new uid into the shared MyListData, which is where the test
        // reads it back.
        return activity.getMyList().viewUid;
    }

    private MyListBlogFragment openEdit(String viewUid) {
        Intent intent = new Intent(context, MyListUpdateActivity.class)
                .putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, "component-1")
                .putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, viewUid);
        return form(Robolectric.buildActivity(MyListUpdateActivity.class, intent).setup().get(),
                MyListBlogFragment.class);
    }

    @Test
    public void createStoresFieldsAndBothImages() {
        String uid = createBlog("My blog");

        Map<String, String> list = backend.list(uid);
        assertEquals("blog", list.get("type"));
        assertEquals("component-1", list.get("component_view_uid"));
        assertEquals("My blog", list.get("title"));
        assertEquals("A long enough description", list.get("content"));
        assertEquals("2", list.get("category_id"));
        assertEquals("23", list.get("sub_category_id"));
        assertNotNull(backend.image(uid, 0));
        assertNotNull(backend.image(uid, 1));
        assertNull(backend.image(uid, 2));
    }

    @Test
    public void emptyNameShowsErrorAndSendsNothing() {
        MyListCreateActivity activity = openCreate();
        MyListBlogCreateFragment form = fill(activity, "");
        // A separate item is passed to the form directly so that its enabled state can be checked
        // afterwards.
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        form.onOptionsItemSelected(item);

        // A sent request keeps the item disabled until its reply.
        assertTrue(item.isEnabled());
        assertEquals(context.getString(R.string.form_error_empty,
                        context.getString(R.string.my_list_form_blog_name)),
                String.valueOf(form.views.nameLayout.getError()));
        assertNull(activity.getMyList().viewUid);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createErrorReplyShowsMessageAndEnablesItem() {
        // Replaces the token that setUp stored, before the activity opens, so the save goes out
        // with this value and gets the error reply checked below.
        context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_TOKEN, "").commit();
        MyListCreateActivity activity = openCreate();
        MyListBlogCreateFragment form = fill(activity, "My blog");
        RoboMenuItem item = new RoboMenuItem(R.id.check);

        form.onOptionsItemSelected(item);
        // The item is disabled while the request is in flight. Waiting for it to be enabled again
        // marks that the reply has been handled.
        assertFalse(item.isEnabled());
        FormTestSupport.idleUntil(item::isEnabled, WAIT);

        assertEquals("missing token", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getMyList().viewUid);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editShowsStoredBlogAndStoresChangedName() {
        String uid = createBlog("Old name");
        MyListBlogFragment form = openEdit(uid);

        assertEquals("Old name", form.views.listName.getText().toString());
        assertEquals("A long enough description", form.views.listDescription.getText().toString());
        // The edit form shows category and sub-category names, not the positions that fill set.
        assertEquals("Shopping", form.views.listCategory.getText().toString());
        assertEquals("Groceries", form.views.listSubCategory.getText().toString());

        form.views.listName.setText("New name");
        shadowOf(form.requireActivity()).clickMenuItem(R.id.check);
        FormTestSupport.idleUntil(form.requireActivity()::isFinishing, WAIT);

        assertEquals("New name", backend.list(uid).get("title"));
        // Fields the test did not touch are still stored after the update: the sub-category id
        // survives the rename.
        assertEquals("23", backend.list(uid).get("sub_category_id"));
    }

    @Test
    public void deleteAfterConfirmRemovesBlog() {
        String uid = createBlog("Doomed");
        MyListBlogFragment form = openEdit(uid);

        shadowOf(form.requireActivity()).clickMenuItem(R.id.delete);
        // The delete item only opens a confirmation dialog, and the positive button is what starts
        // the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormTestSupport.idleUntil(() -> backend.list(uid) == null, WAIT);
    }
}
