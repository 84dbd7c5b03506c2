/*
 * Robolectric tests of the android.pattern framework, run under the App subclass, which supplies
 * the key, the secret and the base URL. Before each test a local HttpServer on a free port records
 * the method, path, query and decoded body of the latest request in seen, and answers with the
 * status and reply fields; HttpRequest.BASE_URL is pointed at that server. Replies arrive through
 * the background network, so the HTTP tests call await to pump the main looper until their handler
 * fills an AtomicReference. The other tests drive a BaseActivity subclass, ConfirmActivity,
 * Preferences, Encryption and a list screen directly.
 */
package android.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.os.Looper;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Encryption;
import android.pattern.util.HttpRequest;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import network.user.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Config makes App the application object for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkTest.App.class)
public class FrameworkTest {

    /** The app's side of BaseApplication, as the app gives it. */
    public static class App extends BaseApplication {
        /**
         * Fixed key and secret; the base URL method returns whatever BASE_URL holds when it is
         * called, and startServer reassigns that field for each test.
         */
        @Override public String getAppKey() { return "key"; }
        @Override public String getAppSecret() { return "secret"; }
        @Override public String getBaseAppUrl() { return HttpRequest.BASE_URL; }
    }

    /**
     * A minimal screen that records what the framework calls: autoLogin counts sign-in attempts,
     * and onRightClicked keeps the clicked view.
     */
    public static class Screen extends BaseActivity {
        int autoLogins;
        View rightClicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Two layouts are added one after the other; the title-bar test expects only the
            // second to be found afterwards.
            addContentView(R.layout.dialog_loading);
            addContentView(R.layout.dialog_confirm);
        }

