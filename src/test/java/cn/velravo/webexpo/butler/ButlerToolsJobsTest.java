/*
 * Drives the organiser's tools on real Robolectric screens against a StandInServer seeded once for
 * the class. The seed holds one event setting, two poster shares, one target member, two booth
 * orders and one contact. Before each test the user is signed in and event 1001 is made current.
 * @After puts back the main-screen instance, HomeFragment.expoId and the flavor and style
 * constants that tests change. butlerMain builds the butler main screen, and tab clicks a bottom
 * tab and returns its content. settle keeps idling for 300 ms of wall time so late replies land,
 * and tap sends a press and release at one point.
 */
package cn.velravo.webexpo.butler;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.utils.MFileUtil;
import com.srx.widget.PullToLoadView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.boothmap.BoothLocationBean;
import cn.velravo.webexpo.boothmap.BoothmapActivity;
import cn.velravo.webexpo.boothmap.BoothmapDescActivity;
import cn.velravo.webexpo.boothmap.HallPicBean;
import cn.velravo.webexpo.butler.activity.EventSettingActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PosterShareRankNewActivity;
import cn.velravo.webexpo.fragment.HomeFragment;
import cn.velravo.webexpo.model.EventItem;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Person;
import server.StandInServer;

/**
 * Organiser tools against the server stand-in seeded with the example data: the booth map, the
 * event settings (main tab and event screen), the poster share ranking, the members tab, the
 * exhibitor tracking and booth order lists, and an exhibitor's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerToolsJobsTest {

    /**
     * One server serves every test, so rows a test adds stay for later tests unless the test
     * removes them, as the service-order test does.
     */
    private static StandInServer server;
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    private MainTabActivity mainBefore;
    /**
     * HomeFragment.expoId is static, and the booth-map test sets it, so it is saved before each
     * test and put back after.
     */
    private String expoBefore;

    @BeforeClass
    public static void startServer() throws IOException {
        // Setting 9801 has status 100 and shows as effective. The shares of users 2 and 1 have 12
        // and 30 reads. Booth order 9831 has status 1 and 9832 has status 3, the signed one.
        // Contact 9841 is for company 302.
        server = StandInSession.startServer("{"
                + "'eventsettings': [{'id': 9801, 'eventid': 1001, 'key': 'EXHIBITOR_LISTING', 'status': 100, 'type': 0, 'conf': {'title': '参展品牌'}}],"
                + "'postershares': [{'id': 9811, 'eventid': 1001, 'uid': 2, 'readnum': 12, 'sharenum': 3, 'person': {'id': 2, 'realname': '李观众', 'company': '智能设备有限公司'}},"
                + " {'id': 9812, 'eventid': 1001, 'uid': 1, 'readnum': 30, 'sharenum': 5, 'person': {'id': 1, 'realname': '王演示', 'company': '示例会展公司'}}],"
                + "'potentialmembers': [{'id': 9821, 'uid': 1, 'type': 2}],"
                + "'boothorders': [{'id': 9831, 'eventid': 1001, 'companyid': 302, 'sn': 'BO9831', 'status': 1, 'summary': '标准展位', 'ctime': 1780000000, 'company': {'id': 302, 'fullname': '智能设备有限公司'}},"
                + " {'id': 9832, 'eventid': 1001, 'companyid': 301, 'sn': 'BO9832', 'status': 3, 'summary': '光地展位', 'ctime': 1780000000, 'company': {'id': 301, 'fullname': '示例会展公司'}}],"
                + "'contacts': [{'id': 9841, 'eventid': 1001, 'companyid': 302, 'uid': 2, 'role': 'contactor'}]"
                + "}");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signedInWithACurrentEvent() {
        mainBefore = MainTabActivity.sInstance;
        expoBefore = HomeFragment.expoId;
        StandInSession.signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @After
    public void restore() {
        StandInSession.clearMainScreenState();
        MainTabActivity.sInstance = mainBefore;
        // Put back so that a later test does not run with the booth map's expo 1001.
        HomeFragment.expoId = expoBefore;
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void boothMapShowsTheHallsAndATappedHallOpensItsDescription() throws IOException {
        // the expo's map data as its loader leaves it: the hall picture, the hall outlines and names
        File picture = new File(WebExpoApplication.getInstance().getFilesDir(), "hall.png");
        Files.copy(new File("src/main/res/drawable/boothmap.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        HomeFragment.expoId = "1001";
        // The saved objects are named to match locId L and expoId 1001: L1001 for the outlines and
        // piclistL1001 for the hall names.
        MDataAccess.saveValueByKey("locId", "L");
        MDataAccess.saveValueByKey("locUrl", "file://" + picture.getAbsolutePath());
        HashMap<String, ArrayList<BoothLocationBean>> halls = new HashMap<>();
        halls.put("7", new ArrayList<>());
        // Four corners, (0,0), (4,0), (4,4) and (0,4), in orders 1 to 4, make a square outline for
        // hall 7.
        for (String[] xy : new String[][] {{"0", "0", "1"}, {"4", "0", "2"}, {"4", "4", "3"}, {"0", "4", "4"}}) {
            BoothLocationBean point = new BoothLocationBean();
            point.HallID = "7";
            point.LX = xy[0];
            point.LY = xy[1];
            point.iOrder = xy[2];
            halls.get("7").add(point);
        }
        // The outlines are stored as a map from hall id to its points, here with only hall 7.
        MFileUtil.saveObject(halls, "L1001");
        HallPicBean hall = new HallPicBean();
        hall.HallID = "7";
        hall.HallEName = "H7";
        hall.HallCName = "七号馆";
        MFileUtil.saveObject(new ArrayList<>(Collections.singletonList(hall)), "piclistL1001");

        // start opens the map with no extras, and the map reads the files and keys saved above.
        BoothmapActivity map = start(BoothmapActivity.class, null);
        View image = map.findViewById(R.id.boothmap_image);
        // the map's shapes come once the picture has loaded; a tap inside the hall shows its bubble
        await(() -> {
            // The tap is repeated on each pass because shapes exist only after the picture has
            // loaded. Until then a tap at (10, 10) hits nothing.
            tap(image, 10, 10);
            return findByText(image, "七号馆") != null;
        });
        View name = findByText(image, "七号馆");
        ((View) name.getParent()).performClick();
        Intent desc = next(map);
        assertEquals(BoothmapDescActivity.class.getName(), desc.getComponent().getClassName());
        BoothmapDescActivity hallScreen = Robolectric.buildActivity(BoothmapDescActivity.class, desc).setup().get();
        // The description screen shows the hall's English name H7 and uses the Chinese name 七号馆 as
        // its title.
        assertEquals("H7", text(hallScreen, R.id.tv_hall));
        assertEquals("七号馆", hallScreen.getTitle().toString());
    }

    @Test
    public void eventSettingsTabMakesAnEffectiveSettingIneffective() {
        MainTabActivity main = butlerMain();
        // Index 5 of the tab bar is the event settings list.
        tab(main, 5);
        ListView list = main.findViewById(R.id.fragment_container).findViewById(R.id.mSwipeListView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View setting = list.getAdapter().getView(0, null, list);
        // Seeded status 100 shows as 已生效, and the conf title 参展品牌 is shown as the setting's value.
        assertEquals("已生效", text(setting, R.id.tv_status));
        assertEquals("参展品牌", text(setting, R.id.tv_key_value));
        // the row's swipe menu offers the opposite of its state
        View action = findByText(setting, "失效");
        assertNotNull(action);
        // Clicking the swipe menu's 失效 makes the server change the setting, and the list reloads
        // from the reply.
        action.performClick();
        await(() -> "未生效".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_status)));
        // The stored status changes from 100 to 0, the value the list shows as 未生效.
        assertEquals(0, server.store.find("eventsettings", 9801).get("status").getAsInt());
    }

    @Test
    public void eventSettingScreenDeletesASetting() {
        // A second setting with status 0 and an empty conf array, so the screen lists two settings
        // for event 1001.
        server.store.table("eventsettings").add(new Gson().fromJson("{'id': 9802, 'eventid': 1001, 'key': 'FILES_LISTING', 'status': 0, 'type': 0, 'conf': []}", JsonObject.class));
        Bundle extras = new Bundle();
        extras.putString("event", "{'id': 1001}");
        EventSettingActivity screen = start(EventSettingActivity.class, extras);
        ListView list = screen.findViewById(R.id.mSwipeListView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Index 1 is the added setting, and it shows its raw key because its conf holds no title.
        View setting = list.getAdapter().getView(1, null, list);
        assertEquals("FILES_LISTING", text(setting, R.id.tv_key_title));
        assertEquals("未生效", text(setting, R.id.tv_status));
        findByText(setting, "删除").performClick();
        await(() -> list.getAdapter().getCount() == 1);
        // After the delete, find returns null because the server has removed row 9802.
        assertNull(server.store.find("eventsettings", 9802));
    }

    @Test
    public void posterShareRankingCountsTheSharersAndTheirReads() {
        PosterShareRankNewActivity screen = start(PosterShareRankNewActivity.class, null);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> screen.findViewById(R.id.tv_total_count).isShown());
        // The two seeded shares give 2 sharers and 12 + 30 = 42 reads in the summary line.
        assertEquals("共有2人分享，总计阅读42次。", text(screen, R.id.tv_total_count));
        // one row a sharer, however the list was first filled
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(findByText(row(rows, 0), "李观众"));
    }

    @Test
    public void membersTabListsTheTargetMembersAndAddsAPickedPerson() {
        MainTabActivity main = butlerMain();
        View members = tab(main, 4);
        RecyclerView rows = ((PullToLoadView) members.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The seed holds a single target member, user 1, so the list starts with one row, 王演示.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertNotNull(findByText(row(rows, 0), "王演示"));

        // The add button opens PersonActivity for a result to pick a person.
        members.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonActivity.class.getName(), pick.getComponent().getClassName());
        Person visitor = new Gson().fromJson(server.store.find("persons", 2), Person.class);
        // The picked person goes back as a Person object under result. The exhibitor screen
        // instead takes a JSON string.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", visitor));
        // The server gains the second target member before the list shows two rows.
        await(() -> server.store.table("potentialmembers").size() == 2);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The new member, person 2, is listed after the seeded one.
        assertNotNull(findByText(row(rows, 1), "李观众"));
    }

    @Test
    public void membersTabSearchShowsTheMembersOfThatCompany() {
        View members = tab(butlerMain(), 4);
        RecyclerView rows = ((PullToLoadView) members.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        ((EditText) members.findViewById(R.id.search)).setText("示例");
        assertNotNull(findByText(row(rows, 0), "王演示"));
    }

    @Test
    public void exhibitorListsShowTrackedAndSignedBoothOrders() {
        butlerMain();
        EnterpriseActivity screen = start(EnterpriseActivity.class, null);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // tracking follows every booth order of the event, signing only the signed ones (state 3)
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The count line follows the tab: 2 companies while tracking, 1 after switching to signed.
        assertEquals("共2家", text(screen, R.id.tv_exhibitor_count));
        assertNotNull(findByText(row(rows, 0), "智能设备有限公司"));

        TabLayout tabs = screen.findViewById(R.id.tl_top_bar_center);
        tabs.getTabAt(1).select();
        // Signed keeps only order 9832 with status 3, so the one row is company 301.
        await(() -> rows.getAdapter().getItemCount() == 1 && findByText(row(rows, 0), "示例会展公司") != null);
        assertEquals("共1家", text(screen, R.id.tv_exhibitor_count));
    }

    @Test
    public void signedExhibitorSearchFindsTheSignedOrder() {
        butlerMain();
        EnterpriseActivity screen = start(EnterpriseActivity.class, null);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        ((TabLayout) screen.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        await(() -> rows.getAdapter().getItemCount() == 1);

        ((EditText) screen.findViewById(R.id.search)).setText("示例");
        settle();
        // The single signed order matches 示例, so the search keeps one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(findByText(row(rows, 0), "示例会展公司"));
    }

    @Test
    public void exhibitorScreenShowsTheCompanysContactsAndAddsAResponsiblePerson() {
        butlerMain();
        Bundle extras = new Bundle();
        // The exhibitor JSON names company 302, whose seeded contact 9841 is user 2.
        extras.putString("exhibitor", "{'uid': 2, 'companyid': 302, 'company_zh': {'id': 302, 'fullname': '智能设备有限公司'}}");
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras);
        ListView contacts = screen.findViewById(R.id.lv_exhibitor_contact_list);
        await(() -> contacts.getAdapter().getCount() == 1);
        View contact = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("李观众", text(contact, R.id.tv_name));
        // The role contactor shows as 展商联系人.
        assertEquals("展商联系人", text(contact, R.id.tv_exhibitor_contact));

        screen.findViewById(R.id.tv_add_responsor).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The add button opens the person picker in its import mode, type_import_persons.
        assertEquals("type_import_persons", pick.getStringExtra("type"));
        // The picked person 1 goes back as a JSON string under result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", new Gson().toJson(server.store.find("persons", 1))));
        await(() -> server.store.table("contacts").size() == 2);
        // The new contact at index 1 has role manager and belongs to company 302, the screen's
        // exhibitor.
        JsonObject manager = server.store.table("contacts").get(1);
        assertEquals("manager", manager.get("role").getAsString());
        assertEquals(302, manager.get("companyid").getAsLong());
    }

    @Test
    public void serviceOrderOfAnExhibitorOffersNoResponsiblePerson() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        JsonObject contact = new Gson().fromJson("{'id': 9842, 'eventid': 1001, 'companyid': 301, 'uid': 2, 'role': 'contactor'}", JsonObject.class);
        // This contact for company 301 is added only for this test. The contact-adding test
        // expects exactly two contacts, so a leftover row would break it if it ran later.
        server.store.table("contacts").add(contact);
        try {
            Bundle extras = new Bundle();
            extras.putString("exhibitor", "{'uid': 2, 'companyid': 301, 'company_zh': {'id': 301, 'fullname': '示例会展公司'}}");
            // order_type 2 opens the screen for a service order, which hides the button to add a
            // responsible person.
            extras.putInt("order_type", 2);
            ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras);
            ListView contacts = screen.findViewById(R.id.lv_exhibitor_contact_list);
            await(() -> contacts.getAdapter().getCount() == 1);
            assertEquals(View.GONE, screen.findViewById(R.id.tv_add_responsor).getVisibility());
        } finally {
            // Removed even when an assertion fails, so the shared table is back to its seed.
            server.store.table("contacts").remove(contact);
        }
    }

    /** The butler app's main screen. */
    private static MainTabActivity butlerMain() {
        // Sets the butler style and the plain exhibition flavor before building, since the main
        // screen picks its tabs from these constants.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Lets the main screen's first fragment transactions and queued work run before the test
        // reads its tabs.
        idle();
        return main;
    }

    /** Taps the tab at this position; the tab's content. */
    private static View tab(MainTabActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(position).performClick();
        // Lets the tab change's fragment transaction commit before the fragment list is read.
        idle();
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the tab just opened; an empty list would throw.
        return shown.get(shown.size() - 1).getView();
    }

    /** Lets replies still on their way arrive. */
    private static void settle() {
        // The 300 ms are wall-clock time, since replies come from the server on other threads and
        // not from the looper's clock.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            // Each idle runs whatever the replies have posted to the main looper by then.
            idle();
        }
    }

    private static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share one down time and event time, with no modifier keys, so the view sees
        // a press and release at one point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
