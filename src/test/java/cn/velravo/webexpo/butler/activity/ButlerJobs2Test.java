package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Poster;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * Organiser jobs the other butler tests leave out: booking a guest and setting up reservations,
 * posters and their share ranking, and handling a task's to-do, each from the screen the app opens
 * for it, against the server stand-in signed in as "demo".
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobs2Test {

    /**
     * Person record for uid 2. It is embedded both as the free guest's person and as the poster
     * share's person, so the guest screens and the share rank show the same name.
     */
    private static final String LI = "{'id': 2, 'uid': 2, 'realname': '李观众', 'company': '智能设备有限公司', 'title': '采购'}";

    /**
     * Started once in startServer and read by every test and helper; its store holds the
     * table-by-table state that the assertions inspect.
     */
    private static StandInServer server;

    /**
     * JUnit 4 creates a new instance for each test, so this field captures the static flavour
     * style before the test changes it. leave() restores it, which keeps the EXHIBITION style set
     * by the booking tests from reaching later tests.
     */
    private final FlavorConstants.APP_STYLE style = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startServer() throws IOException {
        // Guest 1721 is free (price 0) and guest 1722 costs 9900. Poster 1801 has type 16 and
        // poster 1802 has type 1016. Both the share 1811 and the to-do 1911 point at uid 2.
        server = StandInSession.startServer("{"
                + "'guests': [{'id': 1721, 'eventid': 1001, 'uid': 2, 'price': 0, 'memo': '渠道合作', 'guest': " + LI + "},"
                + " {'id': 1722, 'eventid': 1001, 'uid': 1, 'price': 9900, 'memo': '展会数字化', 'guest': {'id': 1, 'uid': 1, 'realname': '王演示'}}],"
                + "'posters': [{'id': 1801, 'eventid': 1001, 'type': 16, 'bgimgurl': 'http://img.example/p1.jpg', 'wxurl': 'http://poster.example/201', 'extdata': '{}'},"
                + " {'id': 1802, 'eventid': 1001, 'type': 1016, 'bgimgurl': 'http://img.example/p2.jpg', 'wxurl': 'http://poster.example/201', 'extdata': '{}'}],"
                + "'postershares': [{'id': 1811, 'eventid': 1001, 'objid': 501, 'uid': 2, 'readnum': 12, 'sharenum': 3, 'person': " + LI + "}],"
                + "'todos': [{'id': 1911, 'tid': 1901, 'target': 2, 'status': 0, 'uid': 1}]"
                + "}");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signInAtTheFair() {
        // Runs before every test, so each screen starts with a signed-in session against this
        // server rather than relying on state left by an earlier test.
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void leave() {
        // Clears the state the main screen keeps, so one test's navigation does not carry into the
        // next.
        clearMainScreenState();
        Constants.APP_STYLE_2 = style;
    }

    // ---- J4 guest booking and reservations ----

    @Test
    public void freeGuestBookingSendsTheQuestionAndTheIntroduction() {
        // The booking button is checked under the EXHIBITION style.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        BigShotDetailActivity detail = start(BigShotDetailActivity.class, guest(1721));
        // A price of 0 gives the free booking label instead of a priced one.
        assertEquals("免费预约", text(detail, R.id.tv_pre_order_bigshot));
        detail.findViewById(R.id.tv_pre_order_bigshot).performClick();
        // Robolectric only records the intent a click starts, so the form is built from that
        // captured intent.
        PreOrderBigShotActivity form = Robolectric.buildActivity(PreOrderBigShotActivity.class, next(detail)).setup().get();
        write(form, R.id.ll_question_container, "如何进入华东的经销渠道？");
        write(form, R.id.ll_introduce_myself_container, "示例会展公司项目经理，负责招商。");
        form.findViewById(R.id.tv_submit_order).performClick();
        // The form finishes once the server has answered. The stored guestform row is then found
        // by its question text, and it carries uid 2, the free guest's uid.
        await(form::isFinishing);
        JsonObject sent = server.store.findBy("guestforms", "question", "如何进入华东的经销渠道？");
        assertEquals(2, sent.get("uid").getAsLong());
        assertEquals("示例会展公司项目经理，负责招商。", sent.get("intro").getAsString());
    }

    @Test
    public void paidGuestBookingOrdersTheGuestThenOpensTheFormAfterPayment() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        BigShotDetailActivity detail = start(BigShotDetailActivity.class, guest(1722));
        // The price 9900 is in cents and shows as 99 on the button.
        assertEquals("预约大咖99元", text(detail, R.id.tv_pre_order_bigshot));
        detail.findViewById(R.id.tv_pre_order_bigshot).performClick();
        // A paid booking first creates an order and then starts payment for a result, so the test
        // waits for that start before reading the orders table.
        await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The newest order is the last row. It has type 4, and its amount equals the guest's price
        // of 9900.
        JsonObject order = server.store.table("orders").get(server.store.table("orders").size() - 1);
        assertEquals(4, order.get("type").getAsInt());
        assertEquals(9900, order.get("amount").getAsLong());

        // Answering PayActivity with RESULT_OK makes the detail screen open the booking form, and
        // the form carries status 100.
        shadowOf(detail).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
        Intent form = next(detail);
        assertEquals(PreOrderBigShotActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(100, form.getIntExtra("status", 0));
    }

    @Test
    public void guestPriceWithCentsIsShownInFullOnTheButtonAndTheForm() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        // The stored guest is deep-copied, so setting its price to 1999 does not change the row
        // that other tests read. 1999 cents renders as 19.99 on the button and on the form.
        JsonObject guest = server.store.find("guests", 1722).deepCopy();
        guest.addProperty("price", 1999);
        Bundle extras = new Bundle();
        extras.putString("big_shot", guest.toString());
        BigShotDetailActivity detail = start(BigShotDetailActivity.class, extras);
        assertEquals("预约大咖19.99元", text(detail, R.id.tv_pre_order_bigshot));
        // The form is built straight from the same extras, without payment, to check its deposit
        // line on its own.
        PreOrderBigShotActivity form = Robolectric.buildActivity(PreOrderBigShotActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals("*需支付预约定金19.99元，如果预约失败，可退款。", text(form, R.id.tv_order_price));
    }

    @Test
    public void reservationSettingIsKeptForTheGuest() {
        // Attendee 112 comes from the store's base data. The setting screen writes into guest row
        // 112.
        Bundle extras = new Bundle();
        extras.putString("attendee", server.store.find("attendees", 112).toString());
        ReserveSettingActivity screen = start(ReserveSettingActivity.class, extras);
        ((EditText) screen.findViewById(R.id.et_reserve_price)).setText("200");
        ((EditText) screen.findViewById(R.id.et_reserve_time)).setText("每天下午");
        ((EditText) screen.findViewById(R.id.et_reserve_address)).setText("3号馆洽谈区");
        // Saving sends the three fields. The price typed as "200" comes back as the number 200 in
        // the guest row.
        screen.findViewById(R.id.tv_save_setting).performClick();
        await(screen::isFinishing);
        JsonObject guest = server.store.find("guests", 112);
        assertEquals("每天下午", guest.get("avltime").getAsString());
        assertEquals("3号馆洽谈区", guest.get("avladdr").getAsString());
        assertEquals(200, guest.get("price").getAsLong());
    }

    @Test
    public void reservationOrdersListsOnlyTheReservations() {
        // A type 7 order for event 1001 with paystatus 100 is added. The single awaited row shows
        // that other orders in the table are not counted, and the paid status renders as 已付款.
        server.store.table("orders").add(new JsonParser().parse("{'id': 9701, 'eventid': 1001, 'type': 7, 'realname': '赵预约',"
                + " 'summary': '约见1次', 'dealamount': 20000, 'paystatus': 100}").getAsJsonObject());
        Bundle extras = new Bundle();
        extras.putLong("event_id", 1001);
        ReserveOrderActivity screen = start(ReserveOrderActivity.class, extras);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        View row = StandInSession.row(rows, 0);
        assertEquals("赵预约", text(row, R.id.tv_name));
        assertEquals("已付款", text(row, R.id.tv_order_status));
    }

    @Test
    public void reservationOrderOfAPersonWithoutTitleShowsOnlyTheCompany() {
        // Event 1002 keeps this row apart from order 9701. The person has a company but no title,
        // so the joined label is the company followed by one space.
        server.store.table("orders").add(new JsonParser().parse("{'id': 9703, 'eventid': 1002, 'type': 7, 'summary': '约见1次',"
                + " 'dealamount': 0, 'paystatus': 100, 'person': {'id': 3, 'realname': '钱无职', 'company': '示例会展公司'}}").getAsJsonObject());
        Bundle extras = new Bundle();
        extras.putLong("event_id", 1002);
        ReserveOrderActivity screen = start(ReserveOrderActivity.class, extras);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("示例会展公司 ", text(StandInSession.row(rows, 0), R.id.tv_company_and_title));
    }

    // ---- J12 posters and share marketing ----

    @Test
    public void posterListShowsTheEventsPostersButNotTheCompanies() {
        PosterListActivity screen = start(PosterListActivity.class, null);
        GridView grid = screen.findViewById(R.id.poster_list_gv);
        // the company's poster (type 1016) is left out
        long events = server.store.table("posters").stream().filter(p -> p.get("type").getAsInt() < 1000).count();
        // The expected count comes from the store at this moment, so an event poster added by
        // another test is counted too. Position 0 is poster 1801.
        await(() -> grid.getAdapter().getCount() == events);
        assertEquals(1801, ((Poster) grid.getAdapter().getItem(0)).id);
    }

    @Test
    public void newPosterIsSavedForTheEventAndListed() {
        PosterListActivity list = start(PosterListActivity.class, null);
        GridView grid = list.findViewById(R.id.poster_list_gv);
        // The seed has one company poster (type 1016), so size minus one is the number of event
        // posters listed before a new one is added.
        int before = server.store.table("posters").size() - 1;
        await(() -> grid.getAdapter().getCount() == before);
        // The right title-bar button starts SetPosterActivity for a result; the test captures that
        // intent.
        list.onRightClicked(null);
        ShadowActivity.IntentForResult set = shadowOf(list).getNextStartedActivityForResult();
        SetPosterActivity screen = Robolectric.buildActivity(SetPosterActivity.class, set.intent).setup().get();
        // Saving with no edits adds a row. The new row is the table's last one, and it takes event
        // 1001 and type 16.
        screen.onRightClicked(null);
        await(screen::isFinishing);
        JsonObject poster = server.store.table("posters").get(server.store.table("posters").size() - 1);
        assertEquals(1001, poster.get("eventid").getAsLong());
        assertEquals(16, poster.get("type").getAsInt());
        assertEquals("http://poster.example/201", poster.get("wxurl").getAsString());

        // Handing RESULT_OK back to the list makes it load again and show one more poster.
        shadowOf(list).receiveResult(set.intent, Activity.RESULT_OK, new Intent());
        await(() -> grid.getAdapter().getCount() == before + 1);
    }

    @Test
    public void readersOfASharerListWholeAgainWhenTheSearchIsCancelled() {
        // Two reader logs are added for uid 1 under event 1001, which match the uid and objid
        // extras below.
        server.store.table("channellogs").add(new JsonParser().parse("{'id': 1991, 'eventid': 1001, 'uid': 1, 'wxuser': {'nickname': '读者甲'}}").getAsJsonObject());
        server.store.table("channellogs").add(new JsonParser().parse("{'id': 1992, 'eventid': 1001, 'uid': 1, 'wxuser': {'nickname': '读者乙'}}").getAsJsonObject());
        PersonListActivity screen = Robolectric.buildActivity(PersonListActivity.class,
                new Intent().putExtra("uid", 1L).putExtra("objid", 1001L)).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 2);
        ((EditText) screen.findViewById(R.id.search)).setText("读者甲");
        await(() -> rows.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.cancel_search).performClick();
        await(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void readRankShowsWhoSharedTheProductsPoster() {
        // objid 501 matches share 1811, whose readnum is 12.
        Intent intent = new Intent().putExtra("objid", 501L).putExtra("kind", 1);
        PosterReadRankActivity screen = Robolectric.buildActivity(PosterReadRankActivity.class, intent).setup().get();
        // The total line reads one sharer and 12 reads, taken from the single share row.
        await(() -> "共有 1 人分享，总计阅读 12 次。".equals(screen.mFragment.tvTotalCount.getText().toString()));
    }

    @Test
    public void readRankWechatTabCountsEveryReaderPastTheFirstPage() {
        Intent intent = new Intent().putExtra("objid", 501L).putExtra("kind", 1);
        PosterReadRankActivity screen = Robolectric.buildActivity(PosterReadRankActivity.class, intent).setup().get();
        await(() -> "共有 1 人分享，总计阅读 12 次。".equals(screen.mFragment.tvTotalCount.getText().toString()));
        // 21 log rows are added for objid 501. The expected label counts every row in the table,
        // so the shown total cannot be the length of the first page. The rows are removed in
        // finally so later tests see the old table.
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 21; i++) {
            added.add(new JsonParser().parse("{'id': " + (1960 + i) + ", 'objid': 501, 'wxuser': {'nickname': '读者" + i + "'}}").getAsJsonObject());
        }
        server.store.table("channellogs").addAll(added);
        try {
            String all = "共" + server.store.table("channellogs").size() + "人";
            ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
            await(() -> all.equals(screen.mFragment.tvTotalCount.getText().toString()));
        } finally {
            server.store.table("channellogs").removeAll(added);
        }
    }

    @Test
    public void readRankShowsOneListAfterTheScreenIsRecreated() {
        Intent intent = new Intent().putExtra("objid", 501L).putExtra("kind", 1);
        org.robolectric.android.controller.ActivityController<PosterReadRankActivity> screen =
                Robolectric.buildActivity(PosterReadRankActivity.class, intent).setup();
        // recreate runs the destroy and rebuild cycle. A single fragment afterwards shows that the
        // restored screen does not add a second one.
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void shareRankShowsTheSharesOfTheEvent() {
        PosterShareRankNewActivity screen = start(PosterShareRankNewActivity.class, null);
        // The test waits until some view in the window shows the sharer's name, wherever the new
        // rank screen places it.
        await(() -> findByText(screen.getWindow().getDecorView(), "李观众") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shareRankRowShowsASharerWithoutAnApp() {
        PosterShareRankActivity screen = start(PosterShareRankActivity.class, null);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        ((android.pattern.adapter.BaseRecyclerViewAdapter<cn.velravo.webexpo.model.PosterShare>) rows.getAdapter()).addAllWithoutDuplicate(
                java.util.Collections.singletonList(new com.google.gson.Gson().fromJson(server.store.find("postershares", 1811), cn.velravo.webexpo.model.PosterShare.class)));
        assertEquals("李观众", text(StandInSession.row(rows, 0), R.id.name));
    }

    // ---- J14 to-do handling ----

    @Test
    public void toDoIsCompletedWithTheChosenResult() {
        TodoDetailActivity screen = todo();
        screen.findViewById(R.id.cb_select).performClick();
        ShadowActivity.IntentForResult handle = shadowOf(screen).getNextStartedActivityForResult();
        TodoHandleActivity dialog = Robolectric.buildActivity(TodoHandleActivity.class, handle.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("下周再约");
        dialog.findViewById(R.id.tv_complete).performClick();
        // The dialog's result is forwarded to the detail screen, which then saves the to-do and
        // finishes.
        shadowOf(screen).receiveResult(handle.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        await(screen::isFinishing);
        JsonObject todo = server.store.find("todos", 1911);
        assertEquals(100, todo.get("status").getAsInt());
        assertEquals(0, todo.get("result").getAsInt());
        assertTrue(todo.get("memo").getAsString().contains("处理结果:已联系\n备注:下周再约"));
    }

    @Test
    public void responsiblePersonIsSetAndCleared() {
        TodoDetailActivity screen = todo();
        // The responsor row starts SetResponsorActivity for a result.
        screen.findViewById(R.id.ll_responsor_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SetResponsorActivity responsors = Robolectric.buildActivity(SetResponsorActivity.class, pick.intent).setup().get();
        ListView people = responsors.findViewById(R.id.lv_task_responsors);
        await(() -> findByText(people, "李观众") != null);
        View row = findByText(people, "李观众");
        // findByText returns the text view, so the loop walks up the parents to the row container
        // whose click listener picks the person.
        while (row.getId() != R.id.ll_root_task_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(responsors).getResultCode(), shadowOf(responsors).getResultIntent());
        // Picking the person with uid 2 sets the to-do's uid on the server, and the screen shows
        // their name. The delete icon then sets the uid to 0.
        await(() -> server.store.find("todos", 1911).get("uid").getAsLong() == 2);
        assertEquals("李观众", text(screen, R.id.tv_responsor_name));

        screen.findViewById(R.id.iv_delete_responsor).performClick();
        await(() -> server.store.find("todos", 1911).get("uid").getAsLong() == 0);
    }

    @Test
    public void toDoIsRemovedFromTheTask() {
        // To-do 1912 belongs to task 1902 and has no uid.
        server.store.table("todos").add(new JsonParser().parse("{'id': 1912, 'tid': 1902, 'target': 2, 'status': 0}").getAsJsonObject());
        Bundle extras = new Bundle();
        extras.putString("task", "{'id': 1902, 'title': '邀约', 'type': 1, 'uids': [1], 'results': []}");
        extras.putString("todo", server.store.find("todos", 1912).toString());
        TodoDetailActivity screen = start(TodoDetailActivity.class, extras);
        screen.findViewById(R.id.ll_delete_container).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(screen).getNextStartedActivityForResult();
        // The confirm screen is answered with RESULT_OK, which lets the detail screen delete the
        // to-do and finish.
        shadowOf(screen).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());
        await(screen::isFinishing);
        assertNull(server.store.find("todos", 1912));
    }

    /**
     * Serialises the current stored row under "big_shot", so changes made to that guest by earlier
     * tests show on the screen.
     */
    private static Bundle guest(long id) {
        Bundle extras = new Bundle();
        extras.putString("big_shot", server.store.find("guests", id).toString());
        return extras;
    }

    /** Types the text into the booking form's editor that the row opens and hands it back. */
    private static void write(PreOrderBigShotActivity form, int row, String words) {
        form.findViewById(row).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        PreOrderContentActivity editor = Robolectric.buildActivity(PreOrderContentActivity.class, open.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText(words);
        // The right button returns the typed text as the editor's result, which is then forwarded
        // to the form.
        editor.onRightClicked(null);
        shadowOf(form).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The open to-do of the seed's follow-up task, as the task's list opens it. */
    private static TodoDetailActivity todo() {
        JsonObject todo = server.store.find("todos", 1911).deepCopy();
        todo.add("targeter", server.store.find("persons", 2).deepCopy());
        Bundle extras = new Bundle();
        extras.putString("task", "{'id': 1901, 'title': '回访', 'type': 1, 'uids': [1, 2], 'results': ['已联系', '无意向']}");
        extras.putString("todo", todo.toString());
        return start(TodoDetailActivity.class, extras);
    }
}
