/*
 * Checks that the create screen, opened for a place by a signed-in user, builds its form from the
 * app's layouts. Each of five views looked up by id must exist and be of the expected widget
 * class, so a failure points to a missing id or a changed widget type. Robolectric's setup drives
 * the activity through create, start and resume before the lookups.
 */
package app.mylist.form;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListCreateActivity;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormLayoutTest {

    @Test
    public void placeFormInflatesInItsHostWithTheAppTheme() {
        // A session is written before the activity is built, so the screen starts with a user id
        // and token already in place.
        FormTestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyListCreateActivity.class)
                .putExtra(AppUtils.EXTRA_ITEM_TYPE, "place");
        Activity activity = Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();

        // instanceof is false for null, so each of these checks also fails when the id is absent
        // from the inflated layout.
        assertTrue(activity.findViewById(R.id.list_name_layout) instanceof TextInputLayout);
        assertTrue(activity.findViewById(R.id.list_origin_layout) instanceof TextInputLayout);
        assertTrue(activity.findViewById(R.id.image_pager) instanceof ViewPager);
        assertTrue(activity.findViewById(R.id.component_style_spinner) instanceof Spinner);
        assertTrue(activity.findViewById(R.id.list_fab) instanceof FloatingActionButton);
    }
}