        @Override public void onRightClicked(View v) { rightClicked = v; }

        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override public void autoLogin(boolean showProgress) { autoLogins++; }
    }

    /**
     * List screen with 40 fixed rows, each 120 px high, so the list can scroll. It counts refresh
     * and load-more calls instead of fetching anything.
     */
    public static class ListScreen extends BaseListActivity {
        int refreshes;
        int loadMores;

        @Override
        protected void initViews() {
            super.initViews();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 40; i++) rows.add("row " + i);
            mAdapter = new BaseRecyclerViewAdapter<String>(this, rows) {
                @Override
                public View createView(ViewGroup parent, int viewType) {
                    TextView view = new TextView(parent.getContext());
                    view.setHeight(120);
                    return view;
                }

                @Override
                public void bindView(RecyclerViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getItem(position));
                }
            };
        }

        @Override public void onRefresh() { refreshes++; }
        @Override public void onLoadMore() { loadMores++; }
    }

    private HttpServer server;
    /**
     * Holds the last request as "METHOD path ?query body", and is set on the server thread.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();
    /**
     * status and reply are volatile because the server thread reads them while the test thread
     * changes them.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"code\":0,\"msg\":\"ok\"}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress once the
        // server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the whole request body until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // The query is kept raw but the body is URL-decoded, so form values such as "Li Lei"
            // appear as plain text. A request without a query records "?null".
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " ?"
                    + exchange.getRequestURI().getRawQuery() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length sent is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        // Request paths in the tests are joined to this URL; one test clears it to pass a full URL
        // instead.
        HttpRequest.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        // Reset before every test, since the POST test turns token sending off.
        HttpRequest.sNeedAuthToken = true;
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears the user so that one test's token cannot leak into the next test.
        BaseApplication.getInstance().setUser(null);
    }

    /** Runs the main looper until the reply has been handed over. */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        // Tries at most 500 rounds of 10 ms, about five seconds. Each round runs pending
        // main-thread work, where the handler delivers its callback. The final idle runs anything
        // still queued once the result is set.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getJoinsPathSendsParamsAndTokenAndRepliesOnMainThreadWithLoadingDialog() throws Exception {
        User user = new User();
        user.token = "tok-1";
        BaseApplication.getInstance().setUser(user);
        // setup takes the activity through create, start and resume, so it can host the loading
        // dialog.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        RequestParams params = new RequestParams();
        params.put("start", 20);
        final AtomicReference<JSONObject> result = new AtomicReference<>();
        HttpRequest.get("/v1/event/listing", params, new HttpRequest.HttpResponseHandler(screen, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Callbacks must arrive on the main thread, where the UI can be touched.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(response);
            }
        });
        await(result);

        assertEquals(0, result.get().getInt("code"));
        String request = seen.get();
        assertTrue(request, request.startsWith("GET /v1/event/listing ?"));
        assertTrue(request, request.contains("start=20"));
        // The signed-in user's token is sent because sNeedAuthToken is on.
        assertTrue(request, request.contains("token=tok-1"));
        // the loading dialog was put up for the request and is gone with it
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void postSendsFormWithoutTokenWhenNotWantedAndErrorReplyReachesOnFailure() throws Exception {
        User user = new User();
        user.token = "tok-2";
        BaseApplication.getInstance().setUser(user);
        // With sNeedAuthToken off, the user's token must not appear anywhere in the request.
        HttpRequest.sNeedAuthToken = false;
        // A 400 status with a JSON body must reach onFailure with the parsed body, giving "400
        // bad" rather than a call to onSuccess.
        status = 400;
        reply = "{\"code\":7,\"msg\":\"bad\"}";
        RequestParams params = new RequestParams();
        params.put("name", "Li Lei");
        final AtomicReference<String> result = new AtomicReference<>();
        // no activity: no loading dialog is asked for
        HttpRequest.post("/v1/user/profile", params, new HttpRequest.HttpResponseHandler(null, true) {
            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                result.set(statusCode + " " + errorResponse.optString("msg"));
            }
        });
        await(result);

        assertEquals("400 bad", result.get());
        assertTrue(seen.get(), seen.get().startsWith("POST /v1/user/profile"));
        assertTrue(seen.get(), seen.get().contains("name=Li Lei"));
        assertFalse(seen.get(), seen.get().contains("token"));
        // No dialog was created: without an activity the true flag has no effect.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unauthorizedReplySignsInAgainAndTextReplyReachesTextHandler() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        status = 401;
        // A 401 reply must call the screen's autoLogin exactly once, even though this handler
        // asked for no dialog.
        reply = "{\"code\":401,\"msg\":\"token\"}";
        final AtomicReference<Integer> failed = new AtomicReference<>();
        // DELETE sends its parameters in the query string, as the check on seen shows.
        HttpRequest.delete("/v1/order/3", new RequestParams("id", "3"), new HttpRequest.HttpResponseHandler(screen, false) {
            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                failed.set(statusCode);
            }
        });
        await(failed);
        assertEquals(401, (int) failed.get());
        assertEquals(1, screen.autoLogins);
        assertTrue(seen.get(), seen.get().startsWith("DELETE /v1/order/3 ?id=3"));
        assertNull(ShadowDialog.getLatestDialog());

        status = 200;
        reply = "name:Li";
        final AtomicReference<String> text = new AtomicReference<>();
        // With BASE_URL empty, a full URL passed as the path is used as it stands.
        HttpRequest.BASE_URL = "";
        HttpRequest.post("http://127.0.0.1:" + server.getAddress().getPort() + "/ocr", new RequestParams(),
                new HttpRequest.HttpTextHandler(screen, false) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        text.set(response);
                    }
                });
        await(text);
        assertEquals("name:Li", text.get());
    }

    @Test
    public void screenShowsOneContentUnderTitleBarWhoseButtonsReachTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Only the second layout added in onCreate is present: the confirm layout replaced the
        // loading one.
        assertNull(screen.findViewById(R.id.tv_loading_msg));
        assertNotNull(screen.findViewById(R.id.confirm_message));
        screen.setTitle("Hotels");
        assertEquals("Hotels", screen.mTopView.mTitleView.getText().toString());
        screen.mTopView.setRightText("Save");
        assertEquals(View.VISIBLE, screen.mTopView.getRightView().getVisibility());
        // The right button reaches the screen's onRightClicked with the view whose id is
        // tv_right_0.
        screen.mTopView.getRightView().performClick();
        assertEquals(R.id.tv_right_0, screen.rightClicked.getId());
        // A click on the navigation area finishes the screen.
        screen.mTopView.mNavigationLayout.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmReturnsOkWithCallersExtrasAndHidesEmptyCancel() {
        Screen caller = Robolectric.buildActivity(Screen.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("admission", "{\"id\":5}");
        // The empty fifth argument is expected to hide the cancel button, and the caller's extras
        // must come back unchanged with the OK result.
        ConfirmActivity.startActivity(caller, "", "Void it?", "OK", "", 125, extras);
        // The confirm screen is started for a result; its intent is then used to build a real
        // ConfirmActivity.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, started).setup().get();
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_cancel).getVisibility());
        assertEquals("Void it?", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("{\"id\":5}", shadowOf(confirm).getResultIntent().getStringExtra("admission"));
    }

    @Test
    public void preferencesRoundTripPerFileAndStoredCredentialsDecrypt() {
        Preferences.getInstance().putString("key_user", "{\"id\":3}");
        // Preferences without a name and with the name "42" are separate stores, so the boolean
        // set in one reads false in the other.
        Preferences.getInstance("42").putBoolean("7", true);
        Preferences.getInstance().putLong("company_id", 9L);

        assertEquals("{\"id\":3}", Preferences.getInstance().getString("key_user"));
        assertTrue(Preferences.getInstance("42").getBoolean("7"));
        assertFalse(Preferences.getInstance().getBoolean("7"));
        assertEquals(9L, Preferences.getInstance().getLong("company_id", -1));
        Preferences.getInstance().remove("key_user");
        // A removed or missing string reads as the empty string unless a default is given.
        assertEquals("", Preferences.getInstance().getString("key_user"));
        assertEquals("d", Preferences.getInstance().getString("key_user", "d"));

        // Encryption must change the text and turn it back into the original, including the space.
        String secret = Encryption.encrypt("pass word");
        assertNotEquals("pass word", secret);
        assertEquals("pass word", Encryption.decrypt(secret));
    }

    @Test
    public void listScreenLoadsFirstPageThenMoreOnlyWhenIdleAndNotAllLoaded() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        ListScreen screen = controller.get();
        // Idling lets the posted first load run, which must call onRefresh exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.mTopView);
        assertEquals(1, screen.refreshes);
        // Marks the first load as done, so reaching the end of the list may ask for more.
        screen.onLoadfinished();

        RecyclerView list = screen.mRecyclerView;
        // Scrolling far beyond 40 rows of 120 px reaches the end and must request the next page
        // exactly once.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.loadMores);
        // still loading: the end of the list asks for nothing more
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals(1, screen.loadMores);

        screen.onLoadfinished();
        // With everything loaded, reaching the end must not ask for more, even though no load is
        // running.
        screen.isHasLoadedAll = true;
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals(1, screen.loadMores);

        screen.mStart = 40;
        // resetLoadState must set the offset back to 0, clear the loaded-all flag and empty the
        // adapter.
        screen.resetLoadState();
        assertEquals(0, screen.mStart);
        assertFalse(screen.isHasLoadedAll);
        assertEquals(0, screen.mAdapter.getItemCount());
    }
}
