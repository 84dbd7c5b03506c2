/*
 * Drives the organiser screens under Robolectric against a local StandInServer and checks that
 * each screen's main action reaches the server's in-memory store or shows what the store holds.
 * One server is started for the whole class and every test shares it. Before each test the session
 * signs in and a MainTabActivity is created, and after each test the main-screen state is cleared.
 * A test seeds rows with add, opens a screen with start or builds it from the intent the previous
 * screen fired, fills fields with type and answers popups through latestPopup and confirmWheel. It
 * then awaits the asynchronous request and reads the stored JSON back.
 */
package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProceedingActivity;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.util.Utils;
import network.user.model.Person;
import server.StandInServer;

/**
 * Organiser (butler) jobs whose main action had no test: booth orders, exhibitor upkeep,
 * applications and reservations, membership, the client card's notes, tags, companies, sharing
 * and certification, tag search, company staff, sign-in and ticket statistics, check points,
 * tickets, coupons, discount codes, live rooms, the notes feed, adverts, surveys, the badge
 * printer and exhibit products, as the app opens them, against the server stand-in signed in as
 * the seed's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobs4Test {

    /**
     * Created once in startStandIn and stopped in stopStandIn, so every test and helper reads and
     * writes the same store object. That is why several tests remove, in a finally block, the rows
     * whose presence would change counts taken by other tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    /**
     * Runs after the last test, so the server stays up between tests and only this class's end
     * releases it.
     */
    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    /**
     * Every test starts signed in with a freshly created MainTabActivity.
     */
    @Before
    public void signInAtTheFair() {
        StandInSession.signInAtTheFair(server);
        // Only create() is called, so the main tab activity goes through onCreate but is never
        // started or resumed.
        Robolectric.buildActivity(MainTabActivity.class).create();
    }

    /**
     * Runs after each test, even a failed one, so the next test's MainTabActivity starts from
     * cleared main-screen state.
     */
    @After
    public void leave() {
        clearMainScreenState();
    }

    @Test
    public void exhibitionApplicationBecomesABoothOrderWithANewBooth() {
        // A booth type for event 1001 is seeded so that the booth screen's type popup has at least
        // one entry for confirmWheel to pick.
        add("boothtypes", "{\"eventid\":1001,\"name\":\"光地展位\",\"price\":80000,\"currency\":\"CNY\"}");
        // The exhibition JSON embeds the whole persons row 2 and company 302, and the order built
        // from it must carry companyid 302.
        ApplyExhibitionInfoActivity application = start(ApplyExhibitionInfoActivity.class, extras("exhibition",
                "{\"id\":9301,\"eventid\":1001,\"companyid\":302,\"companyname\":\"智能设备有限公司\",\"person\":"
                        + server.store.find("persons", 2) + "}"));
        // The right-hand action of the application screen starts AddBoothOrderActivity, and
        // next(application) hands over the intent it fired.
        application.onRightClicked(null);
        AddBoothOrderActivity order = Robolectric.buildActivity(AddBoothOrderActivity.class, next(application)).setup().get();
        type(order, R.id.et_order_no, "BO-2026-08");
        order.findViewById(R.id.ll_order_type_container).performClick();
        // Picking the first order type makes the order complete enough for submission; the test
        // later checks only the seller, the company and the goods.
        confirmWheel();
        order.findViewById(R.id.tv_add_salers).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // The contact picker is not run; its answer is fed back directly as persons row 1 under
        // "result", which is why salesuid must come out as 1.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", server.store.find("persons", 1).toString()));

        order.findViewById(R.id.tv_add_exhibition_position).performClick();
        Intent add = shadowOf(order).getNextStartedActivityForResult().intent;
        AddBoothActivity booth = Robolectric.buildActivity(AddBoothActivity.class, add).setup().get();
        type(booth, R.id.et_exhibition_position_no, "B08");
        type(booth, R.id.et_exhibit_position_length, "3");
        type(booth, R.id.et_exhibit_position_width, "3");
        // Length 3 by width 3 gives the area 9 that is typed, so the form's size fields agree with
        // each other.
        type(booth, R.id.et_exhibit_position_area, "9");
        // The popup shown before the click is remembered so that a popup opened by the click can
        // be told apart from an older one by reference.
        PopupWindow before = latestPopup();
        // The click is repeated inside await until it opens a different popup, so the test waits
        // for the point at which the type field really offers the booth types.
        await(() -> {
            booth.findViewById(R.id.ll_exhibit_position_type).performClick();
            return latestPopup() != before;
        });
        confirmWheel();
        booth.onRightClicked(null);
        // Saving is asynchronous, so the booth screen finishing marks the end of its request
        // before the store is checked.
        await(booth::isFinishing);
        assertNotNull(server.store.findBy("booths", "sn", "B08"));
        // The booth screen's own result intent is passed back to the order screen under the same
        // request intent, as the system would deliver it, so the order's goods gain booth B08.
        shadowOf(order).receiveResult(add, Activity.RESULT_OK, shadowOf(booth).getResultIntent());

        order.findViewById(R.id.tv_submit_order).performClick();
        // The order row does not exist before submission, so its appearance under the typed number
        // marks the end of the request.
        await(() -> server.store.findBy("boothorders", "sn", "BO-2026-08") != null);
        JsonObject saved = server.store.findBy("boothorders", "sn", "BO-2026-08");
        assertEquals(1, saved.get("salesuid").getAsLong());
        assertEquals(302, saved.get("companyid").getAsLong());
        assertTrue(saved.get("goods").toString().contains("B08"));
    }

    @Test
    public void boothOrderSubmittedUnchangedKeepsItsDeduction() {
        // The stored order already carries deduction 1999 and type 1; submitting without touching
        // any field must send both back unchanged.
        JsonObject stored = add("boothorders", "{\"eventid\":1001,\"sn\":\"BO-2026-09\",\"type\":1,\"status\":0,\"salesuid\":1,"
                + "\"deduction\":1999,\"currency\":\"CNY\",\"catalog\":[{\"id\":9,\"goodid\":9,\"sn\":\"B09\",\"num\":900}]}");
        AddBoothOrderActivity order = openBoothOrder(stored);
        order.findViewById(R.id.tv_submit_order).performClick();
        // The order row already exists in the store, so the end of the save is detected by the
        // screen starting its next activity rather than by a row appearing.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        JsonObject saved = server.store.find("boothorders", stored.get("id").getAsLong());
        assertEquals(1999, saved.get("deduction").getAsInt());
        assertEquals(1, saved.get("type").getAsInt());
    }

    @Test
    public void boothOrderRefusesADecimalDiscountAndDropsTheOldDiscountForADeduction() {
        // The stored order carries discount 15; the test checks that a deduction typed later
        // replaces it instead of being sent alongside it.
        JsonObject stored = add("boothorders", "{\"eventid\":1001,\"sn\":\"BO-2026-10\",\"type\":1,\"status\":0,\"salesuid\":1,"
                + "\"discount\":15,\"currency\":\"CNY\",\"catalog\":[{\"id\":9,\"goodid\":9,\"sn\":\"B09\",\"num\":900}]}");
        AddBoothOrderActivity order = openBoothOrder(stored);
        type(order, R.id.et_order_discount, "8.5");
        order.findViewById(R.id.tv_submit_order).performClick();
        // A decimal discount is refused before any request, with the toast saying that only whole
        // numbers are allowed, so the toast can be checked right after the click.
        assertEquals("折扣只能填写整数", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_order_discount, "");
        // The deduction is typed in whole currency units and stored in hundredths: 20 typed is
        // saved as 2000.
        type(order, R.id.et_deduction, "20");
        order.findViewById(R.id.tv_submit_order).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        JsonObject saved = server.store.find("boothorders", stored.get("id").getAsLong());
        assertEquals(2000, saved.get("deduction").getAsInt());
        // The old discount of 15 is cleared to 0 because the discount field was emptied and a
        // deduction was given.
        assertEquals(0, saved.get("discount").getAsInt());
    }

    /** Opens a stored booth order for editing, for the exhibitor of company 302. */
    private static AddBoothOrderActivity openBoothOrder(JsonObject stored) {
        Bundle extras = extras("order", stored.toString());
        extras.putString("exhibitor", "{\"companyid\":302,\"person\":" + server.store.find("persons", 2) + "}");
        return start(AddBoothOrderActivity.class, extras);
    }

    @Test
    public void boothSavedUnchangedKeepsItsDiscount() {
        // The booth type gets its id from add, and the catalog below refers to it through goodid.
        JsonObject type = add("boothtypes", "{\"eventid\":1001,\"name\":\"标准展位\",\"price\":60000,\"currency\":\"CNY\"}");
        Bundle extras = new Bundle();
        // The catalog is handed over as a Serializable Catalog parsed by Gson, with a discount of
        // 20 that must survive a save without edits.
        extras.putSerializable("catalog", new Gson().fromJson("{\"goodid\":" + type.get("id") + ",\"sn\":\"B10\",\"num\":900,"
                + "\"memo\":\"3x3\",\"discount\":20}", Catalog.class));
        AddBoothActivity booth = start(AddBoothActivity.class, extras);
        // The type label is filled in asynchronously and reads as the type name followed by more
        // text after a space, so only its first word is compared.
        await(() -> "标准展位".equals(text(booth, R.id.tv_exhibit_position_type).split(" ")[0]));
        booth.onRightClicked(null);
        await(booth::isFinishing);
        // The stored booth is found by its sn, and its discount must still be the 20 that came in
        // with the catalog.
        assertEquals(20, server.store.findBy("booths", "sn", "B10").get("discount").getAsInt());
    }

    @Test
    public void boothWithOnlyADecimalPointForItsAreaIsNotSaved() {
        JsonObject type = add("boothtypes", "{\"eventid\":1001,\"name\":\"角展位\",\"price\":60000,\"currency\":\"CNY\"}");
        Bundle extras = new Bundle();
        extras.putSerializable("catalog", new Gson().fromJson("{\"goodid\":" + type.get("id") + ",\"sn\":\"B11\",\"memo\":\"3x3\"}", Catalog.class));
        AddBoothActivity booth = start(AddBoothActivity.class, extras);
        // Waiting for the type label ensures the booth type has loaded, so a refusal can only come
        // from the area field.
        await(() -> "角展位".equals(text(booth, R.id.tv_exhibit_position_type).split(" ")[0]));
        // An area of only "." is no number, so the save must be refused.
        type(booth, R.id.et_exhibit_position_area, ".");
        booth.onRightClicked(null);
        // The refusal happens without a request, so the screen is checked at once: it must stay
        // open and no booth B11 may exist.
        assertTrue(!booth.isFinishing());
        assertNull(server.store.findBy("booths", "sn", "B11"));
    }

    @Test
    public void companyEditedFromTheExhibitorMenuIsSaved() {
        // The exhibitor carries the whole company row 302 under company_zh, which is what the edit
        // form is filled from.
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras("exhibitor",
                "{\"uid\":2,\"companyid\":302,\"company_zh\":" + server.store.find("companies", 302) + "}"));
        // The right-hand action opens a popup menu anchored on tv_right_0, and the menu entry is
        // then found by its text in the latest popup.
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        findByText(latestPopup().getContentView(), "编辑公司信息").performClick();
        EditExhibitorActivity edit = Robolectric.buildActivity(EditExhibitorActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The edit form must start with the company's stored full name before it is changed.
        assertEquals("智能设备有限公司", text(edit, R.id.et_company));
        type(edit, R.id.et_company, "智能设备股份有限公司");
        edit.findViewById(R.id.tv_submit).performClick();
        await(edit::isFinishing);
        // The change lands in the fullname of company row 302 itself, not in a new row.
        assertEquals("智能设备股份有限公司", server.store.find("companies", 302).get("fullname").getAsString());
    }

    @Test
    public void companyCreatedFromTheSearchIsSavedAndTheFormCloses() {
        // The company has no id, and TYPE_CREATE_COMPANY makes the form create a new row instead
        // of updating one.
        Bundle extras = extras("company", "{\"fullname\":\"新建科技有限公司\",\"abbrname\":\"新建科技\"}");
        extras.putInt("type", EditExhibitorActivity.TYPE_CREATE_COMPANY);
        EditExhibitorActivity create = start(EditExhibitorActivity.class, extras);
        create.findViewById(R.id.tv_submit).performClick();
        await(create::isFinishing);
        // The form returns RESULT_OK so that the search that opened it can take the new company.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertNotNull(server.store.findBy("companies", "fullname", "新建科技有限公司"));
    }

    @Test
    public void serviceOrderOfACompanySearchesContactsByTheCompanyName() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        Bundle extras = extras("company", "{\"id\":302,\"fullname\":\"智能设备有限公司\"}");
        // Order type 2 is passed alongside the company so that the screen opens in its
        // service-order form.
        extras.putInt("order_type", 2);
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras);
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        findByText(latestPopup().getContentView(), "添加联系人").performClick();
        // The contact search started from the menu receives the company's full name under "word"
        // as its search text.
        assertEquals("智能设备有限公司", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("word"));
    }

    @Test
    public void exhibitorDeclarationEditedOnTheExhibitorPageIsSaved() {
        // The exhibitor id 401 is the row whose memo must change in the store.
        ProceedingActivity page = start(ProceedingActivity.class, extras("exhibitor",
                "{\"id\":401,\"eventid\":1001,\"companyid\":302,\"fullname\":\"智能设备有限公司\",\"boothid\":\"A01\"}"));
        page.findViewById(R.id.iv_edit_memo).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        EditMemoActivity memo = Robolectric.buildActivity(EditMemoActivity.class, edit).setup().get();
        type(memo, R.id.et_content, "专注智能穿戴十年");
        memo.onRightClicked(null);
        await(memo::isFinishing);
        // The memo is saved by the memo screen itself, before its result goes back to the
        // exhibitor page.
        assertEquals("专注智能穿戴十年", server.store.find("exhibitors", 401).get("memo").getAsString());

        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(memo).getResultIntent());
        // Once the result is delivered, the page shows the new memo without reloading from the
        // server.
        assertEquals("专注智能穿戴十年", text(page, R.id.tv_memo));
    }

    @Test
    public void companyEditedFromTheExhibitorPageStaysWithTheExhibitor() {
        ProceedingActivity page = start(ProceedingActivity.class, extras("exhibitor",
                "{\"id\":401,\"eventid\":1001,\"companyid\":302,\"fullname\":\"智能设备有限公司\",\"boothid\":\"A01\"}"));
        page.onRightClicked(page.findViewById(R.id.tv_right_0));
        findByText(latestPopup().getContentView(), "编辑信息").performClick();
        // The edit screen is not run; a Company with the new full name is returned directly as its
        // result.
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        Company edited = new Gson().fromJson("{\"id\":302,\"fullname\":\"智能穿戴有限公司\"}", Company.class);
        // The Company travels under "company" as a Serializable extra, the form the page reads
        // back.
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("company", edited));

        page.findViewById(R.id.tv_poster).performClick();
        // The poster screen is started with the exhibitor as JSON, which shows whether the edited
        // company was kept in the page's exhibitor.
        Exhibitor passed = new Gson().fromJson(shadowOf(page).getNextStartedActivity().getStringExtra("exhibitor"), Exhibitor.class);
        assertEquals("智能穿戴有限公司", passed.company_zh.fullname);
    }

    @Test
    public void exhibitorPublishedFromItsOrderJoinsTheEventsExhibitors() {
        // The exhibitor has no eventid; the published row must still get event 1001 from the
        // signed-in session and keep booth B02.
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras("exhibitor",
                "{\"uid\":1,\"companyid\":301,\"boothid\":\"B02\",\"company_zh\":" + server.store.find("companies", 301) + "}"));
        screen.onRightClicked(screen.findViewById(R.id.tv_right_0));
        findByText(latestPopup().getContentView(), "发布展商信息").performClick();
        // The store's companyid is compared as the string "301", and the row's appearance marks
        // the end of publishing.
        await(() -> server.store.findBy("exhibitors", "companyid", "301") != null);
        JsonObject published = server.store.findBy("exhibitors", "companyid", "301");
        assertEquals(1001, published.get("eventid").getAsLong());
        assertEquals("B02", published.get("boothid").getAsString());
    }

    @Test
    public void workerAddedForTheCompanyIsSavedAndListed() {
        // The list is opened with scope 1 and company 302, as companyWorkers builds them.
        WorkerActivity workers = start(WorkerActivity.class, companyWorkers());
        workers.onRightClicked(null);
        Intent add = shadowOf(workers).getNextStartedActivityForResult().intent;
        AddWorkerActivity screen = Robolectric.buildActivity(AddWorkerActivity.class, add).setup().get();
        type(screen, R.id.et_name, "钱布展");
        type(screen, R.id.et_cellphone, "13500000000");
        type(screen, R.id.et_title, "搭建主管");
        screen.onRightClicked(null);
        await(screen::isFinishing);
        // The worker row is found by its real name and must belong to company 302, taken from the
        // list's extras.
        assertEquals(302, server.store.findBy("workers", "realname", "钱布展").get("companyid").getAsLong());

        // A second list screen is opened, so the name can only appear if the list loads it back
        // from the server.
        WorkerActivity again = start(WorkerActivity.class, companyWorkers());
        await(() -> findByText(again.getWindow().getDecorView(), "钱布展") != null);
    }

    @Test
    public void speakerApplicationIsListedAndOpensWithTheSpeakersDetails() {
        // The speaker application belongs to event 1001, so the list for the signed-in event shows
        // it.
        add("guestforms", "{\"eventid\":1001,\"realname\":\"周演讲\",\"title\":\"首席科学家\",\"summary\":\"可穿戴设备的未来\","
                + "\"cellphone\":\"13600000000\",\"ctime\":1780000000}");
        ApplySpeakActivity list = start(ApplySpeakActivity.class, null);
        await(() -> findByText(list.getWindow().getDecorView(), "周演讲") != null);
        // The tap is made on the row's root container, where the row's click handler sits.
        row(list, "周演讲").findViewById(R.id.ll_root_container).performClick();
        // The detail screen is started with the extras of the intent the list fired, so the row's
        // data must pass through them.
        ApplySpeakInfoActivity info = start(ApplySpeakInfoActivity.class, next(list).getExtras());
        assertEquals("可穿戴设备的未来", text(info, R.id.tv_speak_memo_zh));
        assertEquals("13600000000", text(info, R.id.tv_mobile));
    }

    @Test
    public void audienceReservationIsListedAndOpensWithTheApplicant() {
        // The reservation embeds persons row 1 as person and persons row 2 as creator, so the
        // detail can be checked against the embedded person.
        add("reservations", "{\"eventid\":1001,\"realname\":\"孙预约\",\"cellphone\":\"13700000000\",\"memo\":\"想约展后交流\","
                + "\"ctime\":1780000000,\"person\":" + server.store.find("persons", 1) + ",\"creator\":" + server.store.find("persons", 2) + "}");
        ReserveAudienceActivity list = start(ReserveAudienceActivity.class, null);
        await(() -> findByText(list.getWindow().getDecorView(), "孙预约") != null);
        row(list, "孙预约").findViewById(R.id.ll_root_container).performClick();
        ReserveAudienceInfoActivity info = start(ReserveAudienceInfoActivity.class, next(list).getExtras());
        // The name shown is that of the embedded person (persons row 1), not the reservation's own
        // realname.
        assertEquals("王演示", text(info, R.id.tv_reserve_name));
        assertEquals("想约展后交流", text(info, R.id.tv_memo));
    }

    @Test
    public void exhibitorReservationIsListedAndOpensItsApplication() {
        // Type 1 marks the exhibitor row as a reservation, so it appears in the reservation list.
        add("exhibitors", "{\"eventid\":1001,\"type\":1,\"companyid\":302,\"realname\":\"冯预约\",\"companyname\":\"智能设备有限公司\","
                + "\"memo\":\"预约 20 平米展位\",\"ctime\":1780000000}");
        ReserveExhibitorActivity list = start(ReserveExhibitorActivity.class, null);
        // A one-element array holds the found row because a lambda cannot assign a local variable.
        View[] reservation = new View[1];
        // rowShowing searches every adapter position, not only the rows laid out on screen, so a
        // row past the visible area is still found.
        await(() -> (reservation[0] = rowShowing(list, "冯预约")) != null);
        reservation[0].findViewById(R.id.ll_root_container).performClick();
        // The list starts the detail for a result, so the intent is taken from the for-result
        // queue.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        ApplyExhibitionInfoActivity info = start(ApplyExhibitionInfoActivity.class, open.getExtras());
        assertEquals("预约 20 平米展位", text(info, R.id.tv_memo));
    }

    @Test
    public void exhibitionApplicationOpensWithTheApplicantsName() {
        // The row has no type, so it counts among the event's exhibitors in other tests that count
        // them; it is removed in the finally block.
        JsonObject applied = add("exhibitors", "{\"eventid\":1001,\"companyid\":309,\"realname\":\"蒋申请\",\"companyname\":\"新申请有限公司\","
                + "\"title\":\"经理\",\"ctime\":1780000000}");
        try {
            ApplyExhibitionActivity list = start(ApplyExhibitionActivity.class, null);
            View[] application = new View[1];
            await(() -> (application[0] = rowShowing(list, "蒋申请")) != null);
            application[0].findViewById(R.id.ll_root_container).performClick();
            ApplyExhibitionInfoActivity info = start(ApplyExhibitionInfoActivity.class, shadowOf(list).getNextStartedActivityForResult().intent.getExtras());
            assertEquals("蒋申请", text(info, R.id.tv_name));
            // The company line joins the company name and the title with two spaces.
            assertEquals("新申请有限公司  经理", text(info, R.id.tv_company));
        } finally {
            server.store.table("exhibitors").remove(applied);
        }
    }

    @Test
    public void exhibitorReservationsPastTheFirstPageLoadOnScroll() {
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        // 21 rows are added so that the event's reservations take more than one page of 20,
        // whatever the store held before.
        for (int i = 0; i < 21; i++) {
            added.add(add("exhibitors", "{\"eventid\":1001,\"type\":1,\"companyid\":302,\"realname\":\"预约" + i + "\",\"ctime\":1780000000}"));
        }
        try {
            // The total is counted the same way the list is filtered (event 1001, type missing or
            // 1); with, say, 3 such rows before, it is 24.
            long all = server.store.table("exhibitors").stream().filter(e -> e.get("eventid").getAsLong() == 1001
                    && (!e.has("type") || e.get("type").getAsInt() == 1)).count();
            ReserveExhibitorActivity list = start(ReserveExhibitorActivity.class, null);
            RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.mPullToLoadView)).getRecyclerView();
            // The first load stops at 20 rows, one page.
            await(() -> rows.getAdapter().getItemCount() == 20);
            // onLoadMore is called directly, as a scroll to the end of the list would.
            list.onLoadMore();
            await(() -> rows.getAdapter().getItemCount() == all);
        } finally {
            // The 21 rows are removed even when an assertion fails, so other tests over exhibitors
            // see the store as before.
            server.store.table("exhibitors").removeAll(added);
        }
    }

    @Test
    public void memberOrderIsSavedForTheMemberWithItsNumberAndType() {
        // The order extra describes the member (uid 2) and holds no number yet; the screen makes a
        // new member order from it.
        Bundle order = extras("order", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"currency\":\"CNY\"}");
        AddMemberOrderActivity screen = start(AddMemberOrderActivity.class, order);
        type(screen, R.id.et_order_no, "M-2026-02");
        screen.findViewById(R.id.ll_order_type_container).performClick();
        // The first entry of the type wheel is taken; the assertion below shows that it stands for
        // type 1.
        confirmWheel();
        screen.findViewById(R.id.tv_submit_order).performClick();
        // The member row is new, so its appearance under the typed number marks the end of the
        // save.
        await(() -> server.store.findBy("members", "sn", "M-2026-02") != null);
        JsonObject member = server.store.findBy("members", "sn", "M-2026-02");
        assertEquals(2, member.get("uid").getAsLong());
        assertEquals(1, member.get("type").getAsLong());
    }

    @Test
    public void memberOrderSubmittedUnchangedKeepsItsDiscount() {
        // The order already has number, type and discount 15; submitting without edits must keep
        // the discount.
        AddMemberOrderActivity screen = start(AddMemberOrderActivity.class, extras("order",
                "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"currency\":\"CNY\",\"sn\":\"M-2026-03\",\"type\":1,\"discount\":15}"));
        screen.findViewById(R.id.tv_submit_order).performClick();
        await(() -> server.store.findBy("members", "sn", "M-2026-03") != null);
        assertEquals(15, server.store.findBy("members", "sn", "M-2026-03").get("discount").getAsInt());
    }

    @Test
    public void memberOrderRefusesADecimalDiscountAndDropsTheOldDiscountForADeduction() {
        AddMemberOrderActivity screen = start(AddMemberOrderActivity.class, extras("order",
                "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"currency\":\"CNY\",\"sn\":\"M-2026-04\",\"type\":1,\"discount\":15}"));
        // The decimal discount is refused before any request, with the same whole-number toast as
        // the booth order.
        type(screen, R.id.et_order_discount, "8.5");
        screen.findViewById(R.id.tv_submit_order).performClick();
        assertEquals("折扣只能填写整数", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_order_discount, "");
        // The deduction of 20 is stored in hundredths as 2000, and the emptied discount is saved
        // as 0 instead of the old 15.
        type(screen, R.id.et_deduction, "20");
        screen.findViewById(R.id.tv_submit_order).performClick();
        await(() -> server.store.findBy("members", "sn", "M-2026-04") != null);
        JsonObject member = server.store.findBy("members", "sn", "M-2026-04");
        assertEquals(2000, member.get("deduction").getAsInt());
        assertEquals(0, member.get("discount").getAsInt());
    }

    @Test
    public void memberOrdersListThePaidMembership() {
        // Order type 2 is a membership; paystatus 100 is the value for which the row's status must
        // start with the paid label.
        add("orders", "{\"eventid\":1001,\"type\":2,\"realname\":\"陈会员\",\"summary\":\"理事单位\",\"cellphone\":\"13300000000\",\"corp\":\"智能设备有限公司\","
                + "\"title\":\"采购\",\"paystatus\":100,\"amount\":500000,\"ctime\":1780000000,\"creator\":" + server.store.find("persons", 1) + "}");
        MemberOrderActivity screen = start(MemberOrderActivity.class, null);
        await(() -> findByText(screen.getWindow().getDecorView(), "陈会员") != null);
        // The status is read from the row that holds the member's name, so another row's status
        // cannot match.
        assertTrue(text(row(screen, "陈会员"), R.id.tv_order_status).startsWith("已支付"));
    }

    @Test
    public void memberOrderTappedWhileImportingIsReturned() {
        // The order is removed in the finally block so that other tests that read orders see the
        // store as before.
        JsonObject order = add("orders", "{\"eventid\":1001,\"type\":2,\"realname\":\"钱会员\",\"summary\":\"理事单位\",\"paystatus\":100,"
                + "\"amount\":500000,\"ctime\":1780000000,\"creator\":" + server.store.find("persons", 1) + "}");
        Bundle importing = new Bundle();
        // With "importing" set, tapping a row returns it to the caller instead of opening its
        // detail.
        importing.putBoolean("importing", true);
        try {
            MemberOrderActivity screen = start(MemberOrderActivity.class, importing);
            await(() -> findByText(screen.getWindow().getDecorView(), "钱会员") != null);
            row(screen, "钱会员").findViewById(R.id.root_container).performClick();
            // The screen finishes at once on the tap, without a request, so no await is needed.
            assertTrue(screen.isFinishing());
            // The returned JSON must contain the id the row got from add, which shows that the
            // tapped order itself was returned.
            assertTrue(shadowOf(screen).getResultIntent().getStringExtra("result").contains("\"id\":" + order.get("id")));
        } finally {
            server.store.table("orders").remove(order);
        }
    }

    @Test
    public void memberTypeAddedIsSavedAndListed() {
        MemberTypeManageActivity types = start(MemberTypeManageActivity.class, null);
        types.onRightClicked(null);
        Intent add = shadowOf(types).getNextStartedActivityForResult().intent;
        // The type form is started for a result from the list, and its result is fed back later.
        SetMemberTypeActivity screen = Robolectric.buildActivity(SetMemberTypeActivity.class, add).setup().get();
        type(screen, R.id.et_name, "常务理事");
        type(screen, R.id.et_summary, "年度会费");
        type(screen, R.id.et_price, "8000");
        screen.findViewById(R.id.tv_save).performClick();
        await(screen::isFinishing);
        // A price of 8000 is stored in hundredths as 800000; the 0.5 tolerance allows for the
        // value being read as a double.
        assertEquals(800000, server.store.findBy("dues", "name", "常务理事").get("price").getAsDouble(), 0.5);

        shadowOf(types).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // After the result is delivered, the list must show the new type.
        await(() -> findByText(types.getWindow().getDecorView(), "常务理事") != null);
    }

    @Test
    public void memberTypeWithAPriceThatIsNoNumberIsNotSent() {
        SetMemberTypeActivity screen = start(SetMemberTypeActivity.class, null);
        type(screen, R.id.et_name, "荣誉会员");
        type(screen, R.id.et_summary, "终身");
        // The price is no number, so the save must stop before any request.
        type(screen, R.id.et_price, "八千元");
        screen.findViewById(R.id.tv_save).performClick();
        // The refusal is synchronous: the screen stays open and no dues row with that name exists.
        assertTrue(!screen.isFinishing());
        assertNull(server.store.findBy("dues", "name", "荣誉会员"));
    }

    @Test
    public void targetMemberRemovedFromItsDetailLeavesTheTargets() {
        // The target member row is kept so that its removal can be checked by reference.
        JsonObject target = add("potentialmembers", "{\"uid\":2,\"type\":2}");
        MemberDetailActivity screen = start(MemberDetailActivity.class, extras("person",
                "{\"uid\":2,\"person\":" + server.store.find("persons", 2) + "}"));
        assertEquals("李观众", text(screen, R.id.tv_customer_name));
        screen.findViewById(R.id.tv_delete).performClick();
        // Deleting first starts a confirmation for a result.
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_OK with an empty intent stands for the user confirming, after which the screen
        // sends the deletion.
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        await(screen::isFinishing);
        // contains compares JsonObjects by content, so it fails only if no row equal to the target
        // remains.
        assertTrue(!server.store.table("potentialmembers").contains(target));
    }

    @Test
    public void noteWrittenOnTheClientCardIsSavedForTheClient() {
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class,
                extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}"));
        card.findViewById(R.id.ll_note_container).performClick();
        Intent open = shadowOf(card).getNextStartedActivityForResult().intent;
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, open).setup().get();
        type(note, R.id.et_content, "对智能手环有采购意向");
        note.onRightClicked(null);
        await(note::isFinishing);
        // The note is found by its text, since the test does not know the id the server gave it.
        JsonObject saved = server.store.findBy("notes", "summary", "对智能手环有采购意向");
        assertEquals(2, saved.get("objid").getAsLong());

        // The card shows the note only after the note screen's result comes back.
        shadowOf(card).receiveResult(open, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        assertEquals("对智能手环有采购意向", text(card, R.id.tv_note));
    }

    @Test
    public void tagTypedOnTheClientCardIsAddedToTheClientsTags() {
        // The client starts with two tags, and the new one must be appended after them in order.
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class,
                extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"tags\":[\"VIP\",\"采购商\"]}"));
        card.findViewById(R.id.ll_tag_container).performClick();
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, shadowOf(card).getNextStartedActivityForResult().intent).setup().get();
        EditText input = tags.findViewById(R.id.et_tag);
        input.setText("意向展商");
        // The IME done action is what adds the typed text as a tag; setText alone does not.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tags.onRightClicked(null);
        await(tags::isFinishing);
        // The stored tags of persons row 2 must be the old two followed by the new one, compared
        // as JSON text.
        assertEquals("[\"VIP\",\"采购商\",\"意向展商\"]", server.store.find("persons", 2).get("tags").toString());
    }

    @Test
    public void clientCardKeepsItsPersonAndRecommenderWhileReloadingAfterTags() {
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class,
                extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"rcmduid\":1}"));
        await(() -> "推荐人：王演示".equals(text(card, R.id.tv_rcmd_person)));
        card.findViewById(R.id.ll_tag_container).performClick();
        Intent tags = shadowOf(card).getNextStartedActivityForResult().intent;
        // The client's title is changed directly in the store, so that the reload after the tag
        // screen can be told from the card's first load.
        JsonObject client = server.store.find("persons", 2);
        client.addProperty("title", "采购总监");
        try {
            // An OK result from the tag screen makes the card reload the client.
            shadowOf(card).receiveResult(tags, Activity.RESULT_OK, new Intent());
            // The poster entry of the drop-down must still carry attendee id 2 after the reload.
            card.onDropDownItemClick(0, "个人海报");
            assertEquals(2, next(card).getLongExtra("attendeeid", 0));
            // The title is shown with a prefix, so only its end is compared with the new title.
            await(() -> text(card, R.id.tv_person_title).endsWith("采购总监"));
            assertEquals("推荐人：王演示", text(card, R.id.tv_rcmd_person));
        } finally {
            // The store's title is set back to its earlier value even if an assertion fails.
            client.addProperty("title", "采购");
        }
    }

    @Test
    public void admissionAvatarTakenWithTheCameraIsUploaded() throws IOException {
        // The admission belongs to client 2, so it appears on the client's card with the realname
        // and the title.
        JsonObject admission = add("admissions", "{\"uid\":2,\"eventid\":1001,\"ticketid\":2002,\"status\":0,\"realname\":\"李证件\",\"title\":\"采购\"}");
        try {
            PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class,
                    extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}"));
            await(() -> findByText(card.getWindow().getDecorView(), "李证件 采购") != null);
            // The tap opens a popup menu whose avatar entry then opens a second popup with the
            // camera choice.
            row(card, "李证件 采购").findViewById(R.id.root_container).performClick();
            findByText(latestPopup().getContentView(), "更新证件头像").performClick();
            findByText(latestPopup().getContentView(), "相机").performClick();
            Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
            // The camera intent names, through EXTRA_OUTPUT, the Uri where the photo is to be
            // written.
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A three-byte file is written in the app's external Pictures folder under the Uri's
            // last path segment, the photo the camera would have saved.
            Files.write(new File(card.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(), new byte[] {1, 2, 3});
            // Camera results carry the photo in the output file, so the result is sent with no
            // data intent.
            shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
            // The test reads the same JsonObject it added, so it sees the upload only because the
            // server writes the avatar path into that stored row.
            await(() -> admission.has("fileavatar"));
            // The stored path is "/files/" followed by the photo's file name.
            assertEquals("/files/" + photo.getLastPathSegment(), admission.get("fileavatar").getAsString());
        } finally {
            server.store.table("admissions").remove(admission);
        }
    }

    @Test
    public void companiesOfTheClientAreListedFromTheCard() {
        // Two company links are added, one for client 2 and one for persons row 1; only the first
        // may be listed.
        add("usercompanies", "{\"uid\":2,\"status\":2,\"fullname\":\"智能设备有限公司\",\"companyid\":302}");
        add("usercompanies", "{\"uid\":1,\"status\":2,\"fullname\":\"示例会展公司\",\"companyid\":301}");
        PersonDetailStatisticsActivity card = start(PersonDetailStatisticsActivity.class,
                extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}"));
        card.findViewById(R.id.ll_person_company).performClick();
        // The company screen is started with the extras the card passed, so the uid it filters by
        // comes through them.
        MyCompanyActivity companies = start(MyCompanyActivity.class, next(card).getExtras());
        await(() -> findByText(companies.getWindow().getDecorView(), "智能设备有限公司") != null);
        assertNull(findByText(companies.getWindow().getDecorView(), "示例会展公司"));
    }

    @Test
    public void clientIsSharedWithTheTickedColleagues() {
        // Colleagues with uids 7, 8 and 9 join organisation 201, so that they appear in the share
        // list.
        for (int uid = 7; uid <= 9; uid++) {
            add("staff", "{\"orgid\":201,\"uid\":" + uid + ",\"realname\":\"同事" + uid + "\",\"role\":0,\"ctime\":1780000000}");
        }
        Bundle client = new Bundle();
        // The client is passed as a Serializable Person parsed from persons row 2.
        client.putSerializable("person", new Gson().fromJson(server.store.find("persons", 2), Person.class));
        SelectStaffActivity screen = start(SelectStaffActivity.class, client);
        RecyclerView staff = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The list holds four colleagues: one at position 0, then the three added, starting with
        // uid 7 at position 1.
        await(() -> staff.getAdapter().getItemCount() == 4);
        assertEquals("同事7", text(StandInSession.row(staff, 1), R.id.name));
        for (int i = 1; i <= 3; i++) {
            // Rows 1 to 3 are ticked by tapping their root containers.
            StandInSession.row(staff, i).findViewById(R.id.root_container).performClick();
        }
        // The confirm button shows the ticked count over the total, here 3 of 4.
        assertEquals("确定(3/4)", text(screen, R.id.tv_confirm));
        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
        // The newest share is the last row of the shares table.
        JsonObject share = server.store.table("shares").get(server.store.table("shares").size() - 1);
        // pids holds the client's id as the string "2", and uids the ticked colleagues in list
        // order.
        assertEquals("2", share.get("pids").getAsString());
        assertEquals("[7,8,9]", share.get("uids").toString());
    }

    @Test
    public void colleagueTickedOffAfterSelectAllShowsUnticked() {
        Bundle client = new Bundle();
        client.putSerializable("person", new Gson().fromJson(server.store.find("persons", 2), Person.class));
        SelectStaffActivity screen = start(SelectStaffActivity.class, client);
        RecyclerView staff = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> staff.getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cb_select_all)).setChecked(true);
        StandInSession.row(staff, 0).findViewById(R.id.root_container).performClick();
        ImageView tick = StandInSession.row(staff, 0).findViewById(R.id.iv_check);
        // The row's tick must show the unticked drawable; Robolectric reports the resource a
        // drawable was created from.
        assertEquals(R.drawable.duihao_buok, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void attendanceHistoryShowsTheClientsEventsAndCheckIns() {
        // The added admission for event 1002 is checked in, beside the client's admission for the
        // signed-in event.
        add("admissions", "{\"uid\":2,\"eventid\":1002,\"ticketid\":2003,\"status\":0,\"chkin\":1,\"realname\":\"李观众\"}");
        AttendExperienceActivity screen = start(AttendExperienceActivity.class, extras("key_contact", "{\"id\":2,\"uid\":2,\"realname\":\"李观众\"}"));
        RecyclerView events = screen.findViewById(R.id.rv_event_history_list);
        // The history holds exactly these two events for client 2.
        await(() -> events.getAdapter().getItemCount() == 2);
        // The first row is the event where the client has not checked in and shows the
        // not-checked-in label.
        assertEquals("未签到", text(StandInSession.row(events, 0), R.id.tv_status));
        View forum = StandInSession.row(events, 1);
        // The second row is event 1002, shown by its short name with the checked-in label.
        assertEquals("2026 产业论坛", text(forum, R.id.tv_abbrname));
        assertEquals("已签到", text(forum, R.id.tv_status));
    }

    @Test
    public void clientCertifiedWithCorrectedDetailsIsSaved() {
        Bundle certify = extras("key_contact", server.store.find("persons", 2).toString());
        // An empty ArrayList is passed as the company list, so the screen has no companies to
        // offer.
        certify.putSerializable("companylist", new java.util.ArrayList<>());
        CertifiedClientActivity screen = start(CertifiedClientActivity.class, certify);
        // The name field is filled from the contact before anything is typed.
        assertEquals("李观众", text(screen, R.id.et_name));
        type(screen, R.id.et_title, "采购总监");
        screen.findViewById(R.id.tv_certify).performClick();
        await(screen::isFinishing);
        // The certified title lands in persons row 2 itself.
        assertEquals("采购总监", server.store.find("persons", 2).get("title").getAsString());
    }

    @Test
    public void clientsAreFoundByTheTappedTag() {
        PersonTagsActivity screen = start(PersonTagsActivity.class, null);
        View tags = screen.findViewById(R.id.rv_tags);
        // Tags load asynchronously, so the test waits for the organiser tag before tapping it.
        await(() -> findByText(tags, "主办方") != null);
        findByText(tags, "主办方").performClick();
        View persons = screen.findViewById(R.id.rv_person);
        // After the tap the person list is filtered by the tag: persons row 1 is shown and persons
        // row 2 is not.
        await(() -> findByText(persons, "王演示") != null);
        assertNull(findByText(persons, "李观众"));
    }

    @Test
    public void companyStaffListsThePersonsOfTheCompany() {
        // The company is passed as the JSON of company row 302, and the list must hold only
        // persons of that company.
        EmployeeActivity screen = start(EmployeeActivity.class, extras("company", server.store.find("companies", 302).toString()));
        await(() -> findByText(screen.getWindow().getDecorView(), "李观众") != null);
        assertNull(findByText(screen.getWindow().getDecorView(), "王演示"));
    }

    @Test
    public void companyStaffPastTheFirstPageLoadOnScroll() {
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        // 21 persons are added to company 302 so that its staff takes more than one page of 20.
        for (int i = 0; i < 21; i++) {
            added.add(add("persons", "{\"companyid\":302,\"realname\":\"员工" + i + "\",\"ctime\":1780000000}"));
        }
        try {
            // The total is counted as the list filters: persons whose companyid is 302.
            long all = server.store.table("persons").stream().filter(p -> p.has("companyid") && p.get("companyid").getAsLong() == 302).count();
            EmployeeActivity screen = start(EmployeeActivity.class, extras("company", server.store.find("companies", 302).toString()));
            RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
            // The first load stops at 20 rows, one page.
            await(() -> rows.getAdapter().getItemCount() == 20);
            // onLoadMore stands for the scroll that asks for the next page.
            screen.onLoadMore();
            await(() -> rows.getAdapter().getItemCount() == all);
            // The count label shows the total loaded, e.g. 22 if the company had one person before
            // the 21 added.
            assertEquals("已加载" + all + "人", text(screen, R.id.tv_total_count));
        } finally {
            // The added persons are removed even after a failure, so other tests that read company
            // 302 see the store as before.
            server.store.table("persons").removeAll(added);
        }
    }

    @Test
    public void ticketSalesAreCountedForTheEventsOnSaleTickets() {
        // The sales figures come in through the extra and not from the server; only the ticket
        // name is looked up for ticket 2002.
        TicketStatisticsActivity screen = start(TicketStatisticsActivity.class, extras("event_stats",
                "{\"ticket\":[{\"ticketid\":2002,\"ordcount\":3,\"paycount\":2,\"paytotal\":40000}]}"));
        ListView tickets = screen.findViewById(R.id.lv_ticket);
        // The adapter is filled asynchronously, so the test waits for its single row.
        await(() -> tickets.getAdapter().getCount() == 1);
        // getView builds the row for position 0 directly from the adapter. The total below the
        // list is 40000 in hundredths, shown as 400.
        assertEquals("VIP 票", text(tickets.getAdapter().getView(0, null, tickets), R.id.tv_ticket_name));
        // the totals below the list
        assertEquals("订单总额：¥400", ((TextView) ((ViewGroup) tickets.getParent()).getChildAt(2)).getText().toString());
    }

    @Test
    public void signInRankingShowsTheCheckedInHolderWithTheTicket() {
        // chkin 3 marks the admission as checked in, so the holder is ranked.
        add("admissions", "{\"uid\":9,\"eventid\":1001,\"ticketid\":2002,\"status\":0,\"chkin\":3,\"realname\":\"周签到\","
                + "\"company\":\"智能设备有限公司\",\"chkintime\":1790000000}");
        QiaodaoMonitorActivity screen = start(QiaodaoMonitorActivity.class, null);
        await(() -> findByText(screen.getWindow().getDecorView(), "周签到") != null);
        // The ticket title comes from ticket 2002, which the admission refers to.
        assertEquals("VIP 票", text(row(screen, "周签到"), R.id.tv_ticket_title));
    }

    @Test
    public void signInRankingFilterPickedLoadsFromTheTop() {
        // The first admission lets the test wait until the ranking has loaded once.
        JsonObject first = add("admissions", "{\"uid\":9,\"eventid\":1001,\"ticketid\":2002,\"status\":0,\"chkin\":3,\"realname\":\"郑签到\","
                + "\"company\":\"智能设备有限公司\",\"chkintime\":1790000000}");
        // The second admission is declared outside the try block so that the finally block can
        // remove it; it stays null if the test fails before adding it.
        JsonObject later = null;
        try {
            QiaodaoMonitorActivity screen = start(QiaodaoMonitorActivity.class, null);
            await(() -> findByText(screen.getWindow().getDecorView(), "郑签到") != null);
            // This row is added after the first load, so it can only appear if picking a filter
            // loads the list again from the start.
            later = add("admissions", "{\"uid\":9,\"eventid\":1001,\"ticketid\":2002,\"status\":0,\"chkin\":5,\"realname\":\"吴签到\","
                    + "\"company\":\"智能设备有限公司\",\"chkintime\":1790000000}");
            // Picking "show all" is the drop-down choice that must reload the ranking from the
            // top.
            screen.onDropDownItemClick(0, "显示全部");
            await(() -> findByText(screen.getWindow().getDecorView(), "吴签到") != null);
        } finally {
            // Both admissions are removed so that tests over the event's admissions see the store
            // as before.
            server.store.table("admissions").remove(first);
            server.store.table("admissions").remove(later);
        }
    }

    @Test
    public void checkPointAddedFromTheSignInListIsSavedForTheEvent() {
        Bundle signIns = new Bundle();
        // The list type type_sign_in makes the right-hand action start the check-point form.
        signIns.putString("type", "type_sign_in");
        PersonActivity list = start(PersonActivity.class, signIns);
        list.onRightClicked(null);
        // The form is started by the test with no extras, so the event it saves to must come from
        // the signed-in session.
        CreateCheckPointActivity screen = start(CreateCheckPointActivity.class, null);
        // The intent fired by the list must name the check-point form.
        assertEquals(CreateCheckPointActivity.class.getName(), next(list).getComponent().getClassName());
        type(screen, R.id.et_content, "3号门");
        screen.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        // The saved check point belongs to event 1001.
        assertEquals(1001, server.store.findBy("chkpoints", "name", "3号门").get("eventid").getAsLong());
    }

    @Test
    public void hotelGuestOpensItsScheduleOnEveryTap() {
        // Type 5 is the hotel schedule; extdata is a JSON string nested inside the row, hence the
        // escaped quotes.
        add("schedules", "{\"eventid\":1001,\"type\":5,\"extdata\":\"{\\\"hotel\\\":\\\"会展酒店\\\",\\\"costtype\\\":\\\"自付\\\"}\","
                + "\"person\":" + server.store.find("persons", 2) + "}");
        Bundle hotels = new Bundle();
        hotels.putString("type", "type_hotel");
        PersonActivity list = start(PersonActivity.class, hotels);
        View[] guest = new View[1];
        await(() -> (guest[0] = rowShowing(list, "李观众")) != null);
        // The same row is tapped twice, and each pass takes the intent that tap fired, so the
        // second tap must start the schedule again.
        for (int tap = 0; tap < 2; tap++) {
            guest[0].findViewById(R.id.root_container).performClick();
            Intent open = next(list);
            assertEquals(PersonScheduleActivity.class.getName(), open.getComponent().getClassName());
            // The schedule screen is told the type 5 that the list row belongs to.
            assertEquals(5, open.getIntExtra("schedule_type", 0));
        }
    }

    @Test
    public void ticketNotesEditedForTheEventAreSavedAndShown() {
        TicketManageActivity tickets = start(TicketManageActivity.class, null);
        // The ticket notes are edited in a separate screen started for a result.
        tickets.findViewById(R.id.tv_set_ticket_desc).performClick();
        Intent edit = shadowOf(tickets).getNextStartedActivityForResult().intent;
        EditTicketMemoActivity screen = Robolectric.buildActivity(EditTicketMemoActivity.class, edit).setup().get();
        type(screen, R.id.et_content, "凭证件入场，门票不退不换");
        screen.onRightClicked(null);
        await(screen::isFinishing);
        // The notes are stored on event 1001's own row as ticketmemo.
        assertEquals("凭证件入场，门票不退不换", server.store.find("events", 1001).get("ticketmemo").getAsString());

        shadowOf(tickets).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The tickets screen shows the notes once the result comes back.
        assertEquals("凭证件入场，门票不退不换", text(tickets, R.id.tv_ticket_desc));
    }

    @Test
    public void productCouponsShowOnlyTheCouponsOfTheProduct() {
        // Two coupons of event 1001 belong to products 501 and 502; only the first may be listed
        // for product 501.
        add("coupons", "{\"eventid\":1001,\"productid\":501,\"type\":1,\"title\":\"手环立减20\",\"value\":2000,\"status\":1}");
        add("coupons", "{\"eventid\":1001,\"productid\":502,\"type\":1,\"title\":\"音箱立减30\",\"value\":3000,\"status\":1}");
        // The product is passed as the JSON of product row 501, whose id filters the coupons.
        CouponManagerActivity screen = start(CouponManagerActivity.class, extras("product", server.store.find("products", 501).toString()));
        await(() -> findByText(screen.getWindow().getDecorView(), "手环立减20") != null);
        assertEquals(null, findByText(screen.getWindow().getDecorView(), "音箱立减30"));
    }

    @Test
    public void discountCodeUsageListsOnlyTheOrdersThatUsedTheCode() {
        // Two orders use different promos, and only the one with promosid 8801 may be listed.
        add("orders", "{\"eventid\":1001,\"type\":1,\"promosid\":8801,\"realname\":\"郑用码\",\"cellphone\":\"13100000000\",\"amount\":8000,\"ctime\":1780000000}");
        add("orders", "{\"eventid\":1001,\"type\":1,\"promosid\":8802,\"realname\":\"冯别码\",\"cellphone\":\"13200000000\",\"amount\":9000,\"ctime\":1780000000}");
        PromosUseStatisticsActivity screen = start(PromosUseStatisticsActivity.class, extras("promos",
                "{\"id\":8801,\"title\":\"早鸟优惠\",\"code\":\"EARLY\",\"usenum\":1,\"maxnum\":10}"));
        RecyclerView orders = screen.findViewById(R.id.rv_promos_list);
        await(() -> orders.getAdapter().getItemCount() > 0);
        java.util.List<String> buyers = new java.util.ArrayList<>();
        // The names of every row are collected, so the failure message shows the whole list.
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) buyers.add(text(StandInSession.row(orders, i), R.id.tv_name));
        assertTrue(buyers.toString(), buyers.contains("郑用码") && !buyers.contains("冯别码"));
    }

    @Test
    public void liveRoomsOfTheMiniProgramAreListed() {
        // A live room of event 1001, which the list for that event must show.
        add("liverooms", "{\"eventid\":1001,\"roomid\":12,\"name\":\"新品发布直播\",\"livestatus\":101,\"type\":0,"
                + "\"starttime\":1790000000,\"endtime\":1790003600}");
        Bundle meeting = new Bundle();
        // The event is passed as a long under event_id and not taken from the session.
        meeting.putLong("event_id", 1001);
        LiveRoomManageActivity screen = start(LiveRoomManageActivity.class, meeting);
        await(() -> findByText(screen.getWindow().getDecorView(), "新品发布直播") != null);
    }

    @Test
    public void notesFeedShowsTheNotesOfTheOrganisation() {
        // The note is on client 2, with persons row 2 as person and persons row 1 as user.
        add("notes", "{\"eventid\":1001,\"type\":0,\"objid\":2,\"summary\":\"展台搭建进度顺利\",\"ctime\":1780000000,"
                + "\"person\":" + server.store.find("persons", 2) + ",\"user\":" + server.store.find("persons", 1) + "}");
        Bundle circle = new Bundle();
        // note_circle 1 opens the feed of the organisation's notes.
        circle.putInt("note_circle", 1);
        BusinessCircleNewActivity screen = start(BusinessCircleNewActivity.class, circle);
        await(() -> findByText(screen.getWindow().getDecorView(), "展台搭建进度顺利") != null);
    }

    @Test
    public void advertEditedFromTheListIsSavedAndShown() {
        // An advert of event 1001 that the list must show before it can be tapped.
        add("ads", "{\"eventid\":1001,\"type\":0,\"title\":\"开幕式横幅\",\"linkurl\":\"http://example.org/open\"}");
        AdvertiseActivity ads = start(AdvertiseActivity.class, null);
        await(() -> findByText(ads.getWindow().getDecorView(), "开幕式横幅") != null);
        // Tapping the row opens its edit form for a result.
        row(ads, "开幕式横幅").findViewById(R.id.ll_root_container).performClick();
        Intent edit = shadowOf(ads).getNextStartedActivityForResult().intent;
        SetAdvertiseActivity screen = Robolectric.buildActivity(SetAdvertiseActivity.class, edit).setup().get();
        type(screen, R.id.et_ad_name, "闭幕式横幅");
        screen.onRightClicked(null);
        // The form finishes once its save returns.
        await(screen::isFinishing);

        shadowOf(ads).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The list must show the new title once the form's result has been delivered.
        await(() -> findByText(ads.getWindow().getDecorView(), "闭幕式横幅") != null);
    }

    @Test
    public void surveysOfTheEventAreListed() {
        // A survey of event 1001, which the list for the signed-in event must show.
        add("surveys", "{\"eventid\":1001,\"subject\":\"观展满意度调查\",\"memo\":\"5 道题\"}");
        QuestionnaireActivity screen = start(QuestionnaireActivity.class, null);
        await(() -> findByText(screen.getWindow().getDecorView(), "观展满意度调查") != null);
    }

    @Test
    public void badgePrinterPickedFromTheServersPrintersIsKept() {
        // A printer of event 1001 and organisation 201 is added; the list must hold only this one.
        add("printers", "{\"eventid\":1001,\"orgid\":201,\"sn\":\"PRN-88\",\"model\":\"ZT410\",\"ip\":\"printer.local\"}");
        Bundle choosing = new Bundle();
        // With "selecting" set, tapping a printer picks it and closes the list.
        choosing.putBoolean("selecting", true);
        PrinterListActivity screen = start(PrinterListActivity.class, choosing);
        ListView printers = screen.findViewById(R.id.lv_printer);
        // The adapter is set only after the printers load, so it is checked for null before its
        // count.
        await(() -> printers.getAdapter() != null && printers.getAdapter().getCount() == 1);
        // getView builds the row straight from the adapter, with the click handler the adapter
        // sets on it.
        View row = printers.getAdapter().getView(0, null, printers);
        assertEquals("PRN-88", text(row, R.id.tv_name));
        row.findViewById(R.id.ll_root_container).performClick();
        // Picking is synchronous, so the screen finishes at once.
        assertTrue(screen.isFinishing());
        // The picked printer is kept by Utils, where other screens read it.
        assertEquals("PRN-88", Utils.getPrinter().sn);
    }

    @Test
    public void exhibitProductsOfTheEventAreListed() {
        ExhibitProductListActivity screen = start(ExhibitProductListActivity.class, null);
        // The product list for the signed-in event must show a seeded product.
        await(() -> findByText(screen.getWindow().getDecorView(), "智能手环") != null);
    }

    /**
     * Returns the parsed object the store keeps, so a test can later remove it or read changes the
     * server makes to it.
     */
    private static JsonObject add(String table, String record) {
        JsonObject row = new JsonParser().parse(record).getAsJsonObject();
        // The id is 9400 plus the table's size before the append: a table of 5 rows gives the new
        // row id 9405.
        row.addProperty("id", 9400 + server.store.table(table).size());
        server.store.table(table).add(row);
        return row;
    }

    private static Bundle extras(String key, String json) {
        // Builds a bundle with a single string extra, which is how most screens here take their
        // JSON input.
        Bundle extras = new Bundle();
        extras.putString(key, json);
        return extras;
    }

    /** The staff list of a company, as the exhibitor's order screen opens it. */
    private static Bundle companyWorkers() {
        // Scope 1 with a company id asks for the staff of that company.
        Bundle extras = new Bundle();
        extras.putInt("scope", 1);
        extras.putLong("companyid", 302);
        return extras;
    }

    /**
     * Sets the text directly, with no key events; TextWatchers on the field still fire through
     * setText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the app, taken from the application's shadow, so a
        // new popup can be told from an older one by reference.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Takes the wheel picker's choice (its first entry) as the app's picker does. */
    private static void confirmWheel() {
        // Only the confirm button is clicked and the wheel is never scrolled, which is why the
        // first entry is taken.
        latestPopup().getContentView().findViewById(R.id.wheel_confirm).performClick();
    }

    /** The row of the screen's list that shows this text, the list laid out whole. */
    private static View rowShowing(Activity screen, String text) {
        // Returns null when no row shows the text, so it can be used inside an await condition.
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each adapter position is turned into a row view by StandInSession.row, so rows that
            // are not on screen are searched as well.
            View row = StandInSession.row(rows, i);
            if (findByText(row, text) != null) return row;
        }
        return null;
    }

    /** The list row (a direct child of the list) that shows this text. */
    private static View row(Activity screen, String text) {
        // Callers await the text first: if it is missing, the view is null and the loop fails.
        View view = findByText(screen.getWindow().getDecorView(), text);
        // Climbs the parents until the one below the RecyclerView; a text outside any RecyclerView
        // climbs past the decor view and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
