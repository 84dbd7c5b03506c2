/*
 * Drives a series of screens through their jobs under Robolectric and checks both the visible
 * result and the rows written to the in-process StandInServer. One server is started for the whole
 * class, and its store is shared by every test. A test that adds rows that others could see
 * removes them again. Before each test the session signs in and drops the cached person profile,
 * and after each test the main screen state is cleared. Inside a test, a screen is started with
 * its extras and its async loads are awaited with polling. Results from the screens it launches
 * are fed back with receiveResult before the next assertion.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearFileProviderRoots;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.model.EventItem;
import network.user.model.Admission;
import network.user.model.Person;
import network.user.model.Profile;
import server.StandInServer;

/**
 * Jobs of the screens A to MyTicket that the other screen tests leave out, each from the screen the
 * app opens for it, with its real layout, signed in as "demo" against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensAJobsTest {

    /**
     * Static because it is started once in startStandIn and stopped once in stopStandIn, so every
     * test reads and writes the same store.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Seeds a guest row for event 1001 and a company verification row for uid 1. That row's
        // realname and title are what the identity test waits for on its name and position lines.
        server = startServer("{"
                + "'guests': [{'id': 1711, 'eventid': 1001, 'uid': 1, 'topics': ['会展数字化'], 'guest': {'id': 1, 'uid': 1, 'realname': '王演示', 'company': '示例会展公司'}}],"
                + "'usercompanies': [{'id': 1301, 'uid': 1, 'realname': '王认证', 'corpname': '示例会展公司', 'title': '总监', 'bizcardurl': 'http://img.example/card.jpg'}]"
                + "}");
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void signInToTheEvent() {
        // Runs before every test so each screen opens with a signed-in session against this
        // class's server.
        StandInSession.signInAtTheFair(server);
        // Clears any profile left by an earlier test, so a test that needs one sets it itself
        // through profile().
        WebExpoApplication.getInstance().mPersonProfile = null;
    }

    @After
    public void tearDown() {
        // Resets the shared main-screen state so a static value such as the event share URL set in
        // one test does not reach the next.
        clearMainScreenState();
    }

    @Test
    public void speakerListShowsTheEventsGuests() {
        Bundle extras = new Bundle();
        // The screen reads the "type" extra. This test pins 10 and checks the title that results.
        extras.putInt("type", 10);
        AttendeeActivity screen = start(AttendeeActivity.class, extras);
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        // The list fills asynchronously, so the title is only checked once the adapter holds both
        // rows its count reports.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("演讲嘉宾(2人)", screen.getTitle().toString());
    }

    @Test
    public void extendingConnectionsNeedsAVerifiedIdentityThenSearches() {
        // Starting from off makes the later setChecked(true) a real change, so the switch's change
        // listener fires.
        Preferences.getInstance().putBoolean("key_extend_connection", false);
        // Status 0 is the profile under which turning the switch on is refused with the toast
        // below.
        WebExpoApplication.getInstance().mPersonProfile = profile(0);
        Bundle extras = new Bundle();
        extras.putString("friend_list", "[]");
        ExtendConnectionActivity screen = start(ExtendConnectionActivity.class, extras);
        CompoundButton toggle = screen.findViewById(R.id.s_extend_connection);
        toggle.setChecked(true);
        assertEquals("需要先进行身份验证", ShadowToast.getTextOfLatestToast());
        // A refusal must also put the switch back off, not just show the toast.
        assertTrue(!toggle.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_connection_container).getVisibility());

        // The same switch is turned on again. Since it was reset to off, this is again a change
        // and the listener runs with the new status.
        WebExpoApplication.getInstance().mPersonProfile = profile(100);
        toggle.setChecked(true);
        assertTrue(Preferences.getInstance().getBoolean("key_extend_connection", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connection_container).getVisibility());

        EditText search = screen.findViewById(R.id.search);
        search.setText("李观众");
        // Simulates the keyboard's search key, which the field's editor action listener handles.
        // One matching row is expected.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void extendingConnectionsStaysOffOnOpeningWithoutAVerifiedIdentity() {
        // The saved preference says on, but opening with status 0 must still show the switch off
        // and the connection list hidden.
        Preferences.getInstance().putBoolean("key_extend_connection", true);
        WebExpoApplication.getInstance().mPersonProfile = profile(0);
        Bundle extras = new Bundle();
        extras.putString("friend_list", "[]");
        ExtendConnectionActivity screen = start(ExtendConnectionActivity.class, extras);
        assertTrue(!((CompoundButton) screen.findViewById(R.id.s_extend_connection)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_connection_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_switch_container).getVisibility());
    }

    @Test
    public void exhibitorServiceBannerOpensAndClosesItsSection() {
        ExhibitorServiceActivity screen = start(ExhibitorServiceActivity.class, null);
        View content = screen.findViewById(R.id.service_content2);
        // The starting visibility is read rather than assumed, so the test holds whichever way the
        // layout starts.
        int shown = content.getVisibility();
        screen.findViewById(R.id.service_banner2).performClick();
        assertTrue(content.getVisibility() != shown);
        // A second click must restore exactly the starting visibility, so the banner toggles and
        // does not only open.
        screen.findViewById(R.id.service_banner2).performClick();
        assertEquals(shown, content.getVisibility());
    }

    @Test
    public void identityUnderReviewShowsTheCardOnFileAndReuploadsAfterConfirming() {
        WebExpoApplication.getInstance().mPersonProfile = profile(1);
        AuthenticationActivity screen = start(AuthenticationActivity.class, null);
        // Waits for the verification record to load, then the position line is checked from the
        // same record.
        await(() -> "姓名: 王认证".equals(text(screen, R.id.tv_name)));
        assertEquals("职位: 总监", text(screen, R.id.tv_title));

        // The profile is replaced before the reselect click, so the click and the result it leads
        // to run under status 100.
        WebExpoApplication.getInstance().mPersonProfile = profile(100);
        screen.findViewById(R.id.tv_reselect_bc).performClick();
        // The reselect click first asks for confirmation through ConfirmActivity for a result, and
        // does not go straight to the card screen.
        ShadowActivity.IntentForResult confirm = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        // An OK result from the confirmation is what launches BusinessCardActivity with the upload
        // flag set.
        shadowOf(screen).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());
        Intent upload = next(screen);
        assertEquals(BusinessCardActivity.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getBooleanExtra("need_upload_business_card", false));
    }

    @Test
    public void parkingClosesOnceThePlateIsBound() {
        CarParkActivity screen = start(CarParkActivity.class, null);
        screen.findViewById(R.id.btn_bind_now).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BindPlateNumberActivity.class.getName(), bind.intent.getComponent().getClassName());
        // An OK result from the plate binding screen must finish the parking screen and pass
        // RESULT_OK on to its caller.
        shadowOf(screen).receiveResult(bind.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void conferenceListsTheEvents() {
        ConferenceActivity screen = start(ConferenceActivity.class, null);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        // Waits for at least one row, then scans all of them, so the order of the events does not
        // matter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the current event's own events: the forum is among them
        boolean forum = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Items are read back through BaseRecyclerViewAdapter.getItem and cast to EventItem.
            // The OR keeps the flag true once any row matches.
            forum |= "2026 产业论坛".equals(((EventItem) ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getItem(i)).fullname);
        }
        assertTrue(forum);
    }

    @Test
    public void exhibitorAccountsAreAddedAndRemoved() {
        // the account's row shows the user's person record, whose id is not the user's
        JsonObject record = new Gson().fromJson("{'id': 9802, 'uid': 2, 'orgid': 202, 'realname': '李观众'}", JsonObject.class);
        // Inserted at index 0 of the shared persons table. It is removed again at the end so other
        // tests see the table unchanged.
        server.store.table("persons").add(0, record);
        Bundle extras = new Bundle();
        extras.putLong("companyid", 302);
        ExhibitorAccountListActivity screen = start(ExhibitorAccountListActivity.class, extras);
        ListView list = screen.findViewById(R.id.mSwipeListView);
        // Company 302 already has one account in the server data, since one row is expected before
        // anything is added.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Passing null stands for the title bar's right button view, which the handler does not
        // need here. It opens the person search for a result.
        screen.onRightClicked(null);
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        Profile picked = new Gson().fromJson(server.store.find("persons", 2), Profile.class);
        // The picked profile comes back under the "profile" extra. The list then grows to two
        // rows, and the server gains an account linking uid 2 to company 302.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("profile", picked));
        await(() -> list.getAdapter().getCount() == 2);
        assertTrue(server.store.table("exhibitoraccounts").stream().anyMatch(a -> a.get("uid").getAsLong() == 2 && a.get("companyid").getAsLong() == 302));

        // Builds the second row, the account just added, so its remove button can be clicked.
        View row = list.getAdapter().getView(1, null, list);
        findByText(row, "移除").performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(server.store.table("exhibitoraccounts").stream().noneMatch(a -> a.get("uid").getAsLong() == 2));
        // Removal uses the same JsonObject instance that was added, so the inserted record itself
        // leaves the shared table.
        server.store.table("persons").remove(record);
    }

    @Test
    public void discountCodeIsCreatedForTheContactAndListed() {
        Bundle extras = new Bundle();
        extras.putSerializable("key_contact", new Gson().fromJson(server.store.find("persons", 2), Person.class));
        DiscountCodeActivity screen = start(DiscountCodeActivity.class, extras);
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        // With nothing chosen, generating is refused, and the ticket type is the first field
        // checked.
        assertEquals("请选择票种", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_ticket_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The ticket picker must be started with request code 601 for the screen's result handling
        // to accept it.
        assertEquals(601, pick.requestCode);
        Admission.Ticket ticket = new Gson().fromJson(server.store.find("tickets", 2001), Admission.Ticket.class);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ticket", ticket));
        assertEquals("普通票", text(screen, R.id.tv_ticket_name));
        ((EditText) screen.findViewById(R.id.et_discount)).setText("90");
        ((EditText) screen.findViewById(R.id.et_use_count)).setText("5");
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        // With the ticket, discount and use count filled in, the expiry is the next field
        // demanded.
        assertEquals("请输入失效时间", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_expire_date_title).performClick();
        // Runs the pending fragment commit so the date dialog can be found under its "expire_date"
        // tag.
        screen.getFragmentManager().executePendingTransactions();
        // The date is delivered by calling the screen's listener directly. January is passed as
        // month 0, zero-based as DatePickerDialog uses it.
        screen.onDateSet((DatePickerDialog) screen.getFragmentManager().findFragmentByTag("expire_date"), 2030, 0, 31);
        // Runs any fragment commit the date callback queued before the time is delivered.
        screen.getFragmentManager().executePendingTransactions();
        // A null dialog is passed since only the hour and minute are used here. This completes the
        // expiry.
        screen.onTimeSet(null, 18, 0);
        screen.findViewById(R.id.tv_generate_discount_code).performClick();
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Finds the promo row the server made for the contact. The assigned uid is matched as the
        // string "2".
        JsonObject made = server.store.findBy("promos", "assignuid", "2");
        // the row shows the code the server issued
        assertEquals(made.get("code").getAsString(), text(row(list, 0), R.id.tv_promos));
        // Entering 90 leads to a stored discount of 10 and a memo reading 9折, 5 uses, per the next
        // assertion.
        assertEquals(10, made.get("discount").getAsInt());
        assertEquals("【普通票】 9折, 5次有效", made.get("memo").getAsString());
    }

    @Test
    public void speakerApplicationSendsTheFormWithItsPhoto() throws Exception {
        ApplySpeakerActivity screen = start(ApplySpeakerActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("赵讲者");
        ((EditText) screen.findViewById(R.id.et_cellphone)).setText("13600000003");
        ((EditText) screen.findViewById(R.id.et_email)).setText("zhao@example.org");
        ((EditText) screen.findViewById(R.id.et_title)).setText("首席科学家");
        screen.findViewById(R.id.tv_submit).performClick();
        // Name, phone, email and title are filled, so the photo is the first field still missing.
        assertEquals("请输入嘉宾照片", ShadowToast.getTextOfLatestToast());

        // Drops FileProvider roots cached by earlier tests before the screen builds its camera
        // output Uri.
        clearFileProviderRoots();
        // the camera writes the photo where the screen asked
        screen.onPopupItemClick(null, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Only the file name is taken from the Uri and the photo is written under the screen's
        // pictures directory.
        String name = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        // getExternalFilesDir can return null, in which case the file goes to the same folder
        // under the internal files directory.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream photo = new FileOutputStream(new File(dir != null ? dir : new File(screen.getFilesDir(), Environment.DIRECTORY_PICTURES), name))) {
            // An 8 by 8 JPEG at quality 90 is enough for the file to exist and decode when the
            // screen reads it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The camera returns no data, since the photo is already in the file, so an empty Intent
        // is enough.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // the summary's label is not a summary
        screen.findViewById(R.id.tv_submit).performClick();
        // With the photo present, validation moves on to the Chinese summary.
        assertEquals("请输入中文简介", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_chinese_summary).performClick();
        ShadowActivity.IntentForResult summary = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ModifyInfoActivity.class.getName(), summary.intent.getComponent().getClassName());
        // The edit screen hands its text back under the "result" extra, which becomes the summary
        // sent with the form.
        shadowOf(screen).receiveResult(summary.intent, Activity.RESULT_OK, new Intent().putExtra("result", "人工智能研究者"));
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting uploads and posts asynchronously, so the test polls until the screen
        // finishes.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject form = server.store.findBy("guestforms", "realname", "赵讲者");
        assertEquals("人工智能研究者", form.get("summary").getAsString());
        // The form is tied to event 1001, the event the session signed in to.
        assertEquals(1001, form.get("eventid").getAsLong());
    }

    @Test
    public void speakerPhotoIsStillAskedForAfterTheCameraIsCancelled() {
        ApplySpeakerActivity screen = start(ApplySpeakerActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("赵讲者");
        ((EditText) screen.findViewById(R.id.et_cellphone)).setText("13600000003");
        ((EditText) screen.findViewById(R.id.et_email)).setText("zhao@example.org");
        ((EditText) screen.findViewById(R.id.et_title)).setText("首席科学家");
        screen.onPopupItemClick(null, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled camera result carries null data and must leave the photo unset.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.tv_submit).performClick();
        // The photo is still the field demanded after the cancel.
        assertEquals("请输入嘉宾照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bigShotAddedFromThePeopleListIsShown() {
        BigShotActivity screen = start(BigShotActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_bigshot);
        // One person is listed before anything is added.
        await(() -> "共1个大咖".equals(text(screen, R.id.tv_count)));

        screen.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The people list must be started with request code 503 for the screen to accept its
        // result.
        assertEquals(503, pick.requestCode);
        Person picked = new Gson().fromJson(server.store.find("persons", 2), Person.class);
        // The chosen person comes back under the "result" extra. The count line then reads 2.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        await(() -> "共2个大咖".equals(text(screen, R.id.tv_count)));
        // The new person is shown as the second row, after the existing one.
        assertEquals("李观众", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void registrationOrdersTheChosenTicketAndGoesToPayment() {
        Bundle extras = new Bundle();
        // Event and ticket are passed as JSON strings read straight from the server's store.
        extras.putString("event", server.store.find("events", 1001).toString());
        extras.putString("ticket", server.store.find("tickets", 2002).toString());
        EnlistConfirmActivity screen = start(EnlistConfirmActivity.class, extras);
        // The contact field is filled in asynchronously, so the test waits for it before
        // overwriting the form fields.
        await(() -> !text(screen, R.id.et_contact_person).isEmpty());
        ((EditText) screen.findViewById(R.id.et_contact_person)).setText("王报名");
        ((EditText) screen.findViewById(R.id.et_contact_mobile)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_unit)).setText("示例会展公司");
        ((EditText) screen.findViewById(R.id.et_title)).setText("项目经理");
        // The table size before submitting gives the index where the new order must land.
        int orders = server.store.table("orders").size();
        screen.findViewById(R.id.tv_confirm_enlist).performClick();

        // A one-slot array lets the lambda below keep the last intent it saw.
        Intent[] pay = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so any screen started before
        // PayActivity is skipped while polling.
        await(() -> (pay[0] = shadowOf(screen).getNextStartedActivity()) != null && pay[0].getComponent() != null
                && PayActivity.class.getName().equals(pay[0].getComponent().getClassName()));
        assertEquals(orders + 1, server.store.table("orders").size());
        // The new order is appended, so it sits at the old size as its index.
        JsonObject order = server.store.table("orders").get(orders);
        assertEquals("王报名", order.get("realname").getAsString());
        // The goods are checked only for containing the ticket id, not for their exact shape.
        assertTrue(order.get("goods").toString().contains("2002"));
    }

    @Test
    public void registrationTotalFollowsTheTicketCount() {
        Bundle extras = new Bundle();
        extras.putString("event", server.store.find("events", 1001).toString());
        extras.putString("ticket", server.store.find("tickets", 2002).toString());
        EnlistConfirmActivity screen = start(EnlistConfirmActivity.class, extras);
        // Raising the count from one to two must update both the count and the total, which reads
        // ￥400.0.
        screen.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(screen, R.id.tv_ticket_count));
        assertEquals("￥400.0", text(screen, R.id.tv_ticket_total_price));
    }

    @Test
    public void registrationForAnEventWithoutTicketsIsSentWithoutCrashing() {
        Bundle extras = new Bundle();
        extras.putString("event", server.store.find("events", 1001).toString());
        // No ticket extra is passed, so the order has no goods.
        EnlistConfirmActivity screen = start(EnlistConfirmActivity.class, extras);
        await(() -> !text(screen, R.id.et_contact_person).isEmpty());
        ((EditText) screen.findViewById(R.id.et_contact_mobile)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_unit)).setText("示例会展公司");
        ((EditText) screen.findViewById(R.id.et_title)).setText("项目经理");
        // the order goes out (the server refuses one without goods) instead of the screen crashing
        screen.findViewById(R.id.tv_confirm_enlist).performClick();
        // Runs the queued work so the refused request has completed before checking that the
        // screen stayed open.
        StandInSession.idle();
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void exhibitorDirectoryListsTheExhibitorsAndCopiesItsLink() {
        // The copied link is built from this static share URL, which clearMainScreenState resets
        // after the test.
        MainTabActivity.sEvent.shareurl = "http://share.example";
        Bundle extras = new Bundle();
        extras.putLong("event_id", 1001);
        ExhibitorListActivity screen = start(ExhibitorListActivity.class, extras);
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Every exhibitor in the server's table must appear, not just a first page.
        assertEquals(server.store.table("exhibitors").size(), list.getAdapter().getItemCount());

        // Item 0 of the title bar's drop-down is the share action, and it opens a popup window.
        screen.onDropDownItemClick(0, "分享");
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        findByText(popup.getContentView(), "拷贝链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the share URL followed by the exhibitor listing path with the event
        // id 1001.
        assertEquals("http://share.example/exhibitor/listing?eventid=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // helpers

    private static Profile profile(int status) {
        // Builds person 1's record as a Profile, then overrides its status. Tests use 0, 1 and 100
        // to reach the screens' different identity states.
        Profile profile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
        profile.status = status;
        return profile;
    }
}
