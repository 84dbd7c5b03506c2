/*
 * Exercises many single-screen flows under Robolectric, each starting an activity with its real
 * layout against a StandInServer that is shared for the class and seeded with one printer. Tests
 * drive clicks, activity results, permission grants and broadcasts, then check either the intents
 * that were started or the rows written to the server's store. Some tests that add rows to shared
 * tables remove them in a finally block, and the tests that force the static flavor constants
 * restore them there too. Helpers at the end build the extras the app's own screens would send,
 * find rows by their text, and answer the confirm dialog so a flow can go on.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearFileProviderRoots;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.DesUtils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import io.rong.imlib.RongIMClient;
import network.user.model.Person;
import server.StandInServer;

/**
 * Jobs of the screens A to MyTicket that the other tests leave out: voiding, printing and editing
 * an admission, the admission, voucher and ticket lists, a contact's business card with its city,
 * the event page and its schedule, poster reads, an arriving chat message, scanned codes, a ticket's
 * promo, web pages, cropped pictures, a company's new employee, the gate scanner and a guest added
 * to the speakers; each from the screen the app
 * opens for it, with its real layout, signed in as "demo" against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensA4Test {

    /**
     * Shared for the class. Several tests add rows and only some remove them, so tests that need a
     * total compute it from the store instead of assuming one.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Only a printers table is added to the default seed: printer 77's sn PRN-77 is what the
        // scanned badge code names, and its id is what the print job must carry.
        server = startServer("{"
                + "'printers': [{'id': 77, 'sn': 'PRN-77', 'orgid': 201, 'eventid': 1001}]"
                + "}");
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void signInToTheEvent() {
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        clearMainScreenState();
        // Runs after every test; the picture tests also clear file provider roots when they start,
        // so each begins without roots left by another test.
        clearFileProviderRoots();
    }

    @Test
    public void admissionVoidedOnItsQrScreenIsDeletedAndNoted() {
        // Admission 3002 belongs to person 2, and the note written for voiding it must carry that
        // person as objid.
        AdmissionQRCodeActivity screen = start(AdmissionQRCodeActivity.class, qrScreenExtras(2, 3002));
        ImageView code = screen.findViewById(R.id.iv_admission_qrcode);
        // The QR drawable appears once the screen has loaded, which is when the void button is
        // used.
        await(() -> code.getDrawable() != null);

        screen.findViewById(R.id.tv_invalid_certificate).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // 125 is the request code the void confirmation is asked with; confirm() then answers it
        // with OK.
        assertEquals(125, asked.requestCode);
        confirm(screen, asked.intent);
        // The deletion and the note are checked with separate waits.
        await(() -> server.store.find("admissions", 3002) == null);
        await(() -> server.store.table("notes").stream().anyMatch(n -> n.get("summary").getAsString().equals("作废了【李观众】的【VIP 票】的凭证")
                && n.get("objid").getAsLong() == 2));
    }

    @Test
    public void badgeIsPrintedOnThePrinterWhoseCodeWasScanned() {
        AdmissionQRCodeActivity screen = start(AdmissionQRCodeActivity.class, qrScreenExtras(1, 3001));
        View print = screen.findViewById(R.id.tv_print_badge);
        // The print button turns visible only after the screen has loaded, so waiting keeps the
        // click off a hidden view.
        await(() -> print.getVisibility() == View.VISIBLE);
        print.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanned text ends with n=PRN-77, the sn of printer 77, so the job must carry prtid
        // 77 and admission 3001.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "qr.example//1001?n=PRN-77"));
        await(() -> !server.store.table("printjobs").isEmpty());
        JsonObject job = server.store.table("printjobs").get(0);
        assertEquals(77, job.get("prtid").getAsLong());
        assertEquals(3001, job.get("aid").getAsLong());
        // the admission is marked as having its badge
        await(() -> server.store.find("admissions", 3001).has("badge"));
    }

    @Test
    public void admissionHoldersEditedDetailsAreSaved() {
        Bundle extras = new Bundle();
        extras.putString("admission", server.store.find("admissions", 3001).toString());
        EditAdmissionInfoActivity screen = start(EditAdmissionInfoActivity.class, extras);
        EditText title = screen.findViewById(R.id.et_title);
        // An empty title comes first, to check the required-field toast.
        title.setText("");
        screen.onRightClicked(screen.mTopView.getRightView());
        assertEquals("请输入职位", ShadowToast.getTextOfLatestToast());

        title.setText("副总经理");
        screen.onRightClicked(screen.mTopView.getRightView());
        // The screen finishes only after the server accepts the edit; the result extra is the
        // updated admission as JSON text, so it is checked with contains.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("副总经理", server.store.find("admissions", 3001).get("title").getAsString());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("result").contains("副总经理"));
    }

    @Test
    public void admissionAvatarFromTheAlbumOpensThePickerOnceAllowed() throws Exception {
        clearFileProviderRoots();
        Bundle extras = new Bundle();
        extras.putString("admission", server.store.find("admissions", 3001).toString());
        EditAdmissionInfoActivity screen = start(EditAdmissionInfoActivity.class, extras);
        screen.findViewById(R.id.iv_avatar).performClick();
        // The album choice sits in a popup and is found by its label.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(popup.getContentView(), "相册").performClick();
        // With the permissions not yet granted, the first thing started is the system permission
        // request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(screen).getAction());

        // Permissions are granted in the shadow and the result is delivered by hand, reusing the
        // code of the last request so that it matches.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs pending main-looper work, so the chooser has been started before it is checked.
        idle();
        assertEquals(Intent.ACTION_CHOOSER, next(screen).getAction());
    }

    @Test
    public void speakerPhotoFromTheAlbumOpensThePickerOnceAllowed() throws Exception {
        clearFileProviderRoots();
        // Follows the same permission-then-chooser sequence as the admission avatar, but from the
        // speaker application form.
        ApplySpeakerActivity screen = start(ApplySpeakerActivity.class, null);
        screen.findViewById(R.id.ll_avatar_container).performClick();
        findByText(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), "相册").performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(screen).getAction());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Intent.ACTION_CHOOSER, next(screen).getAction());
    }

    @Test
    public void contactsBusinessCardIsSavedFromTheContactCard() throws Exception {
        clearFileProviderRoots();
        Intent intent = new Intent().putExtra(ContactDetailActivity.KEY_CONTACT, "{'id': 2, 'uid': 2, 'realname': '李观众', 'cellphone': '13900000000'}");
        // A built but not created main screen is installed as sInstance only for this test, and it
        // is cleared in finally so later tests do not see it.
        MainTabActivity.sInstance = Robolectric.buildActivity(MainTabActivity.class).get();
        try {
            ContactDetailActivity contact = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
            contact.findViewById(R.id.tv_add_business_card).performClick();
            ShadowActivity.IntentForResult add = shadowOf(contact).getNextStartedActivityForResult();
            // 113 is the request code for adding a business card.
            assertEquals(113, add.requestCode);
            assertEquals(BusinessCardActivity.class.getName(), add.intent.getComponent().getClassName());

            BusinessCardActivity card = start(BusinessCardActivity.class, add.intent.getExtras());
            // the camera opens at once; the card is typed in instead
            ShadowActivity.IntentForResult camera = shadowOf(card).getNextStartedActivityForResult();
            // Cancelling the camera leaves the form open for typing.
            shadowOf(card).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
            ((EditText) card.findViewById(R.id.et_name)).setText("钱名片");
            ((EditText) card.findViewById(R.id.et_company)).setText("名片贸易公司");
            // the card's city, picked province first
            card.findViewById(R.id.tv_city).performClick();
            // The city picker is recorded as started for a result, but CityActivity1 is then
            // started without extras and its result is fed back by hand.
            ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
            CityActivity1 cities = start(CityActivity1.class, null);
            ListView areas = cities.findViewById(R.id.lv_area);
            // A province is picked first and then its city; the second tap finishes the picker.
            areaRow(areas, "上海").performClick();
            areaRow(areas, "上海市").performClick();
            assertTrue(cities.isFinishing());
            shadowOf(card).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
            // The city is shown as "province, city", while the stored city code 3101 is checked
            // below.
            assertEquals("上海, 上海市", text(card, R.id.tv_city));
            card.onRightClicked(card.mTopView.getRightView());
            await(card::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
            // Where the card is stored depends on the build's style: BUTLER builds keep a person
            // and a usercompany row, while other builds keep a roledex entry owned by uid 1.
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                // the organiser keeps it as a person of the organisation, with the card's company
                assertEquals(3101, server.store.findBy("persons", "realname", "钱名片").get("city").getAsInt());
                assertEquals("名片贸易公司", server.store.findBy("usercompanies", "realname", "钱名片").get("corpname").getAsString());
            } else {
                JsonObject saved = server.store.findBy("roledex", "realname", "钱名片");
                assertEquals("名片贸易公司", saved.get("company").getAsString());
                assertEquals(1, saved.get("uid").getAsLong());
                assertEquals(3101, saved.get("city").getAsInt());
            }
        } finally {
            MainTabActivity.sInstance = null;
        }
    }

    @Test
    public void eventInTheAttendanceHistoryShowsThePersonsAdmissionsToIt() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        PersonDetailStatisticsActivity card = Robolectric.buildActivity(PersonDetailStatisticsActivity.class,
                new Intent().putExtra("key_contact", "{'id': 2, 'uid': 2, 'realname': '李观众', 'company': '智能设备有限公司'}")).setup().get();
        RecyclerView history = card.findViewById(R.id.rv_event_history_list);
        // Person 2's history holds one event row.
        await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals("2026 示例博览会", text(row(history, 0), R.id.tv_abbrname));
        row(history, 0).findViewById(R.id.ll_root_container).performClick();
        Intent open = next(card);
        assertEquals(AdmissionInfoActivity.class.getName(), open.getComponent().getClassName());

        AdmissionInfoActivity screen = start(AdmissionInfoActivity.class, open.getExtras());
        // The admission list is read from the activity's rvAddmissionList field.
        await(() -> screen.rvAddmissionList.getAdapter().getItemCount() == 1);
        assertEquals("VIP 票", text(row(screen.rvAddmissionList, 0), R.id.tv_ticket));
    }

    @Test
    public void vouchersListTheUsersAdmissionsOfTheVoucherEvent() {
        // The ticket and the admission are placed on event 1440859316, the event whose vouchers
        // the screen is expected to list; uid 1 makes the admission the signed-in user's.
        server.store.table("tickets").add(new Gson().fromJson("{'id': 2901, 'eventid': 1440859316, 'name': '停车券', 'memo': '限当日使用'}", JsonObject.class));
        server.store.table("admissions").add(new Gson().fromJson("{'id': 3901, 'uid': 1, 'eventid': 1440859316, 'ticketid': 2901, 'status': 0, 'qr': 'A3901'}", JsonObject.class));
        CardVoucherActivity screen = start(CardVoucherActivity.class, null);
        RecyclerView cards = screen.findViewById(R.id.rv_card);
        await(() -> cards.getAdapter().getItemCount() > 0);
        // The test first waits for any rows and then demands exactly one, so an extra row fails
        // instead of being waited past.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("停车券", text(row(cards, 0), R.id.tv_name));
        assertEquals("限当日使用", text(row(cards, 0), R.id.tv_tip));
    }

    @Test
    public void myTicketsRecreatedShowASingleTicketList() {
        org.robolectric.android.controller.ActivityController<MyTicketActivity> controller = Robolectric.buildActivity(MyTicketActivity.class).setup();
        // the first list's replies land before the screen is recreated
        long loaded = System.currentTimeMillis() + 1500;
        // Waits 1.5 s by the clock, since there is no single reply to wait on.
        await(() -> System.currentTimeMillis() > loaded);
        // recreate rebuilds the activity from saved state; a single fragment in the container
        // shows that the ticket list was not added a second time.
        MyTicketActivity screen = controller.recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void myTicketsShowTheFairsAndTheForumsAdmissionsApart() {
        // Admission 3902 lists 1440859781 in its eventids, so it belongs in the forum list next to
        // the fair's.
        server.store.table("admissions").add(new Gson().fromJson("{'id': 3902, 'uid': 1, 'eventid': 1440859781, 'eventids': [1440859781], 'ticketid': 2003,"
                + " 'status': 0, 'qr': 'A3902'}", JsonObject.class));
        MyTicketActivity screen = start(MyTicketActivity.class, null);
        RecyclerView forum = screen.findViewById(R.id.rv_forum_list);
        // the fair's own list stands beside the forum's (the ticket sales above have one of that id too)
        ViewGroup lists = (ViewGroup) forum.getParent();
        RecyclerView fair = null;
        // Searches the forum list's siblings for rv_ticket_list, because findViewById would find
        // the ticket-sales list of the same id first; the last match is kept.
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).getId() == R.id.rv_ticket_list) {
                fair = (RecyclerView) lists.getChildAt(i);
            }
        }
        // Copied into an effectively final local so the lambda can use it.
        RecyclerView fairs = fair;
        await(() -> fairs.getAdapter().getItemCount() == 1 && forum.getAdapter().getItemCount() == 1);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_advanced_list)).getAdapter().getItemCount());
    }

    @Test
    public void eventPageShowsTheEventAndKeepsItAsAFavorite() {
        Bundle extras = new Bundle();
        extras.putString("event", "{'id': 1001}");
        EventDetailActivity screen = start(EventDetailActivity.class, extras);
        await(() -> "2026 示例博览会".equals(text(screen, R.id.tv_title)));
        screen.findViewById(R.id.iv_favorite).performClick();
        // the page keeps the favorite once the server has taken it
        await(() -> Preferences.getInstance("1").getBoolean("1001", false));
        // The server must hold the favorite for objid 1001 and uid 1.
        assertTrue(server.store.table("favorites").stream().anyMatch(f -> f.get("objid").getAsLong() == 1001 && f.get("uid").getAsLong() == 1));
    }

    @Test
    public void eventPageOpenedWithTouristInfoShowsTheEvent() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("event", "{'id': 1001}");
        // The TouristInfo extra is built with DesUtils.encode; the test checks only that the event
        // page still loads with it.
        extras.putString("TouristInfo", DesUtils.encode("bigdata2018", "tourist&1467721445&abc"));
        EventDetailActivity screen = start(EventDetailActivity.class, extras);
        await(() -> "2026 示例博览会".equals(text(screen, R.id.tv_title)));
    }

    @Test
    public void eventPageListsItsFilesAndStaysOnAnAddressWithoutGps() {
        server.store.table("eventfiles").add(new Gson().fromJson("{'id': 7901, 'eventid': 1001, 'filename': '参展手册.pdf', 'filesize': 1536}", JsonObject.class));
        Bundle extras = new Bundle();
        extras.putString("event", "{'id': 1001}");
        EventDetailActivity screen = start(EventDetailActivity.class, extras);
        RecyclerView files = screen.findViewById(R.id.rv_file_list);
        await(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1);
        assertEquals("参展手册.pdf", text(row(files, 0), R.id.file_name));
        // the seed's fair has an address but no gps: its map does not open
        screen.findViewById(R.id.tv_location).performClick();
        // No started activity means the location tap opened nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eventScheduleFromTheEventPageListsItsSessions() {
        // Event 1099 sits under eventid 1098, not 1001, so the schedule of 1001 must leave it out.
        server.store.table("events").add(new Gson().fromJson("{'id': 1099, 'eventid': 1098, 'pid': 1, 'type': 21, 'fullname': '别家论坛'}", JsonObject.class));
        Bundle extras = new Bundle();
        extras.putString("event", "{'id': 1001}");
        EventDetailActivity page = start(EventDetailActivity.class, extras);
        await(() -> "2026 示例博览会".equals(text(page, R.id.tv_title)));
        page.findViewById(R.id.tv_schedule).performClick();
        Intent open = next(page);
        assertEquals(EventScheduleActivity.class.getName(), open.getComponent().getClassName());

        EventScheduleActivity screen = start(EventScheduleActivity.class, open.getExtras());
        // The schedule screen takes the event's name as its title.
        assertEquals("2026 示例博览会", screen.getTitle().toString());
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the stand-in lists the fair itself too, as a record without an eventid of its own
        assertTrue(scheduled(list, "2026 产业论坛"));
        assertTrue(!scheduled(list, "别家论坛"));
    }

    @Test
    public void posterRankingFromTheDirectoryCountsEachExhibitorsReads() {
        // Only share 7801 belongs to event 1001, so the totals are one company and 12 reads;
        // counting 7802 as well would give two companies and 52 reads.
        server.store.table("postershares").add(new Gson().fromJson("{'id': 7801, 'eventid': 1001, 'companyid': 302, 'readnum': 12, 'sharenum': 3, 'ordernum': 1,"
                + " 'company': {'id': 302, 'fullname': '智能设备有限公司'}}", JsonObject.class));
        server.store.table("postershares").add(new Gson().fromJson("{'id': 7802, 'eventid': 1002, 'companyid': 301, 'readnum': 40,"
                + " 'company': {'id': 301, 'fullname': '示例会展公司'}}", JsonObject.class));
        Bundle extras = new Bundle();
        extras.putLong("event_id", 1001);
        ExhibitorListActivity directory = start(ExhibitorListActivity.class, extras);
        // The top-bar right button opens a popup, and its 海报阅读排行 item opens the ranking.
        directory.onRightClicked(directory.mTopView.getRightView());
        findByText(shadowOf(directory.getApplication()).getLatestPopupWindow().getContentView(), "海报阅读排行").performClick();
        Intent open = next(directory);
        assertEquals(ExhibitorPosterRankActivity.class.getName(), open.getComponent().getClassName());

        ExhibitorPosterRankActivity screen = start(ExhibitorPosterRankActivity.class, open.getExtras());
        // The total line stays hidden until the ranking has loaded.
        await(() -> screen.tvTotalCount.getVisibility() == View.VISIBLE);
        assertEquals("共有1家展商分享，总计阅读12次。", screen.tvTotalCount.getText().toString());
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        View first = row(list, 0);
        assertEquals("智能设备有限公司", text(first, R.id.name));
        assertEquals("阅读数: 12", text(first, R.id.tv_read_count));
        first.findViewById(R.id.root_container).performClick();
        Intent readers = next(screen);
        // The readers screen gets company 302 as objid and event 1001.
        assertEquals(302, readers.getLongExtra("objid", 0));
        assertEquals(1001, readers.getLongExtra("eventid", 0));
    }

    @Test
    public void chatMessageArrivingCountsOnTheMainScreenAndIsNotified() {
        FlavorConstants.APP_STYLE style = Constants.APP_STYLE_2;
        FlavorConstants.APP_FLAVOR flavor = Constants.APP_FLAVOR_2;
        // Forces an exhibition-style SILK build for this test; the old values are put back in
        // finally.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
        // a fresh start of the app: no chat session of an earlier test is open
        RongIMClient.getInstance().logout();
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // on a phone the app's own task is running, with the main screen on top
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = main.getComponentName();
            shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // connected to the chat once the server has handed out the chat token: pushed messages are taken
            Intent arrived = new Intent(RongIMClient.ACTION_MESSAGE_ARRIVED);
            // A receiver for the arrived action is registered only once the chat is connected, so
            // the broadcast waits for it.
            await(() -> shadowOf(main.getApplication()).hasReceiverForIntent(arrived));
            // setPackage limits the broadcast to the app's own receivers.
            main.sendBroadcast(new Intent(RongIMClient.ACTION_MESSAGE_ARRIVED).setPackage(main.getPackageName())
                    .putExtra("fromUserId", "2").putExtra("conversationType", "private").putExtra("content", "明天展位见"));
            TextView badge = main.findViewById(R.id.new_message);
            await(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
            NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notice = shadowOf(notices).getAllNotifications().get(0);
            assertTrue(shadowOf(notice).getContentText().toString().endsWith(": 明天展位见"));
            // The notification's saved intent carries tab 3.
            assertEquals(3, shadowOf(notice.contentIntent).getSavedIntent().getIntExtra("tab", 0));
        } finally {
            // Restored in finally, so a failing assertion does not leave the forced style and
            // flavor for later tests.
            Constants.APP_STYLE_2 = style;
            Constants.APP_FLAVOR_2 = flavor;
            MainTabActivity.sInstance = null;
        }
    }

    @Test
    public void scannedCodesOpenTheirEventProductOrArticleAndUnknownOnesAreRefused() {
        SearchFriendActivity screen = start(SearchFriendActivity.class, null);
        screen.findViewById(R.id.ll_invite_scan).performClick();
        Intent scan = next(screen);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Each route holds the scanned text, the screen it must open, that screen's extra name and
        // the id that extra must hold.
        String[][] routes = {{"E1001", EventDetailActivity.class.getName(), "event", "1001"}, {"G501", ProductDetailActivity.class.getName(), "product", "501"},
                {"N601", NewsDetailActivity.class.getName(), "news", "601"}};
        for (String[] route : routes) {
            shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", route[0]));
            Intent[] opened = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the one-element array keeps
            // the polled value for the assertions.
            await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(route[1], opened[0].getComponent().getClassName());
            // The trailing comma keeps "id":1001 from also matching a longer id such as 10010.
            assertTrue(opened[0].getStringExtra(route[2]).contains("\"id\":" + route[3] + ","));
        }
        // A code with an unknown prefix must show a toast and start nothing.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "X999"));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ticketsOwnPromoTakesItsDiscountOffAndGoesWithTheOrder() {
        // Seconds since the epoch: the promo is valid from a day ago to a day ahead, with 3 of its
        // 100 uses taken.
        long now = System.currentTimeMillis() / 1000;
        server.store.table("promos").add(new Gson().fromJson("{'id': 1951, 'eventid': 1001, 'code': 'VIP20', 'ticketids': [2002], 'discount': 20,"
                + " 'status': 100, 'maxnum': 100, 'usenum': 3, 'effecttime': " + (now - 86400) + ", 'expiretime': " + (now + 86400) + "}", JsonObject.class));
        JsonObject ticket = server.store.find("tickets", 2002).deepCopy();
        // The coupon goes on a deep copy, so the stored ticket 2002 stays unchanged.
        ticket.addProperty("coupon", "VIP20");
        Bundle extras = new Bundle();
        extras.putString("event", server.store.find("events", 1001).toString());
        extras.putString("ticket", ticket.toString());
        EnlistConfirmActivity screen = start(EnlistConfirmActivity.class, extras);
        await(() -> screen.findViewById(R.id.ll_ticket_discount_container).getVisibility() == View.VISIBLE);
        // Taking 40 off leaves 160, so the ticket's full price is 200.
        assertEquals("¥ -40", text(screen, R.id.tv_ticket_discount_price));
        assertEquals("¥160", text(screen, R.id.tv_ticket_total_price));
        // the signed-in user's profile fills the form first; until it has, a tap on confirm only asks for it
        await(() -> "王演示".equals(text(screen, R.id.et_contact_person)));

        ((EditText) screen.findViewById(R.id.et_contact_person)).setText("王报名");
        ((EditText) screen.findViewById(R.id.et_contact_mobile)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_unit)).setText("示例会展公司");
        ((EditText) screen.findViewById(R.id.et_title)).setText("项目经理");
        // The order count is taken before the tap, so the new order is found at that index.
        int orders = server.store.table("orders").size();
        screen.findViewById(R.id.tv_confirm_enlist).performClick();
        await(() -> server.store.table("orders").size() > orders);
        assertEquals("VIP20", server.store.table("orders").get(orders).get("promocode").getAsString());
    }

    @Test
    public void webPageOpensTheGivenAddressOverHttp() {
        Bundle extras = new Bundle();
        extras.putString("title", "特色餐厅");
        extras.putString("url", "www.example.org/food");
        H5Activity screen = start(H5Activity.class, extras);
        assertEquals("特色餐厅", screen.getTitle().toString());
        assertEquals("http://www.example.org/food", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pictureCroppedForUseIsSavedAndHandedBack() throws Exception {
        File picked = new File(WebExpoApplication.getInstance().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 400 by 200 JPEG into the cache as the picked picture.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle extras = new Bundle();
        extras.putString("path", picked.getAbsolutePath());
        EditPictureActivity screen = start(EditPictureActivity.class, extras);
        // Saving finishes the screen at once, so no await is needed.
        screen.onRightClicked(screen.mTopView.getRightView());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("result");
        assertTrue(saved.endsWith("background_picture.jpg"));
        // The file has to decode as an image, not merely exist.
        assertTrue(BitmapFactory.decodeFile(saved) != null);
    }

    @Test
    public void employeeFoundForTheCompanyPageJoinsTheCompany() {
        Bundle extras = new Bundle();
        extras.putString("company", server.store.find("companies", 302).toString());
        EnterpriseInfoActivity screen = start(EnterpriseInfoActivity.class, extras);
        RecyclerView page = find(screen.getWindow().getDecorView(), RecyclerView.class);
        // The first row of the company page holds the add-employee button.
        row(page, 0).findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EnterpriseInfoActivity.REQUEST_CODE_ADD_EMPLOYEE, search.requestCode);
        assertEquals(PersonSearchActivity.class.getName(), search.intent.getComponent().getClassName());

        // results is an array of the chosen user ids; uid 2 must then gain a usercompany row for
        // company 302.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("results", new long[] {2}));
        await(() -> server.store.table("usercompanies").stream().anyMatch(u -> u.has("uid") && u.get("uid").getAsLong() == 2
                && u.has("companyid") && u.get("companyid").getAsLong() == 302));
    }

    @Test
    public void companyPageLoadsItsNotesPastTheFirstPage() {
        List<JsonObject> added = new java.util.ArrayList<>();
        // 21 notes make sure there is more than one page: the first page shows the header row and
        // 20 notes.
        for (int i = 0; i < 21; i++) {
            added.add(new Gson().fromJson("{'id': " + (9400 + i) + ", 'companyid': 302, 'summary': '跟进" + i + "',"
                    + " 'person': {'id': 2, 'fullname': '李观众'}, 'ctime': 1780000000}", JsonObject.class));
        }
        server.store.table("notes").addAll(added);
        try {
            // The expected total counts notes without a companyid as well as those of company 302.
            long notes = server.store.table("notes").stream().filter(n -> !n.has("companyid") || n.get("companyid").getAsLong() == 302).count();
            EnterpriseInfoActivity screen = start(EnterpriseInfoActivity.class, companyExtras(302));
            RecyclerView page = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
            // the header row and the first page of notes
            await(() -> page.getAdapter().getItemCount() == 21);
            // Asks the fragment for the next page directly.
            screen.mFragment.onLoadMore();
            // The header row plus every note.
            await(() -> page.getAdapter().getItemCount() == 1 + notes);
        } finally {
            // Removed in finally, so other tests see the notes table as it was seeded.
            server.store.table("notes").removeAll(added);
        }
    }

    @Test
    public void companyPageCountsAllItsEmployees() {
        List<JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            added.add(new Gson().fromJson("{'id': " + (9450 + i) + ", 'companyid': 302, 'fullname': '员工" + i + "'}", JsonObject.class));
        }
        server.store.table("persons").addAll(added);
        try {
            // Counted by the same rule as the notes: employees without a companyid or with 302.
            long employees = server.store.table("persons").stream().filter(p -> !p.has("companyid") || p.get("companyid").getAsLong() == 302).count();
            EnterpriseInfoActivity screen = start(EnterpriseInfoActivity.class, companyExtras(302));
            // the count shows all the company's employees, not the two that the strip previews
            await(() -> String.valueOf(employees).contentEquals(screen.mFragment.tvEmployeeCount.getText()));
        } finally {
            server.store.table("persons").removeAll(added);
        }
    }

    private static Bundle companyExtras(long id) {
        Bundle extras = new Bundle();
        extras.putString("company", server.store.find("companies", id).toString());
        return extras;
    }

    @Test
    public void gateScannerChecksEachCodeInAndKeepsScanning() {
        FlavorConstants.APP_FLAVOR flavor = Constants.APP_FLAVOR_2;
        // The WATCH_DOG flavor makes the scanner check codes in; it is restored in finally.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.WATCH_DOG;
        try {
            // the phone is on vibrate, so the scan plays no beep
            ((AudioManager) WebExpoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            // Called by hand because the preview has no real surface.
            screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());
            // A QR image of A3001 is written to QRCodeUtil's path and handed over as a cropped
            // photo; scanning it must set chkin of admission 3001 to 1.
            String path = QRCodeUtil.getQrFilePath();
            assertTrue(QRCodeUtil.createQRImage("A3001", 300, 300, null, path));
            screen.onCroppedPhotoSaved(path);
            await(() -> server.store.find("admissions", 3001).get("chkin").getAsInt() == 1);
            // The scanner stays open for the next code.
            assertTrue(!screen.isFinishing());
        } finally {
            Constants.APP_FLAVOR_2 = flavor;
        }
    }

    @Test
    public void guestAddedFromTheSpeakerListsMenuJoinsTheList() {
        // Person 9 is in org 201, so the person search can find them.
        server.store.table("persons").add(new Gson().fromJson("{'id': 9, 'uid': 9, 'orgid': 201, 'realname': '赵嘉宾', 'fullname': '赵嘉宾', 'company': '嘉宾研究院'}", JsonObject.class));
        Robolectric.buildActivity(MainTabActivity.class).create();
        Bundle extras = new Bundle();
        // Type 10 opens the list that the new guest must join; the stored attendee is later
        // checked for that same type.
        extras.putInt("type", 10);
        AttendeeActivity speakers = start(AttendeeActivity.class, extras);
        ListView list = find(speakers.getWindow().getDecorView(), ListView.class);
        // The list starts with two guests and must reach three after the add.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        speakers.onRightClicked(speakers.mTopView.getRightView());
        findByText(shadowOf(speakers.getApplication()).getLatestPopupWindow().getContentView(), "添加").performClick();
        ShadowActivity.IntentForResult add = shadowOf(speakers).getNextStartedActivityForResult();
        assertEquals(PersonActivity.class.getName(), add.intent.getComponent().getClassName());

        PersonActivity people = Robolectric.buildActivity(PersonActivity.class, add.intent).setup().get();
        RecyclerView found = ((PullToLoadView) people.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        int at = scrollToPerson(found, "赵嘉宾");
        row(found, at).findViewById(R.id.tv_add).performClick();
        await(people::isFinishing);
        // The person search's result is handed back to the list by hand.
        shadowOf(speakers).receiveResult(add.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        // the list is loaded afresh, with the new guest
        await(() -> {
            // The ListView is looked up again on each poll, since the reload may replace it.
            ListView refreshed = find(speakers.getWindow().getDecorView(), ListView.class);
            return refreshed.getAdapter() != null && refreshed.getAdapter().getCount() == 3;
        });
        assertEquals(10, server.store.findBy("attendees", "uid", "9").get("type").getAsInt());
    }

    /** Waits for the person named in the search list, scrolls to its row and gives its position. */
    private static int scrollToPerson(RecyclerView found, String name) {
        // A one-element array so the lambda can write the position it finds.
        int[] at = {-1};
        await(() -> {
            // Scans the adapter's backing list, skipping items that are not Person and keeping the
            // last match.
            List<?> items = ((BaseRecyclerViewAdapter<?>) found.getAdapter()).getList();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Person && name.equals(((Person) items.get(i)).realname)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Scrolls first, so the row is laid out before row() reads it.
        found.scrollToPosition(at[0]);
        return at[0];
    }

    @Test
    public void guestTheServerRefusesLeavesThePersonSearchOpen() {
        server.store.table("persons").add(new Gson().fromJson("{'id': 10, 'uid': 10, 'orgid': 201, 'realname': '钱嘉宾', 'fullname': '钱嘉宾'}", JsonObject.class));
        Bundle extras = new Bundle();
        // These extras open the person search in adding mode, for type 10 at event 1001.
        extras.putString("type", "type_search");
        extras.putInt("typeAttendee", 10);
        extras.putLong("event_id", 1001);
        extras.putBoolean("is_adding", true);
        PersonActivity people = start(PersonActivity.class, extras);
        RecyclerView found = ((PullToLoadView) people.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        int at = scrollToPerson(found, "钱嘉宾");
        // the sign-in has run out, so the server answers 401 without a body
        StandInSession.user().token = "expired";
        row(found, at).findViewById(R.id.tv_add).performClick();
        await(() -> "来宾添加失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the search stays open.
        assertTrue(!people.isFinishing());
    }

    // helpers

    /** The extras the organiser's person card opens an admission's QR screen with. */
    private static Bundle qrScreenExtras(long personId, long admissionId) {
        Bundle extras = new Bundle();
        // The store row is turned into a Person by Gson and passed as a Serializable.
        extras.putSerializable("key_contact", new Gson().fromJson(server.store.find("persons", personId), Person.class));
        extras.putString("title", "注册凭证");
        extras.putString("summary", "入场凭证, 换取胸卡");
        // the admission as the card listed it, with its ticket
        JsonObject admission = server.store.find("admissions", admissionId).deepCopy();
        // Attaches the ticket object found through the admission's ticketid.
        admission.add("ticket", server.store.find("tickets", admission.get("ticketid").getAsLong()));
        extras.putString("admission", admission.toString());
        return extras;
    }

    /** The row of the area picker with this name. */
    private static View areaRow(ListView areas, String name) {
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            // Rows are built through the adapter rather than read from the ListView's children, so
            // an area outside the laid-out rows is found too; the method throws when no row
            // matches.
            View row = areas.getAdapter().getView(i, null, areas);
            if (name.equals(text(row, R.id.tv_area))) {
                return row.findViewById(R.id.tv_area);
            }
        }
        throw new AssertionError("no area " + name);
    }

    private static boolean scheduled(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each item is cast to EventItem and matched by fullname.
            if (name.equals(((EventItem) ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getItem(i)).fullname)) {
                return true;
            }
        }
        return false;
    }

    /** Answers the confirm dialog that the screen asked for with its OK button. */
    private static void confirm(Activity screen, Intent asked) {
        // Builds the dialog from the intent the screen asked with, taps OK, and feeds the dialog's
        // result back to the screen.
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, asked).setup().get();
        dialog.findViewById(R.id.confirm_ok).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }
}
