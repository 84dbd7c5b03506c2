/*
 * Robolectric tests for the wheel popups. Each test opens a popup on an activity's decor view,
 * reads it back as the application's latest popup window, turns the wheel or leaves it, and clicks
 * confirm. It then checks what the shared listener appended to saved. JUnit makes a fresh instance
 * for each test, so each test starts with an empty buffer.
 */
package antistatic.spinnerwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wheel popups that the app's forms open: the value the user turns to comes back to the form
 * when the popup is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    /**
     * Collects what either listener overload reports, so a test compares a single string.
     */
    private final StringBuilder saved = new StringBuilder();

    private final WheelUtils.OnWheelInfoSaveListener listener = new WheelUtils.OnWheelInfoSaveListener() {
        @Override
        public void onWheelInfoSave(String which, String what, String who) {
            // Three-part form, joined by hyphens; the date wheel reports its year, month and day
            // through it.
            saved.append(which).append('-').append(what).append('-').append(who);
        }

        @Override
        public void onWheelInfoSave(int position, String name) {
            saved.append(position).append(' ').append(name);
        }
    };

    private static View anchor() {
        return Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
    }

    private static PopupWindow popup() {
        // The last popup shown in the application, so it must be called after showWheelView.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void oneColumnPickerReturnsTheItemTurnedTo() {
        String[] sizes = {"9㎡", "18㎡", "36㎡"};
        CommonWheelUtils.showWheelView(anchor(), sizes, 0, listener);
        View content = popup().getContentView();
        ((AbstractWheel) content.findViewById(R.id.wheel)).setSelectedItemPosition(2, false);
        content.findViewById(R.id.wheel_confirm).performClick();

        assertEquals("2 36㎡", saved.toString());
        // Confirm also dismisses the popup.
        assertFalse(popup().isShowing());
    }

    @Test
    public void dateWheelOpensOnTheGivenDateAndReturnsItPadded() {
        DateWheelUtils.showWheelView(anchor(), listener, DateWheelUtils.WHEEL_TYPE_YEAR_MONTH_DAY, false,
                new String[]{"2020", "03", "09"});
        popup().getContentView().findViewById(R.id.wheel_confirm).performClick();

        // The wheel is not turned: it opens on the given parts and returns them unchanged, joined
        // by hyphens, with month and day kept at two digits.
        assertEquals("2020-03-09", saved.toString());
    }
}
