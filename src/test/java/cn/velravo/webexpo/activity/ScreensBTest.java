package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.srx.widget.PullToLoadView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.dialog.PayChannelActivity;
import cn.velravo.webexpo.dialog.WeatherActivity;
import cn.velravo.webexpo.model.Promos;
import server.StandInServer;

/**
 * The screens from MyTicket to Z (activity, dialog) as the app opens them, with their
 * layouts, against the server stand-in started on a free port with the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensBTest {

    /**
     * Shared by every test in the class; nothing here removes the rows a test adds, so later tests
     * can see them in the same tables.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Runs once before any test, so every test talks to this one instance.
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after the last test of the class.
        stopServer(server);
    }

    @Test
    public void signInWithTypedPasswordOpensTheMainTabs() {
        // setup() runs create, start and resume, so the layout's views exist before findViewById
        // is called.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(screen, R.id.userNameEditText, "demo");
        type(screen, R.id.userPasswordEditText, "demo123");
        // The sign-in reply comes back asynchronously, so the started screen is polled for with
        // awaitStarted rather than read right away.
        screen.findViewById(R.id.btn_login).performClick();

        Intent next = awaitStarted(screen);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in leaves the user, with a token and the typed name, on the
        // application singleton.
        assertNotNull(WebExpoApplication.getInstance().getUser_2().token);
        assertEquals("demo", WebExpoApplication.getInstance().getUser_2().userName);
        // The sign-in also fills the static organization map, and the test expects the key 201 in
        // it.
        assertTrue(MainTabActivity.sOrganizationHashMap.containsKey("201"));
    }

    @Test
    public void signInWithWrongPasswordStaysAndShakesThePassword() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(screen, R.id.userNameEditText, "demo");
        type(screen, R.id.userPasswordEditText, "wrong");
        screen.findViewById(R.id.btn_login).performClick();

        // Waits for any toast at all, then checks that it carries the wrong-credentials text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Exactly one animation on the password field is the shake.
        assertEquals(1, shadowOf((android.view.View) screen.findViewById(R.id.userPasswordEditText)).getAnimations().size());
        // A failed sign-in starts no screen and leaves nothing stored under key_user.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", Preferences.getInstance().getString("key_user", ""));
    }

    @Test
    public void storedSignInOpensTheMainTabsOnce() throws InterruptedException {
        signIn();
        // Storing the signed-in user as JSON under key_user makes SignInActivity find a stored
        // sign-in as soon as it starts.
        Preferences.getInstance().putString("key_user", new Gson().toJson(WebExpoApplication.getInstance().getUser_2()));
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The main tabs open without anything being typed.
        assertEquals(MainTabActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // Thirty rounds of 100 ms with the main looper idled give a late reply about 3 seconds to
        // start a second screen.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent again = shadowOf(screen).getNextStartedActivity();
        // The key is removed before the assert, so a failure here does not leave a stored sign-in
        // behind for later tests that start SignInActivity.
        Preferences.getInstance().remove("key_user");
        assertNull(again);
    }

    @Test
    public void newsListOpensTheArticleWithItsContent() {
        signIn();
        // Article 611 on channel 0, with an HTML body.
        JsonObject news = new JsonObject();
        news.addProperty("id", 611);
        news.addProperty("channel", 0);
        news.addProperty("title", "展位图发布");
        news.addProperty("summary", "各馆展位已确定");
        news.addProperty("content", "<p>展位图已发布。</p>");
        // held before the seed's article of the channel, so it is the first row
        server.store.table("news").add(0, news);

        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The list loads from the server asynchronously, so this waits until at least one row is
        // laid out.
        await(() -> rows.getChildCount() > 0);
        assertEquals("展位图发布", text(rows.getChildAt(0), R.id.abbrname));
        rows.getChildAt(0).findViewById(R.id.root).performClick();

        // The Intent the list started is reused to build the detail, so the detail gets exactly
        // the extras the list passed.
        Intent open = awaitStarted(list);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("展位图发布", text(detail.getWindow().getDecorView(), R.id.tv_news_title));
    }

    @Test
    public void payingATicketOrderEndsUnpaidThroughThePaymentStandIn() {
        signIn();
        // The order reaches the screen as a JSON string extra with dealamount 20000.
        Intent intent = new Intent().putExtra("order", "{\"id\":5001,\"type\":1,\"numgoods\":1,\"dealamount\":20000}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // 20000 in dealamount is shown as 200.0 yuan, so the screen divides the amount by 100.
        assertEquals("￥200.0", text(pay.getWindow().getDecorView(), R.id.tv_total_price));
        pay.findViewById(R.id.tv_pay_now).performClick();

        // The channel picker is started as soon as the button is tapped, so it can be read at once
        // without waiting.
        Intent channelIntent = shadowOf(pay).getNextStartedActivity();
        PayChannelActivity channel = Robolectric.buildActivity(PayChannelActivity.class, channelIntent).setup().get();
        // Picks the Alipay channel, then confirms it, which finishes the picker with a result.
        channel.findViewById(R.id.tv_pay_ali).performClick();
        channel.findViewById(R.id.tv_pay).performClick();
        assertTrue(channel.isFinishing());
        // Robolectric does not return results on its own; receiveResult hands the picker's code
        // and Intent to the pay screen's onActivityResult.
        shadowOf(pay).receiveResult(channelIntent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());

        // The pay screen starts the payment library's activity only after its own asynchronous
        // step, hence the wait.
        Intent payment = awaitStarted(pay);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        PaymentActivity standIn = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        // The payment activity's result is handed back in the same way as the picker's.
        shadowOf(pay).receiveResult(payment, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        // Idling the main looper lets the failure toast posted by the result handler run before
        // its text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败了, 无效的支付插件", ShadowToast.getTextOfLatestToast());
        // Order 5001 must still be unpaid (paystatus 0); if the table holds no such order the loop
        // asserts nothing.
        for (JsonObject order : server.store.table("orders")) {
            if (order.get("id").getAsLong() == 5001) assertEquals(0, order.get("paystatus").getAsInt());
        }
    }

    @Test
    public void profileShowsTheHandedProfileAndSendsAnEditedCompany() {
        signIn();
        // the mine tab hands over the profile it read from the server
        Intent intent = new Intent().putExtra("profile", "{\"id\":1,\"fullname\":\"王演示\",\"company\":\"示例会展公司\",\"cellphone\":\"13800000000\"}");
        // The screen is built with the handed profile, so the name and mobile show without a
        // server call.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("王演示", text(root, R.id.tv_full_name));
        assertEquals("13800000000", text(root, R.id.tv_mobile));

        // Tapping the company row starts ModifyInfoActivity for the edit.
        screen.findViewById(R.id.company_container).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen is never built; an OK result carrying the new text under result is
        // delivered straight to the profile screen.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", "新展览公司"));
        // The new company shows at once, before the server has answered.
        assertEquals("新展览公司", text(root, R.id.tv_company));
        // The lambda returns false while person 1 is missing or still has the old company, so
        // await keeps polling until the update reaches the store.
        await(() -> {
            for (JsonObject person : server.store.table("persons")) {
                if (person.get("id").getAsLong() == 1) return "新展览公司".equals(person.get("company").getAsString());
            }
            return false;
        });
    }

    @Test
    public void profileOpenedWithoutOneShowsTheFetchedProfile() {
        signIn();
        // With no profile extra the screen fetches the profile itself, so the name is waited for
        // rather than read at once.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> "王演示".equals(text(screen.getWindow().getDecorView(), R.id.tv_full_name)));
    }

    @Test
    public void productCategoryListOpensTheProductDetail() {
        signIn();
        // Points the screens at event 1001, which the added product belongs to.
        MainTabActivity.sEvent.id = 1001;
        JsonObject product = new JsonObject();
        product.addProperty("id", 521);
        product.addProperty("eventid", 1001);
        product.addProperty("cateid", 71);
        product.addProperty("companyid", 302);
        product.addProperty("name", "智能门锁");
        product.addProperty("summary", "指纹与密码开锁");
        product.addProperty("price", 89900);
        // Product 521 is put first in the table, in category 71 of event 1001.
        server.store.table("products").add(0, product);

        ProductCategory category = new ProductCategory();
        category.id = 71;
        category.name = "智能家居";
        // The category travels as an extra, and its id 71 matches the product's cateid.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The one-slot array lets the lambda hand the found row out of await; the rows are
        // searched again on each round because they may not be laid out yet.
        View[] row = new View[1];
        await(() -> (row[0] = rowShowing(rows, R.id.tv_name, "智能门锁")) != null);
        // Tapping the row's root container opens the product's detail.
        row[0].findViewById(R.id.root_container).performClick();

        Intent open = awaitStarted(list);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        assertEquals("智能门锁", text(detail.getWindow().getDecorView(), R.id.tv_product));
    }

    @Test
    public void productOnABoothWithATrailingCommaShowsThatBooth() {
        signIn();
        // The booth id ends in a comma.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("product",
                "{\"id\":522,\"eventid\":1001,\"companyid\":302,\"name\":\"智能门铃\",\"boothid\":\"A01,\"}")).setup().get();
        // The trailing comma is dropped, so A01,  is shown as A01.
        assertEquals("A01", text(detail.getWindow().getDecorView(), R.id.tv_exhibitor_no));
    }

    @Test
    public void productTypeTappedAfterAPageListsFromTheFirstProduct() {
        signIn();
        // Event 1099 gets 25 added products, which is more than one page.
        MainTabActivity.sEvent.id = 1099;
        for (int i = 0; i < 25; i++) {
            server.store.table("products").add(new Gson().fromJson("{'id': " + (7300 + i) + ", 'eventid': 1099, 'name': '展品" + i + "'}", JsonObject.class));
        }
        ProductListOldActivity screen = Robolectric.buildActivity(ProductListOldActivity.class).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The first page holds 20 of the 25.
        await(() -> rows.getAdapter().getItemCount() == 20);
        ListView types = (ListView) screen.findViewById(R.id.lv_product_type);
        // getView builds the row for the type at position 1 from the adapter, not from a laid-out
        // child, and its name is tapped.
        types.getAdapter().getView(1, null, types).findViewById(R.id.tv_product_name).performClick();
        await(() -> rows.getAdapter().getItemCount() > 0);
        // After the tap the list starts again from the first product, so it holds one page of 20,
        // not 40 from appending nor the 5 of a second page.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTicketOfAMultiTicketOrderIsRegisteredForItsHolder() {
        signIn();
        // Order 5002 is paid (paystatus 100) and holds two tickets, 90001 and 90002, both with
        // status 0.
        JsonObject order = new Gson().fromJson("{'id': 5002, 'uid': 1, 'eventid': 1001, 'type': 0, 'numgoods': 2,"
                + " 'summary': '普通门票 x2', 'dealamount': 40000, 'paystatus': 100, 'realname': '王演示', 'cellphone': '13800000000',"
                + " 'catalog': [{'id': 90001, 'orderid': 5002, 'status': 0}, {'id': 90002, 'orderid': 5002, 'status': 0}]}", JsonObject.class);
        server.store.table("orders").add(order);

        PayMultiResultActivity result = Robolectric.buildActivity(PayMultiResultActivity.class,
                new Intent().putExtra("order", order.toString())).setup().get();
        RecyclerView rows = (RecyclerView) result.findViewById(R.id.rv_ticket);
        // One row per ticket, so two rows.
        await(() -> rows.getChildCount() == 2);
        // Signs up the first row, ticket 90001.
        rows.getChildAt(0).findViewById(R.id.tv_sign_up).performClick();

        Intent form = shadowOf(result).getNextStartedActivity();
        assertEquals(SignUpAdmissionActivity.class.getName(), form.getComponent().getClassName());
        SignUpAdmissionActivity signUp = Robolectric.buildActivity(SignUpAdmissionActivity.class, form).setup().get();
        // The form opens filled with the order's realname.
        assertEquals("王演示", ((EditText) signUp.findViewById(R.id.et_contact_person)).getText().toString());
        type(signUp, R.id.et_contact_person, "赵持票");
        // The field with id et_contact_mobile is given an address, and the saved admission is
        // expected to hold it under email.
        type(signUp, R.id.et_contact_mobile, "zhao@example.org");
        type(signUp, R.id.et_unit, "示例贸易公司");
        type(signUp, R.id.et_title, "经理");
        signUp.findViewById(R.id.tv_signup).performClick();

        // Polls the admissions table for the one made for ticket 90001; rows without a ticketno
        // are skipped.
        JsonObject[] made = new JsonObject[1];
        await(() -> {
            for (JsonObject a : server.store.table("admissions")) {
                if (a.has("ticketno") && a.get("ticketno").getAsLong() == 90001) made[0] = a;
            }
            return made[0] != null;
        });
        assertEquals("赵持票", made[0].get("realname").getAsString());
        assertEquals("zhao@example.org", made[0].get("email").getAsString());
    }

    @Test
    public void consentAskedOnFirstStartIsRememberedOnceAgreed() {
        // A fresh start shows the consent dialog as the latest alert dialog.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Agreeing stores isFirstEnterApp as true and dismisses the dialog.
        consent.getWindow().findViewById(R.id.tv_agree).performClick();
        assertTrue(Preferences.getInstance().getBoolean("isFirstEnterApp"));
        assertTrue(!consent.isShowing());
    }

    @Test
    public void weatherShowsTheForecastWithLowAndHighInOrder() {
        // The weather arrives as a string extra; the location comes from c.c3 and each day from
        // one entry of f.f1.
        String weather = "{'c': {'c3': '示例市'}, 'f': {'f1': ["
                + "{'fa': '01', 'fc': '9', 'fd': '12'}, {'fa': '00', 'fc': '3', 'fd': '10'},"
                + " {'fa': '07', 'fc': '8', 'fd': '15'}, {'fa': '02', 'fc': '11', 'fd': '13'}]}}";
        WeatherActivity dialog = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("weather", weather)).setup().get();
        View root = dialog.getWindow().getDecorView();
        assertEquals("示例市", text(root, R.id.tv_location));
        assertEquals("多云", text(root, R.id.tv_weather_today));
        // Today's range joins the first entry's fc and fd: 9 and 12 give 9-12℃.
        assertEquals("9-12℃", text(root, R.id.tv_temperature_today));
        // The next day uses the second entry: 3 and 10 give 3-10℃.
        assertEquals("3-10℃", text(root, R.id.tv_temperature_day1));
    }

    @Test
    public void promoStatisticsStaysOnAnUnknownSearchedCode() {
        signIn();
        MainTabActivity.sEvent.id = 1001;
        PromosStatisticsActivity screen = Robolectric.buildActivity(PromosStatisticsActivity.class).setup().get();
        EditText search = (EditText) screen.findViewById(R.id.search);
        search.setText("NOPE");
        // The search key on the keyboard sends the typed code to the server.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The screen answers an unknown code with the invalid-code toast.
        await(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        // Idling once more lets anything still posted run before checking that no screen was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void promoStatisticsLoadsTheNextPageBelowTheFirst() {
        signIn();
        MainTabActivity.sEvent.id = 1001;
        // 25 active promos (status 100) for event 1001, with codes P0 to P24 in table order.
        for (int i = 0; i < 25; i++) {
            server.store.table("promos").add(new Gson().fromJson("{'id': " + (7100 + i) + ", 'eventid': 1001, 'status': 100,"
                    + " 'code': 'P" + i + "', 'title': '优惠" + i + "'}", JsonObject.class));
        }
        PromosStatisticsActivity screen = Robolectric.buildActivity(PromosStatisticsActivity.class).setup().get();
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The first page holds 20 of them.
        await(() -> rows.getAdapter().getItemCount() == 20);
        // Called directly, as the pull-to-load view would call it when scrolled to the end.
        screen.onLoadMore();
        // The second page adds the remaining 5, for 25 in all.
        await(() -> rows.getAdapter().getItemCount() == 25);
        // the codes keep the server's order across the two pages
        List<Promos> shown = ((BaseRecyclerViewAdapter<Promos>) rows.getAdapter()).getList();
        for (int i = 0; i < 25; i++) {
            assertEquals("P" + i, shown.get(i).code);
        }
    }

    @Test
    public void partnerCentreListsTheWechatPartners() {
        signIn();
        // The fan row nests the person and the app that person came through.
        server.store.table("fans").add(new Gson().fromJson("{'id': 9101, 'openid': 'o-9101', 'type': 1, 'role': 10,"
                + " 'person': {'id': 2, 'realname': '李观众', 'company': '智能设备有限公司', 'title': '采购', 'app': {'name': '示例会展助手'}}}", JsonObject.class));
        PartnerCenterActivity screen = Robolectric.buildActivity(PartnerCenterActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mSwipeListView);
        // The adapter is set only after the server replies, so the wait checks for null before
        // counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built from the adapter, not taken from the laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李观众", text(row, R.id.name));
        // The source column shows the nested app's name.
        assertEquals("示例会展助手", text(row, R.id.tv_source));
    }

    @Test
    public void aFriendRequestIsAcceptedFromTheNewMessages() {
        signIn();
        // An open invitation (status 0) from user 2 to user 1.
        JsonObject invitation = new Gson().fromJson("{'id': 9201, 'uid': 2, 'touid': 1, 'status': 0}", JsonObject.class);
        server.store.table("friends").add(invitation);
        // the contacts tab hands over the user's friends, here none yet
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class,
                new Intent().putExtra("friend_list", "[]")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The one open invitation shows as one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("接受", text(row, R.id.tv_accept_friend));
        // Tapping accept sends the acceptance to the server.
        row.findViewById(R.id.tv_accept_friend).performClick();
        // The wait reads the same JsonObject that was added to the table, so it sees the status
        // the server writes into that row.
        await(() -> invitation.get("status").getAsInt() == 100);
    }

    @Test
    public void exhibitorPageShowsTheCompanyAndItsProducts() {
        signIn();
        MainTabActivity.sEvent.id = 1001;
        // The exhibitor is handed over as a JSON string extra naming company 302 and booth A01.
        ProceedingActivity page = Robolectric.buildActivity(ProceedingActivity.class, new Intent().putExtra("exhibitor",
                "{\"id\":401,\"companyid\":302,\"fullname\":\"智能设备有限公司\",\"boothid\":\"A01\"}")).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("智能设备有限公司", text(root, R.id.tv_company));
        assertEquals("A01", text(root, R.id.tv_booth_no));
        RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_product);
        // The company's products load from the server after the page shows, so the wait checks for
        // an adapter and at least one item.
        await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
    }

    @Test
    public void proceedingPageShowsTheCompanysAddressAndKeepsItAsAFavorite() {
        // This test signs in through signInAtTheFair, given the server.
        StandInSession.signInAtTheFair(server);
        // The proceeding extra holds one object per language; only the zh-cn one has an address.
        ProceedingActivity page = Robolectric.buildActivity(ProceedingActivity.class, new Intent().putExtra("proceeding",
                "{\"zh-cn\":{\"id\":302,\"fullname\":\"智能设备有限公司\",\"address\":\"会展路 1 号\"},\"en\":{\"id\":302,\"fullname\":\"Smart Devices\"}}")).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_company_address).getVisibility());
        // The address is shown with a 地址:  prefix.
        assertEquals("地址: 会展路 1 号", text(page.getWindow().getDecorView(), R.id.tv_company_address));
        page.findViewById(R.id.iv_favorite).performClick();
        // Waits until the store holds a favorite for company 302 by user 1.
        await(() -> server.store.table("favorites").stream().anyMatch(f -> f.get("objid").getAsLong() == 302 && f.get("uid").getAsLong() == 1));
    }

    /**
     * Returns the first laid-out row whose view of the given id shows the text, or null; only rows
     * now attached to the RecyclerView are searched.
     */
    private static View rowShowing(RecyclerView rows, int id, String shown) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown.equals(text(rows.getChildAt(i), id))) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * The view of the given id must be an EditText, or the cast fails.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so the array keeps the one that ended
     * the wait, and a later call only sees screens started after it.
     */
    private static Intent awaitStarted(Activity screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
