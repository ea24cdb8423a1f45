/*
 * Robolectric tests drive the Main activity through launches, touch events and its action-bar
 * menu, then read back the count text, the shown drawable's resource name and the stored
 * preference. Helpers build the activity, send synthetic touches and find the menu by walking the
 * decor view, so each test states only what it expects. Preferences persist between launches
 * within one test, which the count and negative-value tests rely on.
 */
package every.touchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static String count(Main main) {
        return ((TextView) main.findViewById(R.id.count)).getText().toString();
    }

    /**
     * Maps the shown drawable back to its resource entry name through the Robolectric shadow,
     * which records the id the drawable was created from.
     */
    private static String image(Main main) {
        ImageView view = main.findViewById(R.id.ImageView);
        return main.getResources().getResourceEntryName(
                shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void touch(Main main, int action) {
        // Uses event time 0, a fixed point (100, 300) and no meta state, so only the action
        // differs between calls.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 300, 0));
    }

    private static Main launch() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * Depth-first search of the view tree that returns the menu of the first ActionMenuView found,
     * or null when there is none.
     */
    private static Menu actionBarMenu(View view) {
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu();
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu menu = actionBarMenu(((ViewGroup) view).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    @Test
    public void launchShowsZeroTheStartImageAndTheMenu() {
        Main main = launch();
        assertEquals("―0―", count(main));
        assertEquals("ichiban", image(main));
        assertNotNull(actionBarMenu(main.getWindow().getDecorView()).findItem(R.id.finish));
    }

    @Test
    public void touchesCountAndStepThroughOneOrderThenAnEnding() {
        Main main = launch();
        String frames = "";
        for (int i = 0; i < 8; i++) {
            touch(main, MotionEvent.ACTION_DOWN);
            // substring(7) drops the seven letters of "ichiban", so ichiban_4 adds "_4" to the
            // string.
            frames += image(main).substring(7);
        }
        // Eight touches must show frames 1 to 8, either in order or in the one shuffled order
        // given.
        assertTrue(frames, frames.matches("_1_2_3_4_5_6_7_8|_1_4_8_6_2_7_3_5"));
        touch(main, MotionEvent.ACTION_DOWN);
        // The ninth touch shows one of three ending frames.
        assertTrue(image(main).matches("ichiban_(9|10|11)"));
        touch(main, MotionEvent.ACTION_DOWN);
        // The tenth touch wraps back to frame 1 while the count keeps rising, to 10.
        assertEquals("ichiban_1", image(main));
        assertEquals("―10―", count(main));
    }

    @Test
    public void finishMovesTheTaskToBackWithoutFinishing() {
        Main main = launch();
        assertTrue(actionBarMenu(main.getWindow().getDecorView())
                .performIdentifierAction(R.id.finish, 0));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void countIsKeptAcrossLaunches() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        touch(main, MotionEvent.ACTION_DOWN);
        touch(main, MotionEvent.ACTION_DOWN);
        controller.pause();
        // The default of -1 tells a missing key apart from a stored zero.
        assertEquals(2, main.getPreferences(Main.MODE_PRIVATE).getInt("count", -1));
        controller.stop().destroy();
        Main next = launch();
        assertEquals("―2―", count(next));
        touch(next, MotionEvent.ACTION_DOWN);
        assertEquals("―3―", count(next));
    }

    @Test
    public void negativeStoredCountAndOtherActionsCountNothing() {
        // This first activity only seeds a stored count of -5, which the next launch must show as
        // zero.
        launch().getPreferences(Main.MODE_PRIVATE).edit().putInt("count", -5).commit();
        Main main = launch();
        assertEquals("―0―", count(main));
        // Up and move events must neither count nor change the image.
        touch(main, MotionEvent.ACTION_UP);
        touch(main, MotionEvent.ACTION_MOVE);
        assertEquals("―0―", count(main));
        assertEquals("ichiban", image(main));
    }
}
