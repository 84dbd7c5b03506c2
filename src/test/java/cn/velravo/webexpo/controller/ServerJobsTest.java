/*
 * Drives the app's own controllers and sign-in against the StandInServer, which is started once
 * per class, with a fresh sign-in before each test that yields the host activity. Each controller
 * gets a dynamic proxy of its callback interface. The proxy records the arguments of every
 * callback call in a map keyed by method name, and awaitCall waits for a name, then removes and
 * returns its arguments. Because the entry is removed, a test can fire the same request twice and
 * await the same callback twice in order. The screen-based checks wait on the shared session user,
 * toasts, activity finishing and stored preferences instead.
 */
package cn.velravo.webexpo.controller;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.Preferences;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.activity.BindExpoAccountActivity;
import cn.velravo.webexpo.butler.activity.DepthSearchActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IPayCallback;
import cn.velravo.webexpo.callback.IQRCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Roledex;
import com.jalvonex.common.data.MDataAccess;
import network.user.callback.ISignUpCallback;
import network.user.controller.UserController;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;
import server.StandInServer;

/**
 * The app's server jobs through its own controllers and sign-in, against the server stand-in
 * (stubs/server) started on a free port and set as the app's server address.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private static StandInServer server;

    /**
     * Keyed by callback method name, holding the arguments of its latest call; it is a concurrent
     * map so the callback's thread can write it while the test thread polls.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    /**
     * The signed-in activity, used as each controller's context and to trigger auto-login.
     */
    private WebExpoActivity host;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void signInAsDemo() {
        host = signIn();
    }

    @Test
    public void signInKeepsTheTokenAndBadPasswordSendsBackToSignIn() {
        assertEquals("demo", user().userName);
        // A token longer than ten characters shows that a real token from the server was kept.
        assertTrue(user().token.length() > 10);

        // Saving a wrong password and then auto-logging in makes the server refuse the sign-in.
        NetworkUtils.saveAccountInfo("demo", "wrong");
        host.autoLogin(false);
        await(() -> user() == null);
        // The "x" default tells a missing key apart from the empty string that the refused sign-in
        // is expected to store.
        assertEquals("", Preferences.getInstance().getString("key_login_password", "x"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpNeedsTheIssuedCode() throws Exception {
        UserController users = new UserController(host, callback(ISignUpCallback.class));
        users.sendVerifyCode("13700000000", 1);
        Object[] sent = awaitCall("onVerifyCodeSent");
        assertEquals(true, sent[0]);
        // The issued code is read from the JSON reply that arrives as the callback's third
        // argument.
        String code = new JSONObject((String) sent[2]).getString("vcode");
        // Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // and 000000 otherwise.
        users.signUp("13700000000", "pw1234", code.equals("000000") ? "111111" : "000000");
        assertEquals(false, awaitCall("onSignUpComplete")[0]);
        users.signUp("13700000000", "pw1234", code);
        assertEquals(true, awaitCall("onSignUpComplete")[0]);
        users.sendVerifyCode("13700000000", 1);
        // The number is now registered, so asking for a code again fails and the message comes as
        // the second argument.
        assertEquals("该手机号已经注册，请直接登录！", awaitCall("onVerifyCodeSent")[1]);
    }

    @Test
    public void eventListComesBackPaged() {
        // The reply holds one event out of a total of two, with next set to 1.
        new EventController(host, callback(IEventCallback.class)).getEventList(0, 1);
        Object[] args = awaitCall("onGetEventList");
        assertEquals(true, args[0]);
        EventBean page = (EventBean) args[1];
        assertEquals(1, page.list.size());
        assertEquals("2026 示例博览会", page.list.get(0).fullname);
        assertEquals(2, page.pagination.total);
        assertEquals(1, page.pagination.next);
    }

    @Test
    public void ticketOrderIsPricedAndStaysUnpaidWhenPaymentIsLeftOffline() {
        Order<Order.Good> order = new Order<>();
        order.type = Order.ORDER_TYPE_EXHIBITION;
        Order.Good good = new Order.Good();
        good.id = 2003;
        // Two of good 2003 are priced at 10000 in all, which is 5000 each, and the new order is
        // unpaid (paystatus 0).
        good.num = 2;
        order.goods.add(good);
        Profile buyer = new Profile();
        buyer.realname = "赵买家";
        OrderController orders = new OrderController(host, callback(IOrderCallback.class));
        orders.createOrder(order, buyer);
        Object[] created = awaitCall("onCreateOrder");
        assertEquals(true, created[0]);
        OrderDetail detail = (OrderDetail) created[1];
        assertEquals(10000, detail.amount);
        assertEquals(0, detail.paystatus);

        // Creating an offline payment succeeds but does not mark the order paid, as the reload
        // below checks.
        new PayController(host, callback(IPayCallback.class)).createOfflinePay(detail.id);
        assertEquals(true, awaitCall("onCreateOfflinePay")[0]);
        orders.getOrderDetail(detail.id);
        assertEquals(0, ((OrderDetail) awaitCall("onGetOrderDetail")[1]).paystatus);
    }

    @Test
    public void qrDecodeFindsTheTicketHolderAndRefusesUnknownCodes() {
        QRController qr = new QRController(host, callback(IQRCallback.class));
        qr.decode("A3001", false);
        // The decoded person comes as the second argument, with the admission behind code A3001
        // (id 3001).
        Person holder = (Person) awaitCall("onPersonDecode")[1];
        assertEquals("王演示", holder.realname);
        assertEquals(3001, holder.admission.id);

        qr.decode("NO-SUCH-CODE", false);
        // An unknown code goes to onInvlideDecode, whose first argument is the message.
        assertEquals("无效的二维码", awaitCall("onInvlideDecode")[0]);
    }

    @Test
    public void checkInMarksTheAdmissionAndRefusesAnUnpaidTicket() {
        AttendeeController attendees = new AttendeeController(host, callback(IAttendeeCallback.class));
        Person holder = new Person();
        holder.id = 1;
        // The check-in writes the admission into the Person passed in, so the asserts below read
        // it from holder.
        attendees.checkinAttendee(1001, holder, "A3001", -1, false);
        Object[] done = awaitCall("onCheckInAttendee");
        assertEquals(true, done[0]);
        assertEquals(1, holder.admission.chkin);
        assertEquals(1, holder.admission.status);

        attendees.checkinAttendee(1001, new Person(), "A3002", -1, false);
        Object[] refused = awaitCall("onCheckInAttendee");
        assertEquals(false, refused[0]);
        // Ticket A3002 is refused, with the message as the fourth argument.
        assertEquals("门票未激活", refused[3]);
    }

    @Test
    public void expoAccountBindsAndItsPersonSearchFindsTheStoredPerson() {
        BindExpoAccountActivity bind = Robolectric.buildActivity(BindExpoAccountActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_account)).setText("demo");
        ((EditText) bind.findViewById(R.id.et_password)).setText("wrong");
        bind.findViewById(R.id.tv_submit).performClick();
        // The wrong password is refused with a toast and the screen stays open.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_password)).setText("demo123");
        bind.findViewById(R.id.tv_submit).performClick();
        await(bind::isFinishing);
        // A successful bind finishes the screen and stores the bound account's user id.
        assertEquals("1", MDataAccess.getStringValueByKey("UserId"));

        // The depth search reads the shared event, so it is set to an empty EventItem first.
        MainTabActivity.sEvent = new EventItem();
        DepthSearchActivity search = Robolectric.buildActivity(DepthSearchActivity.class).setup().get();
        EditText phone = search.findViewById(R.id.search);
        phone.setText("13900000000");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.lv_person);
        await(() -> found.getAdapter().getItemCount() == 1);
        // The single row is one stored person, with both name and company filled in.
        Roledex person = (Roledex) ((BaseRecyclerViewAdapter<?>) found.getAdapter()).getItem(0);
        assertEquals("李观众", person.realname);
        assertEquals("智能设备有限公司", person.company);
    }

    @Test
    public void staleTokenSignsInAgain() {
        // Overwriting the session token makes the next request fail on the server.
        user().token = "stale";
        new EventController(host, callback(IEventCallback.class)).getEventList(0, 1);
        Object[] args = awaitCall("onGetEventList");
        // The request fails with a null result, and the app then signs in again on its own, as the
        // wait below shows.
        assertEquals(false, args[0]);
        assertNull(args[1]);
        await(() -> user() != null && user().token != null && !"stale".equals(user().token));
        assertNotEquals("stale", user().token);
    }

    /** A callback of the given interface that notes each call by method name. */
    @SuppressWarnings("unchecked")
    private <T> T callback(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // The Object methods are answered directly so the proxy behaves in maps and logs
            // without being recorded.
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName();
                default:
                    // A call with no arguments is stored as an empty array; a second call of the
                    // same name before it is awaited replaces the first. The null return suits
                    // callback methods with void or object results.
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
            }
        });
    }

    private Object[] awaitCall(String name) {
        await(() -> calls.containsKey(name));
        // Removing the entry lets the next awaitCall for the same name wait for a fresh call
        // instead of returning this one again.
        return calls.remove(name);
    }
}
