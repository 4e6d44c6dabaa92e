package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.act.mylist.MyListUpdateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Opens the screen that Launcher names, waits for its form, and prints its fields, menu and a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class LaunchScreen {
    /** The same screen without native graphics, where its library is missing: no PNG then. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy extends LaunchScreen {
    }

    @Test
    public void launch() throws Exception {
        System.setProperty("launcher.started", "true");
        String mode = System.getProperty("launcher.mode");
        String target = System.getProperty("launcher.target");
        String component = System.getProperty("launcher.component");
        Context app = RuntimeEnvironment.getApplication();
        // What the sign-in screen leaves behind.
        app.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_USER_ID, Launcher.USER_ID)
                .putString(SessionManager.KEY_TOKEN, Launcher.TOKEN).commit();
        // What the list screens send.
        boolean create = mode.equals("create");
        Class<? extends AppCompatActivity> host = create ? MyListCreateActivity.class : MyListUpdateActivity.class;
        Intent intent = new Intent(app, host);
        if (create) {
            intent.putExtra(AppUtils.EXTRA_ITEM_TYPE, target).putExtra(AppUtils.EXTRA_ITEM_CODE, component);
        } else {
            intent.putExtra(AppUtils.EXTRA_COMPONENT_VIEW_UID, component).putExtra(AppUtils.EXTRA_ITEM_VIEW_UID, target);
        }
        AppCompatActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        long deadline = System.currentTimeMillis() + 15000;
        Fragment form = null;
        while ((form == null || form.getView() == null) && System.currentTimeMillis() < deadline) {
            idle();
            form = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (form == null || form.getView() == null) {
            throw new AssertionError("no form showed within 15 s; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Let the form's own first replies (pickers' data, children, variants) arrive.
        for (long settle = System.currentTimeMillis() + 1000; System.currentTimeMillis() < settle; ) {
            idle();
        }
        System.out.println("screen: " + host.getSimpleName() + " showing " + form.getClass().getSimpleName()
                + " (" + mode + " " + target + ")");
        System.out.println("fields:");
        printViews(form.getView());
        System.out.println("menu:");
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("  " + item.getTitle() + (item.isEnabled() ? " (enabled)" : " (disabled)")
                    + (item.isVisible() ? "" : " (hidden)"));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (getClass() == LaunchScreen.class) {
            String type = create ? target : ((MyListHost) activity).getMyList().itemType;
            drawPng(activity, new File("target/launcher", mode + "-" + type + ".png"));
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static void printViews(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            EditText edit = layout.getEditText();
            System.out.println("  field  " + layout.getHint() + ": \"" + (edit == null ? "" : edit.getText()) + "\""
                    + (layout.getError() == null ? "" : "  error: " + layout.getError()));
            return;
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            System.out.println("  check  " + box.getText() + ": " + (box.isChecked() ? "checked" : "unchecked"));
        } else if (view instanceof Button) {
            System.out.println("  button " + ((Button) view).getText());
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  field  " + edit.getHint() + ": \"" + edit.getText() + "\""
                    + (edit.getError() == null ? "" : "  error: " + edit.getError()));
        } else if (view instanceof TextView && view.getId() != View.NO_ID
                && view.getResources().getResourceEntryName(view.getId()).contains("error")) {
            System.out.println("  error  " + ((TextView) view).getText());
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            View selected = spinner.getSelectedView();
            System.out.println("  spinner " + (selected instanceof TextView ? ((TextView) selected).getText()
                    : String.valueOf(spinner.getSelectedItem())));
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }

    private static void drawPng(Activity activity, File file) {
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + file.getAbsolutePath());
        } catch (Exception | LinkageError e) {
            System.out.println("no PNG could be drawn: " + e);
        }
    }
}
