/*
 * Drives each screen from the later part of the app through Robolectric against one StandInServer
 * per class: each test builds a screen from an intent, acts on its views, and checks its result,
 * the activity it starts next or the rows it writes to the server's store. Before each test the
 * session is signed in and MainTabActivity.sEvent and sProfile are set from inline JSON, event
 * 1001 and person 1, which many screens read. Tests add rows to the store's live tables, and those
 * rows stay for the rest of the class. Replies are polled for with await; sentCode reads the
 * verification codes the server keeps, and list reaches the RecyclerView inside a PullToLoadView.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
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
import android.os.Looper;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.PaymentActivity;
import com.srx.widget.PullToLoadView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.StatisticActivity;
import cn.velravo.webexpo.butler.fragment.TaskFragment;
import cn.velravo.webexpo.fragment.BusinessCardHolderFragment;
import cn.velravo.webexpo.fragment.ScheduleFragment;
import cn.velravo.webexpo.fragment.TicketFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventStats;
import network.user.model.Admission;
import network.user.model.Person;
import network.user.model.Profile;
import server.StandInServer;

/**
 * The screens from R to Z (activity) as the app opens them, with their layouts, against
 * the server stand-in started on a free port and signed in as the seed's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensB2Test {

    /**
     * Static so every test in the class uses the same server and store.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Runs once before any test, so all tests share one port and one store.
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        // Stops the instance started for this class once its last test has run.
        stopServer(server);
    }

    @Before
    public void signInToTheEvent() {
        // Runs before each test so every screen below is built with a signed-in session.
        signIn();
        // The single-quoted JSON parses because Gson reads leniently in fromJson.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'fullname': '2026 示例博览会'}", EventItem.class);
        // The profile has id and uid 1 and the name 王演示, which later tests expect to see filled
        // in.
        MainTabActivity.sProfile = new Gson().fromJson("{'id': 1, 'uid': 1, 'realname': '王演示', 'company': '示例会展公司', 'title': '项目经理', 'cellphone': '13800000000'}", Profile.class);
    }

    @Test
    public void workHistoryListsThePersonsCompanies() {
        // A work record for uid 2 is added; the screen is opened for person id 2 and must list it.
        JsonObject company = new JsonObject();
        company.addProperty("id", 7001);
        company.addProperty("uid", 2);
        company.addProperty("corpname", "智能设备有限公司");
        server.store.table("usercompanies").add(company);
        Intent intent = new Intent().putExtra("key_contact", "{\"id\":2,\"realname\":\"李观众\"}");
        WorkExperienceActivity screen = Robolectric.buildActivity(WorkExperienceActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_experience);
        // The list loads asynchronously, so the test waits for its one row.
        await(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter and its company name read.
        assertEquals("智能设备有限公司", text(list.getAdapter().getView(0, null, list), R.id.tv_company_name));
    }

    @Test
    public void groupMarketingShowsTheEventsGroupQr() {
        // A QR_GROUP setting for event 1001 is added, with its iconurl kept under conf.
        JsonObject setting = new JsonObject();
        setting.addProperty("id", 8001);
        setting.addProperty("eventid", 1001);
        setting.addProperty("key", "QR_GROUP");
        JsonObject conf = new JsonObject();
        conf.addProperty("iconurl", "http://127.0.0.1/qr.png");
        setting.add("conf", conf);
        server.store.table("eventsettings").add(setting);
        WechatGroupMarketingActivity screen = Robolectric.buildActivity(WechatGroupMarketingActivity.class).setup().get();
        // The group QR label shows once the setting has loaded.
        await(() -> "群二维码".equals(text(screen.findViewById(android.R.id.content), R.id.tv_wechat_group)));

        // The poster button passes the event id and type 3 to the poster screen.
        screen.findViewById(R.id.tv_fission_poster).performClick();
        Intent posters = shadowOf(screen).getNextStartedActivity();
        assertEquals(1001, posters.getLongExtra("eventid", 0));
        assertEquals(3, posters.getIntExtra("type", 0));
    }

    @Test
    public void vipApplicationSendsTheTypedForm() {
        VipMemberActivity benefits = Robolectric.buildActivity(VipMemberActivity.class).setup().get();
        // Only a fragment of the benefits text is checked, from the end of a heading through the
        // line break to the start of the next row.
        assertTrue(text(benefits.findViewById(android.R.id.content), R.id.tv_member_type).contains("（元）\n普通会员GMIC赠票"));
        benefits.findViewById(R.id.tv_apply_now).performClick();
        // The intent started by the apply button is used to build the form, as the app would open
        // it.
        Intent apply = shadowOf(benefits).getNextStartedActivity();
        VipApplyActivity screen = Robolectric.buildActivity(VipApplyActivity.class, apply).setup().get();
        // The name is filled in from MainTabActivity.sProfile.
        assertEquals("王演示", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_wechat)).setText("wx-demo");
        ((EditText) screen.findViewById(R.id.et_remark)).setText("想了解会员权益");
        // Sends the name with the typed wechat id and remark.
        screen.findViewById(R.id.tv_apply_now).performClick();

        // The wait below needs this to be the live list that the server adds to.
        List<JsonObject> forms = server.store.table("memberforms");
        await(() -> !forms.isEmpty());
        JsonObject sent = forms.get(forms.size() - 1);
        assertEquals("王演示", sent.get("realname").getAsString());
        assertEquals("wx-demo", sent.get("wechat").getAsString());
        // The remark is sent as memo.
        assertEquals("想了解会员权益", sent.get("memo").getAsString());
        Intent[] thanks = new Intent[1];
        // The thanks screen starts only after the reply, so the test polls for it.
        await(() -> (thanks[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ConfirmActivity.class.getName(), thanks[0].getComponent().getClassName());
    }

    @Test
    public void newTaskIsSavedWithTheTypedName() {
        SetTaskActivity screen = Robolectric.buildActivity(SetTaskActivity.class).setup().get();
        // The name is edited in EditTextActivity, and its answer is handed back through
        // receiveResult under result.
        screen.findViewById(R.id.rl_task_name).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", "回访 VIP 客户"));
        screen.findViewById(R.id.ll_add_responsor).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectTaskResponsorActivity.class.getName(), pick.getComponent().getClassName());
        // The chosen responsors come back as an ArrayList of Long under results, here uid 1.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("results", new java.util.ArrayList<>(java.util.Arrays.asList(1L))));
        // Saving sends the task with the name and responsors received.
        screen.findViewById(R.id.tv_update_task).performClick();

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JsonObject> tasks = server.store.table("tasks");
        assertEquals("回访 VIP 客户", tasks.get(tasks.size() - 1).get("title").getAsString());
        // uids is stored as a JSON array, so its text is [1].
        assertEquals("[1]", tasks.get(tasks.size() - 1).get("uids").toString());
    }

    @Test
    public void removingACustomerNeedsAReasonAndNotesIt() {
        // The customer is added to persons, and the object added is the same one the server
        // updates, so its fields are checked on it directly.
        JsonObject person = new JsonObject();
        person.addProperty("id", 5001);
        person.addProperty("realname", "赵客户");
        server.store.table("persons").add(person);
        Person customer = new Person();
        customer.id = 5001;
        customer.realname = "赵客户";
        Intent intent = new Intent().putExtra("person", customer);
        RemoveGuestConfirmActivity screen = Robolectric.buildActivity(RemoveGuestConfirmActivity.class, intent).setup().get();
        // The name from the person extra shows in the line at the top.
        assertEquals("将要移出客户 赵客户", text(screen.findViewById(android.R.id.content), R.id.tv_remove_name));

        // Confirming with no reason must leave the person unchanged, with no status.
        screen.onRightClicked(null);
        assertTrue(!person.has("status"));
        ((EditText) screen.findViewById(R.id.et_content)).setText("重复登记");
        // With a reason typed the second confirm sets status 100 and adds a note whose summary
        // ends with the reason.
        screen.onRightClicked(null);
        await(screen::isFinishing);
        assertEquals(100, person.get("status").getAsInt());
        List<JsonObject> notes = server.store.table("notes");
        assertTrue(notes.get(notes.size() - 1).get("summary").getAsString().endsWith("重复登记"));
    }

    @Test
    public void signUpWithTheTextedCodeCreatesTheAccountAndProfile() throws Exception {
        SignUpActivity first = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.userPhoneEditText)).setText("13700000001");
        // Sending makes the server keep a code for this number, which sentCode reads.
        first.findViewById(R.id.send_verify_code).performClick();
        await(() -> sentCode("13700000001") != null);
        ((EditText) first.findViewById(R.id.verifyCodeEditText)).setText(sentCode("13700000001"));
        // Next checks the typed code against the server before the second step opens.
        first.findViewById(R.id.btn_next).performClick();
        Intent[] next = new Intent[1];
        // The second step is opened with the number carried in its intent, and that intent builds
        // it.
        await(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals(SignUpNextActivity.class.getName(), next[0].getComponent().getClassName());

        SignUpNextActivity second = Robolectric.buildActivity(SignUpNextActivity.class, next[0]).setup().get();
        ((EditText) second.findViewById(R.id.et_name)).setText("孙新人");
        ((EditText) second.findViewById(R.id.et_password)).setText("new123456");
        ((EditText) second.findViewById(R.id.et_company)).setText("新来公司");
        // Sends the name, password and company typed on the second step.
        second.findViewById(R.id.tv_next).performClick();
        await(second::isFinishing);
        // Once signed up the app opens SignInActivity.
        assertEquals(SignInActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The account is found by username, then its person by the account's id.
        JsonObject account = server.store.findBy("users", "username", "13700000001");
        assertEquals("new123456", account.get("password").getAsString());
        JsonObject person = server.store.find("persons", account.get("id").getAsLong());
        assertEquals("新来公司", person.get("company").getAsString());
    }

    @Test
    public void aReceivedCodeThatFailsTheCheckLosesItsMark() {
        // extra_type 1 is the mode the password-reset test below also uses.
        Intent intent = new Intent().putExtra("extra_type", 1);
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // the code read from a text message that the server did not send to this number
        screen.onGetVerifyCode("13900000009", "123456");
        // The mark beside the code is hidden once the server's check fails.
        await(() -> screen.findViewById(R.id.ivVerifyCodeCorrect).getVisibility() == View.GONE);
    }

    @Test
    public void passwordResetNeedsTheTextedCode() throws Exception {
        Intent intent = new Intent().putExtra("extra_type", 1);
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.userPhoneEditText)).setText("13900000000");
        // Asks the server to send a code to the phone typed above.
        screen.findViewById(R.id.send_verify_code).performClick();
        await(() -> sentCode("13900000000") != null);
        ((EditText) screen.findViewById(R.id.verifyCodeEditText)).setText("000000".equals(sentCode("13900000000")) ? "111111" : "000000");
        // The wrong code is whichever of 000000 and 111111 differs from the sent one, so this
        // first attempt is sure to fail.
        screen.findViewById(R.id.btn_next).performClick();
        // Idling lets the failed check finish before the right code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.verifyCodeEditText)).setText(sentCode("13900000000"));
        // The right code from sentCode is sent now.
        screen.findViewById(R.id.btn_next).performClick();
        View secondStep = screen.findViewById(R.id.second_step_container);
        // The password fields sit in a second container that shows only after the code passes.
        await(() -> secondStep.getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.userPasswordEditText)).setText("visit4567");
        ((EditText) screen.findViewById(R.id.userPasswordEditText_again)).setText("visit4567");
        // Sends the new password typed twice.
        screen.findViewById(R.id.btn_complete).performClick();
        await(screen::isFinishing);
        // The password checked is that of user visitor, the account the test expects behind
        // 13900000000.
        assertEquals("visit4567", server.store.findBy("users", "username", "visitor").get("password").getAsString());
    }

    @Test
    public void serviceOrdersOfTheCompanyAreCounted() {
        JsonObject order = new JsonObject();
        order.addProperty("id", 7101);
        order.addProperty("companyid", 302);
        order.addProperty("title", "展位保洁");
        // The order carries a copy of company 302, so the store's company row is not shared with
        // it.
        order.add("company", server.store.find("companies", 302).deepCopy());
        server.store.table("serviceorders").add(order);
        Intent intent = new Intent().putExtra("company", "{\"id\":302,\"fullname\":\"智能设备有限公司\"}");
        ServiceOrderActivity screen = Robolectric.buildActivity(ServiceOrderActivity.class, intent).setup().get();
        // The count line shows once the list has loaded.
        await(() -> "共1个订单".equals(text(screen.findViewById(android.R.id.content), R.id.tv_order_count)));
        // One row for the one order added.
        assertEquals(1, list(screen).getAdapter().getItemCount());

        screen.findViewById(R.id.fab_add_person).performClick();
        // The add button opens AddServiceOrderActivity for a result.
        assertEquals(AddServiceOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void toDoHandledAsNotDoneWithoutAProfileSendsTheNote() {
        // A to-do of task 9103 for target 2 with status 0.
        JsonObject todo = new Gson().fromJson("{'id': 9203, 'tid': 9103, 'target': 2, 'status': 0}", JsonObject.class);
        server.store.table("todos").add(todo);
        // sProfile is cleared so the note goes out with no profile set.
        MainTabActivity.sProfile = null;
        TodoActivity screen = Robolectric.buildActivity(TodoActivity.class,
                new Intent().putExtra("task", "{\"id\":9103,\"title\":\"回访\",\"type\":0,\"results\":[]}")).setup().get();
        // the handle screen comes back with a note and without completing the to-do
        screen.onActivityResult(410, Activity.RESULT_OK, new Intent().putExtra("todo", todo.toString()).putExtra("note", "稍后再联系"));
        // The server writes the note into the to-do's memo, on the same object added above.
        await(() -> todo.has("memo") && "稍后再联系".equals(todo.get("memo").getAsString()));
    }

    @Test
    public void toDoOfATaskIsCompletedFromItsRow() {
        JsonObject todo = new JsonObject();
        todo.addProperty("id", 9201);
        todo.addProperty("tid", 9101);
        todo.addProperty("target", 2);
        todo.addProperty("status", 0);
        // targeter is a copy of person 2, whose name the row shows.
        todo.add("targeter", server.store.find("persons", 2).deepCopy());
        server.store.table("todos").add(todo);
        Intent intent = new Intent().putExtra("task", "{\"id\":9101,\"title\":\"回访\",\"type\":0,\"results\":[]}");
        TodoActivity screen = Robolectric.buildActivity(TodoActivity.class, intent).setup().get();
        RecyclerView rows = list(screen);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView makes its child views only when laid out, so it is measured and laid out
        // at 480 by 800 before getChildAt.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("李观众", text(rows.getChildAt(0), R.id.tv_name));

        // Ticking the row's box opens a popup with the actions for that to-do.
        rows.getChildAt(0).findViewById(R.id.cb_select).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(popup.getContentView(), "完成ToDo").performClick();
        // Completion shows in the server's row as status 100.
        await(() -> todo.get("status").getAsInt() == 100);
    }

    @Test
    public void registrationStatisticsNamesTheTicketsOfTheEvent() {
        // Stats with num.register 3 and two ticket entries, 2001 and 2002.
        EventStats stats = new Gson().fromJson("{'num': {'register': 3, 'worker': 1}, 'ticket': [{'ticketid': 2001, 'ordcount': 2}, {'ticketid': 2002, 'ordcount': 1}]}", EventStats.class);
        Intent intent = new Intent().putExtra("event_stats", stats);
        RegisterStatisticActivity screen = Robolectric.buildActivity(RegisterStatisticActivity.class, intent).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // Both count lines read 3 from these stats.
        assertEquals("注册人数3人", text(content, R.id.tv_sign_up_count));
        assertEquals("注册票证3人", text(content, R.id.tv_ticket_count));
        RecyclerView tickets = (RecyclerView) screen.findViewById(R.id.rv_ticket);
        // One row for each ticket entry in the stats.
        await(() -> tickets.getAdapter().getItemCount() == 2);
        // The name 普通票 is not in the stats, so the first row's ticketName was filled in from the
        // event's ticket 2001.
        assertEquals("普通票", ((EventStats.TicketBean) ((BaseRecyclerViewAdapter<?>) tickets.getAdapter()).getItem(0)).ticketName);

        // The daily button opens StatisticActivity.
        screen.findViewById(R.id.tv_daily_statistic).performClick();
        assertEquals(StatisticActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryRowWithoutAKnownNameOpensItsGuests() {
        // type picks the country statistic and title sets the heading.
        Intent intent = new Intent().putExtra("type", StatisticActivity.StatisticType.country).putExtra("title", "国家");
        StatisticActivity screen = Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_list);
        // the seed's admissions name no country: their row comes first, under an empty name
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Clicking the first row's container opens the guests of that country.
        cn.velravo.webexpo.StandInSession.row(rows, 0).findViewById(R.id.ll_root_container).performClick();
        Intent guests = shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.velravo.webexpo.butler.activity.PersonActivity.class.getName(), guests.getComponent().getClassName());
        // The empty country name is passed on as an empty string under country.
        assertEquals("", guests.getStringExtra("country"));
    }

    @Test
    public void friendSearchFindsTheUserAndOpensTheInvite() {
        SearchFriendActivity screen = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        EditText search = (EditText) screen.findViewById(R.id.search);
        search.setText("李观众");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 1);
        // With a result found, the invite-by-scan area is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_invite_scan).getVisibility());

        list.getAdapter().getView(0, null, list).findViewById(R.id.root).performClick();
        Intent invite = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddFriendActivity.class.getName(), invite.getComponent().getClassName());
        // The contact extra is JSON, and the user's phone in it shows that the full user was
        // passed.
        assertTrue(invite.getStringExtra("contact").contains("13900000000"));
    }

    @Test
    public void ticketGivenToAPersonIsRegistered() {
        Person holder = new Person();
        holder.id = 2;
        holder.realname = "李观众";
        Intent intent = new Intent().putExtra("key_contact", holder).putExtra("eventid", 1001L);
        SetTicketActivity screen = Robolectric.buildActivity(SetTicketActivity.class, intent).setup().get();
        ListView tickets = (ListView) screen.findViewById(R.id.lv_ticket);
        // At least two tickets for event 1001 must load.
        await(() -> tickets.getAdapter().getCount() >= 2);
        screen.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing picked keeps the screen open.
        assertTrue(!screen.isFinishing());

        View second = tickets.getAdapter().getView(1, null, tickets);
        assertEquals("VIP 票", text(second, R.id.tv_ticket_name));
        // Clicking the second row picks the VIP ticket, id 2002.
        second.findViewById(R.id.fl_root_container).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
        List<JsonObject> admissions = server.store.table("admissions");
        JsonObject issued = admissions.get(admissions.size() - 1);
        assertEquals(2, issued.get("uid").getAsLong());
        // The last admission is for uid 2 and ticket 2002.
        assertEquals(2002, issued.get("ticketid").getAsLong());
    }

    @Test
    public void ticketHolderIsRegisteredWithTheTypedDetails() {
        Intent intent = new Intent()
                .putExtra("catalog", "{\"id\":3001,\"orderid\":4001,\"status\":0}")
                .putExtra("orderdetail", "{\"id\":4001,\"realname\":\"王演示\",\"cellphone\":\"13800000000\",\"corp\":\"示例会展公司\"}");
        // The name, mobile and company are filled in from orderdetail.
        SignUpAdmissionActivity screen = Robolectric.buildActivity(SignUpAdmissionActivity.class, intent).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.et_contact_person);
        assertEquals("王演示", name.getText().toString());
        name.setText("周同行");
        ((EditText) screen.findViewById(R.id.et_contact_mobile)).setText("zhou@example.org");
        // Without a title the form is not sent and the screen stays open.
        screen.findViewById(R.id.tv_signup).performClick();
        assertTrue(!screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_title)).setText("工程师");
        // With a title typed the admission is sent and the screen finishes.
        screen.findViewById(R.id.tv_signup).performClick();
        await(screen::isFinishing);
        List<JsonObject> admissions = server.store.table("admissions");
        JsonObject holder = admissions.get(admissions.size() - 1);
        assertEquals("周同行", holder.get("realname").getAsString());
        assertEquals("工程师", holder.get("title").getAsString());
        // An email address typed into the mobile field is stored as email.
        assertEquals("zhou@example.org", holder.get("email").getAsString());
        assertEquals(4001, holder.get("orderid").getAsLong());
    }

    @Test
    public void cartOrderIsSubmittedForDeliveryAndGoesToPayment() {
        // The store's JSON goes through Gson twice to become a Product.
        Product product = new Gson().fromJson(new Gson().toJson(server.store.find("products", 501)), Product.class);
        Cart cart = Cart.getInstance(Product.class);
        // The cart is a shared instance, so it is cleared before two units of the product are
        // added.
        cart.clear();
        cart.add(product, 2);
        SubmitProductOrderActivity screen = Robolectric.buildActivity(SubmitProductOrderActivity.class).setup().get();
        // Choosing logistics delivery makes the name and address part of the order.
        screen.findViewById(R.id.ll_logistics_distribution).performClick();
        ((EditText) screen.findViewById(R.id.et_name)).setText("王演示");
        ((EditText) screen.findViewById(R.id.et_address)).setText("示例市会展路 1 号");
        // Settlement sends the order before opening the pay screen.
        screen.findViewById(R.id.tv_settlement).performClick();

        Intent[] pay = new Intent[1];
        await(() -> (pay[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(PayProductOrderActivity.class.getName(), pay[0].getComponent().getClassName());
        List<JsonObject> orders = server.store.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("示例市会展路 1 号", order.get("address").getAsString());
        // The amount is 2 × the product's price for the two units.
        assertEquals(2 * product.price, order.get("amount").getAsLong());
    }

    @Test
    public void membershipUpgradeOrdersTheLevelAndEndsUnpaid() {
        JsonObject dues = new JsonObject();
        dues.addProperty("id", 7301);
        dues.addProperty("name", "高级会员");
        dues.addProperty("price", 20000);
        dues.addProperty("level", 2);
        // One level 2 at price 20000 is added to dues.
        server.store.table("dues").add(dues);
        UpgradeLevelActivity screen = Robolectric.buildActivity(UpgradeLevelActivity.class).setup().get();
        ListView levels = (ListView) screen.findViewById(R.id.lv_upgrade);
        // Waits for both the level list and the reminder line that starts with the profile's name.
        await(() -> levels.getAdapter().getCount() == 1 && text(screen.findViewById(android.R.id.content), R.id.tv_upgrade_remind).startsWith("王演示"));

        levels.getAdapter().getView(0, null, levels).findViewById(R.id.tv_upgrade).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Choosing a pay channel creates the order on the server, then starts PaymentActivity for
        // a result.
        popup.getContentView().findViewById(R.id.tv_ali_pay).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        List<JsonObject> orders = server.store.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(20000, order.get("amount").getAsLong());

        // The payment library's screen is built from the same intent, and its own result is handed
        // back to this screen as it is.
        PaymentActivity channel = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(screen).receiveResult(payment, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        // The failure shows as a toast.
        assertEquals("支付失败了, 无效的支付插件", ShadowToast.getTextOfLatestToast());
        // The stored order keeps paystatus 0 after the failed payment.
        assertEquals(0, order.get("paystatus").getAsInt());
    }

    @Test
    public void recruitmentListsOnlyTheJobsChannel() {
        JsonObject job = new JsonObject();
        job.addProperty("id", 7401);
        job.addProperty("eventid", 1001);
        job.addProperty("channel", 3);
        job.addProperty("title", "招聘展台讲解员");
        // One news item in channel 3 for event 1001 is added.
        server.store.table("news").add(job);
        RecruitActivity screen = Robolectric.buildActivity(RecruitActivity.class).setup().get();
        ListView jobs = (ListView) screen.findViewById(R.id.lv_lottery);
        await(() -> jobs.getAdapter().getCount() > 0);
        // Exactly one row is listed, this item.
        assertEquals(1, jobs.getAdapter().getCount());
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("招聘展台讲解员", text(row, R.id.abbrname));

        // Clicking the row opens the news detail.
        row.findViewById(R.id.root).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news is passed as JSON that contains its id.
        assertTrue(detail.getStringExtra("news").contains("7401"));
    }

    @Test
    public void taskStatisticsCountEachMembersToDos() {
        // Three to-dos of task 9102 by uid 1: the first with status 0, the other two with status
        // 100.
        for (int i = 0; i < 3; i++) {
            JsonObject todo = new JsonObject();
            todo.addProperty("id", 9301 + i);
            todo.addProperty("tid", 9102);
            todo.addProperty("target", 100 + i);
            todo.addProperty("uid", 1);
            todo.addProperty("status", i == 0 ? 0 : 100);
            todo.addProperty("result", 0);
            server.store.table("todos").add(todo);
        }
        Intent intent = new Intent().putExtra("task", "{\"id\":9102,\"title\":\"回访\",\"uids\":[1],\"results\":[\"已联系\"]}");
        TaskStatisticActivity screen = Robolectric.buildActivity(TaskStatisticActivity.class, intent).setup().get();
        RecyclerView members = (RecyclerView) screen.findViewById(R.id.rv_stats);
        // Measuring and laying out inside the wait lets child views appear as the adapter changes.
        await(() -> {
            members.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            members.layout(0, 0, 480, 800);
            // 2 done comes from the two status-100 to-dos and 1 left from the status-0 one.
            return members.getChildCount() == 1 && "王演示".equals(text(members.getChildAt(0), R.id.tv_name))
                    && "2".equals(text(members.getChildAt(0), R.id.tv_complete))
                    // the count of what is left comes by its own request
                    && "1".equals(text(members.getChildAt(0), R.id.tv_not_complete));
        });

        // Tapping the count of open to-dos opens that member's list of them.
        members.getChildAt(0).findViewById(R.id.tv_not_complete).performClick();
        Intent undone = shadowOf(screen).getNextStartedActivity();
        TodoNotCompleteActivity open = Robolectric.buildActivity(TodoNotCompleteActivity.class, undone).setup().get();
        // The heading shows the one open to-do.
        await(() -> "未完成1个".equals(text(open.findViewById(android.R.id.content), R.id.tv_not_complete_title)));
        assertEquals(1, list(open).getAdapter().getItemCount());
    }

    @Test
    public void signUpByEmailSendsTheCodeAndOpensTheCardForm() {
        SignUpTypeActivity screen = Robolectric.buildActivity(SignUpTypeActivity.class).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.et_user_name);
        name.setText("new@example.org");
        // In the first mode an email address is not taken, so no code is sent to it.
        screen.findViewById(R.id.tv_next_step).performClick();
        assertTrue(sentCode("new@example.org") == null);

        // Switching the type turns the field into an email field, seen by its hint.
        screen.findViewById(R.id.tv_switch_sign_up_type).performClick();
        assertEquals("邮箱", name.getHint().toString());
        screen.findViewById(R.id.tv_next_step).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BusinessCardSignUpActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the email type so it knows how the account was named.
        assertEquals(SignUpTypeActivity.SIGN_UP_TYPE_EMAIL, form.getIntExtra("type", 0));
        // This time a code was sent to the address.
        assertTrue(sentCode("new@example.org") != null);
    }

    @Test
    public void staffPassedAsChosenAreCountedOnTheConfirmButton() {
        JsonObject staff = new JsonObject();
        staff.addProperty("id", 9411);
        staff.addProperty("eventid", 1001);
        staff.addProperty("companyid", 303);
        staff.addProperty("realname", "周专员");
        // One staff member, 9411, in company 303.
        server.store.table("staff").add(staff);
        Person company = new Person();
        company.companyid = 303;
        // 9411 is passed as already chosen, so the confirm counts 1 of however many rows the list
        // shows.
        Intent intent = new Intent().putExtra("uids", new java.util.ArrayList<>(java.util.Arrays.asList(9411L))).putExtra("person", company);
        SelectTaskResponsorActivity screen = Robolectric.buildActivity(SelectTaskResponsorActivity.class, intent).setup().get();
        RecyclerView rows = list(screen);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // The total is read from the adapter, so other staff of company 303 do not break the
        // check.
        assertEquals("确定(1/" + rows.getAdapter().getItemCount() + ")", text(screen.findViewById(android.R.id.content), R.id.tv_confirm));
    }

    @Test
    public void selectAllStaffReturnsEveryListedMember() {
        for (int i = 0; i < 2; i++) {
            JsonObject staff = new JsonObject();
            staff.addProperty("id", 9401 + i);
            staff.addProperty("eventid", 1001);
            staff.addProperty("companyid", 302);
            staff.addProperty("realname", i == 0 ? "钱销售" : "孙客服");
            // Two staff members, 9401 and 9402, in company 302.
            server.store.table("staff").add(staff);
        }
        Person company = new Person();
        company.companyid = 302;
        // An empty uids list, so nobody starts out chosen.
        Intent intent = new Intent().putExtra("uids", new java.util.ArrayList<Long>()).putExtra("person", company);
        SelectTaskResponsorActivity screen = Robolectric.buildActivity(SelectTaskResponsorActivity.class, intent).setup().get();
        RecyclerView staff = list(screen);
        await(() -> staff.getAdapter().getItemCount() >= 2);
        int listed = staff.getAdapter().getItemCount();

        ((CheckBox) screen.findViewById(R.id.cb_select_all)).setChecked(true);
        // Select-all chooses every listed member, so the button reads listed/listed.
        assertEquals("确定(" + listed + "/" + listed + ")", text(screen.findViewById(android.R.id.content), R.id.tv_confirm));
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        // The result list holds Long ids, so contains needs the long values 9401L and 9402L.
        List<?> chosen = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("results");
        assertEquals(listed, chosen.size());
        assertTrue(chosen.contains(9401L) && chosen.contains(9402L));
    }

    @Test
    public void ticketPickerForADiscountAsksForATicketBeforeConfirming() {
        Person holder = new Person();
        holder.id = 2;
        // The picker is opened with is_add_ticket false.
        Intent intent = new Intent().putExtra("key_contact", holder).putExtra("eventid", 1001L).putExtra("is_add_ticket", false);
        SetTicketActivity screen = Robolectric.buildActivity(SetTicketActivity.class, intent).setup().get();
        ListView tickets = (ListView) screen.findViewById(R.id.lv_ticket);
        await(() -> tickets.getAdapter().getCount() > 0);
        // Confirming before a ticket is picked shows a toast and keeps the screen open.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!screen.isFinishing());
        assertEquals("请选择票务种类", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketWithRightsAsksWhichEventsItOpens() {
        // A ticket whose selevts lists events 1001 and 1002, which the rights screen offers.
        JsonObject pass = new Gson().fromJson("{'id': 2004, 'eventid': 1001, 'name': '通票', 'price': 0, 'status': 1, 'visible': 1, 'kind': 1, 'selevts': ['1001', '1002']}", JsonObject.class);
        server.store.table("tickets").add(pass);
        Person holder = new Person();
        holder.id = 2;
        Intent intent = new Intent().putExtra("key_contact", holder).putExtra("eventid", 1001L);
        SetTicketActivity screen = Robolectric.buildActivity(SetTicketActivity.class, intent).setup().get();
        ListView tickets = (ListView) screen.findViewById(R.id.lv_ticket);
        // The pass is expected as the third of three rows.
        await(() -> tickets.getAdapter().getCount() == 3);
        assertEquals("通票", text(tickets.getAdapter().getView(2, null, tickets), R.id.tv_ticket_name));
        tickets.getAdapter().getView(2, null, tickets).findViewById(R.id.fl_root_container).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        // A ticket with selevts opens SetTicketRightsActivity before registering.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SetTicketRightsActivity.class.getName(), ask.getComponent().getClassName());

        SetTicketRightsActivity rights = Robolectric.buildActivity(SetTicketRightsActivity.class, ask).setup().get();
        RecyclerView events = (RecyclerView) rights.findViewById(R.id.rv_ticket_event);
        await(() -> {
            // Measured and laid out inside the wait so the event rows become child views.
            events.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            events.layout(0, 0, 480, 800);
            return events.getChildCount() == 2;
        });
        // Clicking the second event row chooses one event; the check accepts either id, so it does
        // not depend on the row order.
        events.getChildAt(1).findViewById(R.id.ll_root_container).performClick();
        // The right action returns the chosen event ids under result.
        rights.onRightClicked(null);
        List<Integer> opened = shadowOf(rights).getResultIntent().getIntegerArrayListExtra("result");
        assertEquals(1, opened.size());
        assertTrue(opened.get(0) == 1001 || opened.get(0) == 1002);

        // Handing the rights result back lets the ticket screen register the admission and finish.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, shadowOf(rights).getResultIntent());
        await(screen::isFinishing);
        List<JsonObject> admissions = server.store.table("admissions");
        assertEquals(2004, admissions.get(admissions.size() - 1).get("ticketid").getAsLong());
    }

    @Test
    public void savedContactShowsItsCardAndCanBeDeleted() {
        // A work card for uid 2 and a saved contact with id 2 for uid 1 are added, so the card
        // loads and delete shows.
        JsonObject card = new JsonObject();
        card.addProperty("id", 7501);
        card.addProperty("uid", 2);
        card.addProperty("corpname", "智能设备有限公司");
        server.store.table("usercompanies").add(card);
        JsonObject saved = new JsonObject();
        saved.addProperty("id", 2);
        saved.addProperty("uid", 1);
        server.store.table("roledex").add(saved);
        Intent intent = new Intent().putExtra(ContactDetailActivity.KEY_CONTACT, "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}");
        RoledexDetailActivity screen = Robolectric.buildActivity(RoledexDetailActivity.class, intent).setup().get();
        View delete = screen.findViewById(R.id.tv_delete_contact);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved contact row with id 2 is gone from roledex.
        assertTrue(server.store.find("roledex", 2) == null);
    }

    @Test
    public void cardHolderListsAllItsContactsAgainWhenTheSearchIsCancelled() {
        // Two contacts of uid 1 are added from single-quoted JSON, which Gson parses leniently.
        for (String contact : new String[] {"{'id': 7601, 'uid': 1, 'fullname': '赵名片'}", "{'id': 7602, 'uid': 1, 'fullname': '孙名片'}"}) {
            server.store.table("roledex").add(new Gson().fromJson(contact, JsonObject.class));
        }
        WebExpoActivity host = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        BusinessCardHolderFragment holder = new BusinessCardHolderFragment();
        // commitNow adds the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, holder).commitNow();
        ListView contacts = (ListView) holder.getView().findViewById(R.id.list_view);
        await(() -> contacts.getAdapter().getCount() >= 2);
        // The count before any search, which cancel must bring back.
        int all = contacts.getAdapter().getCount();

        ((EditText) holder.getView().findViewById(R.id.search)).setText("赵");
        // Typing filters the list as the text changes; only the contact with the typed character
        // stays.
        assertEquals(1, contacts.getAdapter().getCount());
        // Cancel restores the full list.
        holder.getView().findViewById(R.id.cancel_search).performClick();
        assertEquals(all, contacts.getAdapter().getCount());
    }

    @Test
    public void vrTourLoadsThePanoramaAndOpensItInTheBrowser() {
        Intent intent = new Intent().putExtra("type", 1);
        VrNavigationActivity screen = Robolectric.buildActivity(VrNavigationActivity.class, intent).setup().get();
        // With type 1 the WebView loads a panorama URL.
        String page = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page.contains("pano/view"));

        // The right action takes the WebView as the clicked view and opens a popup of link
        // actions.
        screen.onRightClicked(screen.findViewById(R.id.webView));
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(popup.getContentView(), "在浏览器中打开链接").performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the same URL that the WebView loaded.
        assertEquals(page, browser.getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws IOException {
        Intent intent = new Intent().putExtra("extra_type", 1);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // extra_type 1 gives the privacy title and loads the bundled asset file.
        assertEquals("隐私政策", screen.getTitle().toString());
        assertEquals("file:///android_asset/web/privatecy.html", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        // getAssertStr reads the same asset; a non-empty result shows it is packaged.
        assertTrue(WebViewActivity.getAssertStr(screen, "web/privatecy.html").length() > 0);
    }

    @Test
    public void scheduleTaskAndTicketScreensHostTheirLists() {
        // Each row holds a host screen class, the fragment it must show and its intent.
        Object[][] hosts = {
                {ScheduleActivity.class, ScheduleFragment.class, new Intent().putExtra("event_id", 1001L)},
                {TaskActivity.class, TaskFragment.class, new Intent()},
                {TicketActivity.class, TicketFragment.class, new Intent()}};
        for (Object[] host : hosts) {
            @SuppressWarnings("unchecked")
            WebExpoActivity screen = Robolectric.buildActivity((Class<WebExpoActivity>) host[0], (Intent) host[2]).setup().get();
            // Idling runs any fragment work posted during setup.
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(host[1], shown.getClass());
            // The fragment must be resumed and have a view, not only be added.
            assertTrue(shown.isResumed() && shown.getView() != null);
        }
    }

    @Test
    public void ticketListingShowsEveryTicketOnSale() {
        TicketActivity screen = Robolectric.buildActivity(TicketActivity.class).setup().get();
        TicketFragment tickets = (TicketFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // onGetTicketListing is called directly with tickets of status 1, 0 and 2, and only two of
        // the three are shown.
        tickets.onGetTicketListing(true, new Gson().fromJson("[{'id': 2001, 'name': '普通票', 'status': 1}, {'id': 2002, 'name': '停售票', 'status': 0},"
                + " {'id': 2003, 'name': 'VIP 票', 'status': 2}]", new TypeToken<ArrayList<Admission.Ticket>>() {}.getType()), null);
        assertEquals(2, ((RecyclerView) tickets.getView().findViewById(R.id.rv_ticket_list)).getAdapter().getItemCount());
    }

    @Test
    public void ticketScreenTurnedBeforeItsEventArrivesKeepsRunning() {
        ActivityController<TicketActivity> turned = Robolectric.buildActivity(TicketActivity.class).setup();
        TicketFragment first = (TicketFragment) turned.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // recreate tears the screen down and builds a new one, so the first fragment is gone
        // before its reply arrives.
        turned.recreate();
        // the first fragment's event detail answers only now
        first.onGetEventDetail(true, new Gson().fromJson("{'id': 1001, 'ticketlist': [{'id': 2001, 'name': '普通票', 'price': 0}]}", EventItem.class), null);
        // The late reply must not stop the new fragment; it stays resumed.
        assertTrue(turned.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).isResumed());
    }

    @Test
    public void scheduleAndTaskScreensHostOneListAfterRecreation() {
        Object[][] hosts = {
                {ScheduleActivity.class, new Intent().putExtra("event_id", 1001L)},
                {TaskActivity.class, new Intent()},
                {TicketActivity.class, new Intent()}};
        for (Object[] host : hosts) {
            @SuppressWarnings("unchecked")
            WebExpoActivity screen = Robolectric.buildActivity((Class<WebExpoActivity>) host[0], (Intent) host[1]).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            int hosted = 0;
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.fragment_container) hosted++;
            }
            // The class name in the message shows which host failed.
            assertEquals(host[0].toString(), 1, hosted);
        }
    }

    @Test
    public void ticketTypePickedFromTheEventIsReturned() {
        // Two ticket types, the second priced 19999.
        Intent intent = new Intent().putExtra("event", "{'id': 1001, 'ticketlist': [{'id': 2001, 'name': '普通票', 'price': 0}, {'id': 2002, 'name': 'VIP 票', 'price': 19999}]}");
        TicketSelectActivity screen = Robolectric.buildActivity(TicketSelectActivity.class, intent).setup().get();
        ListView types = (ListView) screen.findViewById(R.id.list_view);
        View vip = types.getAdapter().getView(1, null, types);
        // The price 19999 shows as 19999 / 100 = ￥199.99 after the name.
        assertEquals("VIP 票 ￥199.99", text(vip, R.id.tv_ticket_name));

        vip.findViewById(R.id.ticket_root_container).performClick();
        // Clicking the row picks it and finishes the screen at once.
        assertTrue(screen.isFinishing());
        // The chosen ticket is returned as JSON containing its id 2002.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("ticket").contains("2002"));
    }

    @Test
    public void dateWithoutATimeLeavesTheSavedDueDate() {
        // duetime 1790000000 is held as a string.
        JsonObject task = new Gson().fromJson("{'id': 9502, 'title': '回访', 'duetime': '1790000000', 'uid': 1, 'uids': [1], 'results': [], 'type': 0}", JsonObject.class);
        server.store.table("tasks").add(task);
        SetTaskActivity screen = Robolectric.buildActivity(SetTaskActivity.class, new Intent().putExtra("task", task.toString())).setup().get();
        // a day is picked, then the time picker that follows is cancelled
        screen.onDateSet(com.android.datetimepicker.date.DatePickerDialog.newInstance(screen, 2031, 0, 1), 2031, 0, 1);
        screen.findViewById(R.id.tv_update_task).performClick();
        await(screen::isFinishing);
        // The server's row is the same object added above, so its duetime is compared as the
        // string saved.
        assertEquals("1790000000", task.get("duetime").getAsString());
    }

    @Test
    public void savingAnEditedTaskKeepsItsDueDate() {
        JsonObject task = new Gson().fromJson("{'id': 9501, 'title': '旧任务', 'duetime': '1790000000', 'uid': 1, 'uids': [1], 'results': [], 'type': 0}", JsonObject.class);
        server.store.table("tasks").add(task);
        Intent intent = new Intent().putExtra("task", task.toString());
        SetTaskActivity screen = Robolectric.buildActivity(SetTaskActivity.class, intent).setup().get();
        // Saving with no change must send back the same due time.
        screen.findViewById(R.id.tv_update_task).performClick();
        await(screen::isFinishing);
        assertEquals("1790000000", task.get("duetime").getAsString());
    }

    @Test
    public void gateScannerTakesATypedCodeWhenTheLabelWillNotScan() {
        WatchDogCaptureActivity screen = Robolectric.buildActivity(WatchDogCaptureActivity.class).setup().get();
        screen.findViewById(R.id.manual_input).performClick();
        AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
        // The code is typed with spaces around it; the result must carry it trimmed.
        find(typed.getWindow().getDecorView(), EditText.class).setText(" A3001 ");
        typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The trimmed code is returned under QR_CODE, like the other scanner above.
        assertEquals("A3001", shadowOf(screen).getResultIntent().getStringExtra("QR_CODE"));
    }

    /** The code that the server stand-in texted to this receiver, as the phone would show it. */
    @SuppressWarnings("unchecked")
    private static String sentCode(String receiver) {
        try {
            // vcodes is private in the store class, so it is read by reflection; setAccessible
            // lifts the access check.
            java.lang.reflect.Field codes = server.store.getClass().getDeclaredField("vcodes");
            codes.setAccessible(true);
            // The map is read under the store's monitor, so the read does not run at the same time
            // as server code that holds that lock.
            synchronized (server.store) {
                // Returns null while no code has been sent to the receiver, which the waits rely
                // on.
                return ((java.util.Map<String, String>) codes.get(server.store)).get(receiver);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of throwing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(Activity screen) {
        // Screens with a PullToLoadView keep their RecyclerView inside it, so it is reached
        // through getRecyclerView.
        return ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }
}
