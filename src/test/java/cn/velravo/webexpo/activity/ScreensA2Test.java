package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.seed;
import static cn.velravo.webexpo.StandInSession.serve;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.BookHotelActivity;
import cn.velravo.webexpo.butler.activity.MemberFormListActivity;
import cn.velravo.webexpo.butler.activity.MemberTypeManageActivity;
import cn.velravo.webexpo.butler.activity.SalerDetailActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.Utils;
import network.user.model.Profile;
import server.StandInServer;

/**
 * The jobs of the screens FeedbackActivity to MyQRCodeActivity, each from the screen the app opens
 * for it, with its real layout, signed in as "demo" against the server stand-in (the example seed
 * plus the records these screens read).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensA2Test {

    /**
     * One server for the class; tests that write (feedback, promo 1901) change the store that
     * later tests see.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The example seed; the records below are merged into it before the server starts.
        JsonObject seed = seed();
        // The JSON uses single quotes, which the lenient parser accepts. Several records are there
        // only to be left out. Room 1602 has another `poiid`, favorite 1802 another `uid`, and
        // guest 1702 another event.
        JsonObject more = new JsonParser().parse("{"
                + "'news': [{'id': 603, 'eventid': 1001, 'channel': 100, 'title': '会展美食', 'linkurl': 'http://app.foodlink'},"
                + "  {'id': 604, 'eventid': 1001, 'channel': 100, 'title': '特色餐厅', 'linkurl': 'www.example.org/food'},"
                + "  {'id': 605, 'eventid': 1001, 'channel': 4, 'title': '幸运抽奖开始', 'summary': '现场抽奖', 'ctime': 1790000000}],"
                + "'hotels': [{'id': 1521565585, 'name': '会展酒店', 'pname': '浙江省', 'adname': '萧山区', 'address': '会展路 1 号'}],"
                + "'rooms': [{'id': 1601, 'poiid': 1521565585, 'title': '高级大床房', 'breakfast': '含早', 'area': '30㎡', 'bed': '大床', 'floor': '5层', 'saleprice': 45800},"
                + "  {'id': 1602, 'poiid': 99, 'title': '别家客房', 'saleprice': 100}],"
                + "'guests': [{'id': 1701, 'eventid': 1440859316, 'type': 10, 'guest': {'realname': '张销售', 'title': '销售经理', 'department': '展览部'}},"
                + "  {'id': 1702, 'eventid': 1001, 'type': 10, 'guest': {'realname': '别的活动'}}],"
                // a favorite is listed with the fields of the object it holds, as the favorites screen reads it
                + "'favorites': [{'id': 1801, 'uid': 1, 'type': 1, 'objid': 1001, 'fullname': '2026 示例博览会'},"
                + "  {'id': 1802, 'uid': 2, 'type': 1, 'objid': 1002, 'fullname': '2026 产业论坛'}],"
                + "'orders': [{'id': 5002, 'uid': 1, 'cuid': 1, 'eventid': 1001, 'type': 1, 'sn': 'SN5002', 'goods': [{'id': 501, 'num': 1}],"
                + "  'amount': 19900, 'status': 0, 'paystatus': 0, 'currency': 'CNY', 'realname': '王演示', 'cellphone': '13800000000', 'ctime': 1780000000}],"
                + "'promos': [{'id': 1901, 'eventid': 1001, 'ticketids': [2001], 'discount': 90, 'maxnum': 10, 'usenum': 3,"
                + "  'effecttime': 1790000000, 'expiretime': 1790259200, 'assignuid': 2, 'memo': '【普通票】 9折, 7次有效'}]"
                + "}").getAsJsonObject();
        // Rows for a table the seed already has are appended to it; a table it lacks is added
        // whole.
        for (String table : more.keySet()) {
            if (seed.has(table)) {
                seed.getAsJsonArray(table).addAll(more.getAsJsonArray(table));
            } else {
                seed.add(table, more.get(table));
            }
        }
        // an admission lists the events its ticket admits to, as the admission lists read it
        for (JsonElement admission : seed.getAsJsonArray("admissions")) {
            JsonObject record = admission.getAsJsonObject();
            // An admission with only `eventid` gets a one-element list, so eventid 1001 gives
            // `eventids` [1001]; existing lists are left alone.
            if (!record.has("eventids")) {
                record.add("eventids", new JsonParser().parse("[" + record.get("eventid") + "]"));
            }
        }
        server = serve(seed);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    /** Signs in as the example user and sets the current event and profile as the main screen does. */
    @Before
    public void signInToTheEvent() {
        // The static fields persist between tests in the JVM, so they are set again before every
        // test.
        signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'fullname': '2026 示例博览会'}", EventItem.class);
        MainTabActivity.sProfile = new Gson().fromJson("{'id': 1, 'fullname': '王演示', 'company': '示例会展公司', 'title': '项目经理', 'qr': 'P101'}", Profile.class);
    }

    @Test
    public void feedbackIsSentAndClosesTheScreen() {
        FeedbackActivity screen = start(FeedbackActivity.class, null);
        // Submitting with nothing typed only shows a toast and leaves the screen open.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_content)).setText("展馆指示牌太少");
        // The typed text is 7 characters long, and 7 + 293 = 300, so the counter counts down from
        // 300.
        assertEquals("您还可以写293字哦！", text(screen, R.id.left_words_count));
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("feedback").toString().contains("展馆指示牌太少"));
    }

    @Test
    public void favoritesShowTheUsersOwnEvents() {
        MyFavoriteActivity screen = start(MyFavoriteActivity.class, null);
        ListView list = screen.findViewById(R.id.lv_favorites);
        await(() -> list.getAdapter().getCount() > 0);
        // Two favorites are stored, but 1802 belongs to user 2, so only user 1's single favorite
        // is listed.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026 示例博览会", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // With a row present, the empty-content notice stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_content).getVisibility());

        row.findViewById(R.id.root_container).performClick();
        assertEquals(EventDetailActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void findCompanySearchesByNameAndOpensTheCompany() throws Exception {
        FindCompanyActivity screen = start(FindCompanyActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_search_company);
        // Before any search the list holds every stored company; the expected count is read from
        // the store.
        int all = server.store.table("companies").size();
        await(() -> list.getAdapter().getItemCount() == all);

        EditText search = screen.findViewById(R.id.search);
        search.setText("智能");
        // Calling the editor action with IME_ACTION_SEARCH stands in for the keyboard's search
        // key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("智能设备有限公司", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());

        row.findViewById(R.id.ll_company_container).performClick();
        Intent next = next(screen);
        assertEquals(EnterpriseInfoActivity.class.getName(), next.getComponent().getClassName());
        // The company is handed on as JSON text in the `company` extra; only its id is checked.
        assertEquals(302, new JSONObject(next.getStringExtra("company")).getLong("id"));
    }

    @Test
    public void lotteryListsTheLotteryArticles() {
        LotteryActivity screen = start(LotteryActivity.class, null);
        ListView list = screen.findViewById(R.id.lv_lottery);
        await(() -> list.getAdapter().getCount() > 0);
        // Of the news added here, only 605 is on channel 4, and it is the single lottery row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("幸运抽奖开始", ((TextView) row.findViewById(R.id.abbrname)).getText().toString());

        row.findViewById(R.id.root).performClick();
        Intent next = next(screen);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article is passed as JSON text in the `news` extra.
        assertTrue(next.getStringExtra("news").contains("\"id\":605"));
    }

    @Test
    public void venueServiceListOpensFoodOrderingOrTheWebPage() {
        Bundle extras = new Bundle();
        // Channel 100 picks this service list and its title; news 603 and 604 are on that channel.
        extras.putInt("channel", 100);
        HZGBServiceListActivity screen = start(HZGBServiceListActivity.class, extras);
        assertEquals("吃在杭博", screen.getTitle().toString());
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() == 2);

        // The first row (603) opens food ordering rather than a web page.
        row(list, 0).findViewById(R.id.root).performClick();
        assertEquals(BuyFoodActivity.class.getName(), next(screen).getComponent().getClassName());
        row(list, 1).findViewById(R.id.root).performClick();
        Intent page = next(screen);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The second row's link is passed on exactly as stored, without a scheme added.
        assertEquals("www.example.org/food", page.getStringExtra("url"));
    }

    @Test
    public void hotelListLeadsToRoomBooking() {
        HotelListActivity hotels = start(HotelListActivity.class, null);
        RecyclerView list = find(hotels.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // Province and district are joined by one space.
        assertEquals("浙江省 萧山区", ((TextView) row.findViewById(R.id.tv_hotel_province)).getText().toString());
        row.findViewById(R.id.ll_root_container).performClick();
        Intent next = next(hotels);
        assertEquals(HotelActivity.class.getName(), next.getComponent().getClassName());

        HotelActivity rooms = start(HotelActivity.class, next.getExtras());
        RecyclerView roomList = rooms.findViewById(R.id.rv_hotel);
        // Two rooms are stored, but only 1601 carries this hotel's `poiid`, so one row is
        // expected.
        await(() -> roomList.getAdapter().getItemCount() == 1);
        View room = row(roomList, 0);
        assertEquals("高级大床房", ((TextView) room.findViewById(R.id.tv_name)).getText().toString());
        // `saleprice` 45800 is in cents: 45800 / 100 shows as ¥458.0.
        assertEquals("¥458.0", ((TextView) room.findViewById(R.id.tv_price)).getText().toString());
        room.findViewById(R.id.tv_book).performClick();
        Intent book = next(rooms);
        assertEquals(BookHotelActivity.class.getName(), book.getComponent().getClassName());
        // The booking intent carries check-in and check-out as longs; check-out must come later.
        assertTrue(book.getLongExtra("checkout", 0) > book.getLongExtra("checkin", 0));
    }

    @Test
    public void roomCheckOutPickedInTheNextYearIsBookedInThatYear() {
        // Started without extras; the room list and the date pickers still work.
        HotelActivity rooms = start(HotelActivity.class, null);
        RecyclerView roomList = rooms.findViewById(R.id.rv_hotel);
        await(() -> roomList.getAdapter().getItemCount() == 1);
        rooms.findViewById(R.id.ll_checkout).performClick();
        // The check-out row opens the date wheel in a popup window, taken here as the latest
        // popup.
        View wheel = shadowOf(rooms.getApplication()).getLatestPopupWindow().getContentView();
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((WheelDatePicker) wheel.findViewById(R.id.wheel_date_picker)).setSelectedYear(nextYear);
        wheel.findViewById(R.id.wheel_confirm).performClick();
        row(roomList, 0).findViewById(R.id.tv_book).performClick();
        Calendar checkout = Calendar.getInstance();
        checkout.setTimeInMillis(next(rooms).getLongExtra("checkout", 0));
        // After the wheel is confirmed with next year, the booking's check-out lies in that year
        // rather than the current one.
        assertEquals(nextYear, checkout.get(Calendar.YEAR));
    }

    @Test
    public void venueBookingListsTheSalesContactsAndFloors() {
        FieldBookActivity screen = start(FieldBookActivity.class, null);
        RecyclerView sellers = screen.findViewById(R.id.rv_seller);
        // Two guest records of type 10 are stored, but only 1701 is listed.
        await(() -> sellers.getAdapter().getItemCount() == 1);
        View row = row(sellers, 0);
        assertEquals("张销售", ((TextView) row.findViewById(R.id.tv_reserve_name)).getText().toString());
        // The subject line is the prefix followed by the guest's department.
        assertEquals("负责：展览部", ((TextView) row.findViewById(R.id.tv_reserve_subject)).getText().toString());
        row.findViewById(R.id.root_container).performClick();
        assertEquals(SalerDetailActivity.class.getName(), next(screen).getComponent().getClassName());

        screen.findViewById(R.id.iv_exhibit_center).performClick();
        Intent detail = next(screen);
        // The exhibition-centre image opens the detail screen with flag 1.
        assertEquals(1, detail.getIntExtra("flag", 0));
        FieldBookDetailActivity floors = start(FieldBookDetailActivity.class, detail.getExtras());
        // With flag 1 the conference list is hidden and the floor list is shown.
        assertEquals(View.GONE, floors.findViewById(R.id.rv_conference).getVisibility());
        RecyclerView floorList = floors.findViewById(R.id.rv_floor);
        // The second floor row passes its title and its floor-plan drawable to the screen it
        // starts.
        row(floorList, 1).findViewById(R.id.tv_floor_detail).performClick();
        Intent plan = next(floors);
        assertEquals("展厅三层", plan.getStringExtra("title"));
        assertEquals(R.drawable.zt_3f, plan.getIntExtra("floor_res_id", 0));
    }

    @Test
    public void myQrCodeShowsTheProfileAndItsEvents() {
        MyQRCodeActivity screen = start(MyQRCodeActivity.class, null);
        // The name comes from the profile set before each test, not from a request.
        assertEquals("王演示", text(screen, R.id.tv_name));
        RecyclerView events = screen.findViewById(R.id.rv_my_event);
        await(() -> events.getAdapter().getItemCount() > 0);
        // Exactly one event row, and its container is visible once the list has rows.
        assertEquals(1, events.getAdapter().getItemCount());
        assertEquals("2026 示例博览会", ((TextView) row(events, 0).findViewById(R.id.tv_event_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_my_event_container).getVisibility());
    }

    @Test
    public void myAdmissionsListsTheUsersAdmissionsToTheEvent() {
        // The main screen is started first, before the admissions screen is opened.
        start(MainTabActivity.class, null);
        MyAdmissionsActivity screen = start(MyAdmissionsActivity.class, null);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void myActiveAdmissionOffersToBeVoided() {
        start(MainTabActivity.class, null);
        MyAdmissionsActivity screen = start(MyAdmissionsActivity.class, null);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        View voidIcon = row(list, 0).findViewById(R.id.iv_delete_ticket);
        // The void icon shows on this admission's row, and tapping it asks for confirmation on a
        // separate screen.
        assertEquals(View.VISIBLE, voidIcon.getVisibility());
        voidIcon.performClick();
        assertEquals(ConfirmActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void myOrdersListTheUsersProductOrders() {
        start(MainTabActivity.class, null);
        MyOrdersActivity screen = start(MyOrdersActivity.class, null);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        // The adapter can still be null while the list's fragment is being set up, hence the null
        // check.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the butler style lists every account's orders: the seed's two
        assertEquals(2, list.getAdapter().getItemCount());
        // the seed's order 5001 shows the time the server gives it
        String made = "创建时间：" + Utils.getDateString(1780000000);
        // The test does not rely on row order, so the matching date may be on either row.
        assertTrue(made.equals(text(row(list, 0), R.id.tv_order_date)) || made.equals(text(row(list, 1), R.id.tv_order_date)));
    }

    @Test
    public void myOrdersRecreatedKeepsOneFragmentATab() {
        start(MainTabActivity.class, null);
        MyOrdersActivity screen = Robolectric.buildActivity(MyOrdersActivity.class).setup().recreate().get();
        // After recreation there must be exactly one fragment in the container per tab, not a
        // second set added on top of the restored ones.
        assertEquals(screen.mTopView.mTabLayout.getTabCount(), screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void forumRecreatedShowsASingleEventList() {
        ForumActivity screen = Robolectric.buildActivity(ForumActivity.class).setup().recreate().get();
        // Recreation must leave one event-list fragment, not two.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void forumListsTheEvents() {
        ForumActivity screen = start(ForumActivity.class, null);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void memberHubOpensTheMemberLists() {
        MemberActivity screen = start(MemberActivity.class, null);
        // Each right-hand view passed in picks which member list opens.
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        assertEquals(MemberFormListActivity.class.getName(), next(screen).getComponent().getClassName());
        screen.onRightClicked(screen.findViewById(R.id.tv_right_2));
        assertEquals(MemberTypeManageActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void editedDiscountCodeIsSavedWithItsNewMemo() {
        Bundle extras = new Bundle();
        // The stored promo is turned into a `Promos` object and passed as a Serializable extra.
        extras.putSerializable("mPromos", new Gson().fromJson(server.store.find("promos", 1901), Promos.class));
        ModifyDiscountCodeActivity screen = start(ModifyDiscountCodeActivity.class, extras);
        assertEquals("普通票", text(screen, R.id.tv_ticket_name));

        EditText discount = screen.findViewById(R.id.et_discount);
        discount.setText("120");
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        // 120 is outside 0 to 100, so only a toast shows and nothing is sent.
        assertEquals("请输入0到100之间的折扣", ShadowToast.getTextOfLatestToast());

        discount.setText("80");
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject saved = server.store.find("promos", 1901);
        assertEquals(80, saved.get("discount").getAsInt());
        // The memo is rewritten for discount 80 as "8折", where the seed's 90 gave "9折". The use
        // count stays 7, which equals `maxnum` 10 less `usenum` 3.
        assertEquals("【普通票】 8折, 7次有效", saved.get("memo").getAsString());
        // The caller gets the new memo text in the `result` extra.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("result").contains("8折"));
    }

    @Test
    public void modifyInfoChecksAnEmailBeforeReturningIt() {
        Bundle extras = new Bundle();
        extras.putString("title", "邮箱");
        // The title passed in makes the screen check its value as an email.
        ModifyInfoActivity screen = start(ModifyInfoActivity.class, extras);
        EditText value = screen.findViewById(R.id.etName);
        value.setText("not-an-email");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());

        value.setText("demo@example.org");
        screen.findViewById(R.id.save).performClick();
        // A valid email finishes the screen at once, with no request to wait for.
        assertTrue(screen.isFinishing());
        assertEquals("demo@example.org", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void mapReturnsTheLocatedPlace() {
        // This property supplies the located point; the finally block clears it so later tests do
        // not see it.
        System.setProperty("stubs.location", "30.2386,120.2384");
        try {
            MapActivity screen = start(MapActivity.class, null);
            idle();
            // The right-hand button returns the located point as the result.
            screen.onRightClicked(screen.mTopView.getRightView());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(30.2386, shadowOf(screen).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
            assertEquals(120.2384, shadowOf(screen).getResultIntent().getDoubleExtra("longtitude", 0), 1e-6);
        } finally {
            System.clearProperty("stubs.location");
        }
    }

    @Test
    public void floorplanOpensTheVenueOnTheMap() {
        FloorplanActivity screen = start(FloorplanActivity.class, null);
        // The right-hand button opens the map screen with the extras needed for the venue.
        screen.onRightClicked(screen.mTopView.getRightView());
        Intent next = next(screen);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        LocationActivity map = start(LocationActivity.class, next.getExtras());
        assertEquals("展位图", map.getTitle().toString());
    }
}
