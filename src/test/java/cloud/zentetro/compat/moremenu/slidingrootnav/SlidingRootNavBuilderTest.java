/*
 * Checks the sliding root navigation on a bare AppCompat activity. The menu must open and close
 * both through openMenu and closeMenu and through a touch drag that is released past half the drag
 * distance. The main looper is idled for one second after each step so the settle animation
 * finishes before the state is read.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mideza.vpnmaster.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingRootNavBuilderTest {

    @Test
    public void menuOpensAndClosesByCallAndByDrag() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        // The builder is given a new Toolbar and the left-drawer menu layout, and build() attaches
        // the navigation to the activity.
        SlidingRootNav nav = new SlidingRootNavBuilder(activity)
                .setToolbar(new Toolbar(activity))
                .setMenuLayoutRes(R.layout.slide_menu_left_drawer_layout_type0)
                .build();
        idle();
        // A freshly built navigation starts closed.
        assertTrue(nav.isMenuClosed());

        nav.openMenu();
        idle();
        assertTrue(nav.isMenuOpened());
        nav.closeMenu();
        idle();
        assertTrue(nav.isMenuClosed());

        // a drag to the right past half the drag distance opens it on release
        SlidingRootNavLayout layout = nav.getLayout();
        long t = SystemClock.uptimeMillis();
        // The drag starts at x = 5, near the left edge, at a fixed height of 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        // Seven move events at x = 40, 100, 160, 220, 280, 340 and 400 drag the content to the
        // right.
        for (int x = 40; x <= 400; x += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        // While the finger is still down the menu is only partly open, so it no longer counts as
        // closed.
        assertFalse(nav.isMenuClosed());
        // The release at x = 400 lets the layout settle open; the menu reports opened only after
        // the idle.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 100, 0));
        idle();
        assertTrue(nav.isMenuOpened());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
