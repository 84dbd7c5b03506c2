/*
 * Drives the remaining screens under Robolectric: the notice, the avatar upload, both payment
 * results, the ticket's poster page, order detail, product payment, mall categories and product
 * list, the exhibitor list, the forum ticket's identity number, the business card read and the
 * PDA's emergency code. startServer seeds two product categories with their subcategories, and
 * tests add any further rows they need to the shared store before opening a screen. signIn sets
 * the static event, whose shareurl the share links start with, and the profile. clearState
 * restores flavor and style, empties the cart and logs out of the chat. names and latestPopup read
 * list rows and the newest popup.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.butler.activity.ChoosePersonActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.dialog.BusinessCardParseActivity;
import cn.velravo.webexpo.dialog.IdentifyActivity;
import cn.velravo.webexpo.model.EventItem;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import io.rong.imlib.RongIMClient;
import network.user.model.Person;
import network.user.model.Profile;
import server.StandInServer;

/**
 * Jobs of the screens from MyTicket to Z that the other screen tests leave out: the notice, the
 * profile's avatar, the payment results, the ticket's poster page and an order's ticket holders,
 * the mall's categories, product list and payment, the exhibitor list, a forum ticket's identity
 * number, the business card read by OCR and the PDA's emergency code, opened as the app opens
 * them, against the server stand-in signed in as the demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensB4Test {

    /**
     * Flavor and style as they stand when the class loads; clearState copies them back after tests
     * that switch to the mall.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Category 81 has one child, 811; category 82 has two, 821 and 822. The mall test walks
        // from the first parent to the second and then to 822.
        server = StandInSession.startServer("{'categories': ["
                + "{'id': 81, 'eventid': 1001, 'name': '智能穿戴', 'children': [{'id': 811, 'name': '手环'}]},"
                + "{'id': 82, 'eventid': 1001, 'name': '智能家居', 'children': [{'id': 821, 'name': '门锁'}, {'id': 822, 'name': '音箱'}]}]}");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signIn() {
        StandInSession.signIn();
        // shareurl is the base of the exhibitor list's copied link.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'fullname': '2026 示例博览会', 'shareurl': 'http://wx.service.example/0000000000'}", EventItem.class);
        MainTabActivity.sProfile = new Gson().fromJson("{'id': 1, 'uid': 1, 'realname': '王演示', 'company': '示例会展公司', 'cellphone': '13800000000'}", Profile.class);
    }

    @After
    public void clearState() {
        StandInSession.clearMainScreenState();
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
        // The product payment test puts product 502 in the cart singleton.
        Cart.getInstance(Product.class).clear();
        // the PDA screen signs in to the chat, which would tell later screens its unread count
        RongIMClient.getInstance().logout();
    }

    @Test
    public void noticeShowsTheTitleAndTextItIsOpenedWith() {
        // as the home page's coupon entry opens it
        Bundle notice = new Bundle();
        notice.putString("title", "优惠券");
        notice.putString("content", "暂无优惠券, 敬请期待");
        // The screen's title and body come only from the two extras.
        NoticeActivity screen = start(NoticeActivity.class, notice);
        assertEquals("优惠券", screen.getTitle().toString());
        assertEquals("暂无优惠券, 敬请期待", text(screen, R.id.tv_content));
    }

    @Test
    public void croppedAvatarIsUploadedToTheProfile() {
        // as the mine page opens it, with the profile it read
        Bundle mine = new Bundle();
        // The profile as JSON text, the way the mine page hands it on.
        mine.putString("profile", "{'id': 1, 'fullname': '王演示', 'cellphone': '13800000000'}");
        ProfileActivity screen = start(ProfileActivity.class, mine);
        // With both permissions granted, tapping the avatar goes straight to the picture chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        screen.findViewById(R.id.avatar_container).performClick();
        // Runs the work posted by the tap so the chooser has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returns a 64x64 bitmap in the data extra, in the form a camera hands back a small
        // picture.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        // Lets the crop result reach the confirm dialog, whose positive button starts the upload.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The upload is asynchronous; the person's fileavatar is then a stored file path under
        // /files/.
        await(() -> server.store.find("persons", 1).has("fileavatar"));
        assertTrue(server.store.find("persons", 1).get("fileavatar").getAsString().startsWith("/files/"));
    }

    @Test
    public void freeTicketResultRegistersTheAdmissionAndShowsItsQr() {
        // A free order: dealamount 0, paystatus 100, and one catalog ticket, 91001, with status 0.
        JsonObject order = new Gson().fromJson("{'id': 5101, 'uid': 1, 'eventid': 1001, 'type': 0, 'numgoods': 1, 'dealamount': 0, 'paystatus': 100,"
                + " 'realname': '王演示', 'cellphone': '13800000000', 'catalog': [{'id': 91001, 'orderid': 5101, 'status': 0}]}", JsonObject.class);
        server.store.table("orders").add(order);
        // as a visitor's registration screen opens it once the order is paid
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        Bundle paid = new Bundle();
        paid.putString("order", order.toString());
        PayResultActivity screen = start(PayResultActivity.class, paid);

        // the result is fetched after the wait the screen announces
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ImageView qr = (ImageView) screen.findViewById(R.id.iv_qrcode);
        // The QR image appears only after the result has been fetched and drawn.
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("您已成功报名活动！", text(screen, R.id.tv_cost));
        List<JsonObject> admissions = server.store.table("admissions");
        JsonObject made = admissions.get(admissions.size() - 1);
        // The new admission links to order 5101, and its ticket number is the catalog entry's id,
        // 91001.
        assertEquals(5101, made.get("orderid").getAsLong());
        assertEquals(91001, made.get("ticketno").getAsLong());
        // The screen reports success back to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void paidProductOrderResultShowsItsNumberAndAmount() {
        // dealamount 29900 in hundredths is shown as 299.0.
        JsonObject order = new Gson().fromJson("{'id': 5105, 'uid': 1, 'eventid': 1001, 'type': 1, 'numgoods': 1, 'dealamount': 29900, 'paystatus': 100,"
                + " 'goods': [{'id': 502, 'num': 1}]}", JsonObject.class);
        server.store.table("orders").add(order);
        // as the visitor's order list opens a paid product order
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        Bundle paid = new Bundle();
        // A delay of 0 makes the result come without the five-second wait the first result test
        // idles through; type 2 picks the product-order result.
        paid.putInt("delay", 0);
        paid.putString("order", order.toString());
        paid.putInt("type", 2);
        PayResultActivity screen = start(PayResultActivity.class, paid);

        await(() -> "5105".equals(text(screen, R.id.tv_order_no)));
        // The same 29900 appears as 299.0 both in the amount field and in the message.
        assertEquals("¥ 299.0", text(screen, R.id.tv_pay_amount));
        assertEquals("您已成功支付299.0元!", text(screen, R.id.tv_cost));
    }

    @Test
    public void posterPageOfATicketKeepsTheInvitationsApartAndOpensOne() {
        // Type 16 and type 1016 posters land in separate lists, one each, and the test opens
        // poster 7811 from the first.
        server.store.table("posters").add(new Gson().fromJson("{'id': 7811, 'eventid': 1001, 'type': 16}", JsonObject.class));
        server.store.table("posters").add(new Gson().fromJson("{'id': 7812, 'eventid': 1001, 'type': 1016}", JsonObject.class));
        // as the admission's code screen opens it to make a poster
        Bundle ticket = new Bundle();
        ticket.putLong("eventid", 1001);
        ticket.putSerializable("person", MainTabActivity.sProfile);
        ticket.putString("admission", server.store.find("admissions", 3001).toString());
        ticket.putInt("delay", 0);
        PayResultPosterActivity screen = start(PayResultPosterActivity.class, ticket);
        RecyclerView invitations = (RecyclerView) screen.findViewById(R.id.rv_poster);
        RecyclerView templates = (RecyclerView) screen.findViewById(R.id.rv_template);
        await(() -> invitations.getAdapter().getItemCount() == 1 && templates.getAdapter().getItemCount() == 1);

        row(invitations, 0).performClick();
        Intent preview = next(screen);
        assertEquals(PosterPreviewTestActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the chosen poster as JSON text under mPosterItem.
        assertEquals(7811, new Gson().fromJson(preview.getStringExtra("mPosterItem"), JsonObject.class).get("id").getAsLong());
    }

    @Test
    public void orderDetailNamesTheHolderOfEachRegisteredTicket() {
        // Ticket 3002 has status 1 and is registered; ticket 91004 has status 0 and is not.
        // dealamount 40000 shows as 400.0.
        JsonObject order = new Gson().fromJson("{'id': 5103, 'uid': 2, 'eventid': 1001, 'type': 0, 'numgoods': 2, 'summary': 'VIP 票 x2', 'dealamount': 40000, 'paystatus': 100,"
                + " 'catalog': [{'id': 3002, 'orderid': 5103, 'status': 1}, {'id': 91004, 'orderid': 5103, 'status': 0}]}", JsonObject.class);
        server.store.table("orders").add(order);
        // as the order list's menu opens it
        Bundle detail = new Bundle();
        detail.putString("key_contact", order.toString());
        PayOrderDetailActivity screen = start(PayOrderDetailActivity.class, detail);
        assertEquals("¥ 400.0", text(screen, R.id.tv_pay_amount));

        RecyclerView tickets = (RecyclerView) screen.findViewById(R.id.rv_ticket);
        // Waits until there are two rows and the first shows a holder's name with a phone in
        // brackets, since the names arrive after the rows.
        await(() -> tickets.getAdapter().getItemCount() == 2 && "李观众(13900000000)".equals(text(row(tickets, 0), R.id.tv_summary)));
        assertEquals("已注册", text(row(tickets, 0), R.id.tv_status));
        assertEquals("未注册", text(row(tickets, 1), R.id.tv_status));
        // Only an unregistered ticket offers sign-up.
        assertEquals(View.VISIBLE, row(tickets, 1).findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void productOrderIsChargedByTheChosenChannelButNotBeyondTheBalance() {
        // Product 502 from the store, turned into a Product by a JSON round trip and added once.
        Cart.getInstance(Product.class).add(new Gson().fromJson(new Gson().toJson(server.store.find("products", 502)), Product.class), 1);
        JsonObject order = new Gson().fromJson("{'id': 5104, 'uid': 1, 'type': 1, 'sn': 'SN5104', 'amount': 29900, 'dealamount': 29900, 'paystatus': 0,"
                + " 'realname': '王演示', 'cellphone': '13800000000'}", JsonObject.class);
        server.store.table("orders").add(order);
        // as the order form hands the placed order on
        Bundle placed = new Bundle();
        placed.putString("order", order.toString());
        PayProductOrderActivity screen = start(PayProductOrderActivity.class, placed);
        assertEquals("¥299.0", text(screen, R.id.tv_total_price));
        // The balance is fetched asynchronously; 0.0 is the demo user's available balance.
        await(() -> "可用余额0.0元".equals(text(screen, R.id.tv_balance)));

        // A deduction of 5 is more than the 0.0 balance, so settlement is refused with a toast and
        // no payment screen starts.
        screen.etBalanceDeduction.setText("5");
        screen.findViewById(R.id.tv_settlement).performClick();
        assertEquals("您的可用余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());

        // With the deduction cleared and WeChat chosen, the charge goes to the payment SDK's
        // activity.
        screen.etBalanceDeduction.setText("");
        screen.findViewById(R.id.tv_wx_pay).performClick();
        screen.findViewById(R.id.tv_settlement).performClick();
        Intent[] payment = new Intent[1];
        await(() -> (payment[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(PaymentActivity.class.getName(), payment[0].getComponent().getClassName());
        // The charge comes as JSON under the SDK's extra key; its channel is wx, and order_no is
        // the order's sn.
        JsonObject charge = new Gson().fromJson(payment[0].getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"), JsonObject.class);
        assertEquals("wx", charge.get("channel").getAsString());
        assertEquals("SN5104", charge.get("order_no").getAsString());
    }

    @Test
    public void mallCategoryShowsItsSubcategoriesAndOpensTheirProducts() {
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        ProductActivity mall = start(ProductActivity.class, null);
        // The mall's top-right button opens the category screen.
        mall.mTopView.mRightView.performClick();
        ProductCategoryListActivity categories = Robolectric.buildActivity(ProductCategoryListActivity.class, next(mall)).setup().get();

        ListView left = (ListView) categories.findViewById(R.id.lv_product_type);
        GridView right = (GridView) categories.findViewById(R.id.grid_view);
        // Two parent categories are listed, and the grid starts with the first parent's children,
        // so its first cell is 811's name.
        await(() -> left.getAdapter().getCount() == 2);
        assertEquals("手环", text(right.getAdapter().getView(0, null, right), R.id.tag_item));
        // Clicking the second parent switches the grid to its two children.
        left.getAdapter().getView(1, null, left).findViewById(R.id.tv_product_name).performClick();
        assertEquals(2, right.getAdapter().getCount());
        // The second child is 822, which is passed on as a serializable category.
        right.getAdapter().getView(1, null, right).findViewById(R.id.tag_item).performClick();

        Intent list = next(categories);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("音箱", ((ProductCategory) list.getSerializableExtra("category")).name);
        assertEquals(822, ((ProductCategory) list.getSerializableExtra("category")).id);
    }

    @Test
    public void productListIsNarrowedToAPickedSubcategoryAndSearched() {
        // Product 531 is filed under parent 82 and product 532 under its child 822; the list shows
        // each only under its own id.
        server.store.table("products").add(new Gson().fromJson("{'id': 531, 'eventid': 1001, 'cateid': 82, 'name': '智能窗帘'}", JsonObject.class));
        server.store.table("products").add(new Gson().fromJson("{'id': 532, 'eventid': 1001, 'cateid': 822, 'name': '智能音箱 Pro'}", JsonObject.class));
        // Category 82 from the store, turned into a ProductCategory by a JSON round trip.
        ProductCategory home = new Gson().fromJson(new Gson().toJson(server.store.find("categories", 82)), ProductCategory.class);
        Bundle category = new Bundle();
        category.putSerializable("category", home);
        ProductListActivity screen = start(ProductListActivity.class, category);
        RecyclerView rows = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        await(() -> names(rows).contains("智能窗帘"));
        // the seed's products filed under no category are in none
        assertEquals(Collections.singletonList("智能窗帘"), names(rows));

        // The filter popup lists subcategories, and its second row is 822.
        screen.mTopView.mRightView.performClick();
        ListView filters = (ListView) latestPopup().getContentView().findViewById(R.id.lv_filter);
        View speakers = filters.getAdapter().getView(1, null, filters);
        assertEquals("音箱", text(speakers, R.id.tv_filter));
        // Picking 822 reloads the list with only product 532.
        speakers.findViewById(R.id.root_container).performClick();
        await(() -> names(rows).contains("智能音箱 Pro"));
        assertEquals(Collections.singletonList("智能音箱 Pro"), names(rows));

        EditText search = (EditText) screen.findViewById(R.id.search);
        search.setText("手环");
        // The search runs on the keyboard's search action. Its single result is the store's
        // product matching the typed name, so it may lie outside the filtered subcategory.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> names(rows).equals(Collections.singletonList("智能手环")));
        // Cancelling the search brings back the filtered list.
        screen.findViewById(R.id.cancel_search).performClick();
        assertTrue(names(rows).contains("智能音箱 Pro"));
    }

    @Test
    public void exhibitorListShowsTheEventsExhibitorsAndCopiesItsShareLink() {
        // as the current event's page opens it
        Bundle exhibitors = new Bundle();
        exhibitors.putLong("event_id", 1001);
        exhibitors.putString("title", "展商名录");
        ProceedingListActivity screen = start(ProceedingListActivity.class, exhibitors);
        ListView rows = (ListView) screen.findViewById(R.id.mSwipeListView);
        // The adapter is set only after loading, hence the null check; 2 exhibitors give a
        // published-count label of 2.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertTrue(findByText(screen.findViewById(android.R.id.content), "已发布2家") != null);

        screen.mTopView.mRightView.performClick();
        // The share entry opens a second popup, and its copy-link entry puts the list's share link
        // on the clipboard.
        findByText(latestPopup().getContentView(), "分享").performClick();
        findByText(latestPopup().getContentView(), "拷贝链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the event's shareurl followed by /exhibitor/listing?eventid=1001.
        assertEquals("http://wx.service.example/0000000000/exhibitor/listing?eventid=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void forumTicketAsksForTheIdentityNumberAndRegistersIt() {
        // The one ticket seeded for this event id is the only one the list shows.
        long forum = 1440859781L;
        server.store.table("tickets").add(new Gson().fromJson("{'id': 2101, 'eventid': " + forum + ", 'name': '论坛票', 'price': 0, 'status': 1, 'visible': 1, 'kind': 0}", JsonObject.class));
        // The ticket is given to person 2, who is passed as key_contact.
        Person holder = new Person();
        holder.id = 2;
        Bundle give = new Bundle();
        give.putSerializable("key_contact", holder);
        give.putLong("eventid", forum);
        SetTicketActivity screen = start(SetTicketActivity.class, give);
        ListView tickets = (ListView) screen.findViewById(R.id.lv_ticket);
        await(() -> tickets.getAdapter().getCount() == 1);
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.fl_root_container).performClick();
        // Confirming this ticket opens the identity number screen for a result.
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(IdentifyActivity.class.getName(), ask.getComponent().getClassName());

        IdentifyActivity identify = Robolectric.buildActivity(IdentifyActivity.class, ask).setup().get();
        // Confirming with the number still empty opens a confirm screen and leaves the identity
        // screen open.
        identify.findViewById(R.id.tv_confirm).performClick();
        assertEquals(ConfirmActivity.class.getName(), next(identify).getComponent().getClassName());
        assertFalse(identify.isFinishing());
        ((EditText) identify.findViewById(R.id.et_identify)).setText("110101199001011234");
        // With a number filled in, confirming finishes the screen and sets its result.
        identify.findViewById(R.id.tv_confirm).performClick();
        assertTrue(identify.isFinishing());

        // The size before the hand-back is the index the new admission will take.
        int before = server.store.table("admissions").size();
        // Passes the identity screen's own result code and intent back to the ticket screen.
        shadowOf(screen).receiveResult(ask, shadowOf(identify).getResultCode(), shadowOf(identify).getResultIntent());
        // The ticket screen finishes once the admission is registered.
        await(screen::isFinishing);
        JsonObject issued = server.store.table("admissions").get(before);
        assertEquals(2101, issued.get("ticketid").getAsLong());
        // The issued admission carries the entered number as certno.
        assertEquals("110101199001011234", issued.get("certno").getAsString());
    }

    @Test
    public void cardReadByOcrWithAKnownPhoneOffersThatCustomer() throws IOException {
        // the photo the customer list took of the card
        File photo = new File(Environment.getExternalStorageDirectory(), "card.jpg");
        // A 64x40 JPEG stands where the customer list's camera photo would be.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle card = new Bundle();
        card.putString("title", "添加客户");
        card.putString("filePath", photo.getAbsolutePath());
        BusinessCardParseActivity screen = start(BusinessCardParseActivity.class, card);
        // the card reader's answer closes the wait it shows
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) screen.findViewById(R.id.et_cellphone)).setText("13900000000");
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent[] choose = new Intent[1];
        await(() -> (choose[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ChoosePersonActivity.class.getName(), choose[0].getComponent().getClassName());
        // The matching customers are passed on as a list; exactly one is found.
        List<?> found = (List<?>) choose[0].getSerializableExtra("persons");
        assertEquals(1, found.size());
        assertEquals("李观众", ((Profile) found.get(0)).realname);
        // The card screen closes once it has handed on the match.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emergencyCodeReadAtThePdaShowsItsGuestAndScansOnOnceConfirmed() {
        // chkin is 0 before the scan.
        JsonObject code = new Gson().fromJson("{'id': 702, 'eventid': 1001, 'code': 'DC000702', 'chkin': 0, 'person': {'realname': '应急访客', 'company': '临时来宾'}}", JsonObject.class);
        // The store keeps this same JsonObject, so the check-in below can be read from code
        // itself.
        server.store.table("emergcodes").add(code);
        Bundle event = new Bundle();
        event.putLong("event_id", 1001);
        PdaScanActivity pda = start(PdaScanActivity.class, event);
        // the PDA's scan head types the code into the input
        ((EditText) pda.findViewById(R.id.et_scan_result)).setText("DC000702");
        // Lets work of up to 200 ms that the typing posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent[] shown = new Intent[1];
        await(() -> (shown[0] = shadowOf(pda).getNextStartedActivity()) != null);
        assertEquals(PersonDialogInfoActivity.class.getName(), shown[0].getComponent().getClassName());
        assertEquals(1, code.get("chkin").getAsInt());

        PersonDialogInfoActivity dialog = Robolectric.buildActivity(PersonDialogInfoActivity.class, shown[0]).setup().get();
        // The dialog shows the company of the code's person.
        assertEquals("临时来宾", text(dialog, R.id.tv_company));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialog.isFinishing());
        // Handing the dialog's result back makes the PDA open the camera scanner for the next
        // code.
        shadowOf(pda).receiveResult(shown[0], shadowOf(dialog).getResultCode(), null);
        assertEquals(CaptureActivity.class.getName(), next(pda).getComponent().getClassName());
    }

    /** The product names the list shows. */
    private static List<String> names(RecyclerView rows) {
        // Builds each row through row and reads its name view, in list order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(text(row(rows, i), R.id.tv_name));
        }
        return names;
    }

    private static PopupWindow latestPopup() {
        // The most recent popup shown in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
