/*
 * Exercises organiser screens end to end. Each test puts rows straight into the StandInServer's
 * in-memory store, opens one activity through Robolectric with the extras it reads, and then waits
 * until the expected text, list contents or server row appears. The server is started once for the
 * class, and its tables are not reset between tests, so rows added by one test stay for the later
 * ones. Before each test the session signs in, the shared event id is set to 1001 and
 * MainTabActivity is created. The seeded rows and the assertions all depend on that event id.
 */
package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.srx.widget.PullToLoadView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Food;
import network.user.model.Person;
import server.StandInServer;

/**
 * More organiser (butler) jobs as the app opens them, with their layouts, against the server
 * stand-in signed in as the seed's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsTest {

    /**
     * Shared by every test in the class; add() and the order assertions read and write its store
     * directly.
     */
    private static StandInServer server;

    /**
     * Runs once per class, so the store keeps rows that earlier tests added.
     */
    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void signInToTheEvent() {
        // Signing in comes first so that the activities built afterwards run as the demo user;
        // create() runs only onCreate of the tab screen, not the rest of its lifecycle.
        signIn();
        MainTabActivity.sEvent.id = 1001;
        Robolectric.buildActivity(MainTabActivity.class).create();
    }

    @Test
    public void companyWorkersAreListed() {
        // The row's companyid 302 matches the companyid extra below, so the worker belongs to the
        // company the screen is opened for.
        add("workers", "{\"eventid\":1001,\"companyid\":302,\"realname\":\"孙布展\",\"ctime\":1780000000,"
                + "\"exhibitor\":{\"zh-cn\":{\"fullname\":\"智能设备有限公司\"}}}");
        WorkerActivity screen = Robolectric.buildActivity(WorkerActivity.class,
                new Intent().putExtra("scope", 1).putExtra("companyid", 302L)).setup().get();
        // The list is filled by a server reply, so the test waits for the name instead of checking
        // right after setup.
        await(() -> findByText(screen.getWindow().getDecorView(), "孙布展") != null);
    }

    @Test
    public void clientSearchShowsTheFoundClients() {
        PersonActivity screen = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("type", "type_person").putExtra("title", "客户")).setup().get();
        await(() -> screen.findViewById(R.id.search) != null);
        EditText search = screen.findViewById(R.id.search);
        search.setText("李观众");
        // Sending IME_ACTION_SEARCH to the field starts the search the way the keyboard's search
        // key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter is looked up once; the wait below keeps reading this same adapter as the
        // reply fills it.
        BaseRecyclerViewAdapter<?> rows = (BaseRecyclerViewAdapter<?>) ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView().getAdapter();
        // the list's first entry stands for its header; the hits follow it
        await(() -> rows.getList().size() == 2 && "李观众".equals(((Person) rows.getList().get(1)).realname));
    }

    @Test
    public void signInOverviewShowsTheCountPerCheckPoint() {
        // One check-in of user 2 at checkpoint 801; the expected label pairs that gate with a
        // count of 1.
        add("chkinlogs", "{\"eventid\":1001,\"chkpid\":801,\"uid\":2}");
        EventStats stats = new EventStats();
        // The stats object goes in with an empty NumBean; only the per-checkpoint line is checked.
        stats.num = new EventStats.NumBean();
        QiandaoActivity screen = Robolectric.buildActivity(QiandaoActivity.class,
                new Intent().putExtra("event_stats", stats)).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "1号门: 1") != null);
    }

    @Test
    public void signInOverviewCountsNoKnownCheckPointAsOther() {
        // The new gate gets the id add() assigns (9100 plus the table size), and the log below
        // points at that id.
        long gate = add("chkpoints", "{\"eventid\":1001,\"name\":\"2号门\"}").get("id").getAsLong();
        add("chkinlogs", "{\"eventid\":1001,\"chkpid\":" + gate + ",\"uid\":2}");
        EventStats stats = new EventStats();
        stats.num = new EventStats.NumBean();
        QiandaoActivity screen = Robolectric.buildActivity(QiandaoActivity.class,
                new Intent().putExtra("event_stats", stats)).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "2号门: 1") != null);
        // Once the new gate shows its one check-in, the "other" bucket must show 0, so the log was
        // counted under the gate and not as other.
        assertTrue(findByText(screen.getWindow().getDecorView(), "其它: 0") != null);
    }

    @Test
    public void guestItineraryShowsTheGuestsTrain() {
        JsonObject train = add("schedules", "{\"eventid\":1001,\"personid\":2,\"type\":2}");
        // This works after insertion because add() returns the same object it put in the table, so
        // the extdata string reaches the stored schedule.
        train.addProperty("extdata", "{\"train_no\":\"G101\",\"from\":\"北京\",\"to\":\"上海\"}");
        PersonScheduleActivity screen = Robolectric.buildActivity(PersonScheduleActivity.class,
                new Intent().putExtra("person", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}")).setup().get();
        await(() -> findByText(screen.getWindow().getDecorView(), "G101 北京-上海") != null);
    }

    @Test
    public void foodBasketBecomesAnOrderWithTheRemarkAndGoesToPayment() {
        add("food", "{\"name\":\"牛肉饭\",\"saleprice\":2500}");
        Food rice = new Food();
        // add() appends, so the last row of the food table is the dish just added.
        rice.id = server.store.table("food").get(server.store.table("food").size() - 1).get("id").getAsLong();
        rice.saleprice = 2500;
        // Two dishes at 2500 each give the amount of 5000 asserted on the order.
        rice.count = 2;
        ArrayList<Food> basket = new ArrayList<>();
        basket.add(rice);
        MainTabActivity.sInstance.loginSuccess();
        // The order screen is opened only after the profile has loaded following loginSuccess().
        await(() -> MainTabActivity.sProfile != null);
        FoodOrderActivity screen = Robolectric.buildActivity(FoodOrderActivity.class, new Intent().putExtra("foods", basket)).setup().get();
        screen.findViewById(R.id.tv_remark).performClick();
        Intent remark = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The remark screen's result is fed back by hand with the remark text under "result".
        shadowOf(screen).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("result", "不要辣"));
        // Clears the remark launch so the next started activity seen is the one started by
        // settlement.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.tv_settlement).performClick();
        // Settlement first has to reach the server, so the test waits until an activity has been
        // started.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The newest order row is the one this settlement created; type 6 and the remark are read
        // from it.
        JsonObject order = server.store.table("orders").get(server.store.table("orders").size() - 1);
        assertEquals(6, order.get("type").getAsInt());
        assertEquals(5000, order.get("amount").getAsLong());
        assertTrue(order.get("usermemo").getAsString().contains("不要辣"));
    }

    private static JsonObject add(String table, String record) {
        // Parses the JSON text into a row. The row's id is 9100 plus the table's current size, so
        // an empty table gives 9100 and the next row 9101. The same object is appended and
        // returned, so callers can still change the stored row.
        JsonObject row = new JsonParser().parse(record).getAsJsonObject();
        row.addProperty("id", 9100 + server.store.table(table).size());
        server.store.table(table).add(row);
        return row;
    }
}
