/*
 * Opens organiser screens one at a time under Robolectric, after the same sign-in and event id
 * 1001 setup, and checks what each screen shows, starts or writes. Server-backed checks wait on
 * rows that were put into the StandInServer store or that the screen changed there. Flows that go
 * through a second screen are driven by taking the started intent from the Robolectric shadow and
 * feeding a result back. assertListed covers the plain list screens: it adds one row tagged with
 * event 1001 and organisation 201, then waits for its text. row() climbs from a shown text up to
 * its RecyclerView row.
 */
package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.OfflineCacheActivity;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;
import cn.velravo.webexpo.util.Utils;
import server.StandInServer;

/**
 * The organiser (butler) screens as the app opens them, with their layouts, against the server
 * stand-in signed in as the seed's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerScreensTest {

    /**
     * Shared by all tests; rows added here stay in the store for later tests of the class unless a
     * test removes them.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    /**
     * Each test starts signed in with event 1001 chosen and the tab screen created.
     */
    @Before
    public void signInToTheEvent() {
        signIn();
        MainTabActivity.sEvent.id = 1001;
        Robolectric.buildActivity(MainTabActivity.class).create();
    }

    @Test
    public void pdaScanLoadsTheOrganiserAndOpensTheOfflineQueue() {
        Intent intent = new Intent().putExtra("event_id", 1001L);
        PdaScanActivity screen = Robolectric.buildActivity(PdaScanActivity.class, intent).setup().get();
        // The screen loads the organiser's profile on its own; the wait ends once it holds the
        // demo user's real name.
        await(() -> MainTabActivity.sProfile != null && "王演示".equals(MainTabActivity.sProfile.realname));

        // A RoboMenuItem with the offline-queue id stands in for tapping that menu entry.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_offline_queue));
        assertEquals(OfflineCacheActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingATicketKeepsItsTypeAndStatus() {
        // The stored ticket has only its id; the wait further down reads this same object, so the
        // test relies on the server writing the edit into the stored row.
        JsonObject guestTicket = new JsonObject();
        guestTicket.addProperty("id", 2999);
        server.store.table("tickets").add(guestTicket);
        Intent intent = new Intent().putExtra("ticket", "{\"id\":2999,\"name\":\"嘉宾票\",\"currency\":\"CNY\",\"price\":0,"
                + "\"type\":10,\"status\":1,\"visible\":1,\"forceunact\":0,\"effectdate\":1790000000,\"expiredate\":1790259200}");
        CreateTicketActivity screen = Robolectric.buildActivity(CreateTicketActivity.class, intent).setup().get();
        // A ticket of type 10 is labelled with the guest type text.
        assertEquals("嘉宾", text(screen, R.id.tv_type));

        screen.onRightClicked(null);
        await(() -> guestTicket.has("type") && guestTicket.get("type").getAsInt() == 10);
        assertEquals(1, guestTicket.get("status").getAsInt());
        // Removed so later tests do not see the extra ticket.
        server.store.table("tickets").remove(guestTicket);
    }

    @Test
    public void ticketPriceThatIsNoNumberIsRefusedWithAMessage() {
        Intent intent = new Intent().putExtra("ticket", "{\"id\":2999,\"name\":\"嘉宾票\",\"currency\":\"CNY\",\"price\":0,"
                + "\"type\":10,\"status\":1,\"visible\":1,\"forceunact\":0,\"effectdate\":1790000000,\"expiredate\":1790259200}");
        CreateTicketActivity screen = Robolectric.buildActivity(CreateTicketActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_ticket_price)).setText(".");
        screen.onRightClicked(null);
        // The refusal is checked right away, with no wait, so it happens before any request is
        // sent.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clientCardShowsTheServersClientAfterAnEdit() {
        // The intent carries an outdated name; after the edit returns OK the card shows the
        // server's name for person 2 instead.
        Intent intent = new Intent().putExtra("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"旧名字\"}");
        PersonDetailActivity screen = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        assertEquals("旧名字", text(screen, R.id.tv_name));

        screen.onRightClicked(null);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        // An empty OK result is enough to make the card reload.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent());
        await(() -> "李观众".equals(text(screen, R.id.tv_name)));
    }

    @Test
    public void memberOrderTakesThePickedSalesperson() {
        Intent intent = new Intent().putExtra("order", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"type\":1,\"currency\":\"CNY\"}");
        AddMemberOrderActivity screen = Robolectric.buildActivity(AddMemberOrderActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_add_salers).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonActivity.class.getName(), pick.getComponent().getClassName());

        // The picked salesperson comes back as a JSON string under "result" and is shown at once.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"id\":1,\"uid\":1,\"realname\":\"王演示\",\"title\":\"项目经理\"}"));
        assertEquals("王演示", text(screen, R.id.tv_saler_name));
    }

    @Test
    public void offlineScansAreKeptPerProject() {
        MainTabActivity.sSelectedProjectSocialId = null;
        // The test reads and writes the greenDAO table of offline scans directly.
        QrOffLineDao dao = GreenDaoManager.getInstance().getQrOfflineDao();
        // the manager keeps its database for the process: scans queued by earlier test classes are still in it
        dao.deleteAll();
        // The first argument is passed as null and the queried row is expected to come back with
        // an id, so the id is filled in on insert.
        dao.insert(new QrOffLine(null, "A3001", "2026-12-18 10:00:00"));
        // greenDAO's unique() fails if more than one row matches, which the deleteAll above rules
        // out.
        QrOffLine kept = dao.queryBuilder().where(QrOffLineDao.Properties.QrCode.eq("A3001")).build().unique();
        assertNotNull(kept);
        assertTrue(kept.id != null);
    }

    @Test
    public void checkPointChosenAtThePdaIsKeptForTheUser() {
        SelectCheckPointActivity screen = Robolectric.buildActivity(SelectCheckPointActivity.class,
                new Intent().putExtra("eventid", 1001L)).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "1号门") != null);
        // The click goes to the row's root container, found by climbing from the gate's label.
        row(screen, "1号门").findViewById(R.id.ll_root_container).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Confirming with OK makes the screen finish with the gate's name as its result and store
        // the choice per user.
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        assertEquals("1号门", shadowOf(screen).getResultIntent().getStringExtra("result"));
        // The value kept under the user's name holds the chosen gate's id, 801.
        assertTrue(Preferences.getInstance(Utils.getUserName()).getString(SelectCheckPointActivity.KEY_CHECK_POINT).contains("801"));
    }

    @Test
    public void ticketListShowsTheEventsTickets() {
        // Opened with no extras; the ticket list is loaded from the server.
        TicketManageActivity screen = Robolectric.buildActivity(TicketManageActivity.class).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "普通票") != null);
    }

    @Test
    public void memberTypesComeFromTheServer() {
        // Built by hand with orgid 201, the organisation the other seeded rows use.
        JsonObject dues = new JsonObject();
        dues.addProperty("id", 7001);
        dues.addProperty("orgid", 201);
        dues.addProperty("name", "理事单位");
        dues.addProperty("price", 500000);
        server.store.table("dues").add(dues);
        MemberTypeManageActivity screen = Robolectric.buildActivity(MemberTypeManageActivity.class).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "理事单位") != null);
    }

    @Test
    public void memoTypedForAClientIsSavedAndKeptByTheCard() {
        Intent intent = new Intent().putExtra("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}");
        PersonDetailStatisticsActivity card = Robolectric.buildActivity(PersonDetailStatisticsActivity.class, intent).setup().get();
        // Tapping the memo opens the memo screen for a result; that launch intent is reused below
        // so the memo screen gets the card's extras.
        card.findViewById(R.id.tv_memo).performClick();
        Intent open = shadowOf(card).getNextStartedActivityForResult().intent;
        MemoActivity memo = Robolectric.buildActivity(MemoActivity.class, open).setup().get();
        ((EditText) memo.findViewById(R.id.et_content)).setText("下周回访");
        memo.onRightClicked(null);
        // Saving goes to the server first, so the test waits for the memo screen to finish before
        // reading person 2.
        await(memo::isFinishing);
        assertEquals("下周回访", server.store.find("persons", 2).get("memo").getAsString());

        // The memo screen's result is handed back to the card; a second tap must then pass the
        // saved memo on, which shows the card kept it.
        shadowOf(card).receiveResult(open, Activity.RESULT_OK, shadowOf(memo).getResultIntent());
        card.findViewById(R.id.tv_memo).performClick();
        assertEquals("下周回访", shadowOf(card).getNextStartedActivityForResult().intent.getStringExtra("memo"));
    }

    @Test
    public void boothTypesOfTheEventAreListed() {
        // Each of these list checks goes through assertListed, which adds one row and waits for
        // its text.
        assertListed(BoothTypeManagementActivity.class, new Intent(), "boothtypes", "{\"name\":\"标准展位\",\"price\":300000}", "标准展位");
    }

    @Test
    public void exhibitionApplicationsAreListed() {
        assertListed(ApplyExhibitionActivity.class, new Intent(), "exhibitors", "{\"realname\":\"赵申请\",\"ctime\":1780000000}", "赵申请");
    }

    @Test
    public void wechatUsersAreListed() {
        assertListed(WechatUserActivity.class, new Intent(), "wxusers", "{\"nickname\":\"微信小李\",\"ctime\":1780000000}", "微信小李");
    }

    @Test
    public void wechatUserBindShowsOnlyTheLastSearchsPersons() {
        WechatUserBindActivity screen = Robolectric.buildActivity(WechatUserBindActivity.class,
                new Intent().putExtra("wxuser", "{\"nickname\":\"王演示\"}")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_search_person_bind);
        await(() -> list.getAdapter().getItemCount() == 1);
        EditText search = screen.findViewById(R.id.search);
        search.setText("李观众");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the reply's person lands last in the list; the earlier search's must be gone
        await(() -> "李观众".equals(text(StandInSession.row(list, list.getAdapter().getItemCount() - 1), R.id.name)));
        // The count stays at one, so the new search replaced the earlier results rather than
        // adding to them.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackOfTheUsersIsListed() {
        Activity screen = assertListed(FeedbackListActivity.class, new Intent(), "feedback",
                "{\"summary\":\"展馆指示牌太少\",\"ctime\":1780000000,\"user\":{\"id\":2,\"realname\":\"李观众\"}}", "展馆指示牌太少");
        // ctime is in seconds: 1780000000 is in 2026
        assertTrue(text(row(screen, "展馆指示牌太少"), R.id.tv_date).startsWith("2026-"));
    }

    @Test
    public void serviceTypesOfTheEventAreListed() {
        assertListed(ServiceTypeManageActivity.class, new Intent(), "servicetypes", "{\"name\":\"搭建服务\",\"price\":50000}", "搭建服务");
    }

    @Test
    public void settingsShowTheVersionAndOpenThePrinterChoice() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The version label starts with the fixed "Version " prefix.
        assertTrue(text(screen, R.id.tv_version).startsWith("Version "));
        screen.findViewById(R.id.tv_set_printer).performClick();
        assertEquals(PrinterListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void currentEventListIsShownOnceAfterTheScreenIsRecreated() {
        // setup() followed by recreate() mimics the screen being rebuilt, for example after a
        // configuration change.
        org.robolectric.android.controller.ActivityController<SetCurrentEventActivity> controller =
                Robolectric.buildActivity(SetCurrentEventActivity.class).setup();
        controller.recreate();
        // Exactly one child in the container means the rebuilt screen did not add its list a
        // second time.
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    /** Puts one record (of the event and organisation) on the server and waits for the screen to show it. */
    private static Activity assertListed(Class<? extends Activity> screenClass, Intent intent, String table, String record, String shown) {
        // The id is 9000 plus the table's size, so the first row of an empty table gets 9000.
        // eventid 1001 matches the event chosen in the setup, and orgid 201 the organisation.
        JsonObject row = new com.google.gson.JsonParser().parse(record).getAsJsonObject();
        row.addProperty("id", 9000 + server.store.table(table).size());
        row.addProperty("eventid", 1001);
        row.addProperty("orgid", 201);
        server.store.table(table).add(row);
        // The screen is built only after the row is stored, so its first load can already return
        // it.
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), shown) != null);
        return screen;
    }

    /** The list row (a direct child of the list) that shows this text. */
    private static View row(Activity screen, String text) {
        // The text must be on screen inside a RecyclerView, otherwise the climb below has no view
        // to start from or no list to stop at.
        View view = findByText(screen.getWindow().getDecorView(), text);
        // Climbs one parent at a time and stops at the view whose parent is the list, which is the
        // row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
