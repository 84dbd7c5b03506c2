/*
 * Drives each screen from the first part of the app through Robolectric against one StandInServer
 * that runs for the whole class, then checks what the screen shows, what it returns or what it
 * writes to the server's store. startStandIn opens the server before the first test and
 * stopStandIn closes it after the last. Before each test the session is signed in and
 * MainTabActivity.sEvent is filled from the store's event 1001; after each test the
 * MainTabActivity statics are put back. Replies that arrive asynchronously are polled for with
 * await. textMessageCode asks the server directly for the code a sign-up would receive by text.
 */
package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearFileProviderRoots;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.text;
import static cn.velravo.webexpo.StandInSession.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseRongIMActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.fragment.ContactsFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import io.rong.imkit.RongIM;
import network.user.model.Person;
import network.user.model.Profile;
import server.StandInServer;

/**
 * The screens from A to MyTicket (activity) as the app opens them, with their layouts,
 * against the server stand-in started on a free port and signed in as the seed's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensATest {

    /**
     * Static so every test in the class talks to the same server; tests add rows to its store and
     * read rows back through server.store.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Runs once before any test, so the server's port and store are shared by all tests of the
        // class.
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs after the last test and stops the instance that startStandIn kept.
        stopServer(server);
    }

    @Before
    public void signInToTheEvent() {
        // Runs before each test so every screen below is built with a signed-in session.
        signIn();
        // the event the main screen has opened, which the screens read
        MainTabActivity.sEvent = new Gson().fromJson(server.store.find("events", 1001), EventItem.class);
    }

    /** The main screen's statics that some tests stand in for outlive the test otherwise. */
    @After
    public void clearMainScreenState() {
        // The statics are reset so that a MainTabActivity instance or a profile set by one test is
        // not seen by the next; sEvent gets an empty EventItem rather than null.
        MainTabActivity.sInstance = null;
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sProfile = null;
    }

    @Test
    public void typedCodeIsHandedBackByTheScanner() {
        // setup() runs create, start and resume, so the layout and its click listeners exist
        // before the clicks below.
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The manual-input button opens a dialog with a text field instead of scanning.
        screen.findViewById(R.id.manual_input).performClick();
        // ShadowDialog keeps the most recently shown dialog, which is the one this click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is found by type in the dialog's window, because no id for it is used here.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("A3001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button, so the result is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The typed text comes back under QR_CODE, the same extra the reception test feeds back as
        // a scan result.
        assertEquals("A3001", shadowOf(screen).getResultIntent().getStringExtra("QR_CODE"));
    }

    @Test
    public void admissionScreenShowsTheHoldersTicketCode() throws Exception {
        // Person 1 from the store is passed as key_contact; the decode below expects its ticket
        // code A3001.
        Intent intent = new Intent().putExtra("key_contact", new Gson().fromJson(server.store.find("persons", 1), Person.class));
        AdmissionQRCodeActivity screen = Robolectric.buildActivity(AdmissionQRCodeActivity.class, intent).setup().get();
        ImageView code = (ImageView) screen.findViewById(R.id.iv_admission_qrcode);
        // The code image is set asynchronously, so the test polls until the ImageView has a
        // drawable.
        await(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied into one array row by row, with the width as stride,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into the black-and-white matrix that
        // MultiFormatReader decodes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // Decoding checks the content of the code, whatever size or colours the screen draws it
        // in.
        assertEquals("A3001", new MultiFormatReader().decode(image).getText());
    }

    @Test
    public void printingFromAContactsCodeScreenDoesNotCrash() {
        // A printer with id 77 is saved first so the print action finds a printer to use.
        Printer printer = new Printer();
        printer.id = 77;
        Utils.savePrinter(printer);
        Intent intent = new Intent().putExtra("key_contact", new Gson().fromJson(server.store.find("persons", 1), Person.class));
        AdmissionQRCodeActivity screen = Robolectric.buildActivity(AdmissionQRCodeActivity.class, intent).setup().get();
        // The print action is clicked on a screen opened for a contact's code.
        screen.findViewById(R.id.tv_print_certificate).performClick();
        // The test requires that the click returns without throwing and that nothing reaches the
        // server's printjobs table.
        assertTrue(server.store.table("printjobs").isEmpty());
    }

    @Test
    public void eventIntroductionShowsTheContentInTheAppsPage() {
        // The event arrives as a JSON string under event, with HTML in its content.
        Intent intent = new Intent().putExtra("event", "{\"id\":1001,\"content\":\"<p>展会介绍</p>\"}");
        EventDetailIntroductionActivity screen = Robolectric.buildActivity(EventDetailIntroductionActivity.class, intent).setup().get();
        // The WebView is found by type in the window; its shadow gives the data of the last
        // loadData call.
        String page = shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadData().data;
        // Only the body is checked, so the rest of the page the screen wraps around the content
        // can change.
        assertTrue(page.contains("<body><p>展会介绍</p></body>"));
    }

    @Test
    public void receptionScanOpensTheTicketHoldersCard() {
        // The reception screen is built with no extras; the scan button is the only input it
        // needs.
        AssistantActivity screen = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        screen.findViewById(R.id.fl_scan).performClick();
        // Tapping scan must start CaptureActivity for a result; this intent is reused below to
        // deliver that result.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // receiveResult hands back the code as if the scanner had read it, which starts a lookup
        // of the holder on the server.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "A3001"));
        // A one-element array lets the lambda keep the intent it found, since a local captured by
        // a lambda must be effectively final.
        Intent[] card = new Intent[1];
        // the organiser (butler) style opens its own person card, the others the contact card
        Class<?> cardScreen = Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER ? PersonDetailActivity.class : ContactDetailActivity.class;
        // Each poll takes the next started activity off the queue, so intents for other screens
        // are dropped until the expected card screen appears.
        await(() -> (card[0] = shadowOf(screen).getNextStartedActivity()) != null && card[0].getComponent() != null
                && cardScreen.getName().equals(card[0].getComponent().getClassName()));
        // The contact is passed as JSON text, so the check looks for the holder's name in it.
        assertTrue(card[0].getStringExtra(ContactDetailActivity.KEY_CONTACT).contains("王演示"));
    }

    @Test
    public void addFriendSendsTheInviteForTheShownUser() {
        // Contact uid 2 is passed as JSON under contact; the invite stored later must target this
        // uid.
        Intent intent = new Intent().putExtra("contact", "{\"id\":2,\"uid\":2,\"fullname\":\"李观众\",\"company\":\"智能设备有限公司\"}");
        AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
        // The name shows at once from the extra, before any server reply.
        assertEquals("李观众", text(screen, R.id.name_view));

        TextView invite = (TextView) screen.findViewById(R.id.add_friend_view);
        // The invite button is shown only after asynchronous work ends, so the test waits before
        // clicking it.
        await(() -> invite.getVisibility() == View.VISIBLE);
        invite.performClick();
        // The screen finishes once the invite is sent.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The last row of friends is the one just added, so its touid must be the shown user's uid
        // 2.
        JsonObject invited = server.store.table("friends").get(server.store.table("friends").size() - 1);
        assertEquals(2, invited.get("touid").getAsLong());
    }

    @Test
    public void chatWithAContactReachesTheConversationScreen() {
        // the chat session of the main screen (BaseRongIMActivity) connects once signed in
        BaseRongIMActivity session = Robolectric.buildActivity(BaseRongIMActivity.class).setup().get();
        // autoLogin(false) starts the chat connection; the wait below is for the signed-in user to
        // have a userid.
        session.autoLogin(false);
        await(() -> user() != null && user().userid != null);
        // ContactActivity serves only as a host that can start the chat screen.
        ContactActivity host = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // sFriendList is a static that the contacts list fills, used here as the sign that loading
        // has ended.
        await(() -> ContactsFragment.sFriendList != null);
        // The chat library builds the intent, so only its resolution tells which screen of the app
        // handles it.
        RongIM.getInstance().startPrivateChat(host, "2", "李观众");
        Intent chat = shadowOf(host).getNextStartedActivity();
        // resolveActivity matches the intent against the manifest, so this checks that
        // ConversationActivity is declared for it.
        ResolveInfo target = host.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);

        // The chat screen is built from the very intent the library started.
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The conversation fragment must be attached in the R.id.conversation container of the
        // layout.
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.conversation));
    }

    @Test
    public void unfriendingFromTheContactCardTellsTheCaller() {
        // A friendship from uid 1 to uid 2 is added, so the delete has a row on the server to
        // remove.
        JsonObject friendship = new JsonObject();
        friendship.addProperty("id", 9001);
        friendship.addProperty("uid", 1);
        friendship.addProperty("touid", 2);
        friendship.addProperty("status", 100);
        // The row goes straight into the live table that the server reads.
        server.store.table("friends").add(friendship);
        // the card is opened from the main screen's contacts, and reads whether that user manages the event
        MainTabActivity.sInstance = Robolectric.buildActivity(MainTabActivity.class).get();
        Intent intent = new Intent().putExtra(ContactDetailActivity.KEY_CONTACT, "{\"id\":2,\"uid\":2,\"realname\":\"李观众\",\"cellphone\":\"13900000000\"}");
        ContactDetailActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();

        // The right title-bar action opens the popup menu; null is passed as the clicked view.
        screen.onRightClicked(null);
        // The shadow application keeps the most recently shown PopupWindow.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // findByText finds the menu entry by its label.
        findByText(popup.getContentView(), "删除").performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("cancel_friend", false));
        // No row from uid 1 to uid 2 may remain, so the server removed the friendship and not only
        // the screen reported it.
        assertTrue(server.store.table("friends").stream().noneMatch(f -> f.get("touid").getAsLong() == 2 && f.get("uid").getAsLong() == 1));
    }

    @Test
    public void companyPageOpenedByIdShowsTheServersCompany() {
        // The company id is passed as a long; the wait ends when the name of the store's company
        // 302 shows.
        Intent intent = new Intent().putExtra("companyid", 302L);
        CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        await(() -> "智能设备有限公司".equals(text(screen, R.id.tv_company)));
    }

    @Test
    public void companyOpenedByIdIsFavoritedUnderItsId() {
        // A profile built from person 1 is put in the static before the screen is built.
        MainTabActivity.sProfile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
        Intent intent = new Intent().putExtra("companyid", 302L);
        CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        screen.findViewById(R.id.iv_favorite).performClick();
        // The first wait only sees some favorite of type 2 arrive; the assertion after it requires
        // one whose objid is 302, the id the screen was opened with.
        await(() -> server.store.table("favorites").stream().anyMatch(f -> f.get("type").getAsInt() == 2));
        assertTrue(server.store.table("favorites").stream().anyMatch(f -> f.get("type").getAsInt() == 2 && f.get("objid").getAsLong() == 302));
    }

    @Test
    public void countryPickerReturnsTheInternationalCodeAsTheNumberCallersRead() {
        CountryActivity screen = Robolectric.buildActivity(CountryActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_country);
        // getView builds the first row straight from the adapter, without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.root_container).performClick();
        // The click sets the result without a server call, so it can be read at once.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("中国(CN +86)", result.getStringExtra("result"));
        // The dialling code 86 is returned as an int under county, next to the display text under
        // result.
        assertEquals(86, result.getIntExtra("county", 0));
    }

    @Test
    public void applyToExhibitSendsTheFormForTheFoundCompany() {
        ApplyExhibitActivity screen = Robolectric.buildActivity(ApplyExhibitActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_company_name)).setText("智能设备有限公司");
        ((TextView) screen.findViewById(R.id.et_contactor)).setText("周联系");
        ((TextView) screen.findViewById(R.id.et_contact_phone)).setText("13700000001");
        // Submitting sends the typed company name, contact and phone.
        screen.findViewById(R.id.tv_submit).performClick();
        await(screen::isFinishing);
        // The last exhibitors row is the one just sent.
        JsonObject applied = server.store.table("exhibitors").get(server.store.table("exhibitors").size() - 1);
        assertEquals("周联系", applied.get("realname").getAsString());
        // The stored row must carry the company id 302 found for the typed name and the event 1001
        // set before the test.
        assertEquals(302, applied.get("companyid").getAsLong());
        assertEquals(1001, applied.get("eventid").getAsLong());
    }

    @Test
    public void visitorListKeepsItsKindWhenRefreshed() {
        // The title extra sets the kind of list and its heading; the count in brackets is added
        // once the list loads.
        Intent intent = new Intent().putExtra("title", "注册来宾");
        CustomerActivity screen = Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        // Two rows are expected from the server for this kind of guest.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("注册来宾(2人)", screen.getTitle().toString());

        // Calling onRefresh reloads the list; heading and count must come back the same, so the
        // refresh keeps the kind it was opened with.
        screen.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("注册来宾(2人)", screen.getTitle().toString());
    }

    @Test
    public void grantedPermissionOpensThePictureChooserOnTheCardScreen() throws Exception {
        // Called before the screen is built, ahead of the picture chooser that a file share may
        // need.
        clearFileProviderRoots();
        BusinessCardActivity screen = Robolectric.buildActivity(BusinessCardActivity.class).setup().get();
        // The button for the picture is tapped with no permissions granted yet.
        screen.findViewById(R.id.tv_wechat_qr).performClick();
        // without the permissions the screen asks for them first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        // Granting in the shadow application and then calling onRequestPermissionsResult with the
        // recorded request code repeats what the system does when the user allows both.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The chooser may be started from posted work, so the main looper is run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void editingAServiceOfAnOrderOpensTheServiceForm() {
        // The order holds one catalog entry, so lv_booth gets one row for it.
        Intent intent = new Intent()
                .putExtra("exhibitor", "{\"id\":401,\"companyid\":302,\"person\":{\"id\":2,\"realname\":\"李观众\"}}")
                .putExtra("order", "{\"id\":7001,\"sn\":\"BO-7001\",\"currency\":\"CNY\",\"catalog\":[{\"id\":1,\"goodid\":5,\"name\":\"光地\",\"num\":1}]}");
        AddServiceOrderActivity screen = Robolectric.buildActivity(AddServiceOrderActivity.class, intent).setup().get();
        ListView services = (ListView) screen.findViewById(R.id.lv_booth);
        View row = services.getAdapter().getView(0, null, services);
        // Clicking the row's container opens AddServiceActivity with the entry as a Serializable
        // Catalog.
        row.findViewById(R.id.ll_root_container).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddServiceActivity.class.getName(), next.getComponent().getClassName());
        // The name shows the entry passed is the one in the order's JSON.
        assertEquals("光地", ((Catalog) next.getSerializableExtra("catalog")).name);
    }

    @Test
    public void editedServiceOrderShowsItsTypeDiscountAndDeductionAsEntered() {
        Intent intent = new Intent()
                .putExtra("exhibitor", "{\"id\":401,\"companyid\":302}")
                .putExtra("order", "{\"id\":7001,\"sn\":\"BO-7001\",\"type\":1,\"discount\":85,\"deduction\":1250}");
        AddServiceOrderActivity screen = Robolectric.buildActivity(AddServiceOrderActivity.class, intent).setup().get();
        // Type 1 is shown by its label, not its number.
        assertEquals("联合订单", text(screen, R.id.tv_order_type));
        // The stored discount 85 shows as 100 − 85 = 15, and below the deduction 1250 as 1250 /
        // 100 = 12.5.
        assertEquals("15", text(screen, R.id.et_order_discount));
        assertEquals("12.5", text(screen, R.id.et_deduction));
    }

    @Test
    public void serviceOrderRefusesADecimalDiscountAndDropsTheOldDiscountForADeduction() {
        Intent intent = new Intent()
                .putExtra("exhibitor", "{\"id\":401,\"companyid\":302}")
                .putExtra("order", "{\"id\":7002,\"sn\":\"BO-7002\",\"type\":1,\"salesuid\":1,\"discount\":15,\"currency\":\"CNY\","
                        + "\"person\":{\"id\":2,\"realname\":\"李观众\"},\"catalog\":[{\"id\":1,\"goodid\":5,\"name\":\"光地\",\"num\":1}]}");
        AddServiceOrderActivity screen = Robolectric.buildActivity(AddServiceOrderActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_order_discount)).setText("8.5");
        // 8.5 is refused with a toast before anything is sent.
        screen.findViewById(R.id.tv_submit_order).performClick();
        assertEquals("折扣只能填写整数", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_order_discount)).setText("");
        ((EditText) screen.findViewById(R.id.et_deduction)).setText("20");
        // With the discount cleared and 20 typed as deduction, the saved order has deduction 20 ×
        // 100 = 2000 and discount 0, not the 15 it came with.
        screen.findViewById(R.id.tv_submit_order).performClick();
        // The order is saved under its id 7002, so the test waits until the store finds it.
        await(() -> server.store.find("boothorders", 7002) != null);
        assertEquals(2000, server.store.find("boothorders", 7002).get("deduction").getAsInt());
        assertEquals(0, server.store.find("boothorders", 7002).get("discount").getAsInt());
    }

    @Test
    public void aNewServiceIsNotSavedBeforeItsTypeIsPicked() {
        AddServiceActivity screen = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        // Saving through the right action with no service type keeps the screen open and shows a
        // toast.
        screen.onRightClicked(null);
        assertEquals("请输入服务类型", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editedServiceShowsItsDiscountAsEntered() {
        Catalog catalog = new Catalog();
        catalog.discount = 15;
        AddServiceActivity screen = Robolectric.buildActivity(AddServiceActivity.class, new Intent().putExtra("catalog", catalog)).setup().get();
        // A stored discount of 15 is shown as 100 − 15 = 85, the same form as the order discount
        // above.
        assertEquals("85", text(screen, R.id.et_discount));
    }

    @Test
    public void organisationScreenShowsItsPage() {
        EnterpriseCertifyActivity screen = Robolectric.buildActivity(EnterpriseCertifyActivity.class).setup().get();
        // The fragment in fragment_container must be the instance the screen kept in mFragment.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == screen.mFragment);
    }

    @Test
    public void eventSettingSwitchIsSavedOnTheEvent() {
        // The event is passed as the store's JSON for event 1001.
        Intent intent = new Intent().putExtra("event", server.store.find("events", 1001).toString());
        EventSettingsActivity screen = Robolectric.buildActivity(EventSettingsActivity.class, intent).setup().get();
        ((CompoundButton) screen.findViewById(R.id.switch_audience_mode)).setChecked(true);
        // Checking the switch sends the change; the test waits until the stored event has
        // iscovisitor and then expects 1.
        await(() -> server.store.find("events", 1001).has("iscovisitor"));
        assertEquals(1, server.store.find("events", 1001).get("iscovisitor").getAsInt());
    }

    @Test
    public void boundPlateIsSavedInTheProfile() {
        // The binding reads and updates this profile object in the static.
        MainTabActivity.sProfile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
        BindPlateNumberActivity screen = Robolectric.buildActivity(BindPlateNumberActivity.class).setup().get();
        // inputComplete is called as the plate keyboard would once every character is entered.
        screen.inputComplete("浙A12345");
        screen.findViewById(R.id.btn_bind_now).performClick();
        await(screen::isFinishing);
        // Binding writes the plate into the shared profile's qq field.
        assertEquals("浙A12345", MainTabActivity.sProfile.qq);
    }

    @Test
    public void savedPlateIsBoundAgainAsShown() {
        MainTabActivity.sProfile = new Gson().fromJson(server.store.find("persons", 1), Profile.class);
        // With a plate already in the profile, pressing bind without typing must keep that plate.
        MainTabActivity.sProfile.qq = "浙B54321";
        BindPlateNumberActivity screen = Robolectric.buildActivity(BindPlateNumberActivity.class).setup().get();
        screen.findViewById(R.id.btn_bind_now).performClick();
        await(screen::isFinishing);
        assertEquals("浙B54321", MainTabActivity.sProfile.qq);
    }

    @Test
    public void foodOrderClosesTheFoodScreenOncePlaced() {
        JsonObject bread = new JsonObject();
        bread.addProperty("id", 8801);
        bread.addProperty("eventid", 1521565584L);
        bread.addProperty("catename", "面包");
        bread.addProperty("title", "法棍");
        bread.addProperty("saleprice", 1200);
        bread.addProperty("stock", 5);
        // One food item with a stock of 5 is added to the food table before the screen loads its
        // list.
        server.store.table("food").add(bread);
        BuyFoodActivity screen = Robolectric.buildActivity(BuyFoodActivity.class).setup().get();
        RecyclerView foods = (RecyclerView) screen.findViewById(R.id.rv_product);
        // The list loads asynchronously; one row is expected for the one item.
        await(() -> foods.getAdapter().getItemCount() == 1);

        // nothing chosen yet: only the add button shows
        assertEquals(View.INVISIBLE, row(foods, 0).findViewById(R.id.iv_reduce).getVisibility());
        // Adding one unit makes the reduce button show in the same row.
        row(foods, 0).findViewById(R.id.iv_add).performClick();
        assertEquals(View.VISIBLE, row(foods, 0).findViewById(R.id.iv_reduce).getVisibility());

        // Settlement opens the order screen for a result with request code 899.
        screen.findViewById(R.id.tv_settlement).performClick();
        ShadowActivity.IntentForResult order = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(899, order.requestCode);
        // An OK result from the order screen makes this screen finish with OK as well.
        shadowOf(screen).receiveResult(order.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void signUpWithACardCreatesTheAccountAndItsProfile() throws Exception {
        // The code is asked for directly from the server, so the card form gets a code the server
        // accepts for this phone.
        String code = textMessageCode("13700000002");
        // The form is opened with type 400 and the phone under user_name.
        Intent intent = new Intent().putExtra("type", 400).putExtra("user_name", "13700000002");
        BusinessCardSignUpActivity screen = Robolectric.buildActivity(BusinessCardSignUpActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_verify_code)).setText(code);
        ((TextView) screen.findViewById(R.id.et_name)).setText("孙新客");
        ((TextView) screen.findViewById(R.id.et_password)).setText("pw123456");
        ((TextView) screen.findViewById(R.id.et_company)).setText("新客贸易公司");
        ((TextView) screen.findViewById(R.id.et_title)).setText("经理");
        // The form is sent with the code, name, password, company and title typed above.
        screen.findViewById(R.id.btn_signup).performClick();

        Intent[] next = new Intent[1];
        // Polls until MainTabActivity is started, dropping any other intents started before it.
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && MainTabActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The new person is found by phone; its name and company must be the typed ones.
        JsonObject person = server.store.findBy("persons", "cellphone", "13700000002");
        assertEquals("孙新客", person.get("fullname").getAsString());
        assertEquals("新客贸易公司", person.get("company").getAsString());
    }

    /** The code that the earlier sign-up screen has the server text to the phone. */
    private static String textMessageCode(String phone) throws IOException {
        // Posts to the server's vcode endpoint as a browser form would.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/v1/auth/vcode").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body sends the phone as username with type=1; getInputStream then reads the
        // reply.
        post.getOutputStream().write(("username=" + phone + "&type=1").getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the reader on return and on a parse failure.
        try (InputStreamReader reply = new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject body = new JsonParser().parse(reply).getAsJsonObject();
            // The code is read from a data object when the reply wraps it in one, else from the
            // top level.
            return (body.has("data") ? body.getAsJsonObject("data") : body).get("vcode").getAsString();
        }
    }
}
