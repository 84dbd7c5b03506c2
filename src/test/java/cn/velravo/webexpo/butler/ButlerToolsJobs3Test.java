/*
 * Runs organiser and exhibitor-assistant jobs from real Robolectric activities against a
 * StandInServer, then checks both what the screen shows and the rows the server stored. The server
 * is seeded once for the class with a push, a target member and a note, and one paid ticket order
 * is added. Before each test the user is signed in and event 1001 becomes MainTabActivity's
 * current event. Tests change static state: the flavor and style constants, the company id and the
 * main-screen instance. The @After step lets queued work run, puts each of these back and empties
 * the offline scan queue. Server replies arrive asynchronously, so each check waits through
 * StandInSession.await instead of reading the screen at once.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayOrderDetailActivity;
import cn.velravo.webexpo.assistant.activity.ProductListActivity;
import cn.velravo.webexpo.assistant.fragment.ProductFragment;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.MemberDetailActivity;
import cn.velravo.webexpo.butler.activity.MemberFormInfoActivity;
import cn.velravo.webexpo.butler.activity.MemberFormListActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.PosterShareRankNewActivity;
import cn.velravo.webexpo.butler.activity.SetExhibitAreaActivity;
import cn.velravo.webexpo.butler.dialog.ActivatePermissionActivity;
import cn.velravo.webexpo.butler.dialog.CreateBoothAreaActivity;
import cn.velravo.webexpo.butler.fragment.schedule.FlightFragment;
import cn.velravo.webexpo.model.EventItem;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Pagination;
import server.StandInServer;

/**
 * Organiser and exhibitor-assistant jobs the other butler tests leave out, each from the screen the
 * app opens for it, against the server stand-in: the push tab and the product list of the
 * assistant, a customer unlocked from the card, the event's ticket orders, a member's notes and
 * applications, a guest's flight, a booth area from its list, an exhibitor's contact, the
 * invitation ranking and the dashboard's scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerToolsJobs3Test {

    /**
     * One server serves every test in the class, so rows one test adds stay for the next; tests
     * that count rows take the size before acting and look at the new index.
     */
    private static StandInServer server;
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    private MainTabActivity mainBefore;

    @BeforeClass
    public static void startServer() throws IOException {
        // Seeds the push for company 302 that the assistant's push tab lists, the target member
        // 9921 for user 2, and the note on object 2 that has two photo URLs.
        server = StandInSession.startServer("{"
                + "'pushes': [{'companyId': 302, 'name': '李观众', 'company': '智能设备有限公司', 'title': '采购', 'position': '1号门', 'alarmTime': 1790000000000}],"
                + "'potentialmembers': [{'id': 9921, 'uid': 2, 'type': 2}],"
                + "'notes': [{'id': 9931, 'objid': 2, 'type': 0, 'summary': '展位意向已确认', 'ctime': 1790000000,"
                + "  'sliderurls': ['http://127.0.0.1/n1.png', 'http://127.0.0.1/n2.png'], 'user': {'id': 1, 'realname': '王演示'}}]"
                + "}");
        // The paid ticket order of event 1001 goes straight into the orders table. The test
        // expects its amount 20000 to show as ¥200.00 and paystatus 100 to show as paid.
        server.store.table("orders").add(new Gson().fromJson("{'id': 5002, 'uid': 2, 'eventid': 1001, 'type': 0, 'subject': 'VIP 票',"
                + " 'amount': 20000, 'dealamount': 20000, 'paystatus': 100, 'realname': '李观众', 'cellphone': '13900000000'}", JsonObject.class));
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signIn() {
        // Saved before signIn so the instance from outside this test can be put back afterwards.
        mainBefore = MainTabActivity.sInstance;
        StandInSession.signIn();
        // Event 1001 matches the eventid of the seeded order and of the contacts, shares and areas
        // the tests add.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @After
    public void leaveAFreshStart() {
        // a layout that the test's last reply asked for runs now, not in the next test's start before its application is set
        idle();
        // Puts back the constants captured at class load, so the next test starts from the build's
        // own flavor and style.
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
        // The assistant tests wait for this to become 302, so it is reset to 0 and the next test
        // cannot find it already set.
        MainTabActivity.sCompanyId = 0;
        MainTabActivity.sInstance = mainBefore;
        StandInSession.clearMainScreenState();
        // the dashboard's scan leaves its code in the offline queue
        GreenDaoManager.getInstance().getQrOfflineDao().deleteAll();
    }

    @Test
    public void pushTabOpenedBeforeTheCompanyIsKnownRegistersTheDeviceAndListsItsArrivals() {
        // The ASSISTANT style makes the main screen build the exhibitor-assistant tabs that this
        // test reads.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        // as when the push tab is the one the screen opens on
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        // The list inside the last fragment the main screen added, which is the push tab opened
        // through the intent's tab extra.
        RecyclerView pushes = list(shown(tabs));
        // The device is registered with a server call, so the test waits for the devices table to
        // get its row.
        await(() -> !server.store.table("devices").isEmpty());
        // 302 is the companyId of the seeded push, so registration carried the company resolved
        // after the tab opened.
        assertEquals(302, server.store.table("devices").get(0).get("companyId").getAsLong());
        await(() -> pushes.getAdapter().getItemCount() == 1);
        // The seeded position 1号门 is shown after a label. This proves the row was bound from the
        // server's push.
        assertEquals("签到位置: 1号门", text(row(pushes, 0), R.id.tv_position));
    }

    @Test
    public void assistantHomeProductCountOpensTheCompanysProducts() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The home list shows the company's data only once the company id has been resolved, so
        // the test waits for 302 first.
        await(() -> MainTabActivity.sCompanyId == 302);
        RecyclerView home = list(shown(tabs));
        // The count the home row shows, 2, must equal the two rows the product list shows later.
        await(() -> "2".equals(text(row(home, 0), R.id.tv_product_count)));
        row(home, 0).findViewById(R.id.ll_product_container).performClick();

        // Robolectric does not launch started activities, so next takes the intent the click
        // started and the test builds that screen itself.
        Intent opened = next(tabs);
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, opened).setup().get();
        RecyclerView rows = list(products.getWindow().getDecorView());
        // The adapter can still be null until the first reply has filled the list, so the check
        // guards against null.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("智能手环", text(row(rows, 0), R.id.tv_name));
    }

    @Test
    public void assistantProductListRestoredAfterRotationHoldsOneList() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        // setup().recreate() runs the destroy and restore a rotation causes. Exactly one fragment
        // afterwards means the restored fragment was not joined by a second new one.
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().recreate().get();
        assertEquals(1, products.getSupportFragmentManager().getFragments().size());
    }

    /** The list's reply reaches the fragment that asked for it after a rotation destroyed that fragment's view. */
    @Test
    public void assistantProductReplyAfterRotationIsDropped() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        // The controller is kept so the same activity can be recreated after the first fragment is
        // taken.
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class).setup();
        // The fragment that sent the first request, held past the recreate so its late reply can
        // be delivered by hand.
        ProductFragment asked = (ProductFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        controller.recreate();
        // An empty reply with a new Pagination and a null last argument goes to the fragment whose
        // view is gone. The test has no assertion; it passes as long as the call throws nothing.
        asked.onGetProductList(true, new ArrayList<>(), new Pagination(), null);
    }

    @Test
    public void customerActivatedFromTheCardIsSharedWithTheUserAndShowsTheContact() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        // The PRO flavor of the butler style, under which the card offers the activate entry this
        // test taps.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PRO;
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The card needs the signed-in profile, which the main screen loads from the server.
        await(() -> MainTabActivity.sProfile != null);
        // Person 2 from the server's persons table, passed to the card as JSON under key_contact.
        Intent visitor = new Intent().putExtra("key_contact", new Gson().toJson(server.store.find("persons", 2)));
        PersonDetailStatisticsActivity card = Robolectric.buildActivity(PersonDetailStatisticsActivity.class, visitor).setup().get();
        // Before activation the card shows the phone 13900000000 masked as 139****0000.
        assertEquals("139****0000", text(card, R.id.tv_mobile));

        // no one serves the customer yet, so the menu offers to unlock it once the card has loaded
        await(() -> {
            // The menu is opened again on each pass because the activate entry appears only after
            // the card has loaded.
            card.onRightClicked(card.findViewById(R.id.tv_right_0));
            return findByText(shadowOf(card.getApplication()).getLatestPopupWindow().getContentView(), "激活") != null;
        });
        findByText(shadowOf(card.getApplication()).getLatestPopupWindow().getContentView(), "激活").performClick();
        // The activation dialog is started for a result, so its intent is kept to hand the result
        // back under the same request.
        Intent asked = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(ActivatePermissionActivity.class.getName(), asked.getComponent().getClassName());
        ActivatePermissionActivity dialog = Robolectric.buildActivity(ActivatePermissionActivity.class, asked).setup().get();
        ((EditText) dialog.findViewById(R.id.et_data)).setText("13900000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not route a result between activities on its own, so the dialog's
        // result code and intent are handed to the card.
        shadowOf(card).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        await(() -> !server.store.table("shares").isEmpty());
        JsonObject share = server.store.table("shares").get(0);
        // The share links person 2 (pids) with user 1 (uids), which is what the card's activation
        // asked the server for.
        assertEquals(2, share.get("pids").getAsLong());
        assertEquals(1, share.get("uids").getAsLong());
        // Once shared, the card shows the unmasked 13900000000 instead of 139****0000.
        await(() -> "13900000000".equals(text(card, R.id.tv_mobile)));

        // opened again, the card knows the user now serves the customer
        PersonDetailStatisticsActivity again = Robolectric.buildActivity(PersonDetailStatisticsActivity.class, visitor).setup().get();
        await(() -> "13900000000".equals(text(again, R.id.tv_mobile)));
    }

    @Test
    public void ticketOrdersOfTheEventShowTheBuyerAndOpenTheOrderDetail() {
        // Only create() is run, so the main screen exists as the ticket list opens but is not
        // shown.
        Robolectric.buildActivity(MainTabActivity.class).create();
        // as the event screen's ticket counter opens it
        Intent intent = new Intent().putExtra("type", "type_ticket").putExtra("event_id", 1001L)
                .putExtra("event", "{'id': 1001}").putExtra("scope", 0).putExtra("event_stats", "{}");
        // type_ticket makes PersonActivity list the orders of event 1001 rather than people.
        PersonActivity orders = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        RecyclerView rows = list(orders.getWindow().getDecorView());
        // the header, then the event's ticket order
        await(() -> rows.getAdapter().getItemCount() == 2);
        // the search by phone, name or email stays above the orders
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.search_container).getVisibility());
        // Index 1 because index 0 is the header row holding the search.
        View paid = row(rows, 1);
        assertEquals("票名: VIP 票", text(paid, R.id.tv_order_type));
        // The buyer's phone is masked the same way as on the card: 13900000000 becomes
        // 139****0000.
        assertEquals("139****0000", text(paid, R.id.tv_mobile));
        assertEquals("已付款", text(paid, R.id.tv_order_status));
        // The seeded amount 20000 shows as ¥200.00, so the screen divides it by 100 and keeps two
        // decimals.
        assertEquals("订单金额: ¥200.00", text(paid, R.id.tv_order_cost));

        // The row's action button opens a popup menu, which is then read from the application's
        // latest popup window.
        paid.findViewById(R.id.iv_action).performClick();
        PopupWindow menu = shadowOf(orders.getApplication()).getLatestPopupWindow();
        // For this paid order the menu has no delete entry, and null from findByText proves it.
        assertNull(findByText(menu.getContentView(), "删除订单"));
        findByText(menu.getContentView(), "订单详细").performClick();
        Intent detail = next(orders);
        assertEquals(PayOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole order as JSON under key_contact, and its id 5002 is
        // the seeded order.
        assertEquals(5002, new Gson().fromJson(detail.getStringExtra("key_contact"), JsonObject.class).get("id").getAsLong());
    }

    @Test
    public void ticketOrdersForwardedWhileTheEventFailsToLoadKeepTheScreen() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        // Event 9999 is not on the server, and event_stats is left out, so the event's detail
        // request fails.
        Intent intent = new Intent().putExtra("type", "type_ticket").putExtra("event_id", 9999L)
                .putExtra("event", "{'id': 9999}").putExtra("scope", 0);
        PersonActivity orders = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        // Logs are cleared so the await below sees only lines written after the click.
        ShadowLog.clear();
        // The title bar's right button is what sends the event's detail request.
        orders.onRightClicked(orders.findViewById(R.id.tv_right_0));
        // the event's detail is answered "not found"
        await(() -> !ShadowLog.getLogsForTag("zhengzjs").isEmpty());
        // Even though the reply failed, the screen is still open.
        assertFalse(orders.isFinishing());
    }

    @Test
    public void membersNotesShowTheirPhotosInTheBrowser() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        await(() -> MainTabActivity.sProfile != null);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        // Lets the tab change's fragment transaction commit before the fragment is read.
        idle();
        RecyclerView members = list(shown(main));
        await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() > 0);
        // The row's root opens the member's detail screen, started for a result.
        row(members, 0).findViewById(R.id.root_container).performClick();

        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView notes = member.findViewById(R.id.rv_note_list);
        // The notes list is filled by a server reply, so the test waits for the one seeded note.
        await(() -> notes.getAdapter().getItemCount() == 1);
        View note = row(notes, 0);
        assertEquals("展位意向已确认", text(note, R.id.tv_summary));
        // The count 2张 comes from the note's two sliderurls.
        assertEquals("2张", text(note, R.id.tv_count));
        // Tapping the photo opens the image browser with the note's pictures.
        note.findViewById(R.id.iv_photo).performClick();
        Intent browser = next(member);
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser gets both URLs in their stored order as a string list under photos.
        assertEquals(Arrays.asList("http://127.0.0.1/n1.png", "http://127.0.0.1/n2.png"), browser.getStringArrayListExtra("photos"));
        // The default passed here is true, so reading false proves the screen set editable to
        // false.
        assertFalse(browser.getBooleanExtra("editable", true));
    }

    @Test
    public void flightAddedToTheGuestsItineraryNeedsItsTimesAndIsListed() {
        // Person 2 is passed as JSON, and the saved flight later carries its id 2 as personid.
        PersonScheduleActivity itinerary = Robolectric.buildActivity(PersonScheduleActivity.class,
                new Intent().putExtra("person", "{'id': 2, 'uid': 2, 'realname': '李观众'}")).setup().get();
        itinerary.findViewById(R.id.fab_add_schedule).performClick();
        // The add screen is started for a result, and its intent is kept to return that result.
        ShadowActivity.IntentForResult add = shadowOf(itinerary).getNextStartedActivityForResult();
        AddPersonScheduleActivity screen = Robolectric.buildActivity(AddPersonScheduleActivity.class, add.intent).setup().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        View form = null;
        // The pager's fragments come back in no fixed order, so the flight form is found by its
        // type. If none is found, form stays null and the lookups below throw.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof FlightFragment) form = page.getView();
        }
        ((EditText) form.findViewById(R.id.et_flight_no)).setText("CA1501");
        ((EditText) form.findViewById(R.id.et_start_station)).setText("北京");
        ((EditText) form.findViewById(R.id.et_end_station)).setText("上海");
        ((EditText) form.findViewById(R.id.et_flight_company)).setText("国航");
        // The row count before saving, so the new flight is read at that index.
        int before = server.store.table("schedules").size();
        form.findViewById(R.id.tv_add_to_schedule).performClick();
        // With the times still empty, the first save is refused with a toast asking for the
        // take-off time.
        assertEquals("请输入计划起飞时间", ShadowToast.getTextOfLatestToast());

        // Each time field opens a wheel popup, and confirming it keeps the wheel's preset time, so
        // both times get filled.
        for (int time : new int[] {R.id.tv_from_time, R.id.tv_arrive_time}) {
            form.findViewById(time).performClick();
            shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_confirm).performClick();
        }
        form.findViewById(R.id.tv_add_to_schedule).performClick();
        // The add screen closes itself once the server has stored the flight.
        await(screen::isFinishing);
        JsonObject saved = server.store.table("schedules").get(before);
        // The saved schedule has type 1 for a flight and personid 2 for this guest.
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals(2, saved.get("personid").getAsLong());
        // The add screen's result goes back to the itinerary, which then reloads its list.
        shadowOf(itinerary).receiveResult(add.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The itinerary line joins company, flight number and the two stations: 国航 CA1501 北京-上海.
        await(() -> findByText(itinerary.getWindow().getDecorView(), "国航 CA1501 北京-上海") != null);
    }

    @Test
    public void memberApplicationIsMadeATargetMember() {
        // The application is added at test time rather than in the class seed, because the seeded
        // tables are shared by all tests.
        server.store.table("memberforms").add(new Gson().fromJson("{'id': 9941, 'uid': 2, 'type': 1, 'realname': '李观众', 'title': '采购',"
                + " 'corpname': '智能设备有限公司', 'ctime': 1790000000}", JsonObject.class));
        // Other tests can also add target members, so the count is taken now and the new row is
        // read at that index.
        int targets = server.store.table("potentialmembers").size();
        MemberFormListActivity forms = start(MemberFormListActivity.class, null);
        RecyclerView rows = list(forms.getWindow().getDecorView());
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("智能设备有限公司", text(row(rows, 0), R.id.tv_company));
        row(rows, 0).findViewById(R.id.tv_confirm).performClick();
        // Confirming the application makes the server add one target member row.
        await(() -> server.store.table("potentialmembers").size() == targets + 1);
        JsonObject target = server.store.table("potentialmembers").get(targets);
        assertEquals(2, target.get("uid").getAsLong());
        // The new target carries user 2 and type 1 from the application, unlike the seeded target
        // 9921 of type 2.
        assertEquals(1, target.get("type").getAsInt());

        // Tapping the row elsewhere than the confirm button opens the application's detail screen.
        row(rows, 0).findViewById(R.id.ll_root_container).performClick();
        assertEquals(MemberFormInfoActivity.class.getName(), next(forms).getComponent().getClassName());
    }

    @Test
    public void boothAreaAddedFromTheAreaListIsListed() {
        // start builds the screen with no extras, taking the event from the current event set
        // before the test.
        SetExhibitAreaActivity areas = start(SetExhibitAreaActivity.class, null);
        // The title bar's right button opens the create dialog for a result.
        areas.onRightClicked(areas.findViewById(R.id.tv_right_0));
        ShadowActivity.IntentForResult add = shadowOf(areas).getNextStartedActivityForResult();
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class, add.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("C馆");
        ((EditText) dialog.findViewById(R.id.et_exhibition_description)).setText("特装展区");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog finishes once the server has stored the new area, so its result is ready only
        // after that.
        await(dialog::isFinishing);
        // Handing the dialog's result back makes the area list reload.
        shadowOf(areas).receiveResult(add.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        RecyclerView rows = list(areas.getWindow().getDecorView());
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The row shows the area's description, 特装展区, under tv_type_detail.
        assertEquals("特装展区", text(row(rows, 0), R.id.tv_type_detail));
    }

    @Test
    public void exhibitorContactTappedOpensTheirCard() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        // A contact joins user 2 to company 302 for event 1001. The card later shows user 2's
        // name, 李观众.
        server.store.table("contacts").add(new Gson().fromJson("{'id': 9951, 'eventid': 1001, 'companyid': 302, 'uid': 2, 'role': 'contactor'}", JsonObject.class));
        Bundle extras = new Bundle();
        extras.putString("exhibitor", "{'uid': 2, 'companyid': 302, 'company_zh': {'id': 302, 'fullname': '智能设备有限公司'}}");
        // The exhibitor is passed as JSON, and the screen loads the contacts of company 302.
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras);
        ListView contacts = screen.findViewById(R.id.lv_exhibitor_contact_list);
        await(() -> contacts.getAdapter().getCount() == 1);
        // A ListView's row is built through its adapter's getView, and the click goes to that
        // row's container.
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.ll_exhibitor_contact_container).performClick();
        Intent card = next(screen);
        assertEquals(PersonDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card gets the contact's person as JSON under key_contact, so its realname identifies
        // user 2.
        assertEquals("李观众", new Gson().fromJson(card.getStringExtra("key_contact"), JsonObject.class).get("realname").getAsString());
    }

    @Test
    public void invitationRankingOpensTheSharersCard() {
        // The share row holds its person, whose id 2 the card gets later.
        server.store.table("postershares").add(new Gson().fromJson("{'id': 9961, 'eventid': 1001, 'uid': 2, 'readnum': 12, 'sharenum': 3,"
                + " 'person': {'id': 2, 'realname': '李观众', 'company': '智能设备有限公司'}}", JsonObject.class));
        PosterShareRankNewActivity screen = start(PosterShareRankNewActivity.class, null);
        ((TabLayout) screen.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        RecyclerView rows = list(screen.getWindow().getDecorView());
        // The test waits for row 0 to show the sharer, because the list can still hold the first
        // tab's rows until the second tab's reply arrives.
        await(() -> rows.getAdapter().getItemCount() > 0 && findByText(row(rows, 0), "李观众") != null);
        row(rows, 0).findViewById(R.id.root_container).performClick();
        Intent card = next(screen);
        assertEquals(PersonDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the sharer's person, id 2, as JSON.
        assertEquals(2, new Gson().fromJson(card.getStringExtra("key_contact"), JsonObject.class).get("id").getAsLong());
    }

    @Test
    public void dashboardScanChecksTheCameraCodeIn() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
        // Tab 1 opens the butler dashboard, which holds the scan button.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        // The dashboard's views come with its fragment, so the test waits until the sign-in button
        // exists.
        await(() -> main.findViewById(R.id.tv_sign_in) != null);
        main.findViewById(R.id.tv_sign_in).performClick();
        // The scan starts CaptureActivity for a result, and the camera's result is returned by
        // hand below.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned code A3001 goes back as the QR_CODE extra with RESULT_OK, as a successful
        // scan would return it.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "A3001"));
        // the dashboard counts the check-in once the server has taken it
        await(() -> "王演示 已成功签到".equals(ShadowToast.getTextOfLatestToast()));
        // Admission 3001 now has chkin 1, so the scanned code was sent and the server checked it
        // in.
        assertEquals(1, server.store.find("admissions", 3001).get("chkin").getAsInt());
    }

    /** The content of the tab the main screen shows last. */
    private static View shown(MainTabActivity tabs) {
        // Lets pending fragment transactions commit, so the list of fragments includes the tab
        // just chosen.
        idle();
        List<Fragment> shown = tabs.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the visible tab; an empty list would throw
        // here.
        return shown.get(shown.size() - 1).getView();
    }

    private static RecyclerView list(View screen) {
        // Every list screen here wraps its RecyclerView in a PullToLoadView with the id
        // mPullToLoadView.
        return ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }
}
