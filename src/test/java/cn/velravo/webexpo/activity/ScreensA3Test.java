/*
 * Drives two user flows through real activities under Robolectric against a StandInServer that is
 * seeded once for the class: opening a guest's detail from the attendee list, and buying a
 * membership tier through to payment. The class setup adds membership tiers, a second attendee row
 * and two meeting orders to the server's store. Each test signs in before it runs and clears the
 * main screen state afterwards. Each step starts the next screen by hand from the intent the
 * previous one fired, so every test checks both what was launched and what the launched screen
 * then shows.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import server.StandInServer;

/**
 * The guest detail and buying a membership up to its payment, each from the screen the app opens
 * for it, with its real layout, signed in as "demo" against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensA3Test {

    /**
     * Shared by both tests, so rows one test writes, such as the membership order, stay in the
     * store for the other.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The extra 'dues' table holds two tiers, with prices in hundredths: 12800 is shown as
        // 128.0 on the buy form and on the payment screen.
        server = StandInSession.startServer("{"
                + "'dues': [{'id': 7401, 'name': '普通会员', 'price': 12800, 'level': 1}, {'id': 7402, 'name': '高级会员', 'price': 36800, 'level': 2}]}");
        // the guest 李观众 also speaks at the forum of the fair, and has one booked meeting
        server.store.find("attendees", 112).addProperty("cellphone", "13900000000");
        // A second attendee row for the same uid 2 at event 1002 gives the guest detail a second
        // event, so its events list reaches two rows.
        server.store.table("attendees").add(new JsonParser().parse("{'id': 113, 'uid': 2, 'eventid': 1002, 'realname': '李观众'}").getAsJsonObject());
        // Order 7101 is a type 7 order whose goodid 112 is the guest whose cellphone was just set,
        // so it is the single meeting counted as 预约列表(1).
        server.store.table("orders").add(new JsonParser().parse("{'id': 7101, 'eventid': 1001, 'type': 7, 'goodid': 112, 'realname': '张约见',"
                + " 'title': '经理', 'subject': '采购洽谈', 'person': {'company': '约见公司'}, 'ctime': 1790000000}").getAsJsonObject());
        // Order 7102 points at attendee 111 instead, so the detail must leave it out; otherwise
        // the meeting count would read (2).
        server.store.table("orders").add(new JsonParser().parse("{'id': 7102, 'eventid': 1001, 'type': 7, 'goodid': 111, 'realname': '别人的约见',"
                + " 'subject': '另一位嘉宾', 'ctime': 1790000000}").getAsJsonObject());
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signIn() {
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void clearMainScreenState() {
        // Runs after every test so main-screen state left by one test does not carry into the
        // next.
        StandInSession.clearMainScreenState();
    }

    @Test
    public void guestFromTheListShowsTheirMeetingsAndEventsAndIsCalled() {
        AttendeeActivity list = start(AttendeeActivity.class, null);
        RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class);
        // The adapter is filled only after the server replies, so the test polls; the null check
        // covers the adapter not being set yet.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        row(rows, 1).findViewById(R.id.root_container).performClick();

        // Robolectric records the started intent without launching it, so the detail screen is
        // started by hand from that intent's extras.
        Intent open = next(list);
        assertEquals(AttendeeDetailActivity.class.getName(), open.getComponent().getClassName());
        AttendeeDetailActivity detail = start(AttendeeDetailActivity.class, open.getExtras());
        assertEquals("李观众", text(detail, R.id.tv_attendee_name));
        assertEquals("智能设备有限公司 采购", text(detail, R.id.tv_attendee_company));
        RecyclerView meetings = detail.findViewById(R.id.rv_attendee);
        RecyclerView events = detail.findViewById(R.id.rv_event);
        // Meetings and events load through separate replies; waiting on the count text and the
        // events adapter together makes sure both have arrived before any row is read.
        await(() -> "预约列表(1)".equals(text(detail, R.id.tv_attendee_count)) && events.getAdapter().getItemCount() == 2);
        // The name joins order 7101's realname and title, and the company below comes from its
        // nested person object.
        assertEquals("张约见(经理)", text(row(meetings, 0), R.id.tv_reserve_name));
        assertEquals("约见公司", text(row(meetings, 0), R.id.tv_reserve_company));
        assertEquals("会议主题:2026 产业论坛", text(row(events, 1), R.id.tv_event_subject));

        // The dial number is the cellphone put on attendee 112 during setup.
        detail.findViewById(R.id.iv_call).performClick();
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void membershipChosenIsOrderedAndHandedToPaymentAtItsPrice() {
        CommunityMemberActivity tiers = start(CommunityMemberActivity.class, null);
        RecyclerView rows = tiers.findViewById(R.id.rv_member);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // the dearer tier comes first
        assertEquals("普通会员", text(row(rows, 1), R.id.tv_member_type));
        // Row 1 is the cheaper tier, id 7401, priced 12800, which later shows as 128.0.
        row(rows, 1).findViewById(R.id.tv_buy_member).performClick();

        // The buy form is started for a result, so it comes from the for-result queue rather than
        // from next().
        ShadowActivity.IntentForResult buy = shadowOf(tiers).getNextStartedActivityForResult();
        assertEquals(CommunityMemberBuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        CommunityMemberBuyActivity form = start(CommunityMemberBuyActivity.class, buy.intent.getExtras());
        assertEquals("普通会员:128.0元/年", text(form, R.id.tv_member_type));
        // the form is pre-filled from the cached profile; a tap before the fetched one arrives only fetches again
        await(() -> org.robolectric.util.ReflectionHelpers.getField(form, "mProfile") != null);
        assertEquals("示例会展公司", text(form, R.id.et_member_company));
        ((EditText) form.findViewById(R.id.et_member_rank)).setText("总监");
        // The store's live list; its size is taken before the tap, so the new order is found at
        // index count.
        List<JsonObject> orders = server.store.table("orders");
        int count = orders.size();
        form.findViewById(R.id.tv_buy_member).performClick();

        // The payment screen opens only after the order reply, so it is awaited; peek leaves the
        // intent queued for the next line to take.
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        JsonObject order = orders.get(count);
        // The new order has type 2, unlike the type 7 meetings seeded above, and carries the
        // edited title; goods is checked as text because only the presence of tier 7401 matters.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("总监", order.get("title").getAsString());
        assertTrue(order.get("goods").toString().contains("7401"));

        PayActivity pay = start(PayActivity.class, payIntent.getExtras());
        // The same 12800 from the dues table, shown as 128.0.
        assertEquals("￥128.0", text(pay, R.id.tv_total_price));
    }
}
