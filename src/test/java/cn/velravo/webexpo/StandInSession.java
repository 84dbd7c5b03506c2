package cn.velravo.webexpo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkUtils;
import server.StandInServer;

/**
 * What the screen tests share: the server stand-in started from the seed (and the setting that
 * points the app at it), the sign-in as the seed's demo user, and the ways to wait for replies and
 * find views.
 */
public final class StandInSession {

    private StandInSession() {
    }

    /** Starts the stand-in from the seed, with the tables of {@code more} (JSON, may be null) added, and points the app at it. */
    public static StandInServer startServer(String more) throws IOException {
        JsonObject seed = seed();
        if (more != null) {
            JsonObject tables = new JsonParser().parse(more).getAsJsonObject();
            for (String table : tables.keySet()) {
                seed.add(table, tables.get(table));
            }
        }
        return serve(seed);
    }

    /** The seed's tables, for a class that changes some of their records before it serves them. */
    public static JsonObject seed() throws IOException {
        return new JsonParser().parse(new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-in with these tables and points the app at it. */
    public static StandInServer serve(JsonObject tables) throws IOException {
        StandInServer server = StandInServer.start(0, new StringReader(tables.toString()));
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.url());
        return server;
    }

    public static void stopServer(StandInServer server) {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        server.stop();
    }

    /** Signs in as demo the way the app does at its start, lists starting at their first row; returns the screen that signed in. */
    public static WebExpoActivity signIn() {
        // a reply that an earlier test's screens still wait for would reach this test while no one is signed in
        try {
            Field client = android.pattern.util.HttpRequest.class.getDeclaredField("sClient");
            client.setAccessible(true);
            ((com.loopj.android.http.AsyncHttpClient) client.get(null)).cancelAllRequests(true);
            // and the file provider would hand out the folders of an earlier test
            clearFileProviderRoots();
            // a reply already on its way is dropped: it belongs to a screen of the earlier test
            for (int i = 0; i < 3; i++) {
                Thread.sleep(20);
                try {
                    idle();
                } catch (RuntimeException leftover) {
                    // the earlier test's screen is gone
                }
            }
        } catch (InterruptedException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.pattern.fragment.BaseListFragment.INIT_PAGE_NUMBER = 0;
        WebExpoActivity host = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        NetworkUtils.saveAccountInfo("demo", "demo123");
        host.autoLogin(false);
        await(() -> user() != null && user().token != null);
        return host;
    }

    /** Signs in and takes the seed's fair (event 1001) as the main screen's event, seen by its person 1. */
    public static void signInAtTheFair(StandInServer server) {
        signIn();
        MainTabActivity.sEvent = new Gson().fromJson(server.store.find("events", 1001), EventItem.class);
        MainTabActivity.sProfile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
    }

    /** The main screen of a build of this style and flavor, signed in as demo. */
    public static MainTabActivity mainScreen(FlavorConstants.APP_STYLE style, FlavorConstants.APP_FLAVOR flavor) {
        Constants.APP_STYLE_2 = style;
        Constants.APP_FLAVOR_2 = flavor;
        signIn();
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** The main screen's statics outlive a test otherwise. */
    public static void clearMainScreenState() {
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sProfile = null;
        WebExpoApplication.getInstance().mPersonProfile = null;
    }

    /** The file provider keeps the folders of the first test that used it in this JVM. */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static User user() {
        return WebExpoApplication.getInstance().getUser_2();
    }

    public static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(WebExpoApplication.getInstance(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen this one started last. */
    public static Intent next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at this position, as the list lays it out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where replies arrive) until the condition holds, for up to 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the server's reply", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
