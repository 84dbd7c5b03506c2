package cn.velravo.webexpo.butler;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductDetailActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.assistant.activity.AddProductActivity;
import cn.velravo.webexpo.butler.activity.AdvancedSearchActivity;
import cn.velravo.webexpo.butler.activity.ConditionSearchActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Person;
import server.StandInServer;

/**
 * The organiser's customer searches and imports, the admission rows' void and badge print, and the
 * exhibitor assistant's product and push tabs, as the app opens them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerToolsJobs2Test {

    private static StandInServer server;
    /**
     * The style as it was when the class loaded, put back after the tests that switch to the
     * assistant style.
     */
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startServer() throws IOException {
        // Tasks 9801 and 9802 receive imported and exported customers; printer 77 with serial
        // PRN-77 is the one the print test expects to be used. The two pushes belong to companies
        // 302 and 301, and only the first is expected under company 302.
        server = StandInSession.startServer("{"
                + "'tasks': [{'id': 9801, 'title': '展前邀约', 'uid': 1, 'uids': [1], 'status': 0, 'type': 0},"
                + "  {'id': 9802, 'title': '回访散客', 'uid': 1, 'uids': [1], 'status': 0, 'type': 0}],"
                + "'printers': [{'id': 77, 'orgid': 201, 'sn': 'PRN-77'}],"
                + "'pushes': [{'companyId': 302, 'name': '李观众', 'company': '智能设备有限公司', 'title': '采购', 'position': '1号门', 'alarmTime': 1790000000000},"
                + "  {'companyId': 301, 'name': '别家访客', 'position': '2号门', 'alarmTime': 1790000000000}]"
                + "}");
        // a customer with a phone only, next to the seed's two with phone and email
        server.store.table("persons").add(new Gson().fromJson("{'id': 3, 'uid': 3, 'orgid': 201, 'realname': '赵散客', 'company': '示例会展公司', 'title': '采购', 'cellphone': '13700000000'}", JsonObject.class));
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signIn() {
        StandInSession.signIn();
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @After
    public void leaveAFreshStart() {
        Constants.APP_STYLE_2 = STYLE;
        // The assistant tests wait for sCompanyId to become 302; setting it back to 0 means that
        // wait in the next test must come from a new reply.
        MainTabActivity.sCompanyId = 0;
        StandInSession.clearMainScreenState();
    }

    @Test
    public void conditionSearchListsTheCustomersWithTheChosenDetails() {
        // The main screen is only created, not started, before the customer screen is built.
        Robolectric.buildActivity(MainTabActivity.class).create();
        PersonActivity customers = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("type", "type_person").putExtra("title", "客户")).setup().get();
        // Row 0 of the customer list is a header holding the search controls; its filter icon
        // opens the popup form.
        row(list(customers), 0).findViewById(R.id.top_condition_filter).performClick();
        View form = latestPopup(customers).getContentView();
        form.findViewById(R.id.no_email).performClick();
        form.findViewById(R.id.tv_allsearch).performClick();

        // Built from the intent the search button made the customer screen start.
        ConditionSearchActivity found = Robolectric.buildActivity(ConditionSearchActivity.class, next(customers)).setup().get();
        BaseRecyclerViewAdapter<?> rows = (BaseRecyclerViewAdapter<?>) list(found).getAdapter();
        // the list's first entry stands for its header; the customer without an email follows it
        await(() -> rows.getList().size() > 1);
        // Worked case: two entries, the header and customer 3, the only one seeded without an
        // email.
        assertEquals(2, rows.getList().size());
        assertEquals("赵散客", ((Person) rows.getList().get(1)).realname);
    }

    @Test
    public void customerListsKeepOneListWhenTheScreenIsRecreated() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        ConditionSearchActivity found = Robolectric.buildActivity(ConditionSearchActivity.class,
                new Intent().putExtra("strEmail", 32)).setup().recreate().get();
        assertEquals(1, found.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
        PersonActivity customers = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("type", "type_person")).setup().recreate().get();
        assertEquals(1, customers.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void conditionSearchExportsItsCustomersToThePickedTask() {
        Bundle conditions = new Bundle();
        conditions.putInt("strEmail", 32);
        // Started through StandInSession.start with strEmail 32, without building a main screen
        // first.
        ConditionSearchActivity found = StandInSession.start(ConditionSearchActivity.class, conditions);
        // More than one item, because item 0 is the header.
        await(() -> list(found).getAdapter().getItemCount() > 1);
        row(list(found), 0).findViewById(R.id.tv_export_task).performClick();
        Intent pick = shadowOf(found).getNextStartedActivityForResult().intent;
        assertEquals(TaskActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker as TaskActivity would, returning task 9802 as a JSON string under
        // result.
        shadowOf(found).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "{'id': 9802, 'title': '回访散客'}"));

        // the server fills the task; the screen says that a large export takes a while
        Intent[] notice = new Intent[1];
        // Each poll takes the next started intent and keeps it in the array for use after the
        // lambda; polling stops once a ConfirmActivity appears.
        await(() -> (notice[0] = shadowOf(found).getNextStartedActivity()) != null && notice[0].getComponent().getClassName().equals(ConfirmActivity.class.getName()));
        assertEquals(1, todosOf(9802).size());
        // One to-do for task 9802, whose target is 3, the customer the condition search found.
        assertEquals(3, todosOf(9802).get(0).get("target").getAsLong());
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, notice[0]).setup().get();
        assertEquals("数据量大时可能需要几秒的时间，请稍后再次刷新！", text(dialog, R.id.confirm_message));
    }

    @Test
    public void advancedSearchListsTheCustomersOfTheTypedCompany() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        PersonActivity customers = Robolectric.buildActivity(PersonActivity.class,
                new Intent().putExtra("type", "type_person").putExtra("title", "客户")).setup().get();
        row(list(customers), 0).findViewById(R.id.iv_filter).performClick();
        View form = latestPopup(customers).getContentView();
        ((EditText) form.findViewById(R.id.et_search_company)).setText("智能设备");
        form.findViewById(R.id.tv_allsearch).performClick();

        AdvancedSearchActivity found = Robolectric.buildActivity(AdvancedSearchActivity.class, next(customers)).setup().get();
        BaseRecyclerViewAdapter<?> rows = (BaseRecyclerViewAdapter<?>) list(found).getAdapter();
        await(() -> rows.getList().size() > 1);
        assertEquals(2, rows.getList().size());
        assertEquals("李观众", ((Person) rows.getList().get(1)).realname);
    }

    @Test
    public void foundCustomersAreImportedIntoTheTask() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        // as the task's to-do list opens it from its import menu
        Intent intent = new Intent().putExtra("type", "type_import_persons").putExtra("title", "搜索用户")
                .putExtra("task", "{'id': 9801, 'title': '展前邀约', 'type': 0}");
        PersonActivity search = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        View header = row(list(search), 0);
        EditText word = header.findViewById(R.id.search);
        word.setText("李观众");
        // Starts the search the way the keyboard's search key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on the header's result line, which is filled in only after the reply has been
        // handled.
        await(() -> "搜索到1个客户".equals(text(row(list(search), 0), R.id.tv_search_result)));

        row(list(search), 0).findViewById(R.id.tv_import_persons).performClick();
        confirm(search);
        await(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(1, todosOf(9801).size());
        // The to-do's target is 2, which is both the id and the uid of the found customer.
        assertEquals(2, todosOf(9801).get(0).get("target").getAsLong());
    }

    @Test
    public void admissionRowSendsTheBadgeToTheChosenPrinter() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        Printer printer = new Printer();
        printer.sn = "PRN-77";
        // Only the serial is set on the saved printer, so the card has to match it against the
        // server's printer list.
        Utils.savePrinter(printer);
        PersonDetailStatisticsActivity card = Robolectric.buildActivity(PersonDetailStatisticsActivity.class,
                new Intent().putExtra("key_contact", "{'id': 1, 'uid': 1, 'realname': '王演示'}")).setup().get();
        RecyclerView admissions = card.findViewById(R.id.rv_addmission_list);
        await(() -> admissions.getAdapter().getItemCount() == 1);
        row(admissions, 0).findViewById(R.id.iv_print).performClick();
        await(() -> !server.store.table("printjobs").isEmpty());
        JsonObject job = server.store.table("printjobs").get(0);
        // the printer of the server's list with the stored serial number
        assertEquals(77, job.get("prtid").getAsLong());
        assertEquals(3001, job.get("aid").getAsLong());
        // Also waits until admission 3001 gains a badge field in the store.
        await(() -> server.store.find("admissions", 3001).has("badge"));
    }

    @Test
    public void voidedAdmissionIsDeletedOnTheServer() {
        Robolectric.buildActivity(MainTabActivity.class).create();
        PersonDetailStatisticsActivity card = Robolectric.buildActivity(PersonDetailStatisticsActivity.class,
                new Intent().putExtra("key_contact", "{'id': 2, 'uid': 2, 'realname': '李观众'}")).setup().get();
        RecyclerView admissions = card.findViewById(R.id.rv_addmission_list);
        await(() -> admissions.getAdapter().getItemCount() == 1);
        // the row of this inactive (-2) admission keeps its void icon hidden; its tap still leads here
        row(admissions, 0).findViewById(R.id.iv_delete_ticket).performClick();
        confirm(card);
        await(() -> server.store.find("admissions", 3002) == null);
        // the card asks for the person's admissions again: none is left
        await(() -> "(未注册)".equals(text(card, R.id.tv_register_status)));
    }

    @Test
    public void assistantProductTabListsTheCompanysProducts() {
        // Set before the main screen is built, so it starts as the assistant; the after hook
        // restores the style.
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // sCompanyId is filled in after start-up, so the test waits for 302 before opening tab 3,
        // the product tab.
        await(() -> MainTabActivity.sCompanyId == 302);
        ((LinearLayout) tabs.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        StandInSession.idle();
        RecyclerView products = shownList(tabs);
        // Exactly two products for company 302, the first being 智能手环.
        await(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("智能手环", text(row(products, 0), R.id.tv_name));
    }

    @Test
    public void productEditedFromItsDetailIsSavedOnTheServer() {
        // Worked case: the store keeps price 100000 while the form takes a figure 100 times
        // smaller, so typing 1200 must store 120000.
        JsonObject stored = new Gson().fromJson("{'id': 561, 'eventid': 1001, 'companyid': 301, 'name': '展位搭建套餐', 'brand': '示例',"
                + " 'price': 100000, 'summary': '标准搭建', 'cateid': 71, 'category': {'id': 71, 'name': '搭建服务'}}", JsonObject.class);
        server.store.table("products").add(stored);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("product", stored.toString())).setup().get();
        // Called directly with a null view; the edit form it starts is taken from the queue of
        // activities started for a result.
        detail.onRightClicked(null);
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // The category field is filled from the product's nested category object.
        assertEquals("搭建服务", text(form, R.id.et_category));
        ((EditText) form.findViewById(R.id.et_price)).setText("1200");
        form.onRightClicked(null);
        await(form::isFinishing);
        assertEquals(120000, stored.get("price").getAsLong());
        // The name, left untouched, is sent back unchanged.
        assertEquals("展位搭建套餐", stored.get("name").getAsString());
    }

    @Test
    public void productWithoutACategoryEditedWithoutTouchingItsPriceKeepsThePrice() {
        JsonObject stored = new Gson().fromJson("{'id': 562, 'eventid': 1001, 'companyid': 301, 'name': '展位清洁', 'price': 50000, 'oprice': 80000,"
                + " 'summary': '每日清洁'}", JsonObject.class);
        server.store.table("products").add(stored);
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class,
                new Intent().putExtra("product", stored.toString()).putExtra("company_id", 301L)).setup().get();
        // Worked case: a stored price of 50000 shows as 500 in the form; saving without touching
        // it must keep 50000, and oprice 80000 must stay too.
        assertEquals("500", text(form, R.id.et_price));
        ((EditText) form.findViewById(R.id.et_product_name)).setText("展位保洁");
        form.onRightClicked(null);
        await(form::isFinishing);
        assertEquals("展位保洁", stored.get("name").getAsString());
        assertEquals(50000, stored.get("price").getAsLong());
        assertEquals(80000, stored.get("oprice").getAsLong());
    }

    @Test
    public void productLogoOpensThePickerOnceAllowed() {
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        form.findViewById(R.id.iv_logo).performClick();
        // Without granted permissions, the tap starts the platform's permission request instead of
        // the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(form).getAction());

        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(form.getApplication()).grantPermissions(asked);
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        StandInSession.idle();
        // With both permissions in place, the screen starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, next(form).getAction());
    }

    @Test
    public void assistantPushTabListsTheArrivalsAtTheCompany() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.ASSISTANT;
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        await(() -> MainTabActivity.sCompanyId == 302);
        ((LinearLayout) tabs.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        StandInSession.idle();
        RecyclerView pushes = shownList(tabs);
        await(() -> pushes.getAdapter().getItemCount() > 0);
        assertEquals(1, pushes.getAdapter().getItemCount());
        // Only company 302's push is listed, and its position label puts a prefix before the
        // seeded gate text.
        assertEquals("签到位置: 1号门", text(row(pushes, 0), R.id.tv_position));
    }

    private static RecyclerView list(Activity screen) {
        return ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    private static List<JsonObject> todosOf(long task) {
        List<JsonObject> todos = new ArrayList<>();
        for (JsonObject todo : server.store.table("todos")) {
            if (todo.get("tid").getAsLong() == task) todos.add(todo);
        }
        return todos;
    }

    /** The list of the tab the main screen opened last. */
    private static RecyclerView shownList(MainTabActivity tabs) {
        List<Fragment> shown = tabs.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the tab just opened; its view must
        // already exist.
        View tab = shown.get(shown.size() - 1).getView();
        return ((PullToLoadView) tab.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    /** Answers the confirmation the screen asked for with its OK button. */
    private static void confirm(Activity screen) {
        // Takes the next intent started for a result, so it must be called right after the screen
        // asked for confirmation.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ConfirmActivity dialog = Robolectric.buildActivity(ConfirmActivity.class, asked).setup().get();
        dialog.findViewById(R.id.confirm_ok).performClick();
        // Hands the dialog's own result code and intent back to the screen, as the platform would
        // when the dialog returns.
        shadowOf(screen).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static PopupWindow latestPopup(Activity screen) {
        // Popups are tracked per application, so this returns the latest popup from any screen.
        return shadowOf(screen.getApplication()).getLatestPopupWindow();
    }
}
