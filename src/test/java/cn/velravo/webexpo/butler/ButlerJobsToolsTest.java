package cn.velravo.webexpo.butler;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.dialog.ActivatePermissionActivity;
import cn.velravo.webexpo.butler.dialog.CreateBoothAreaActivity;
import cn.velravo.webexpo.butler.dialog.CreateBoothTypeActivity;
import cn.velravo.webexpo.butler.model.BoothArea;
import cn.velravo.webexpo.butler.model.BoothType;
import cn.velravo.webexpo.butler.dialog.CreateServiceTypeActivity;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Task;
import network.user.model.Profile;
import server.StandInServer;

/**
 * Organiser dialogs and forms against the server stand-in seeded with the example data: the booth
 * area editor, a guest's itinerary item, and the dialog that unlocks a customer.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsToolsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void freshStart() {
        // Event 1001 is the event that saved records are checked against, for example the eventid
        // of a new area.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @After
    public void leaveNoCurrentEvent() {
        // statics outlive a test class; the next one starts as a fresh app would
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sProfile = null;
    }

    @Test
    public void boothAreaDialogCreatesTheAreaOfTheCurrentEvent() {
        signIn();
        // Built without extras, so the dialog creates an area instead of editing one.
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("A馆");
        ((EditText) dialog.findViewById(R.id.et_exhibition_description)).setText("智能设备展区");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Saving waits on a reply; polling isFinishing means the reply came and the dialog closed
        // itself.
        await(dialog::isFinishing);
        // RESULT_OK tells the screen that opened the dialog that an area was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Reads the first region, which relies on the rename test removing the row it added.
        JsonObject area = server.store.table("regions").get(0);
        assertEquals("A馆", area.get("name").getAsString());
        assertEquals("智能设备展区", area.get("summary").getAsString());
        assertEquals(1001, area.get("eventid").getAsLong());
    }

    @Test
    public void boothAreaDialogWithoutADescriptionSendsNothing() {
        signIn();
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("B馆");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // idle() runs pending work first, so the open dialog is not just a reply that has not
        // arrived yet.
        idle();
        assertEquals("请输入展区描述", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void boothAreaRenamedKeepsItsDescription() {
        signIn();
        JsonObject stored = new Gson().fromJson("{'id': 9601, 'eventid': 1001, 'name': 'A馆', 'summary': '智能设备展区'}", JsonObject.class);
        server.store.table("regions").add(stored);
        Intent intent = new Intent().putExtra("booth_area", new Gson().fromJson(stored, BoothArea.class));
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class, intent).setup().get();
        // The description is prefilled from the BoothArea extra, which is why changing only the
        // name keeps it.
        assertEquals("智能设备展区", ((EditText) dialog.findViewById(R.id.et_exhibition_description)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("A1馆");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(dialog::isFinishing);
        assertEquals("A1馆", stored.get("name").getAsString());
        assertEquals("智能设备展区", stored.get("summary").getAsString());
        // the area-creating case reads the first area of the table
        server.store.table("regions").remove(stored);
    }

    @Test
    public void serviceTypeDialogSavesThePricedTypeAndReturnsTheServersRecord() {
        signIn();
        CreateServiceTypeActivity dialog = Robolectric.buildActivity(CreateServiceTypeActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_type)).setText("搬运");
        ((EditText) dialog.findViewById(R.id.et_price)).setText("200");
        ((EditText) dialog.findViewById(R.id.et_price_base)).setText("2");
        ((EditText) dialog.findViewById(R.id.et_unit)).setText("次");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(dialog::isFinishing);
        // The server's record comes back as a Serializable ServiceType under result, and its id
        // finds the saved row.
        ServiceType returned = (ServiceType) shadowOf(dialog).getResultIntent().getSerializableExtra("result");
        JsonObject saved = server.store.find("servicetypes", returned.id);
        // Worked case: name 搬运 with quantity 2 and unit 次 gives the summary 搬运(2次); the price 200
        // is stored as typed.
        assertEquals("搬运(2次)", saved.get("summary").getAsString());
        assertEquals(200, saved.get("price").getAsLong());
        assertEquals(100, saved.get("type").getAsInt());
        assertEquals(1001, saved.get("eventid").getAsLong());
    }

    @Test
    public void typeDialogsWithoutAQuantitySendNothing() {
        signIn();
        // The same check runs on both type dialogs, which share these field ids; a name and price
        // are given, but no quantity.
        for (Class<? extends Activity> type : java.util.Arrays.asList(CreateBoothTypeActivity.class, CreateServiceTypeActivity.class)) {
            Activity dialog = Robolectric.buildActivity(type).setup().get();
            ((EditText) dialog.findViewById(R.id.et_exhibition_type)).setText("搬运");
            ((EditText) dialog.findViewById(R.id.et_price)).setText("200");
            dialog.findViewById(R.id.tv_confirm).performClick();
            // Checked right after the click with no idle, so the quantity check runs inside the
            // click, before any request.
            assertEquals("请输入计价数量", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isFinishing());
        }
    }

    @Test
    public void boothTypeDialogChangesTheTypeItWasOpenedWith() {
        signIn();
        JsonObject stored = new Gson().fromJson("{'id': 9701, 'eventid': 1001, 'name': '标准展位', 'price': 5000, 'currency': 'RMB', 'base': 9, 'pcs': '平方米'}", JsonObject.class);
        server.store.table("boothtypes").add(stored);
        // Counts the rows after adding the stored one, so the last assertion can show the save
        // updated it and added none.
        int types = server.store.table("boothtypes").size();
        Intent intent = new Intent().putExtra("booth_type", new Gson().fromJson(stored, BoothType.class));
        CreateBoothTypeActivity dialog = Robolectric.buildActivity(CreateBoothTypeActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_price)).setText("6000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(dialog::isFinishing);
        assertEquals(6000, stored.get("price").getAsLong());
        // Only the price changed; the summary is rebuilt from the kept name, base 9 and unit,
        // giving 标准展位(9平方米).
        assertEquals("标准展位(9平方米)", stored.get("summary").getAsString());
        assertEquals(types, server.store.table("boothtypes").size());
    }

    @Test
    public void itineraryScreenClosesOnceTheServerHoldsTheItem() {
        signIn();
        // The person goes in as a JSON string with single quotes, and schedule_type is 0.
        Intent intent = new Intent().putExtra("person", "{'id': 2, 'uid': 2, 'realname': '李观众'}").putExtra("schedule_type", 0);
        AddPersonScheduleActivity screen = Robolectric.buildActivity(AddPersonScheduleActivity.class, intent).setup().get();
        // Lets the screen finish its start-up work before the remark is typed and the add button
        // tapped.
        idle();
        ((EditText) screen.findViewById(R.id.et_remark)).setText("展后送机");
        screen.findViewById(R.id.tv_add_to_schedule).performClick();
        // the saved item comes back as the reply, which the screen must read to close
        await(screen::isFinishing);
        // Both the result code and the success toast must be in place once the screen has closed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("您已成功添加行程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskPickerHandsBackTheTappedTask() {
        signIn();
        // A task assigned to uid 1 in both uid and uids, added straight to the tasks table;
        // duetime is given as a string.
        server.store.table("tasks").add(new Gson().fromJson("{'id': 9601, 'title': '展前邀约', 'uid': 1, 'uids': [1], 'status': 0, 'type': 0, 'duetime': '1790000000'}", JsonObject.class));
        // With is_selecting, a row tap finishes the screen with the task as its result instead of
        // going on elsewhere.
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, new Intent().putExtra("is_selecting", true)).setup().get();
        View row = firstRow(screen);
        assertEquals("展前邀约", ((TextView) row.findViewById(R.id.tv_task_title)).getText().toString());
        // The finish happens within the tap, so it is asserted without waiting.
        row.findViewById(R.id.ll_root_container).performClick();
        assertTrue(screen.isFinishing());
        // The picked task comes back as a JSON string under result and is parsed with Gson to
        // check its id, 9601.
        Task picked = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("result"), Task.class);
        assertEquals(9601L, (long) picked.id);
    }

    @Test
    public void completingATaskFromItsMenuMarksItDoneOnTheServer() {
        signIn();
        JsonObject task = new Gson().fromJson("{'id': 9602, 'title': '布展检查', 'uid': 1, 'uids': [1], 'status': 0, 'type': 0, 'duetime': '1790000000'}", JsonObject.class);
        server.store.table("tasks").add(task);
        // the main tab, from where the task list opens, holds the signed-in profile
        MainTabActivity.sProfile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Tapping the row's check box opens a popup menu, fetched as the application's latest
        // popup.
        firstRow(screen).findViewById(R.id.cb_select).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(popup.getContentView(), "完成任务").performClick();
        await(() -> task.get("status").getAsInt() == 100);
    }

    @Test
    public void activateDialogReturnsOnlyAPhoneOrAnEmail() {
        // No sign-in: both the rejection and the accepted result are checked straight after each
        // click, without waiting.
        ActivatePermissionActivity dialog = Robolectric.buildActivity(ActivatePermissionActivity.class).setup().get();
        EditText data = dialog.findViewById(R.id.et_data);
        // Text that is neither a phone number nor an email gets a toast and leaves the dialog
        // open.
        data.setText("not a contact");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入有效手机号或Email", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        data.setText("13900000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // An accepted phone number comes back unchanged as the result extra.
        assertEquals("13900000000", shadowOf(dialog).getResultIntent().getStringExtra("result"));
    }

    /** The first row of the screen's list once the server's reply has filled it. */
    private static View firstRow(Activity screen) {
        // Every list screen here wraps its RecyclerView in a PullToLoadView with this id.
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // Also waits for an adapter, since the list may have none until the first reply arrives.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measures and lays out the list at a fixed 480 by 800, so RecyclerView turns its first
        // rows into child views; getChildAt(0) then reads the first one.
        rows.layout(0, 0, 480, 800);
        return rows.getChildAt(0);
    }
}
