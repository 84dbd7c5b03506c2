/*
 * Drives the gate, kiosk and butler screens end to end under Robolectric against a server started
 * once for the class from a seed that it extends with two events, four admissions and one
 * attendee. Each test sets the flavor or style static, signs in, builds an activity, feeds it
 * scans or clicks, then polls with await until the UI or the server's store shows the change.
 * State is shared through statics: freshStart resets the current event, company id and scan
 * schedule before each test, and restoreFlavor puts the flavor and style back after it. The
 * server's store is shared by all tests, so tests compare row counts against a value read
 * beforehand.
 */
package cn.velravo.webexpo.butler;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.seed;
import static cn.velravo.webexpo.StandInSession.serve;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.signInAtTheFair;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.assistant.fragment.AssistantHomeFragment;
import cn.velravo.webexpo.activity.WelcomeActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.fragment.schedule.SeatFragment;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.taketicket.TakeTicketActivity;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.watchdog.activity.AssistantSignInActivity;
import cn.velravo.webexpo.watchdog.activity.WatchDogActivity;
import cn.velravo.webexpo.watchdog.fragment.WatchDogFragment;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.util.NetworkUtils;
import server.StandInServer;

/**
 * The gate apps as their flavors start them from WelcomeActivity (watch-dog gate, take-ticket
 * kiosk), the scan-and-check-in engine and its offline queue, against the server stand-in seeded
 * with the example data plus the two fixed events these apps open.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerToolsTest {

    /**
     * Started in startServer and stopped in stopStandIn. Tests read and write its store directly,
     * so a change made by one test stays visible to later ones unless it is undone, as the finally
     * block in eventDashboardShowsTheCurrentEventAndItsCounts does.
     */
    private static StandInServer server;
    /**
     * Read when the class loads, before any test assigns the mutable Constants fields, so
     * restoreFlavor can put back the build's own values.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startServer() throws IOException {
        // seed() supplies the shared example data; the rows added below give the watch-dog and
        // take-ticket flavors an event of their own, 1440860420 for the gate and 1440859312 for
        // the kiosk.
        JsonObject seed = seed();
        seed.getAsJsonArray("events").add(new JsonParser().parse("{\"id\":1440860420,\"pid\":0,\"fullname\":\"门禁测试展\",\"address\":\"一号馆\",\"opentime\":1790000000,\"closetime\":1790259200}"));
        seed.getAsJsonArray("events").add(new JsonParser().parse("{\"id\":1440859312,\"pid\":0,\"fullname\":\"取票测试展\",\"address\":\"二号馆\",\"opentime\":1790000000,\"closetime\":1790259200}"));
        // Admissions 3101 and 3103 belong to the gate event and start unchecked. The online scan
        // test uses 3101 and the offline test uses 3103, so each has its own unused ticket.
        seed.getAsJsonArray("admissions").add(new JsonParser().parse("{\"id\":3101,\"uid\":1,\"eventid\":1440860420,\"ticketid\":2001,\"status\":0,\"chkin\":0,\"qr\":\"G3101\"}"));
        seed.getAsJsonArray("admissions").add(new JsonParser().parse("{\"id\":3103,\"uid\":2,\"eventid\":1440860420,\"ticketid\":2001,\"status\":0,\"chkin\":0,\"qr\":\"G3103\"}"));
        // Admissions 3102 and 3104 belong to the kiosk event, but only uid 1 gets an attendee row
        // there. That is why T3102 shows a holder and T3104 ends in a not-found toast.
        seed.getAsJsonArray("admissions").add(new JsonParser().parse("{\"id\":3102,\"uid\":1,\"eventid\":1440859312,\"ticketid\":2001,\"status\":0,\"chkin\":0,\"qr\":\"T3102\"}"));
        seed.getAsJsonArray("admissions").add(new JsonParser().parse("{\"id\":3104,\"uid\":2,\"eventid\":1440859312,\"ticketid\":2001,\"status\":0,\"chkin\":0,\"qr\":\"T3104\"}"));
        seed.getAsJsonArray("attendees").add(new JsonParser().parse("{\"id\":121,\"uid\":1,\"eventid\":1440859312,\"realname\":\"王演示\",\"badge\":0}"));
        // serve is called only after every row is added, so the server starts with the extended
        // seed.
        server = serve(seed);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void freshStart() throws ReflectiveOperationException {
        // statics outlive a test; a fresh app start has no current event or schedule yet
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sCompanyId = 0;
        // mScheduleEventId is a private static field, so reflection sets it with a null target.
        // Resetting it to PdaScanActivity.DEFAULT_MAIN_EVENT_ID keeps a value set during an
        // earlier test from carrying over.
        Field schedule = BasePdaScanFragment.class.getDeclaredField("mScheduleEventId");
        schedule.setAccessible(true);
        schedule.setLong(null, PdaScanActivity.DEFAULT_MAIN_EVENT_ID);
        // Every data source is answered with a 100 ms duration and no preparation delay, so any
        // player the app prepares during these tests finds its media instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void restoreFlavor() {
        // Tests assign these statics directly; without this, the next test would start under the
        // previous test's flavor or style.
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void watchDogFlavorSignsInToTheGateForItsEvent() {
        WatchDogActivity gate = signInTo(FlavorConstants.APP_FLAVOR.WATCH_DOG, WatchDogActivity.class);
        // The event name is filled asynchronously, so it is polled. The location is asserted only
        // after the name shows.
        await(() -> "门禁测试展".equals(text(gate, R.id.tv_event_name)));
        assertEquals("一号馆", text(gate, R.id.tv_event_location));
    }

    @Test
    public void gateSignInWithAWrongPasswordStaysOnTheForm() {
        // Only the flavor is set, not the style. The wrong password is stored before the form is
        // built, so the form starts filled with it.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.WATCH_DOG;
        NetworkUtils.saveAccountInfo("demo", "wrong");
        AssistantSignInActivity signIn = Robolectric.buildActivity(AssistantSignInActivity.class).setup().get();
        signIn.findViewById(R.id.tv_login).performClick();
        // A toast marks that the sign-in answer has come back. After it, the form must still be
        // open and no next screen may have been started.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(signIn.isFinishing());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void gateScanChecksTheTicketInAndCountsIt() {
        WatchDogActivity gate = signInTo(FlavorConstants.APP_FLAVOR.WATCH_DOG, WatchDogActivity.class);
        WatchDogFragment scanner = (WatchDogFragment) gate.getSupportFragmentManager().findFragmentById(R.id.f_watch_dog);

        // Read before the scan because the total may already include scans counted by earlier
        // tests in the same process.
        int cached = Utils.getTotalScanCount();
        scanner.searchQr("G3101");
        // Waits first on the server's row, so the check-in must actually reach the server, and
        // then on the cached counter rising by exactly one.
        await(() -> admission(3101).get("chkin").getAsInt() == 1);
        assertEquals("王演示", text(scanner.getView(), R.id.tv_name));
        await(() -> Utils.getTotalScanCount() == cached + 1);
    }

    @Test
    public void offlineScanIsQueuedAndUploadedLater() {
        WatchDogActivity gate = signInTo(FlavorConstants.APP_FLAVOR.WATCH_DOG, WatchDogActivity.class);
        WatchDogFragment scanner = (WatchDogFragment) gate.getSupportFragmentManager().findFragmentById(R.id.f_watch_dog);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored after the offline phase.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();

        // With no active network, the scan must be queued: the queue grows by one and the server
        // row stays at chkin 0. idle runs the pending main-looper work before the count is read.
        shadowOf(net).setActiveNetworkInfo(null);
        int queued = Utils.getOfflineScanCount();
        scanner.searchQr("G3103");
        idle();
        assertEquals(queued + 1, Utils.getOfflineScanCount());
        assertEquals(0, admission(3103).get("chkin").getAsInt());

        shadowOf(net).setActiveNetworkInfo(online);
        // Clicking the scan result starts a confirmation for a result. Answering it with RESULT_OK
        // sends the queued scan, which the server row then shows as chkin 1.
        gate.findViewById(R.id.tv_scan_result).performClick();
        Intent confirm = shadowOf(gate).getNextStartedActivityForResult().intent;
        shadowOf(gate).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        await(() -> admission(3103).get("chkin").getAsInt() == 1);
    }

    @Test
    public void takeTicketKioskSendsTheScannedBadgeToThePrinterPool() {
        TakeTicketActivity kiosk = signInTo(FlavorConstants.APP_FLAVOR.TAKE_TICKET, TakeTicketActivity.class);
        await(() -> "取票测试展".equals(text(kiosk, R.id.tv_event_name)));
        // the printer picked in the printer list, which stores it and answers request 124
        kiosk.findViewById(R.id.iv_printer).performClick();
        Intent pick = shadowOf(kiosk).getNextStartedActivityForResult().intent;
        // The printer is saved straight into Utils' storage instead of being picked on the list
        // screen. The result is then delivered so the kiosk reads the saved printer, with id 77.
        Printer printer = new Printer();
        printer.id = 77;
        printer.sn = "PRN-77";
        Utils.savePrinter(printer);
        shadowOf(kiosk).receiveResult(pick, Activity.RESULT_OK, new Intent());

        kiosk.findViewById(R.id.tv_start_scan).performClick();
        Intent scan = shadowOf(kiosk).getNextStartedActivityForResult().intent;
        // The scanner is mimicked by returning the code in the QR_CODE extra. The print button
        // turning to 打印 shows that the holder was found.
        shadowOf(kiosk).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "T3102"));
        await(() -> "打印".equals(text(kiosk, R.id.tv_print)));
        kiosk.findViewById(R.id.tv_print).performClick();
        // Polls until a print job exists. The first job must carry the saved printer's id 77 as
        // prtid and admission 3102, the one behind T3102, as aid.
        await(() -> !server.store.table("printjobs").isEmpty());
        JsonObject job = server.store.table("printjobs").get(0);
        assertEquals(77, job.get("prtid").getAsLong());
        assertEquals(3102, job.get("aid").getAsLong());
    }

    @Test
    public void takeTicketKioskShowsTheHolderOfAnEmergencyCode() {
        TakeTicketActivity kiosk = signInTo(FlavorConstants.APP_FLAVOR.TAKE_TICKET, TakeTicketActivity.class);
        kiosk.findViewById(R.id.tv_start_scan).performClick();
        Intent scan = shadowOf(kiosk).getNextStartedActivityForResult().intent;
        // EC701 is not among the rows this class adds, so its holder comes from the base seed; the
        // company line shows it was resolved.
        shadowOf(kiosk).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "EC701"));
        await(() -> "临时来宾".equals(text(kiosk, R.id.tv_corp)));
    }

    @Test
    public void takeTicketKioskTellsWhyAScannedHolderCannotBeShown() {
        TakeTicketActivity kiosk = signInTo(FlavorConstants.APP_FLAVOR.TAKE_TICKET, TakeTicketActivity.class);
        kiosk.findViewById(R.id.tv_start_scan).performClick();
        Intent scan = shadowOf(kiosk).getNextStartedActivityForResult().intent;
        // the ticket's holder is not on the kiosk event's guest list
        shadowOf(kiosk).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "T3104"));
        // The toast text is matched exactly, so any change to that string breaks this test.
        await(() -> "没有找到记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void butlerMinePageShowsTheCustomerTotalsOfTheSignedInProfile() {
        // signIn prepares the account without going through WelcomeActivity; tab 6 opens the mine
        // page directly.
        signIn();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 6)).setup().get();
        // the totals are asked for with the profile's id once the profile has loaded
        await(() -> tabs.findViewById(R.id.tv_total_customer) != null && "2".equals(text(tabs, R.id.tv_total_customer)));
    }

    @Test
    public void eventDashboardShowsTheCurrentEventAndItsCounts() {
        // the seed's fair as the server lists it: published, with its logo; one of its two guests has checked in
        server.store.find("admissions", 3002).addProperty("chkin", 1);
        try {
            signInAtTheFair(server);
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 1)).setup().get();
            // findViewById can return null until the dashboard is laid out, hence the null check.
            // The counts 2 and 1 follow from the fair's two guests, one of them checked in.
            await(() -> tabs.findViewById(R.id.tv_sign_up_count) != null && "2".equals(text(tabs, R.id.tv_sign_up_count)));
            assertEquals("1", text(tabs, R.id.tv_sign_in_count));
            assertEquals("2026 示例博览会", text(tabs, R.id.tv_event_name));
        } finally {
            server.store.find("admissions", 3002).addProperty("chkin", 0);
        }
    }

    @Test
    public void customerCategoriesShowTheServersCountsOnTheirRows() {
        signIn();
        // Set by hand because freshStart left sEvent as an empty EventItem, and signIn alone does
        // not fill it.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        android.widget.ListView rows = (android.widget.ListView) tabs.findViewById(R.id.lv_customer);
        // the rows are drawn before the counts arrive; the counts must still reach them
        await(() -> rows.getChildCount() > 0 && "2".equals(text(rows.getChildAt(0), R.id.tv_count)));
        // The first row must be the registered-guest category.
        assertEquals("注册来宾", text(rows.getChildAt(0), R.id.tv_customer_type));
    }

    @Test
    public void remarkItineraryItemIsSavedForTheGuest() {
        signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0}", EventItem.class);
        // The person is passed as a JSON string extra. schedule_type 0 is the value the saved
        // row's type is checked against.
        Intent intent = new Intent().putExtra("person", "{'id': 1, 'uid': 1, 'realname': '王演示'}").putExtra("schedule_type", 0);
        AddPersonScheduleActivity screen = Robolectric.buildActivity(AddPersonScheduleActivity.class, intent).setup().get();
        // Lets the screen finish its startup work before the remark field is filled.
        idle();
        ((EditText) screen.findViewById(R.id.et_remark)).setText("下午三点到酒店接人");
        // Counted before the click so the new row is found at index before, whatever earlier tests
        // added.
        int before = server.store.table("schedules").size();
        screen.findViewById(R.id.tv_add_to_schedule).performClick();
        await(() -> server.store.table("schedules").size() == before + 1);
        JsonObject saved = server.store.table("schedules").get(before);
        assertEquals(0, saved.get("type").getAsInt());
        assertEquals(1, saved.get("personid").getAsLong());
        // extdata is matched as text because only the presence of the remark matters here.
        assertTrue(saved.get("extdata").toString().contains("下午三点到酒店接人"));
    }

    @Test
    public void seatItineraryItemSavedAgainKeepsItsNameAndTime() {
        signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0}", EventItem.class);
        // Type 7 with an existing schedule extra: its fromTime 1790000000 must come back as
        // fromtime, and its eventname must come back inside extdata.
        Intent intent = new Intent().putExtra("person", "{'id': 1, 'uid': 1, 'realname': '王演示'}").putExtra("schedule_type", 7)
                .putExtra("schedule", "{'eventname': '欢迎晚宴', 'address': '一号厅', 'seatline': 3, 'seatnum': 8, 'fromTime': 1790000000}");
        AddPersonScheduleActivity screen = Robolectric.buildActivity(AddPersonScheduleActivity.class, intent).setup().get();
        idle();
        int before = server.store.table("schedules").size();
        // Only the SeatFragment's button is clicked, so a button with the same id on another page
        // is not pressed.
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SeatFragment) page.getView().findViewById(R.id.tv_add_to_schedule).performClick();
        }
        await(() -> server.store.table("schedules").size() == before + 1);
        JsonObject saved = server.store.table("schedules").get(before);
        assertEquals(1790000000L, saved.get("fromtime").getAsLong());
        // Here extdata is stored as a JSON string, so it is parsed again before eventname is read.
        assertEquals("欢迎晚宴", new JsonParser().parse(saved.get("extdata").getAsString()).getAsJsonObject().get("eventname").getAsString());
    }

    @Test
    public void assistantHomeScanRecordsTheVisitorAsReceived() {
        // Under the assistant style, the first fragment of MainTabActivity is cast to
        // AssistantHomeFragment below, so the cast depends on this style.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The main screen takes the company that demo acts for from the server (exhibitor 302).
        await(() -> MainTabActivity.sCompanyId == 302);
        AssistantHomeFragment home = (AssistantHomeFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        int before = server.store.table("receptions").size();

        // handleQrCode is called directly with A3001, skipping the camera. The new receptions row
        // must carry company 302 and event 1001 from sEvent.
        home.handleQrCode("A3001");
        await(() -> server.store.table("receptions").size() == before + 1);
        JsonObject received = server.store.table("receptions").get(before);
        assertEquals(302, received.get("companyid").getAsLong());
        assertEquals(1001, received.get("eventid").getAsLong());
    }

    /** WelcomeActivity under the flavor, then the gate sign-in with the stored account, then the screen it opens. */
    private static <T extends Activity> T signInTo(FlavorConstants.APP_FLAVOR flavor, Class<T> expected) {
        // The flavor decides which screen the sign-in opens, so it is set before WelcomeActivity
        // is built.
        Constants.APP_FLAVOR_2 = flavor;
        // Saved first so the sign-in form starts filled with the account, as the user-name check
        // below confirms.
        NetworkUtils.saveAccountInfo("demo", "demo123");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen moves on after a delay; idling the main looper 1500 ms lets that
        // delayed start happen before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AssistantSignInActivity.class.getName(), next.getComponent().getClassName());

        AssistantSignInActivity signIn = Robolectric.buildActivity(AssistantSignInActivity.class, next).setup().get();
        assertEquals("demo", ((EditText) signIn.findViewById(R.id.et_user_name)).getText().toString());
        signIn.findViewById(R.id.tv_login).performClick();
        // A one-slot array lets the await lambda keep the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), opened[0].getComponent().getClassName());
        // The opened intent is passed on, so the screen starts with whatever extras the sign-in
        // gave it.
        return Robolectric.buildActivity(expected, opened[0]).setup().get();
    }

    /**
     * Reads the live row from the server's store, so each call sees the current chkin value.
     */
    private static JsonObject admission(long id) {
        return server.store.find("admissions", id);
    }
}
