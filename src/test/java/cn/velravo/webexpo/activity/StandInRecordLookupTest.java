package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonStatisticsActivity;
import cn.velravo.webexpo.model.EventItem;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * Organiser jobs that rest on the server stand-in finding stored records by what the app sends:
 * taking a company or a person off the event's targets, and the list of the clients added today.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInRecordLookupTest {

    /**
     * One server for the whole class; rows a test adds or removes in its store stay that way for
     * the tests that follow.
     */
    private static StandInServer server;
    /**
     * Captured when the class loads, so restore can put back the flavour and style that were set
     * before butlerMain overwrote them.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    /**
     * The static sInstance as it stood before the test; restore writes it back so whatever a test
     * leaves there does not reach later tests.
     */
    private MainTabActivity mainBefore;

    @BeforeClass
    public static void startServer() throws IOException {
        // Seeds one booth order of company 302 in event 1001, and two target rows: 9961 for
        // company 302 and 9962 for company 301. The exhibitor test expects only 9961 to go.
        server = StandInSession.startServer("{"
                + "'boothorders': [{'id': 9951, 'eventid': 1001, 'companyid': 302, 'sn': 'BO9951', 'status': 1, 'ctime': 1780000000,"
                + " 'company': {'id': 302, 'fullname': '智能设备有限公司'}, 'catalog': [{'sn': 'A01', 'name': '标准展位', 'num': 900, 'amount': 300000}]}],"
                + "'potentialexhibitors': [{'id': 9961, 'eventid': 1001, 'uid': 2, 'companyid': 302}, {'id': 9962, 'eventid': 1001, 'uid': 1, 'companyid': 301}]"
                + "}");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signedInWithACurrentEvent() {
        mainBefore = MainTabActivity.sInstance;
        StandInSession.signIn();
        // Event 1001 matches the eventid of the seeded order and target rows, so requests made for
        // the current event find them.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @After
    public void restore() {
        // Without this, the butler style and flavour set by butlerMain would carry over into other
        // test classes in the same process.
        StandInSession.clearMainScreenState();
        MainTabActivity.sInstance = mainBefore;
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void trackedExhibitorIsTakenOffTheEventsTargets() {
        butlerMain();
        EnterpriseActivity tracking = start(EnterpriseActivity.class, null);
        RecyclerView rows = ((PullToLoadView) tracking.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // Exactly one row is expected before the tap; the tap starts the exhibitor detail, and
        // next() takes that intent back from the list screen.
        await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.root_container).performClick();
        // Built from the intent the list screen started, so it gets the extras the row put there.
        ExhibitorInfoActivity screen = Robolectric.buildActivity(ExhibitorInfoActivity.class, next(tracking)).setup().get();

        // Opens the title bar's right-hand menu; the popup is then fetched as the application's
        // latest one and its removal entry tapped.
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        PopupWindow menu = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(menu.getContentView(), "移除目标展商").performClick();
        // the screen tells the list it came from that the targets changed
        await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // only the order's company left the targets
        assertEquals(1, server.store.table("potentialexhibitors").size());
        // Worked case: 9961 (company 302) was deleted, and 9962 (company 301) is the single row
        // left.
        assertEquals(301, server.store.table("potentialexhibitors").get(0).get("companyid").getAsLong());

        // the menu now offers to add it back, and its tap does so
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        // Searches the popup found earlier, so this relies on the screen refreshing that popup's
        // content rather than showing a new popup.
        assertNull(findByText(menu.getContentView(), "移除目标展商"));
        findByText(menu.getContentView(), "添加到目标展商").performClick();
        // Re-adding writes a new target row, bringing the table back to its two rows.
        await(() -> server.store.table("potentialexhibitors").size() == 2);
    }

    @Test
    public void clientAddedToTheTargetAudienceIsTakenOffAgain() {
        butlerMain();
        Bundle extras = new Bundle();
        // The person is passed as a JSON string with single quotes under key_contact, the same way
        // both card tests build it.
        extras.putString("key_contact", "{'id': 2, 'uid': 2, 'realname': '李观众'}");
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class, extras);
        card.findViewById(R.id.tv_add_to_target_audience).performClick();
        // The same view acts as a toggle; waiting on its label, not the table, makes sure the
        // reply has been handled before the count is read.
        await(() -> "移出目标观众".equals(text(card, R.id.tv_add_to_target_audience)));
        assertEquals(1, server.store.table("potentialpersons").size());

        card.findViewById(R.id.tv_add_to_target_audience).performClick();
        await(() -> "添加到目标观众".equals(text(card, R.id.tv_add_to_target_audience)));
        // The second tap deletes the row the first one created, so the table ends as it started:
        // empty.
        assertTrue(server.store.table("potentialpersons").isEmpty());
    }

    @Test
    public void clientsDetailsAreCopiedOntoTheirAdmissionFromItsRow() {
        butlerMain();
        Bundle extras = new Bundle();
        extras.putString("key_contact", "{'id': 2, 'uid': 2, 'realname': '李观众', 'title': '采购总监', 'company': '智能设备有限公司'}");
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class, extras);
        // The admission rows load from a request, so the test waits for at least one before
        // tapping the first row's sync icon.
        await(() -> card.rvAddmissionList.getAdapter().getItemCount() > 0);
        row(card.rvAddmissionList, 0).findViewById(R.id.iv_data_sync).performClick();
        findByText(shadowOf(card.getApplication()).getLatestPopupWindow().getContentView(), "客户同步到凭证").performClick();
        await(() -> server.store.find("admissions", 3002).has("title"));
        assertEquals("采购总监", server.store.find("admissions", 3002).get("title").getAsString());
    }

    @Test
    public void todaysNewClientsListOnlyThePersonsAddedToday() {
        JsonObject added = new JsonObject();
        added.addProperty("id", 9971);
        added.addProperty("orgid", 201);
        added.addProperty("realname", "周新客");
        added.addProperty("company", "新客公司");
        // Epoch seconds, from milliseconds divided by 1000, minus 600: the person is stamped ten
        // minutes before the run.
        added.addProperty("ctime", System.currentTimeMillis() / 1000 - 600);
        // Written straight into the persons table, so the screen's request finds the person
        // without any create request.
        server.store.table("persons").add(added);
        Bundle extras = new Bundle();
        extras.putString("duration", "today");
        PersonStatisticsActivity screen = start(PersonStatisticsActivity.class, extras);
        RecyclerView rows = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Exactly one row: the seeded persons are not counted, and the title shows the count, 1,
        // in its parentheses.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("今日新增(1人)", screen.getTitle().toString());
        assertEquals("周新客", text(row(rows, 0), R.id.name));
    }

    /** The butler app's main screen, open under the others as in the app. */
    private static void butlerMain() {
        // Set before the main screen is built, so it starts under the butler style and flavour;
        // restore undoes both.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // idle() after setup, so the work the main screen queued while starting has run before a
        // test opens the next screen.
        idle();
    }
}
