/*
 * Integration tests that send the app's Retrofit services, HttpRequest-based controllers and
 * HttpResponse through a loopback HttpServer and check both ends. setUp starts the server on a
 * free port and points the server-url property and WebExpoApplication.retrofit at it. The handler
 * records each request as a Seen in mSeen and answers with mStatus and mReply, which each test
 * sets before its call. seen() takes the recorded request on the test thread. Controller callbacks
 * reach mCalls through a proxy and are awaited by answer(), which runs the main looper. The last
 * three tests use only local code: the QR cache database, DesUtils and the shopping cart.
 */
package cn.velravo.webexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.boothmap.BoothMapHandler;
import cn.velravo.webexpo.boothmap.BoothMapModule;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.DaoMaster;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;
import cn.velravo.webexpo.butler.callback.IEventSettingCallback;
import cn.velravo.webexpo.butler.controller.EventSettingController;
import cn.velravo.webexpo.butler.model.EventSetting;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.model.SignIn;
import cn.velravo.webexpo.service.AccountService;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.service.OrderService;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.util.DesUtils;
import cn.velravo.webexpo.util.HttpConfig;
import com.jalvonex.common.http.async.RequestParams;
import com.jalvonex.common.net.HttpResponse;
import com.jalvonex.common.net.RequestDataHandler;
import com.jalvonex.exhibition.registerpal.model.SearchPersonModel;
import network.user.callback.ISignUpCallback;
import network.user.controller.UserController;
import network.user.model.Pagination;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The data layer against a local HTTP server: each call goes out with its path and parameters and
 * its reply lands in the models; failures reach the callers as they expect them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** One request as the server saw it. */
    static class Seen {
        /**
         * HTTP method as received, e.g. "GET" or "DELETE".
         */
        String method;
        /**
         * Raw path, still percent-encoded and without the query.
         */
        String path;
        /**
         * Query and form-body parameters together, decoded; a body key overwrites the same key
         * from the query.
         */
        Map<String, String> params = new LinkedHashMap<>();
    }

    private HttpServer mServer;
    /**
     * Filled on the server thread and drained on the test thread; the blocking queue hands each
     * request across.
     */
    private final LinkedBlockingQueue<Seen> mSeen = new LinkedBlockingQueue<>();
    /**
     * volatile because the server thread reads these while the test thread sets them between
     * calls.
     */
    private volatile int mStatus = 200;
    private volatile String mReply = "{}";
    private String mBaseUrl;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below. Binding to loopback
        // keeps the server local to the machine.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            Seen seen = new Seen();
            seen.method = exchange.getRequestMethod();
            seen.path = exchange.getRequestURI().getRawPath();
            // The query is parsed first, then the body, into one map.
            parse(exchange.getRequestURI().getRawQuery(), seen.params);
            parse(read(exchange.getRequestBody()), seen.params);
            mSeen.add(seen);
            // The reply is sent as UTF-8 with its exact byte length, so the client reads a
            // fixed-length body.
            byte[] body = mReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        // the app's server setting points both HttpRequest and Retrofit here
        System.setProperty(HttpConfig.KEY_SERVER_URL, "http://127.0.0.1:" + mServer.getAddress().getPort());
        // Replaced in each test with an instance on this server's port. The trailing slash on
        // mBaseUrl is needed because Retrofit requires a base URL ending in "/".
        WebExpoApplication.retrofit = new Retrofit.Builder().baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        // Cleared so that the URL set by the XML test does not carry over into the next test.
        HttpResponse.sServerUrl = null;
        mServer.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until end of stream; a read that returns 0 also ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        // JSON bodies, and multipart bodies beginning with their "--" boundary, are not
        // form-encoded, so they add no parameters.
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{") || encoded.startsWith("--")) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" becomes a key with an empty value; for example "flag" gives
            // flag="".
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Seen seen() throws InterruptedException {
        // Waits up to ten seconds. Each test calls this once for each request it expects, in the
        // order they are sent.
        Seen seen = mSeen.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", seen);
        return seen;
    }

    /**
     * Query map passed to every service call; the tests check that it arrives as app_key=test.
     */
    private static Map<String, String> options() {
        Map<String, String> map = new HashMap<>();
        map.put("app_key", "test");
        return map;
    }

    // ---- Retrofit services ----

    @Test
    public void guestListingGoesOutPagedAndParsesBigShots() throws Exception {
        mReply = "{\"code\":0,\"msg\":\"\",\"pagination\":{\"total\":1,\"next\":-1},"
                + "\"list\":[{\"uid\":42,\"price\":1500,\"topics\":[\"AI\"],\"guest\":{\"id\":42,\"realname\":\"Li\"}}]}";
        Response<BaseListResponse<BigShot>> response = WebExpoApplication.retrofit.create(BigShotService.class)
                .getGuestListing(options(), 20, 1).execute();

        Seen seen = seen();
        assertEquals("GET", seen.method);
        assertEquals("/v2/event/guest/listing", seen.path);
        // The first int argument goes out as start; 20 is the offset.
        assertEquals("20", seen.params.get("start"));
        assertEquals("test", seen.params.get("app_key"));
        BigShot shot = response.body().getList().get(0);
        assertEquals(42, shot.uid);
        assertEquals(1500, shot.price);
        assertEquals("Li", shot.guest.realname);
        // The reply's next of -1 is read into the Pagination unchanged.
        assertEquals(-1, response.body().getPagination().next);
    }

    @Test
    public void signInPostsTheAccountAndReadsTheToken() throws Exception {
        mReply = "{\"code\":0,\"msg\":\"\",\"token\":\"t-1\"}";
        Response<SignIn> response = WebExpoApplication.retrofit.create(AccountService.class)
                .signIn(options(), "13800000000", "secret").execute();

        Seen seen = seen();
        assertEquals("POST", seen.method);
        assertEquals("/v1/auth/signin", seen.path);
        // Phone and password arrive as form fields of the POST body, which parse reads.
        assertEquals("13800000000", seen.params.get("username"));
        assertEquals("secret", seen.params.get("password"));
        assertEquals("test", seen.params.get("app_key"));
        assertEquals("t-1", response.body().token);
    }

    @Test
    public void todoListingLeavesOutFiltersThatAreNotSet() throws Exception {
        mReply = "{\"code\":0,\"list\":[]}";
        Response<ToDoResult> response = WebExpoApplication.retrofit.create(TaskService.class)
                .getToDoList(options(), 7L, 0, 20, 100, null, null, 9L, null).execute();

        Seen seen = seen();
        assertEquals("/v1/task/todo/listing", seen.path);
        assertEquals("7", seen.params.get("tid"));
        assertEquals("100", seen.params.get("status"));
        assertEquals("9", seen.params.get("uid"));
        assertFalse(seen.params.containsKey("result"));
        assertFalse(seen.params.containsKey("sdate"));
        assertNotNull(response.body());
    }

    @Test
    public void badgeUpdatePostsTheAdmissionAndAServerErrorLeavesNoBody() throws Exception {
        mStatus = 500;
        mReply = "{\"code\":500,\"msg\":\"down\"}";
        // The first long argument goes into the path and the next two into the form. With status
        // 500, Retrofit does not convert the body.
        Response<BaseResponse> response = WebExpoApplication.retrofit.create(AdmissionService.class)
                .updateBadge(5L, options(), 3L, 8L).execute();

        Seen seen = seen();
        assertEquals("POST", seen.method);
        assertEquals("/v1/admission/badge/5", seen.path);
        assertEquals("3", seen.params.get("eventid"));
        assertEquals("8", seen.params.get("uid"));
        // the adapters test the body for null
        assertNull(response.body());
        assertEquals(500, response.code());
    }

    @Test
    public void orderDeleteSendsTheIdInThePath() throws Exception {
        mReply = "{\"code\":0,\"msg\":\"\"}";
        Response<BaseResponse> response = WebExpoApplication.retrofit.create(OrderService.class)
                .deleteOrder(11L, options()).execute();

        Seen seen = seen();
        assertEquals("DELETE", seen.method);
        // The id goes into the path, and the method is DELETE rather than a POST with a flag.
        assertEquals("/v1/order/11", seen.path);
        assertEquals(0, response.body().code);
    }

    // ---- controllers (HttpRequest) ----

    /** Records every callback method called on the proxy, with its arguments. */
    private final LinkedBlockingQueue<Object[]> mCalls = new LinkedBlockingQueue<>();

    @SuppressWarnings("unchecked")
    private <T> T callback(Class<T> type) {
        // Implements any callback interface. Each call is recorded as [method name, arguments...]
        // and returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered directly so the proxy can be compared and hashed
                // without being recorded: equals by identity, hashCode 0 and toString "callback".
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "callback";
            }
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            mCalls.add(call);
            return null;
        });
    }

    /** The next callback, running the main looper until it comes. */
    private Object[] answer() throws InterruptedException {
        // Runs the main looper roughly every 20 ms so that callbacks posted to it get delivered.
        // Fails after ten seconds with none.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Object[] call = mCalls.poll(20, TimeUnit.MILLISECONDS);
            if (call != null) {
                return call;
            }
        }
        throw new AssertionError("no callback");
    }

    @Test
    public void attendeeListGoesOutWithItsFiltersAndComesBackTaggedWithThem() throws Exception {
        mReply = "{\"code\":0,\"msg\":\"\",\"pagination\":{\"total\":1,\"next\":-1},"
                + "\"list\":[{\"id\":3,\"uid\":9,\"eventid\":77,\"canmeet\":1,\"guest\":{\"id\":9,\"realname\":\"Wang\"}}]}";
        // Arguments are start 20, scope 1, type 10 and event 77; each is expected as a query
        // parameter of that name.
        new AttendeeController(null, callback(IAttendeeCallback.class)).getNewAttendeeList(20, 1, 10, 77L);

        Seen seen = seen();
        assertEquals("GET", seen.method);
        assertEquals("/v1/attendee/listing", seen.path);
        assertEquals("20", seen.params.get("start"));
        assertEquals("1", seen.params.get("scope"));
        assertEquals("10", seen.params.get("type"));
        assertEquals("77", seen.params.get("eventid"));
        Object[] call = answer();
        assertEquals("onGetAttendeeList", call[0]);
        // call[1] is the success flag, call[2] the list and call[3] the pagination.
        assertEquals(true, call[1]);
        Attendee attendee = ((ArrayList<Attendee>) call[2]).get(0);
        assertEquals(1, attendee.canmeet);
        assertEquals("Wang", attendee.guest.realname);
        assertEquals(-1, ((Pagination) call[3]).next);
        // the screen asking for several types tells the replies apart by type and event
        assertEquals(10, call[4]);
        assertEquals(77L, call[5]);
    }

    @Test
    public void attendeeListRefusedByTheServerReportsItsMessage() throws Exception {
        mReply = "{\"code\":1,\"msg\":\"no such event\"}";
        // Server code 1 counts as a failure even though the HTTP status is 200.
        new AttendeeController(null, callback(IAttendeeCallback.class)).getAttendeeList(0, 20, 0, 2, 5L);

        seen();
        Object[] call = answer();
        assertEquals("onGetAttendeeList", call[0]);
        assertEquals(false, call[1]);
        // On failure the list is null and the server's msg is passed at index 7.
        assertNull(call[2]);
        assertEquals("no such event", call[7]);
    }

    @Test
    public void friendInvitationByQrCodePostsTheCode() throws Exception {
        mReply = "{\"code\":0,\"msg\":\"\"}";
        new FriendController(null, callback(IFriendCallback.class)).inviteFriend("QR", "qr-123");

        Seen seen = seen();
        assertEquals("POST", seen.method);
        assertEquals("/v1/friend", seen.path);
        assertEquals("QR", seen.params.get("kind"));
        assertEquals("qr-123", seen.params.get("key"));
        Object[] call = answer();
        assertEquals("onInviteFriend", call[0]);
        assertEquals(true, call[1]);
        // The key is passed back to the callback, so the caller can tell which code the reply
        // belongs to.
        assertEquals("qr-123", call[2]);
    }

    @Test
    public void promosLookupByCodeEchoesTheCodeAlsoWhenItFails() throws Exception {
        mReply = "{\"code\":0,\"id\":4,\"discount\":80,\"title\":\"early\"}";
        TicketController controller = new TicketController(null, callback(ITicketCallback.class));
        // Only the code is given; the null id is left out of the request, as asserted below.
        controller.getPromosDetail(null, "OFF20");

        Seen seen = seen();
        assertEquals("/v1/promos", seen.path);
        assertEquals("OFF20", seen.params.get("code"));
        assertFalse(seen.params.containsKey("id"));
        Object[] call = answer();
        assertEquals("onGetPromosDetail", call[0]);
        assertEquals(true, call[1]);
        assertEquals(80, ((Promos) call[2]).discount);
        // Index 4 carries the code that was asked for. The second call checks that it stays there
        // when the server answers 500.
        assertEquals("OFF20", call[4]);

        mStatus = 500;
        mReply = "{\"code\":500,\"msg\":\"down\"}";
        // The same controller is reused. mStatus and mReply are changed before the call because
        // the server reads them per request.
        controller.getPromosDetail(null, "OFF30");
        seen();
        call = answer();
        assertEquals(false, call[1]);
        assertEquals("OFF30", call[4]);
    }

    @Test
    public void eventSettingSwitchPostsToTheSetting() throws Exception {
        mReply = "{\"code\":0,\"id\":5,\"key\":\"QR_GROUP\",\"status\":100}";
        // The final 5 is the setting id, which goes into the path; status 100 and the key go into
        // the form.
        new EventSettingController(null, callback(IEventSettingCallback.class)).setEventEffect(77L, "QR_GROUP", 0, 100, 5L);

        Seen seen = seen();
        assertEquals("POST", seen.method);
        assertEquals("/v1/event/setting/5", seen.path);
        assertEquals("100", seen.params.get("status"));
        assertEquals("QR_GROUP", seen.params.get("key"));
        Object[] call = answer();
        assertEquals("onSetEventEffect", call[0]);
        assertEquals(100, ((EventSetting) call[2]).status);
    }

    @Test
    public void wrongVerifyCodeComesBackWithoutACode() throws Exception {
        mReply = "{\"code\":3,\"msg\":\"验证码错误\"}";
        new UserController(null, callback(ISignUpCallback.class)).checkVerifyCode("13800000000", "1234");

        Seen seen = seen();
        assertEquals("/v1/auth/vcode", seen.path);
        assertEquals("1234", seen.params.get("vcode"));
        Object[] call = answer();
        assertEquals("onVerifyCodeChecked", call[0]);
        // the sign-up screen reads an empty code as a failed check
        assertEquals("", call[1]);
        assertEquals("验证码错误", call[2]);
        // The phone number is passed back at index 3.
        assertEquals("13800000000", call[3]);
    }

    @Test
    public void expoInterfaceSearchParsesPersonsFromTheXmlReply() throws Exception {
        mReply = "<Result><Person PersonID=\"P1\"/><Person PersonID=\"P2\"/></Result>";
        // HttpResponse sends to this static URL, here a path on the local server; tearDown clears
        // it.
        HttpResponse.sServerUrl = mBaseUrl + "expo";
        RequestParams params = new RequestParams();
        params.put("Method", "GetPersonList");
        params.put("Mobile", "138");
        final Object[] result = new Object[1];
        // The XML reply is parsed into SearchPersonModel objects, one per Person element, and
        // handed to onSuccess. The test keeps the list in result.
        new HttpResponse(RuntimeEnvironment.getApplication()).get(SearchPersonModel.class, params, false, true, new RequestDataHandler() {
            @Override
            public void onSuccess(Object list) {
                result[0] = list;
                // Puts a marker on mCalls, so answer() can wait for this handler the same way it
                // waits for proxy callbacks.
                mCalls.add(new Object[]{"onSuccess"});
            }
        });

        Seen seen = seen();
        assertEquals("/expo", seen.path);
        assertEquals("GetPersonList", seen.params.get("Method"));
        assertEquals("onSuccess", answer()[0]);
        List<SearchPersonModel> persons = (List<SearchPersonModel>) result[0];
        assertEquals(2, persons.size());
        assertEquals("P2", persons.get(1).personId);
    }

    @Test
    public void boothMapParsesOneModulePerBoothUnderTheRoot() throws Exception {
        // Parsed straight from a string, with no server involved; each Booth element under the
        // root becomes one module carrying its attributes.
        List<BoothMapModule> booths = (List<BoothMapModule>) new BoothMapHandler().getParseData(
                "<Booths><Booth BoothID=\"B1\" HallNo=\"1\" BoothNo=\"A01\"/><Booth BoothID=\"B2\" HallNo=\"2\" BoothNo=\"C07\"/></Booths>");
        assertEquals(2, booths.size());
        assertEquals("A01", booths.get(0).BoothNo);
        assertEquals("B2", booths.get(1).BoothID);
        assertEquals("2", booths.get(1).HallNo);
    }

    // ---- local models ----

    @Test
    public void offlineScanCacheKeepsOneRowPerCodeAndListsOfflineScansFirst() {
        // Database opened on the Robolectric application and closed at the end of the test.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "qr-test-db", null);
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        QrOffLineDao dao = master.newSession().getQrOffLineDao();
        // A null id leaves the key to the DAO on insert; update then uses it.
        QrOffLine a = new QrOffLine(null, "A", "2024-01-01 10:00");
        dao.insert(a);
        QrOffLine b = new QrOffLine(null, "B", "2024-01-01 10:01");
        dao.insert(b);
        a.offlineScanCount = 1;
        dao.update(a);
        b.offlineScanCount = 3;
        b.totalScanCount = 3;
        dao.update(b);

        QrOffLine found = dao.queryBuilder().where(QrOffLineDao.Properties.QrCode.eq("B")).build().unique();
        assertEquals(3, found.totalScanCount);
        List<QrOffLine> pending = dao.queryBuilder().where(QrOffLineDao.Properties.OfflineScanCount.gt(0))
                .orderDesc(QrOffLineDao.Properties.OfflineScanCount).limit(800).build().list();
        assertEquals("B", pending.get(0).qrCode);
        // Both rows have a count above 0, so both are listed: B (3) ahead of A (1).
        assertEquals(2, pending.size());
        // the scan screens find a row again by its code
        assertTrue(new ArrayList<>(pending).contains(new QrOffLine(null, "A", null)));
        helper.close();
    }

    @Test
    public void touristInfoEncodedWithTheEventKeyDecodesBack() throws Exception {
        // Encoding with a key and decoding with the same key must give back the same text.
        String sealed = DesUtils.encode("bigdata2018", "name=Li&phone=138");
        assertEquals("name=Li&phone=138", DesUtils.decode("bigdata2018", sealed));
    }

    @Test
    public void cartAddsUpQuantitiesAndPricesInYuan() {
        // The cart is a shared instance, so it is cleared before and after the test to keep tests
        // apart.
        Cart cart = Cart.getInstance(Product.class);
        cart.clear();
        Product tea = new Product();
        tea.id = 1;
        // Prices are in hundredths of a yuan: 1250 is 12.50.
        tea.price = 1250;
        Product sameTea = new Product();
        sameTea.id = 1;
        sameTea.price = 1250;
        Product cup = new Product();
        cup.id = 2;
        cup.price = 300;

        cart.add(tea, 1);
        // A second object with the same id adds to the first line instead of making a new one.
        cart.add(sameTea, 1);
        cart.add(cup, 3);

        assertEquals(2, cart.getQuantity(tea));
        // 2 × 12.50 = 25.00. compareTo ignores scale, so 25.0 would also pass.
        assertEquals(0, new BigDecimal("25.00").compareTo(cart.getCost(tea)));
        // 25.00 + 3 × 3.00 = 34.00. The total quantity below is 2 + 3 = 5.
        assertEquals(0, new BigDecimal("34.00").compareTo(cart.getTotalPrice()));
        assertEquals(5, cart.getTotalQuantity());
        // Quantity 0 removes the cup, leaving one product.
        cart.update(cup, 0);
        assertEquals(1, cart.getProducts().size());
        cart.clear();
    }
}
