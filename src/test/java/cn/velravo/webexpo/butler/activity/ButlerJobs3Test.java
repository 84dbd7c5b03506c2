package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.srx.widget.PullToLoadView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;

import javax.imageio.ImageIO;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.FieldBookActivity;
import cn.velravo.webexpo.activity.PosterPreviewActivity;
import cn.velravo.webexpo.activity.SetTaskActivity;
import cn.velravo.webexpo.activity.SetTicketActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Poster;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Person;
import server.StandInServer;

/**
 * The organiser jobs' parts the other butler tests leave out: a guest's topic, free topic, booking
 * and sales contact; editing and deleting posters, the SMS template of a share, who a sharer brought
 * in and their orders, the marketing statistics and the exhibitors' posters; a to-do's due time and
 * copy, and a task's result options. Each runs from the screen the app opens for it, against the
 * server stand-in signed in as "demo".
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobs3Test {

    /**
     * Person record for uid 2, including the phone number the SMS test expects in the smsto
     * address.
     */
    private static final String LI = "{'id': 2, 'uid': 2, 'realname': '李观众', 'company': '智能设备有限公司', 'title': '采购', 'cellphone': '13900000000'}";

    /**
     * Started once for the class; every test and helper reads and changes its store.
     */
    private static StandInServer server;

    /**
     * Captured for each test, because JUnit 4 creates a new instance per test. leave() writes it
     * back after a test has switched the static style.
     */
    private final FlavorConstants.APP_STYLE style = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startServer() throws IOException {
        // Guest 1731 has a different event id and type 10, and is the single seller the venue
        // screen lists. Poster 1802 is the company poster of type 1016 with kind 2 and company
        // 302. Share 1812 supplies the counts 7 and 2. Task 1952 already has one result option and
        // a duetime, while tasks 1951 and 1953 are empty import targets.
        server = StandInSession.startServer("{"
                + "'guests': [{'id': 1721, 'eventid': 1001, 'uid': 2, 'price': 0, 'memo': '渠道合作', 'guest': " + LI + "},"
                + " {'id': 1731, 'eventid': 1440859316, 'type': 10, 'uid': 7, 'guest': {'id': 7, 'realname': '孙销售', 'company': '会展中心',"
                + " 'title': '场地经理', 'department': '展馆', 'cellphone': '13700000007'}}],"
                + "'posters': [{'id': 1801, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://img.example/p1.jpg', 'wxurl': 'http://poster.example/201', 'extdata': '{}'},"
                + " {'id': 1802, 'eventid': 1001, 'type': 1016, 'kind': 2, 'objid': 302, 'bgimgurl': 'http://img.example/p2.jpg',"
                + " 'wxurl': 'http://poster.example/201', 'extdata': '{}', 'company': {'id': 302, 'fullname': '智能设备有限公司'}},"
                + " {'id': 1803, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://img.example/p3.jpg', 'wxurl': 'http://poster.example/201', 'extdata': '{}'}],"
                + "'postershares': [{'id': 1812, 'eventid': 1001, 'objid': 1801, 'uid': 1, 'readnum': 7, 'sharenum': 2, 'ordernum': 1}],"
                + "'tasks': [{'id': 1951, 'title': '回访推荐客户', 'type': 0, 'uid': 1, 'uids': [1], 'results': []},"
                + " {'id': 1952, 'title': '回访', 'type': 0, 'uid': 1, 'uids': [1], 'results': ['已联系'], 'duetime': '1790000000'},"
                + " {'id': 1953, 'title': '邀约推荐客户', 'type': 0, 'uid': 1, 'uids': [1], 'results': []}],"
                + "'todos': [{'id': 1911, 'tid': 1901, 'target': 2, 'status': 0, 'uid': 1}]"
                + "}");
        // 李观众 came in through the demo user's poster: an admission and a ticket order
        server.store.table("admissions").add(new JsonParser().parse("{'id': 3011, 'uid': 2, 'eventid': 1001, 'ticketid': 2002, 'rcmduid': 1,"
                + " 'status': 0, 'qr': 'A3011', 'realname': '李观众', 'company': '智能设备有限公司', 'title': '采购', 'ctime': 1780000000}").getAsJsonObject());
        // Order 5011 costs 20000 cents with paystatus 100. Its rcmduid of 1 ties it to the uid 1
        // that the recommendation screens are opened with.
        server.store.table("orders").add(new JsonParser().parse("{'id': 5011, 'uid': 2, 'eventid': 1001, 'type': 1, 'rcmduid': 1, 'subject': 'VIP 票',"
                + " 'summary': 'VIP 票 x1', 'amount': 20000, 'dealamount': 20000, 'paystatus': 100, 'realname': '李观众', 'cellphone': '13900000000'}").getAsJsonObject());
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signInAtTheFair() {
        // Signs in before each test, so screens load as the same user.
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void leave() {
        // Clears main-screen state between tests.
        clearMainScreenState();
        Constants.APP_STYLE_2 = style;
    }

    // ---- J4 guests and reservations ----

    @Test
    public void guestTopicIsSetOnTheGuestsRecord() {
        // The topic entry is reached through the "more" popup under the BUTLER style.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.BUTLER;
        // The row count is taken before saving, so an unchanged count afterwards shows the topic
        // updated guest 1721 rather than adding a guest.
        int guests = server.store.table("guests").size();
        BigShotDetailActivity detail = start(BigShotDetailActivity.class, guest(1721));
        detail.findViewById(R.id.open_more).performClick();
        popupItem(detail, "大咖话题");
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        // The topic screen is built from the intent the popup item started.
        BigshotTopicActivity topic = Robolectric.buildActivity(BigshotTopicActivity.class, open.intent).setup().get();
        ((EditText) topic.findViewById(R.id.et_topic)).setText("展会如何做数字化营销");
        topic.onRightClicked(null);
        await(topic::isFinishing);
        // The result is passed back only after the topic screen has finished saving, and then the
        // detail screen shows the topic.
        shadowOf(detail).receiveResult(open.intent, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        assertEquals("展会如何做数字化营销", text(detail, R.id.tv_topic));

        assertEquals(guests, server.store.table("guests").size());
        // The topic is stored as the first entry of the guest's topics array.
        assertEquals("展会如何做数字化营销", server.store.find("guests", 1721).getAsJsonArray("topics").get(0).getAsString());
    }

    @Test
    public void freeTopicIsKeptWithTheGuest() {
        AttendeeDetailActivity detail = attendee();
        // The reserve-setting tap shows a popup, and its free-topic item starts
        // FreedomIssueActivity.
        detail.findViewById(R.id.tv_reserve_setting).performClick();
        popupItem(detail, "自由议题");
        FreedomIssueActivity screen = Robolectric.buildActivity(FreedomIssueActivity.class, next(detail)).setup().get();
        ((EditText) screen.findViewById(R.id.et_guest_topic)).setText("智能仓储");
        ((EditText) screen.findViewById(R.id.et_guest_desc)).setText("介绍仓储机器人的落地案例");
        // Saving writes both the topic and its description into the memo of guest row 112; the
        // test checks that both texts are present.
        screen.onRightClicked(null);
        await(screen::isFinishing);
        String memo = server.store.find("guests", 112).get("memo").getAsString();
        assertTrue(memo, memo.contains("智能仓储") && memo.contains("介绍仓储机器人的落地案例"));
    }

    @Test
    public void reservationOfTheGuestIsShownFromTheList() {
        // A type 7 order with goodid 112 is tied to attendee 112, so it appears in that attendee's
        // list.
        JsonObject order = new JsonParser().parse("{'id': 9711, 'eventid': 1001, 'type': 7, 'goodid': 112, 'realname': '赵预约',"
                + " 'cellphone': '13600000006', 'subject': '代理合作', 'summary': '想了解华东代理政策'}").getAsJsonObject();
        // The info screen joins the person's company and title with three spaces.
        order.add("person", new JsonParser().parse("{'company': '华东渠道公司', 'title': '总监'}"));
        server.store.table("orders").add(order);
        AttendeeDetailActivity detail = attendee();
        RecyclerView rows = detail.findViewById(R.id.rv_attendee);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The click is made on the row's root container, where the listener sits.
        row(rows, 0).findViewById(R.id.root_container).performClick();
        ReserveInfoActivity info = Robolectric.buildActivity(ReserveInfoActivity.class, next(detail)).setup().get();
        assertEquals("赵预约", text(info, R.id.tv_attendee_name));
        assertEquals("华东渠道公司   总监", text(info, R.id.tv_attendee_company));
        assertEquals("代理合作", text(info, R.id.tv_attendee_subject));
        assertEquals("想了解华东代理政策", text(info, R.id.tv_attendee_memo));
    }

    @Test
    public void salesContactOfTheVenueIsCalled() {
        // The venue screen lists guest 1731 as its only seller.
        FieldBookActivity venue = start(FieldBookActivity.class, null);
        RecyclerView sellers = venue.findViewById(R.id.rv_seller);
        await(() -> sellers.getAdapter().getItemCount() == 1);
        row(sellers, 0).findViewById(R.id.root_container).performClick();
        SalerDetailActivity saler = Robolectric.buildActivity(SalerDetailActivity.class, next(venue)).setup().get();
        assertEquals("孙销售", text(saler, R.id.tv_name));
        // The company and title are joined here with a single space.
        assertEquals("会展中心 场地经理", text(saler, R.id.tv_company_and_title));
        saler.findViewById(R.id.tv_pre_order_bigshot).performClick();
        // The popup item's label is the call word followed by the seller's cellphone. Choosing it
        // starts ACTION_DIAL with a tel URI, which opens the dialler without placing a call.
        popupItem(saler, "呼叫 13700000007");
        Intent dial = next(saler);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000007", dial.getDataString());
    }

    // ---- J12 posters and share marketing ----

    @Test
    public void posterIsEditedInPlace() {
        PosterListActivity list = start(PosterListActivity.class, null);
        // openPoster taps poster 1801 in the list and builds the edit screen from the intent that
        // tap starts.
        SetPosterActivity screen = openPoster(list, 1801);
        screen.findViewById(R.id.ll_poster_url).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        SetPosterInputActivity input = Robolectric.buildActivity(SetPosterInputActivity.class, edit.intent).setup().get();
        // The input screen opens already filled with the poster's current wxurl.
        assertEquals("http://poster.example/201", ((EditText) input.findViewById(R.id.et_poster)).getText().toString());
        ((EditText) input.findViewById(R.id.et_poster)).setText("http://poster.example/201/spring");
        input.onRightClicked(null);
        shadowOf(screen).receiveResult(edit.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // The count is taken after editing, so an equal count after saving shows the save updated
        // row 1801 rather than adding a row.
        int posters = server.store.table("posters").size();
        screen.onRightClicked(null);
        await(screen::isFinishing);
        assertEquals("http://poster.example/201/spring", server.store.find("posters", 1801).get("wxurl").getAsString());
        assertEquals(posters, server.store.table("posters").size());
    }

    @Test
    public void posterPreviewDrawsTheTitleOfAV2LayoutWithoutTopLevelOrg() {
        // The extdata is a JSON string nested in the poster. Its v2 block has org and title not
        // hidden, and the event extra supplies orgid 201.
        String poster = "{'id': 1809, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://img.example/p9.jpg', 'extdata':"
                + " \"{'qr': {'cx': '0.5', 'cy': '0.8', 'w': 100}, 'v2': {'org': {'cx': '0.1', 'cy': '0.6', 'ag': '0', 'hidden': 0},"
                + " 'title': {'hidden': 0}}}\"}";
        Intent intent = new Intent().putExtra("mPosterItem", poster).putExtra("event", "{'id': 1001, 'orgid': 201}");
        SetPosterActivity screen = Robolectric.buildActivity(SetPosterActivity.class, intent).setup().get();
        View org = screen.findViewById(R.id.ll_org_container);
        // The org block is forced to GONE first, so the wait proves that setShowPoster itself made
        // it visible.
        org.setVisibility(View.GONE);
        // A 300x450 bitmap is passed at a scale of 1.
        screen.setShowPoster(Bitmap.createBitmap(300, 450, Bitmap.Config.ARGB_8888), 1f);
        await(() -> org.getVisibility() == View.VISIBLE);
    }

    @Test
    public void posterIsDeleted() {
        PosterListActivity list = start(PosterListActivity.class, null);
        SetPosterActivity screen = openPoster(list, 1803);
        // The delete button removes only poster 1803; poster 1801 stays.
        screen.findViewById(R.id.tv_del_poster).performClick();
        await(screen::isFinishing);
        assertNull(server.store.find("posters", 1803));
        assertNotNull(server.store.find("posters", 1801));
    }

    @Test
    public void smsTemplateIsAskedForOnceThenUsedByTheShare() {
        // A plain WebExpoActivity serves as the context whose started activities the test
        // inspects.
        WebExpoActivity sharer = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        Person li = new Gson().fromJson(server.store.find("persons", 2), Person.class);
        // With no stored template, sendMsg opens the template screen instead of sending a message.
        PosterPreviewActivity.sendMsg(sharer, li, "http://poster.example/201", null);
        PosterMmsTemplateActivity template = Robolectric.buildActivity(PosterMmsTemplateActivity.class, next(sharer)).setup().get();
        // Saving before a ticket is chosen leaves the screen open.
        template.onRightClicked(null);
        assertFalse("no ticket chosen", template.isFinishing());

        template.findViewById(R.id.tv_ticket_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(template).getNextStartedActivityForResult();
        SetTicketActivity tickets = Robolectric.buildActivity(SetTicketActivity.class, pick.intent).setup().get();
        ListView rows = tickets.findViewById(R.id.lv_ticket);
        await(() -> findByText(rows, "VIP 票") != null);
        View row = findByText(rows, "VIP 票");
        // findByText returns a nested view, so the loop climbs to the list's direct child, the
        // row, and then clicks the row's root container.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.fl_root_container).performClick();
        tickets.findViewById(R.id.tv_confirm).performClick();
        // The ticket picker's result is handed back, and the template screen shows the chosen
        // ticket's name.
        shadowOf(template).receiveResult(pick.intent, shadowOf(tickets).getResultCode(), shadowOf(tickets).getResultIntent());
        assertEquals("VIP 票", text(template, R.id.tv_ticket_type_result));
        ((EditText) template.findViewById(R.id.et_sms_content)).setText("诚邀参观，报名请点 %URL%");
        // With both a ticket and content set, saving finishes the screen and keeps the template.
        template.onRightClicked(null);
        assertTrue(template.isFinishing());

        PosterPreviewActivity.sendMsg(sharer, li, "http://poster.example/201", null);
        Intent sms = sent(sharer);
        assertEquals("smsto:13900000000", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("诚邀参观，报名请点 http://") && !body.contains("%URL%"));
    }

    @Test
    public void sharedTextMessageFetchesItsShortLinkOffTheMainThread() {
        // The template is preset under the keys the template screen defines, so sendMsg skips that
        // screen and goes straight to the short-link request.
        Preferences.getInstance("1").putString(PosterMmsTemplateActivity.KEY_TICKET, "{'id': 2002}");
        Preferences.getInstance("1").putString(PosterMmsTemplateActivity.KEY_SMS_CONTENT, "诚邀参观 %URL%");
        WebExpoActivity sharer = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        PosterPreviewActivity.sendMsg(sharer, new Gson().fromJson(LI, Person.class), "http://poster.example/201", null);
        // the short link is asked for on a worker thread, so the main thread has sent nothing yet
        assertNull(shadowOf(sharer).getNextStartedActivity());
        Intent sms = sent(sharer);
        // The last shortlinks row is the request sendMsg made for the poster's long URL. The body
        // equals the stored content with %URL% replaced by the returned ShortUrl.
        JsonObject link = server.store.table("shortlinks").get(server.store.table("shortlinks").size() - 1);
        assertEquals("http://poster.example/201", link.get("LongUrl").getAsString());
        assertEquals("诚邀参观 " + link.get("ShortUrl").getAsString(), sms.getStringExtra("sms_body"));
    }

    @Test
    public void posterPreviewPlacesTheQrNameAvatarAndOrgOnTheBackground() throws IOException {
        // Serves a 600x900 background, so the preview scales a known size.
        HttpServer files = servePng("/bg.png", 600, 900);
        try {
            // bgimgurl points at the local server's port, so ImageLoader actually fetches the PNG.
            String poster = "{'id': 1810, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://127.0.0.1:" + files.getAddress().getPort() + "/bg.png',"
                    + " 'wxurl': 'http://poster.example/201', 'extdata': \"{'qr': {'w': 100, 'cx': '0.8', 'cy': '0.8'}, 'tips': {'text': '长按识别二维码'},"
                    + " 'name': {'cx': '0.3', 'cy': '0.2', 'color': '#333333'}, 'photo': {'cx': '0.3', 'cy': '0.1', 'w': 60},"
                    + " 'org': {'cx': '0.1', 'cy': '0.6', 'color': '#666666'}}\"}";
            PosterPreviewActivity screen = Robolectric.buildActivity(PosterPreviewActivity.class, new Intent().putExtra("mPosterItem", poster)).setup().get();
            View org = screen.findViewById(R.id.ll_org_container);
            // a 600x900 background is 250x375 on the poster's scale: the org block's top is 0.6 of 375
            await(() -> ((ViewGroup.MarginLayoutParams) org.getLayoutParams()).topMargin == 225);
            // The name's top margin is checked against the fixed value 60.
            assertEquals(60, ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.tv_name).getLayoutParams()).topMargin);

            // a photo without a name is placed too, and the org block after it
            PosterPreviewActivity noName = Robolectric.buildActivity(PosterPreviewActivity.class, new Intent().putExtra("mPosterItem",
                    poster.replace("'name': {'cx': '0.3', 'cy': '0.2', 'color': '#333333'}, ", ""))).setup().get();
            View orgBelowPhoto = noName.findViewById(R.id.ll_org_container);
            await(() -> ((ViewGroup.MarginLayoutParams) orgBelowPhoto.getLayoutParams()).topMargin == 225);
            assertEquals(View.VISIBLE, noName.findViewById(R.id.iv_avatar).getVisibility());
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void posterLayoutKeepsTheDrawingOverTheLoadedPoster() throws IOException {
        // Serves a 60x90 PNG as the loaded background.
        HttpServer files = servePng("/layout.png", 60, 90);
        try {
            String poster = "{'id': 1811, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://127.0.0.1:" + files.getAddress().getPort() + "/layout.png'}";
            PosterLayoutActivity screen = Robolectric.buildActivity(PosterLayoutActivity.class, new Intent().putExtra("mPosterItem", poster)).setup().get();
            ImageView background = screen.findViewById(R.id.iv_background);
            ImageView drawing = screen.findViewById(R.id.iv_image);
            await(() -> background.getDrawable() != null);
            Drawable loaded = background.getDrawable();
            // The drawing view holds its own bitmap, whose width is that of the bgd_vip resource
            // rather than the 60 pixels of the loaded image.
            Bitmap copy = ((BitmapDrawable) drawing.getDrawable()).getBitmap();
            assertEquals(BitmapFactory.decodeResource(screen.getResources(), R.drawable.bgd_vip).getWidth(), copy.getWidth());
            // the drawing is shown at its own size, so a stroke lands where the finger moves
            assertEquals(copy.getWidth(), drawing.getWidth());
            // A press at (1,1) and a move to (6,6) draw a stroke.
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 6, 6, 0));
            // The same Bitmap object stays in the drawing view, so the stroke is drawn into it,
            // and the background keeps the drawable it had loaded.
            assertSame(copy, ((BitmapDrawable) drawing.getDrawable()).getBitmap());
            assertSame(loaded, background.getDrawable());
        } finally {
            files.stop(0);
        }
    }

    /** Serves a black PNG of the given size at path on a free local port, for ImageLoader to fetch. */
    private static HttpServer servePng(String path, int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is encoded once into memory, so every request gets the same bytes.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 asks the system for a free port, and a backlog of 0 uses the system default.
        // Tests read the port back through getAddress.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext(path, exchange -> {
            // The response header gives the exact byte count. Closing the body in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        // start runs the server on its own thread, so requests from the app's image loader are
        // answered while the test waits.
        files.start();
        return files;
    }

    @Test
    public void recommendationListShowsWhomTheSharerBroughtIn() {
        // Event 1001 and uid 1 match the seeded admission and order of uid 2.
        Intent intent = new Intent().putExtra("eventid", 1001L).putExtra("uid", 1L);
        PosterRecommendListActivity screen = Robolectric.buildActivity(PosterRecommendListActivity.class, intent).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("共计1人", text(screen, R.id.tv_log_count));
        View row = row(rows, 0);
        assertEquals("李观众", text(row, R.id.name));
        // The row's source shows the ticket name of that admission.
        assertEquals("VIP 票", text(row, R.id.tv_source));
    }

    @Test
    public void recommendationListIsOfTheEventItWasOpenedFor() {
        // Event 1002 has no admission recommended by uid 1. The test waits until the label is
        // filled, and then expects 0.
        Intent intent = new Intent().putExtra("eventid", 1002L).putExtra("uid", 1L);
        PosterRecommendListActivity screen = Robolectric.buildActivity(PosterRecommendListActivity.class, intent).setup().get();
        await(() -> text(screen, R.id.tv_log_count).startsWith("共计"));
        assertEquals("共计0人", text(screen, R.id.tv_log_count));
    }

    @Test
    public void recommendationListLoadsTheNextPageBelowTheFirst() {
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Adds 20 admissions, which together with the seeded one makes 21. The first load
            // stops at 20, and onLoadMore brings the 21st. The added rows are removed in finally.
            added.add(new JsonParser().parse("{'id': " + (3100 + i) + ", 'uid': 2, 'eventid': 1001, 'ticketid': 2002, 'rcmduid': 1,"
                    + " 'status': 0, 'realname': '观众" + i + "', 'ctime': 1780000000}").getAsJsonObject());
        }
        server.store.table("admissions").addAll(added);
        try {
            Intent intent = new Intent().putExtra("eventid", 1001L).putExtra("uid", 1L);
            PosterRecommendListActivity screen = Robolectric.buildActivity(PosterRecommendListActivity.class, intent).setup().get();
            RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
            await(() -> rows.getAdapter().getItemCount() == 20);
            screen.onLoadMore();
            await(() -> rows.getAdapter().getItemCount() == 21);
        } finally {
            server.store.table("admissions").removeAll(added);
        }
    }

    @Test
    public void recommendedOrdersAreSharedAndImportedIntoATask() {
        Intent intent = new Intent().putExtra("eventid", 1001L).putExtra("uid", 1L);
        RegisterTicketOrderActivity screen = Robolectric.buildActivity(RegisterTicketOrderActivity.class, intent).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        // The amount is in cents: 20000 renders as ¥200.00.
        assertEquals("订单金额: ¥200.00", text(row, R.id.tv_order_cost));
        assertEquals("订单号：5011", text(row, R.id.tv_order_id));

        // The right button is given the root container as the popup's anchor.
        screen.onRightClicked(screen.findViewById(R.id.ll_root_container));
        popupItem(screen, "转发链接");
        // The started intent is a chooser, and the shared text is inside its EXTRA_INTENT.
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/user/order/rcmds?eventid=1001&uid=1"));

        screen.onRightClicked(screen.findViewById(R.id.ll_root_container));
        popupItem(screen, "导出任务");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The task picker is answered with task 1951's JSON. The import then creates a to-do in
        // task 1951 whose target is uid 2, the buyer of order 5011.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("tasks", 1951).toString()));
        await(() -> todoOf(1951, 2) != null);
    }

    @Test
    public void recommendedOrdersListAgainOnRefreshAfterAnImport() {
        Intent intent = new Intent().putExtra("eventid", 1001L).putExtra("uid", 1L);
        RegisterTicketOrderActivity screen = Robolectric.buildActivity(RegisterTicketOrderActivity.class, intent).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        // onActivityResult is called directly with request code 607. The wait for the completion
        // toast ensures the import has finished before refresh runs.
        screen.onActivityResult(607, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("tasks", 1951).toString()));
        await(() -> "导入完成".equals(ShadowToast.getTextOfLatestToast()));
        screen.onRefresh();
        await(() -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void marketingStatisticsCountTheSharesAndImportTheInvited() {
        MyMarketingStatisticsActivity screen = start(MyMarketingStatisticsActivity.class, null);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // the counts come by their own request
        await(() -> rows.getAdapter().getItemCount() == 1 && "7".equals(text(screen, R.id.tv_read_count)));
        // Forward count 2 and read count 7 come from share 1812. The invited count of 1 is the
        // seeded admission.
        assertEquals("2", text(screen, R.id.tv_forward_count));
        assertEquals("邀请客户(1)人", text(screen, R.id.tv_addmission_count));
        assertEquals("VIP 票", text(row(rows, 0), R.id.tv_source));

        screen.findViewById(R.id.tv_import_task).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The import goes into task 1953, so the to-do it creates cannot be confused with the one
        // for task 1951 above.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("tasks", 1953).toString()));
        await(() -> todoOf(1953, 2) != null);
    }

    @Test
    public void marketingStatisticsListTheInvitedAgainAfterAnImport() {
        MyMarketingStatisticsActivity screen = start(MyMarketingStatisticsActivity.class, null);
        // The statistics screen shows one invited customer before the import.
        await(() -> "邀请客户(1)人".equals(text(screen, R.id.tv_addmission_count)));
        screen.findViewById(R.id.tv_import_task).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("tasks", 1953).toString()));
        await(() -> "导入完成".equals(ShadowToast.getTextOfLatestToast()));

        // A second admission recommended by uid 1 is added, so after refresh the invited count
        // must read 2. It is removed in finally.
        JsonObject invited = new JsonParser().parse("{'id': 3012, 'uid': 9, 'eventid': 1001, 'ticketid': 2002, 'rcmduid': 1,"
                + " 'status': 0, 'qr': 'A3012', 'realname': '周新客', 'ctime': 1780000000}").getAsJsonObject();
        server.store.table("admissions").add(invited);
        try {
            screen.onRefresh();
            await(() -> "邀请客户(2)人".equals(text(screen, R.id.tv_addmission_count)));
        } finally {
            server.store.table("admissions").remove(invited);
        }
    }

    /** Opens the company's poster list and waits for its one poster. */
    private GridView companyPosterGrid() {
        Bundle extras = new Bundle();
        extras.putBoolean("company", true);
        extras.putInt("type", 2);
        // kind is put as a long while type is put as an int; the screen reads these extras under
        // those types.
        extras.putLong("kind", 2);
        ExhibitorPosterListActivity screen = start(ExhibitorPosterListActivity.class, extras);
        GridView grid = screen.findViewById(R.id.poster_list_gv);
        await(() -> grid.getAdapter().getCount() == 1);
        return grid;
    }

    @Test
    public void exhibitorPosterListShowsTheCompaniesPosters() {
        GridView grid = companyPosterGrid();
        assertEquals(1802, ((Poster) grid.getAdapter().getItem(0)).id);
        // The cell's company name comes from poster 1802's embedded company fullname.
        assertEquals("智能设备有限公司", text(grid.getAdapter().getView(0, null, grid), R.id.tv_company_name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exhibitorPosterCellReusedForAPosterWithoutACompanyShowsNoCompany() {
        GridView grid = companyPosterGrid();
        // Cell 0 shows a company name. It is then passed as convertView for a poster with no
        // company, so the adapter must hide the name itself rather than leave the old one showing.
        View cell = grid.getAdapter().getView(0, null, grid);
        Poster plain = new Poster();
        plain.id = 1899;
        plain.bgimgurl = "http://img.example/p9.jpg";
        ((BaseListAdapter<Poster>) grid.getAdapter()).add(plain);
        assertEquals(View.GONE, grid.getAdapter().getView(1, cell, grid).findViewById(R.id.tv_company_name).getVisibility());
    }

    // ---- J14 to-dos and tasks ----

    @Test
    public void toDoDueTimeIsPickedAndSaved() {
        TodoDetailActivity screen = todo();
        // The tap shows a date picker as a fragment tagged "expire". idle runs the main looper so
        // that the dialog exists.
        screen.findViewById(R.id.ll_expire_date_container).performClick();
        StandInSession.idle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) dialog(screen).getDialog();
        // Setting the date to 15 March 2027 and confirming makes the screen replace the picker
        // with an AlertDialog under the same tag, and its positive button saves.
        date.updateDate(2027, Calendar.MARCH, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInSession.idle();
        ((AlertDialog) dialog(screen).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.store.find("todos", 1911).has("duetime"));
        Calendar due = Calendar.getInstance();
        // duetime is stored in seconds, so it is multiplied by 1000 before it goes into a Calendar
        // in the default time zone.
        due.setTimeInMillis(server.store.find("todos", 1911).get("duetime").getAsLong() * 1000);
        assertEquals(2027, due.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, due.get(Calendar.MONTH));
        assertEquals(15, due.get(Calendar.DAY_OF_MONTH));
        assertTrue(text(screen, R.id.tv_set_expire_date).startsWith("2027-03-15"));
    }

    @Test
    public void toDoDueTimeIsKeptWhenTheResponsorChanges() {
        TodoDetailActivity screen = todo();
        // onTimeSet is called directly with 9:30, skipping the dialog. RESULT_OK is awaited
        // because the screen sets it after saving.
        screen.onTimeSet(null, 9, 30);
        await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        long due = server.store.find("todos", 1911).get("duetime").getAsLong();
        screen.findViewById(R.id.ll_responsor_container).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The responsor picker is answered with person 7777. The server's uids gain 7777, while
        // the saved duetime must stay as it was.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "{'id': 7777, 'realname': '赵负责'}"));
        await(() -> server.store.find("todos", 1911).has("uids") && server.store.find("todos", 1911).get("uids").toString().contains("7777"));
        assertEquals(due, server.store.find("todos", 1911).get("duetime").getAsLong());
    }

    @Test
    public void toDoTargetIsCopiedToAnotherTask() {
        TodoDetailActivity screen = todo();
        screen.findViewById(R.id.ll_copy_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Copying to task 1952 creates a to-do there for target 2, and the original to-do in task
        // 1901 remains.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("tasks", 1952).toString()));
        await(() -> todoOf(1952, 2) != null);
        assertNotNull(todoOf(1901, 2));
    }

    @Test
    public void taskResultOptionIsAddedAndSaved() {
        Bundle extras = new Bundle();
        // Task 1952 starts with one result option.
        extras.putString("task", server.store.find("tasks", 1952).toString());
        SetTaskActivity task = start(SetTaskActivity.class, extras);
        task.findViewById(R.id.ll_todo_result).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(task).getNextStartedActivityForResult();
        TaskResultNewActivity results = Robolectric.buildActivity(TaskResultNewActivity.class, edit.intent).setup().get();
        EditText option = results.findViewById(R.id.et_tag);
        option.setText("无意向");
        // IME_ACTION_DONE adds the typed text as a new option, and the right button returns the
        // full list.
        option.onEditorAction(EditorInfo.IME_ACTION_DONE);
        results.onRightClicked(null);
        shadowOf(task).receiveResult(edit.intent, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        // The options are shown in order, joined by commas.
        assertEquals("已联系,无意向", text(task, R.id.tv_result));

        // Updating the task sends both options, so the server's results array grows to 2.
        task.findViewById(R.id.tv_update_task).performClick();
        await(() -> server.store.find("tasks", 1952).getAsJsonArray("results").size() == 2);
        assertEquals("无意向", server.store.find("tasks", 1952).getAsJsonArray("results").get(1).getAsString());
    }

    @Test
    public void taskResultRowIsEditedThenANewOneAdded() {
        Intent intent = new Intent().putStringArrayListExtra("results", new java.util.ArrayList<>(java.util.Arrays.asList("已联系")));
        TaskResultNewActivity results = Robolectric.buildActivity(TaskResultNewActivity.class, intent).setup().get();
        ListView rows = results.findViewById(R.id.result_list);
        // Tapping the title loads that row into the editor. The first done then replaces it, and
        // the second done appends a new option.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.id_tv_title).performClick();
        EditText option = results.findViewById(R.id.et_tag);
        option.setText("已回访");
        option.onEditorAction(EditorInfo.IME_ACTION_DONE);
        option.setText("无意向");
        option.onEditorAction(EditorInfo.IME_ACTION_DONE);
        results.onRightClicked(null);
        assertEquals(java.util.Arrays.asList("已回访", "无意向"), shadowOf(results).getResultIntent().getStringArrayListExtra("result"));
    }

    private static Bundle guest(long id) {
        Bundle extras = new Bundle();
        extras.putString("big_shot", server.store.find("guests", id).toString());
        return extras;
    }

    /** The seed's guest 李观众 as the event's guest list opens them. */
    private static AttendeeDetailActivity attendee() {
        Bundle extras = new Bundle();
        // The attendee row 112 comes from the store's base data.
        extras.putString("attendee", server.store.find("attendees", 112).toString());
        return start(AttendeeDetailActivity.class, extras);
    }

    /** The text message the screen sends once its short link is back. */
    private static Intent sent(Activity screen) {
        // Only peeks until the next started activity is an SMSTO intent, since a short-link
        // request may finish later. The intent is then taken through next.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null
                && Intent.ACTION_SENDTO.equals(shadowOf(screen).peekNextStartedActivity().getAction()));
        return next(screen);
    }

    /** Taps the item of the popup the screen shows last. */
    private static void popupItem(Activity screen, String item) {
        // Takes the application's latest popup, checks that it is showing, and clicks the view
        // whose text matches the item.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        findByText(popup.getContentView(), item).performClick();
    }

    /** Opens the poster for editing from the list, as a tap on it does. */
    private static SetPosterActivity openPoster(PosterListActivity list, long id) {
        GridView grid = list.findViewById(R.id.poster_list_gv);
        // A one-slot array lets the lambda write the found position. The scan keeps the last
        // matching index, and -1 means the poster is not listed yet.
        int[] at = {-1};
        await(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((Poster) grid.getAdapter().getItem(i)).id == id) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Builds that cell's view and clicks its image to start SetPosterActivity for a result.
        grid.getAdapter().getView(at[0], null, grid).findViewById(R.id.poster_img).performClick();
        ShadowActivity.IntentForResult set = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SetPosterActivity.class, set.intent).setup().get();
    }

    /** The open to-do of the seed's follow-up task, as the task's list opens it. */
    private static TodoDetailActivity todo() {
        // The stored to-do is deep-copied before targeter is added. The task extras give type 0
        // and two result options.
        JsonObject todo = server.store.find("todos", 1911).deepCopy();
        todo.add("targeter", server.store.find("persons", 2).deepCopy());
        Bundle extras = new Bundle();
        extras.putString("task", "{'id': 1901, 'title': '回访', 'type': 0, 'uids': [1, 2], 'results': ['已联系', '无意向']}");
        extras.putString("todo", todo.toString());
        return start(TodoDetailActivity.class, extras);
    }

    /** The picker the to-do screen shows now. */
    private static DialogFragment dialog(Activity screen) {
        // Both pickers are shown under the tag "expire". A missing fragment fails the test here.
        DialogFragment shown = (DialogFragment) screen.getFragmentManager().findFragmentByTag("expire");
        assertNotNull(shown);
        return shown;
    }

    private static JsonObject todoOf(long task, long target) {
        for (JsonObject t : server.store.table("todos")) {
            if (t.get("tid").getAsLong() == task && t.get("target").getAsLong() == target) {
                return t;
            }
        }
        return null;
    }
}
