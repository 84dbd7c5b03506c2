package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;

import cn.velravo.webexpo.R;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * Starts the app from its launcher and follows the welcome screen to the screen it routes to,
 * then prints what that screen shows (the README's start command runs this test), and walks the
 * same start by touch on a phone. The app talks to the server stand-in, started on a free port with
 * the example seed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Test
    public void welcomeRoutesToSignInWithoutStoredUser() throws ClassNotFoundException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
            // the default build: the butler style without a stored user signs in first
            assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        }

        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("First screen: " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Walks the default build from its launcher by touch on a phone of 360 by 740 dp, drawn with native
     * graphics: the sign-in screen, its sign-up link, the sign-in itself, the first project's page, each
     * tab of the main screen and the sign-out dialog. On every screen, each control and text that shows
     * must have a size and lie in the window (or in a list or scroll view), and each tap goes to the point
     * where a finger would land and must reach the view tapped, not one lying over it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void walkFromTheStartByTouch() throws ClassNotFoundException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity signIn = open(next(welcome));
        assertEquals(SignInActivity.class, signIn.getClass());

        tap(signIn, signIn.findViewById(R.id.tv_sign_up));
        open(next(signIn));

        ((EditText) signIn.findViewById(R.id.userNameEditText)).setText("demo");
        ((EditText) signIn.findViewById(R.id.userPasswordEditText)).setText("demo123");
        tap(signIn, signIn.findViewById(R.id.btn_login));
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Activity main = open(next(signIn));
        RecyclerView projects = find(main.findViewById(R.id.fragment_container), RecyclerView.class);
        tap(main, projects.getChildAt(0));
        open(next(main));

        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tap(main, tabs.getChildAt(i));
            settle();
            checkShown(main);
        }
        // the last tab, 我的, asks in a dialog before it signs out
        tap(main, main.findViewById(R.id.mine_logout));
        open(next(main));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        checkShown(screen);
        return screen;
    }

    /** Lets the screen's replies arrive and its lists fill. */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap at the middle of the view, which must be shown and be what the finger meets there. */
    private static void tap(Activity screen, View view) {
        View window = screen.getWindow().getDecorView();
        assertTrue(describe(view) + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && centreInWindow(window, view));
        int[] centre = centre(view);
        int x = centre[0];
        int y = centre[1];
        View reached = reached(window, x, y);
        assertTrue(describe(view) + " lies under " + describe(reached), reached == view || within(reached, view));
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Every tapped control and every text that shows has a size and lies in the window, unless a list or scroll view holds it. */
    private static void checkShown(Activity screen) {
        View window = screen.getWindow().getDecorView();
        checkShown(window, window, false);
    }

    private static void checkShown(View window, View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(describe(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(describe(view) + " lies off the screen", scrolls || centreInWindow(window, view));
        }
        if (view instanceof ViewGroup) {
            boolean inScroller = scrolls || view instanceof ScrollView || view instanceof AdapterView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkShown(window, ((ViewGroup) view).getChildAt(i), inScroller);
            }
        }
    }

    private static boolean centreInWindow(View window, View view) {
        int[] centre = centre(view);
        return centre[0] >= 0 && centre[1] >= 0 && centre[0] < window.getWidth() && centre[1] < window.getHeight();
    }

    /** The middle of the view, where a finger lands, in window coordinates. */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The clickable view that a finger at this point of the window meets first: the last drawn, deepest. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View container) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == container) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }
}
