/*
 * Drives app screens through real user steps under Robolectric and checks the results both on
 * screen and in the tables of a local test server: editing and linking news, read rankings,
 * partners, QR and contact popups, the map screen, the offline scan queue, discount codes and
 * publishing a sub-event. The server is started once for the whole class and its tables are
 * shared, so rows added by one test stay visible to later tests. Each test therefore uses its own
 * ids, or counts a table's rows before acting and reads the new row at that index. Asynchronous
 * loads are waited on with await, and posted main-thread work is run by idling the main looper.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.dialog.ShowQrActivity;
import cn.velravo.webexpo.model.EventItem;
import network.user.model.Profile;
import server.StandInServer;

/**
 * Further jobs of the screens from MyTicket to Z (news admin, discount codes, publishing an event,
 * partner centre, dialogs, popups, the offline queue), opened as the app opens them, against the server
 * stand-in signed in as the demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensBJobsTest {

    /**
     * Shared by every test in the class; rows stored in its tables persist between tests.
     */
    private static StandInServer server;

    /**
     * Starts the server once before any test runs; the null argument is passed through to
     * startServer unchanged.
     */
    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    /**
     * Stops the shared server after the last test of the class has run.
     */
    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    /**
     * Runs before each test, so every test starts with a fresh static event and profile even after
     * a test such as the discount-code one has set sEvent.shareurl.
     */
    @Before
    public void signInToTheEvent() {
        signIn();
        // Gson accepts the single-quoted JSON here because its default parsing is lenient.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'fullname': '2026 示例博览会'}", EventItem.class);
        MainTabActivity.sProfile = new Gson().fromJson("{'id': 1, 'uid': 1, 'realname': '王演示', 'company': '示例会展公司'}", Profile.class);
    }

    /**
     * The detail screen's action dialog leads to the editor as item 0; the test checks the channel
     * label, that a cover is needed before the change is stored, and the save itself.
     */
    @Test
    public void editedNewsIsSavedWithThePickedCover() {
        JsonObject news = new Gson().fromJson("{'id': 7601, 'channel': 10, 'title': '观展攻略', 'authorname': '主办方', 'editor': '小编', 'order': 2}", JsonObject.class);
        server.store.table("news").add(news);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("news", news.toString())).setup().get();
        // Waits until the detail screen shows the title, so the action dialog acts on loaded news.
        await(() -> "观展攻略".equals(text(detail.findViewById(android.R.id.content), R.id.tv_news_title)));
        detail.onRightClicked(null);
        // Item 0 of the action dialog opens the editor for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(NewsEditActivity.class.getName(), edit.getComponent().getClassName());

        NewsEditActivity screen = Robolectric.buildActivity(NewsEditActivity.class, edit).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // The stored channel 10 is expected to appear in the editor under this label.
        assertEquals("攻略", text(content, R.id.tv_article_channel));
        ((EditText) screen.findViewById(R.id.et_article_title)).setText("观展攻略（更新）");
        screen.onRightClicked(null);
        // The first save happens before any cover is picked, and the stored row must still have no
        // filecover afterwards.
        assertTrue(!news.has("filecover"));

        // With both permissions granted, tapping the cover goes straight to the chooser instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        screen.findViewById(R.id.fl_background).performClick();
        // Runs the work the click posted to the main thread, so the chooser intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Returns an 8×8 bitmap under the "data" extra, the way a camera thumbnail comes back, and
        // the editor must show it as a BitmapDrawable.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ImageView) screen.findViewById(R.id.iv_background)).getDrawable() instanceof BitmapDrawable);

        // Second save, now with a cover; it finishes the editor once the server has answered.
        screen.onRightClicked(null);
        await(screen::isFinishing);
        // The result handed back to the detail screen carries the id of the edited news.
        assertEquals(7601, shadowOf(screen).getResultIntent().getLongExtra("newsId", 0));
        assertEquals("观展攻略（更新）", news.get("title").getAsString());
        assertEquals(10, news.get("channel").getAsInt());
        // The picked bitmap is expected to be uploaded first and its stored path, under /files/,
        // saved as the news cover.
        assertTrue(news.get("filecover").getAsString().startsWith("/files/"));
    }

    /**
     * 99999999999 is larger than Integer.MAX_VALUE (2147483647), so the order field must be
     * refused with a toast when saving.
     */
    @Test
    public void newsOrderTooLargeForANumberIsRefusedOnSave() {
        // The editor also takes the news as JSON under the "key_contact" extra, without going
        // through the detail screen.
        NewsEditActivity screen = Robolectric.buildActivity(NewsEditActivity.class, new Intent().putExtra("key_contact",
                "{'id': 7604, 'channel': 2, 'title': '展会快讯', 'authorname': '主办方', 'editor': '小编'}")).setup().get();
        ((EditText) screen.findViewById(R.id.et_article_order)).setText("99999999999");
        screen.onRightClicked(null);
        assertEquals("请输入正确的新闻排序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsIsLinkedToAnotherPickedEvent() {
        JsonObject news = new Gson().fromJson("{'id': 7602, 'channel': 2, 'title': '同期活动', 'eventids': [1001]}", JsonObject.class);
        server.store.table("news").add(news);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("news", news.toString())).setup().get();
        await(() -> "同期活动".equals(text(detail.findViewById(android.R.id.content), R.id.tv_news_title)));
        detail.onRightClicked(null);
        // Item 1 of the detail screen's action dialog opens the event-linking screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent open = shadowOf(detail).getNextStartedActivity();
        NewsBindEventActivity screen = Robolectric.buildActivity(NewsBindEventActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView events = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_event);
        // Only event 1001 is linked at first, so the list should settle at one row.
        await(() -> events.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.ll_relate_event).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(cn.velravo.webexpo.butler.activity.EventSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker returns the chosen event as a JSON string under "result".
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "{\"id\": 1002}"));
        // The newly picked event goes in front of the existing one: [1001] becomes [1002,1001] on
        // the server row.
        await(() -> "[1002,1001]".equals(news.get("eventids").toString()));
    }

    /**
     * Picks an event that is already linked and then a new one, to check that a repeat pick
     * neither adds a second row nor repeats the id.
     */
    @Test
    public void eventPickedForTheNewsIsListedAndLinkedOnce() {
        JsonObject news = new Gson().fromJson("{'id': 7605, 'channel': 2, 'title': '论坛预告', 'eventids': [1001]}", JsonObject.class);
        server.store.table("news").add(news);
        NewsBindEventActivity screen = Robolectric.buildActivity(NewsBindEventActivity.class,
                new Intent().putExtra("key_contact", news.toString())).setup().get();
        android.support.v7.widget.RecyclerView events = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv_event);
        await(() -> events.getAdapter().getItemCount() == 1);
        // Picking 1001 again must be ignored, and only 1002 adds a row.
        for (String picked : new String[] {"{\"id\": 1001}", "{\"id\": 1002}"}) {
            screen.findViewById(R.id.ll_relate_event).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        }
        // Two rows, not three: the repeated 1001 was not listed a second time.
        await(() -> events.getAdapter().getItemCount() == 2);
        // The has check keeps the wait from calling get on a missing field before the server row
        // has been updated.
        await(() -> news.has("eventids") && "[1002,1001]".equals(news.get("eventids").toString()));
    }

    /**
     * Item 2 of the action dialog opens the read ranking, which should count only shares whose
     * objid matches this news.
     */
    @Test
    public void readRankingListsTheSharersOfThisNews() {
        JsonObject news = new Gson().fromJson("{'id': 7603, 'channel': 2, 'title': '展商风采'}", JsonObject.class);
        server.store.table("news").add(news);
        server.store.table("postershares").add(new Gson().fromJson("{'id': 7701, 'objid': 7603, 'readnum': 12, 'sharenum': 3, 'person': {'id': 2, 'realname': '李观众', 'company': '智能设备有限公司', 'title': '采购'}}", JsonObject.class));
        // This share belongs to news 7999, so its 40 reads and its sharer must not be counted.
        server.store.table("postershares").add(new Gson().fromJson("{'id': 7702, 'objid': 7999, 'readnum': 40, 'sharenum': 9, 'person': {'id': 3, 'realname': '周别人'}}", JsonObject.class));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("news", news.toString())).setup().get();
        await(() -> "展商风采".equals(text(detail.findViewById(android.R.id.content), R.id.tv_news_title)));
        detail.onRightClicked(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Opens the ranking with the intent the detail screen started, so it receives the same
        // extras.
        NewsReadRankActivity screen = Robolectric.buildActivity(NewsReadRankActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // The summary text is filled only once the data arrives, so the test waits for it to be
        // non-empty.
        await(() -> text(content, R.id.tv_title_count).length() > 0);
        // Only share 7701 matches: one sharer, and the total reads come from its readnum of 12.
        assertEquals("共有 1 人分享，总计阅读 12 次。", text(content, R.id.tv_title_count));
        android.support.v7.widget.RecyclerView rows = ((com.srx.widget.PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The RecyclerView has no attached window here, so it is measured and laid out by hand;
        // without that getChildAt(0) would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("阅读数: 12", text(rows.getChildAt(0), R.id.tv_read_count));

        // Tapping a ranking row opens that sharer's person detail, passing the person JSON under
        // "key_contact".
        rows.getChildAt(0).findViewById(R.id.root_container).performClick();
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.velravo.webexpo.butler.activity.PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertTrue(person.getStringExtra("key_contact").contains("李观众"));
    }

    /**
     * Only fans with role 10 count as partners; adding one sets role 10 on the server, and
     * removing one sets it back to 0.
     */
    @Test
    public void partnerIsAddedFromTheWechatUsersAndRemovedBySwipe() {
        JsonObject partner = new Gson().fromJson("{'id': 9111, 'openid': 'o-9111', 'type': 1, 'role': 10, 'person': {'id': 2, 'realname': '李观众', 'app': {'name': '示例会展助手'}}}", JsonObject.class);
        JsonObject fan = new Gson().fromJson("{'id': 9112, 'openid': 'o-9112', 'type': 1, 'role': 0, 'person': {'id': 3, 'realname': '周粉丝', 'app': {'name': '示例会展助手'}}}", JsonObject.class);
        server.store.table("fans").add(partner);
        server.store.table("fans").add(fan);
        PartnerCenterActivity screen = Robolectric.buildActivity(PartnerCenterActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mSwipeListView);
        // Only the role-10 fan is listed at first, so the count is 1 while the role-0 fan stays
        // hidden.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The add button opens the fan list for picking, flagged by the isSelect extra.
        screen.findViewById(R.id.iv_add_partner).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("isSelect", false));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", fan.toString()));
        await(() -> list.getAdapter().getCount() == 2);
        // Picking the fan is expected to make the server store role 10 for it.
        assertEquals(10, fan.get("role").getAsInt());

        // getView builds a fresh row 0, which is the original partner, and its remove button is
        // pressed without any swipe.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remove).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        // Removal is stored on the server as role 0, and the picked fan becomes the only row left.
        assertEquals(0, partner.get("role").getAsInt());
        assertEquals("周粉丝", text(list.getAdapter().getView(0, null, list), R.id.name));
    }

    /**
     * Checks the empty case: after the only partner is removed the list must show no rows.
     */
    @Test
    public void lastPartnerRemovedLeavesTheListEmpty() {
        // Partners from earlier tests stay in the shared table, so any role-10 fan is deleted
        // first to leave exactly one.
        server.store.table("fans").removeIf(f -> f.get("role").getAsInt() == 10);
        JsonObject partner = new Gson().fromJson("{'id': 9113, 'openid': 'o-9113', 'type': 1, 'role': 10, 'person': {'id': 4, 'realname': '赵伙伴', 'app': {'name': '示例会展助手'}}}", JsonObject.class);
        server.store.table("fans").add(partner);
        PartnerCenterActivity screen = Robolectric.buildActivity(PartnerCenterActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mSwipeListView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remove).performClick();
        // Waits for both the server change and the emptied list.
        await(() -> partner.get("role").getAsInt() == 0 && list.getAdapter().getCount() == 0);
    }

    /**
     * The "qr_code" extra must be drawn as a bitmap, and a tap anywhere on the root closes the
     * screen.
     */
    @Test
    public void qrDialogDrawsTheCodeAndClosesOnATap() {
        ShowQrActivity dialog = Robolectric.buildActivity(ShowQrActivity.class, new Intent().putExtra("qr_code", "A3001")).setup().get();
        assertTrue(((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
        dialog.findViewById(R.id.ll_root_container).performClick();
        assertTrue(dialog.isFinishing());
    }

    /**
     * The contact button shows a popup sheet; tapping a number starts a dial intent and closes the
     * sheet.
     */
    @Test
    public void contactPopupDialsTheOrganisersNumber() {
        GuestSpeakerActivity screen = Robolectric.buildActivity(GuestSpeakerActivity.class).setup().get();
        screen.findViewById(R.id.tv_contact_us).performClick();
        // The popup is taken from the application's record of popups, not from the activity's
        // views.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertEquals("联系我们", text(sheet, R.id.tv_title));
        sheet.findViewById(R.id.tv_mobile2).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes through as a tel: URI in the intent's data.
        assertEquals("tel:13900000000", dial.getDataString());
        // The sheet must close once the dial intent is started.
        assertTrue(!popup.isShowing());
    }

    /**
     * The travel screen only has to set its title and hold a map view.
     */
    @Test
    public void trafficScreenShowsTheMap() {
        TrafficTravelActivity screen = Robolectric.buildActivity(TrafficTravelActivity.class).setup().get();
        assertEquals("交通出行", screen.getTitle().toString());
        assertTrue(screen.findViewById(R.id.bmapView) instanceof MapView);
    }

    /**
     * Two queued scans are inserted, and the screen must sum them into three summaries and list
     * both rows.
     */
    @Test
    public void offlineQueueCountsTheScansWaitingForUpload() {
        // Empties the offline table first, so the counts depend only on the two rows inserted
        // here.
        GreenDaoManager.getInstance().getQrOfflineDao().deleteAll();
        // The null id lets greenDAO assign the key when the row is inserted.
        GreenDaoManager.getInstance().getQrOfflineDao().insert(new QrOffLine(null, "A3001", "2026-12-18 10:00:00", 3, 2, 0));
        GreenDaoManager.getInstance().getQrOfflineDao().insert(new QrOffLine(null, "A3002", "2026-12-18 10:05:00", 1, 0, 1));
        OfflineCacheActivity screen = Robolectric.buildActivity(OfflineCacheActivity.class).setup().get();
        // Runs the loading work the screen posted to the main thread before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View content = screen.findViewById(android.R.id.content);
        // Each summary shows a person count and a scan count on two lines; these values follow
        // from the two rows inserted above.
        assertEquals("人数：1\n人次：1", text(content, R.id.tv_uploaded));
        assertEquals("人数：0\n人次：2", text(content, R.id.tv_wait_upload));
        assertEquals("人数：1\n人次：1", text(content, R.id.tv_upload_failed));
        ListView rows = (ListView) screen.findViewById(R.id.lv_cache);
        assertEquals(2, rows.getAdapter().getCount());
        // A list row shows the scan code after a label prefix.
        assertEquals("签到码:A3001", text(rows.getAdapter().getView(0, null, rows), R.id.tv_name));
    }

    /**
     * Recreating the activity must leave exactly one fragment in the container, so a copy added
     * again on re-creation would fail the count.
     */
    @Test
    public void uploadQueueRecreatedShowsASingleQueue() {
        OfflineCacheActivity screen = Robolectric.buildActivity(OfflineCacheActivity.class).setup().recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    /**
     * Walks through the checks before a code is made, then creates one, then reopens the screen to
     * see the issued code and copy its link.
     */
    @Test
    public void discountCodeIsCreatedForTheProductUntilThePickedDate() {
        Intent intent = new Intent().putExtra("product", "{'id': 4101, 'name': '智能手环', 'oprice': 19900}");
        ProductDiscountCodeActivity screen = Robolectric.buildActivity(ProductDiscountCodeActivity.class, intent).setup().get();
        // The price 19900 is shown as ¥199.0, so the shown price is oprice divided by 100 and
        // printed as a decimal.
        assertEquals("智能手环(¥199.0)", text(screen.findViewById(android.R.id.content), R.id.tv_product_name));
        ((EditText) screen.findViewById(R.id.et_discount)).setText("80");
        ((EditText) screen.findViewById(R.id.et_use_count)).setText("5");
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        // Without an expiry date the code is refused with a toast.
        assertEquals("请输入失效时间", ShadowToast.getTextOfLatestToast());

        // Tapping the expiry title opens a date dialog and, after it is confirmed, a time dialog.
        screen.findViewById(R.id.tv_expire_date_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Next year keeps the picked expiry in the future on whatever day the test runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        // DatePicker months count from zero, so 0 means January.
        date.updateDate(year, 0, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time dialog is accepted with its default time, since only the date is checked.
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first ten characters, the yyyy-MM-dd date, are compared, which leaves out the
        // time part.
        assertEquals(year + "-01-31", text(screen.findViewById(android.R.id.content), R.id.tv_expire_date).substring(0, 10));

        // The table is shared, so the new promo is read at the index equal to the row count before
        // the click.
        int before = server.store.table("promos").size();
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        await(() -> "折扣码已生成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject promos = server.store.table("promos").get(before);
        // An entered 80 is stored as discount 20 (100 − 80), while the memo shows it as 8折 (80 /
        // 10).
        assertEquals(20, promos.get("discount").getAsInt());
        assertEquals(5, promos.get("maxnum").getAsInt());
        // The code is limited to the product passed in the intent, by its id.
        assertEquals("[4101]", promos.get("limitproducts").toString());
        assertEquals("【智能手环】 8折, 5次有效", promos.get("memo").getAsString());
        java.util.Calendar expiry = java.util.Calendar.getInstance();
        // expiretime is stored in seconds, so it is multiplied by 1000 to get milliseconds for
        // Calendar.
        expiry.setTimeInMillis(promos.get("expiretime").getAsLong() * 1000);
        assertEquals(year, expiry.get(java.util.Calendar.YEAR));
        // Only the year and the day are compared, not the hour.
        assertEquals(31, expiry.get(java.util.Calendar.DAY_OF_MONTH));

        // opened again, the row shows the code the server issued, and the copied link carries it
        String code = promos.get("code").getAsString();
        // A share URL is set on the static event before reopening, because the copied link is
        // expected to carry coupon= with the code.
        MainTabActivity.sEvent.shareurl = "http://wx.service.example/0000000000";
        ProductDiscountCodeActivity again = Robolectric.buildActivity(ProductDiscountCodeActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView rows = StandInSession.find(again.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // The code just created is expected in the last row of the reopened list.
        View row = StandInSession.row(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals(code, text(row, R.id.tv_promos));
        row.findViewById(R.id.btn_buy_ticket).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) again.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The buy button copies a link to the clipboard, and its text must contain the issued
        // code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("coupon=" + code));
    }

    /**
     * An expiry earlier than the time the code takes effect must be refused before anything is
     * stored.
     */
    @Test
    public void discountCodeExpiringBeforeItTakesEffectIsNotCreated() {
        ProductDiscountCodeActivity screen = Robolectric.buildActivity(ProductDiscountCodeActivity.class,
                new Intent().putExtra("product", "{'id': 4101, 'name': '智能手环', 'oprice': 19900}")).setup().get();
        ((EditText) screen.findViewById(R.id.et_discount)).setText("80");
        ((EditText) screen.findViewById(R.id.et_use_count)).setText("5");
        screen.findViewById(R.id.tv_expire_date_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // A year long past makes the expiry earlier than the time the code takes effect.
        date.updateDate(2020, 0, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int before = server.store.table("promos").size();
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        // Refused with a toast as soon as the button is clicked.
        assertEquals("失效时间需晚于生效时间", ShadowToast.getTextOfLatestToast());
        // Pending work gets a chance to finish first, so the unchanged count shows that no promo
        // was stored.
        StandInSession.idle();
        assertEquals(before, server.store.table("promos").size());
    }

    /**
     * Checks that a picture is required, then fills each field, picks a place on the map, and
     * checks the stored event row.
     */
    @Test
    public void subEventIsPublishedWithThePickedPictureAndPlace() {
        // Built only and not set up, so the static reference exists without running the main
        // screen's lifecycle.
        MainTabActivity.sInstance = Robolectric.buildActivity(MainTabActivity.class).get();
        PublishEventActivity screen = Robolectric.buildActivity(PublishEventActivity.class, new Intent().putExtra("eventid", 1001L)).setup().get();
        ((EditText) screen.findViewById(R.id.et_event_subject)).setText("新品发布会");
        // Saving with only a subject is refused until a picture is picked.
        screen.onRightClicked(null);
        assertEquals("请选择活动图片", ShadowToast.getTextOfLatestToast());

        // With the permissions granted, the picture tap goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        screen.findViewById(R.id.iv_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.et_start_time)).setText("2027-05-01 09:00");
        ((TextView) screen.findViewById(R.id.et_end_time)).setText("2027-05-01 11:00");
        // The place is picked on the map screen and comes back for a result.
        screen.findViewById(R.id.tv_location_select).performClick();
        Intent map = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The address and coordinates come back as extras, with longitude under the "longtitude"
        // key.
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "二号馆会议室")
                .putExtra("latitude", 30.25).putExtra("longtitude", 120.16));
        ((EditText) screen.findViewById(R.id.et_event_summary)).setText("年度新品首发");

        // The new event is read at the index equal to the events table's size before saving.
        int before = server.store.table("events").size();
        screen.onRightClicked(null);
        await(screen::isFinishing);
        JsonObject event = server.store.table("events").get(before);
        assertEquals("新品发布会", event.get("title").getAsString());
        assertEquals("二号馆会议室", event.get("address").getAsString());
        // The parent id stored on the event is the "eventid" extra the screen was opened with.
        assertEquals(1001, event.get("pid").getAsLong());
        assertEquals(120.16, event.get("lng").getAsDouble(), 1e-9);
        // As with the news cover, the picked picture is expected to be uploaded and its /files/
        // path stored as filelogo.
        assertTrue(event.get("filelogo").getAsString().startsWith("/files/"));
    }
}
