package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.next;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.StandInSession;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.DownloadManager;
import cn.velravo.webexpo.util.Utils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Profile;
import server.StandInServer;

/**
 * Jobs of the screens from MyTicket to Z that the other screen tests leave out: the poster preview
 * and its share, the mall cart, the offline upload queue and the PDF viewer, opened as the app
 * opens them, against the server stand-in signed in as the demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensB3Test {

    /**
     * Flavor and style as they stand when the class loads; tests that switch to the mall's flavor
     * write Constants directly, and clearState copies these back.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    /**
     * Set once in startServer; tests read and seed its store tables directly.
     */
    private static StandInServer server;
    /** Where pictures and documents are fetched from by their absolute URL, as from a file host. */
    private static HttpServer files;

    @BeforeClass
    public static void startServer() throws IOException {
        // A blank picture 600 pixels wide; the share test checks the saved poster has this same
        // width.
        ByteArrayOutputStream background = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "png", background);
        // extdata is a JSON string inside the poster object rather than a nested object, so it is
        // quoted on its own; wxurl is the base that both the expected QR link and the expected
        // short-link target start with.
        JsonObject poster = new Gson().fromJson("{'id': 7801, 'eventid': 1001, 'type': 16, 'wxurl': 'http://wx.service.example/0000000000',"
                + " 'extdata': \"{'qr': {'w': 200, 'cx': '0.5', 'cy': '0.7'}, 'tips': {'text': '长按识别二维码'}, 'v2': {'name': {'cx': '0.5', 'cy': '0.2', 'ag': '2', 'hidden': 0}}}\"}", JsonObject.class);
        // Added after parsing because the URL carries the file host's port, known only once host
        // has bound port 0; a latch already at zero lets the picture be served at once.
        poster.addProperty("bgimgurl", host("poster_bg.png", background.toByteArray(), new CountDownLatch(0)));
        server = StandInSession.startServer("{'posters': [" + poster + "]}");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer(server);
        // files stays null if host never ran, for instance when startServer failed before reaching
        // it.
        if (files != null) {
            // A delay of 0 stops the host without waiting for exchanges still in progress.
            files.stop(0);
        }
    }

    @Before
    public void signIn() {
        StandInSession.signIn();
        // The profile's qr value U0001 becomes the u parameter of the expected QR link, and its
        // cellphone becomes the text message's recipient.
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'fullname': '2026 示例博览会'}", EventItem.class);
        MainTabActivity.sProfile = new Gson().fromJson("{'id': 1, 'uid': 1, 'realname': '王演示', 'company': '示例会展公司', 'cellphone': '13800000000', 'qr': 'U0001'}", Profile.class);
    }

    @After
    public void clearState() {
        StandInSession.clearMainScreenState();
        // Undoes the mall flavor and style set by productsAddedToTheCartAreOrderedAndPaidFor, so a
        // later test sees the class's starting values.
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
        // The cart singleton and the offline queue would otherwise carry items from one test into
        // the next.
        Cart.getInstance(Product.class).clear();
        GreenDaoManager.getInstance().getQrOfflineDao().deleteAll();
    }

    @Test
    public void posterIsDrawnWithTheUsersQrAndSavedForTheShare() throws Exception {
        PosterPreviewTestActivity preview = openPoster();
        ImageView shown = (ImageView) preview.findViewById(R.id.iv_background);
        // The shadow bitmap's description names the file a bitmap was decoded from; the group
        // captures that path, for example one ending in qr_12.png. The matcher starts on empty
        // input and is reset on every poll.
        Matcher qr = Pattern.compile("Bitmap for file:(\\S+qr_\\d+\\.png)").matcher("");
        // Polls until the preview shows a bitmap built from a qr picture, which means the composed
        // poster has replaced any placeholder.
        await(() -> shown.getDrawable() instanceof BitmapDrawable
                && qr.reset(shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getDescription()).find());
        // Reads the QR picture from disk and decodes it for real. The expected link is wxurl plus
        // /event/item, with id set to the event 1001, u set to the profile's qr U0001, and ctype
        // and dp both 0.
        assertEquals("http://wx.service.example/0000000000/event/item?id=1001&u=U0001&ctype=0&dp=0", decodeQr(new File(qr.group(1))));

        shareBy(preview, "微信");
        // Sharing goes through the system chooser, and the poster must already be on disk by then.
        assertEquals(Intent.ACTION_CHOOSER, next(preview).getAction());
        // Only one picture may sit in Pictures, and its width of 600 matches the background, so
        // the saved file is the full-size poster.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(600, ImageIO.read(saved[0]).getWidth());
    }

    @Test
    public void posterSavedBeforeItsBackgroundArrivesSavesNothing() {
        PosterPreviewTestActivity preview = openPoster();
        // Save is tapped straight after opening, without the wait on the drawn poster that the
        // first test does; the latest toast must then not be the saved-picture message.
        shareBy(preview, "保存图片");
        assertFalse("图片已保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterTextMessageCarriesAShortLinkToThePoster() {
        // Both values go into the preferences named "1" before the preview opens; %URL% is the
        // placeholder the assertion below expects to be replaced by the short link.
        Preferences.getInstance("1").putString(PosterMmsTemplateActivity.KEY_TICKET, "{'id': 2001}");
        Preferences.getInstance("1").putString(PosterMmsTemplateActivity.KEY_SMS_CONTENT, "欢迎参观 %URL%");
        PosterPreviewTestActivity preview = openPoster();

        shareBy(preview, "短信");
        // the short link is fetched off the main thread, and the message goes out once it is back
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // removes the intent it returns, so it must be kept on the same poll that finds it.
        await(() -> (sent[0] = shadowOf(preview).getNextStartedActivity()) != null);
        Intent sms = sent[0];
        assertEquals("smsto:13800000000", sms.getDataString());
        JsonObject link = server.store.table("shortlinks").get(0);
        // The long URL is the QR link without its &dp=0 parameter.
        assertEquals("http://wx.service.example/0000000000/event/item?id=1001&u=U0001&ctype=0", link.get("LongUrl").getAsString());
        assertEquals("欢迎参观 " + link.get("ShortUrl").getAsString(), sms.getStringExtra("sms_body"));
    }

    @Test
    public void contactPickedForThePosterIsSavedAndShown() {
        PosterPreviewTestActivity preview = openPoster();
        // Waiting for the profile's name makes sure the contact section has loaded before its
        // avatar is tapped.
        await(() -> "王演示".equals(text(preview, R.id.tv_contact_name)));

        preview.findViewById(R.id.iv_contact_avatar).performClick();
        Intent search = shadowOf(preview).getNextStartedActivityForResult().intent;
        Profile visitor = new Gson().fromJson(new Gson().toJson(server.store.find("persons", 2)), Profile.class);
        // Returns the picked visitor as the search screen would, under the profile extra.
        shadowOf(preview).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("profile", visitor));
        assertEquals("李观众", text(preview, R.id.tv_contact_name));
        // The setting is saved off the main thread, so the test waits for its row. aliasuid must
        // be the picked person's id 2, and objid must be the event 1001.
        await(() -> !server.store.table("sharesettings").isEmpty());
        JsonObject setting = server.store.table("sharesettings").get(0);
        assertEquals(2, setting.get("aliasuid").getAsLong());
        assertEquals(1001, setting.get("objid").getAsLong());
    }

    @Test
    public void productsAddedToTheCartAreOrderedAndPaidFor() {
        // The cart and product screens run under the mall's flavor and style.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        // Prices are in hundredths: 39900 shows as 399.0 and 9900 shows as 99.0.
        server.store.table("products").add(new Gson().fromJson("{'id': 7901, 'eventid': 1001, 'companyid': 302, 'name': '智能手表', 'price': 39900, 'stock': 5}", JsonObject.class));
        server.store.table("products").add(new Gson().fromJson("{'id': 7902, 'eventid': 1001, 'companyid': 302, 'name': '蓝牙耳机', 'price': 9900, 'stock': 3}", JsonObject.class));

        ProductDetailActivity watch = start(ProductDetailActivity.class, product(7901));
        // Two taps add the watch twice, giving a row count of 2 rather than two rows.
        watch.findViewById(R.id.tv_add_to_shopping_cart).performClick();
        watch.findViewById(R.id.tv_add_to_shopping_cart).performClick();
        ProductDetailActivity earphones = start(ProductDetailActivity.class, product(7902));
        // Buy now adds the earphones and opens the cart, whose intent builds the cart screen
        // below.
        earphones.findViewById(R.id.tv_buy_now).performClick();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, next(earphones)).setup().get();

        ListView rows = (ListView) cart.findViewById(R.id.lv_cart);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("智能手表", text(first, R.id.tv_product_name));
        assertEquals("2", text(first, R.id.tv_product_count));
        // 2 × 399.0 + 99.0 = 897.0.
        assertEquals("合计: ¥897.0", text(cart, R.id.tv_total_price));

        cart.findViewById(R.id.btn_submit_order).performClick();
        SubmitProductOrderActivity submit = Robolectric.buildActivity(SubmitProductOrderActivity.class, next(cart)).setup().get();
        submit.findViewById(R.id.tv_settlement).performClick();
        Intent[] pay = new Intent[1];
        // The order is placed off the main thread; the pay screen starts only once it is back.
        await(() -> (pay[0] = shadowOf(submit).getNextStartedActivity()) != null);
        assertEquals(PayProductOrderActivity.class.getName(), pay[0].getComponent().getClassName());
        List<JsonObject> orders = server.store.table("orders");
        // The last row is the order just placed. Its amount of 89700 is the 897.0 total in
        // hundredths.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(89700, order.get("amount").getAsLong());
        JsonArray goods = order.getAsJsonArray("goods");
        // The first goods entry carries the watch's count of 2.
        assertEquals(2, goods.get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void queuedScanIsUploadedAndLeavesTheQueue() {
        // Cleared here too, because clearState only runs after a test.
        GreenDaoManager.getInstance().getQrOfflineDao().deleteAll();
        // One queued scan whose code refers to admission 3001, which is checked below.
        GreenDaoManager.getInstance().getQrOfflineDao().insert(new QrOffLine(null, "A3001", "2026-12-18 10:00:00", 1, 1, 0));
        OfflineCacheActivity screen = start(OfflineCacheActivity.class, null);

        screen.findViewById(R.id.btn_upload_all).performClick();
        Intent[] done = new Intent[1];
        await(() -> (done[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ConfirmActivity.class.getName(), done[0].getComponent().getClassName());
        // The batch upload ends on a confirm screen that reports zero failures.
        assertEquals("批量上传完毕, 失败次数:0", done[0].getStringExtra("confirm_message"));
        assertEquals(1, server.store.find("admissions", 3001).get("chkin").getAsInt());
        assertEquals(0, Utils.getOfflineScanCount());
    }

    @Test
    public void eventFileIsDownloadedToWhereTheViewerOpensIt() throws Exception {
        // A minimal PDF; it is only compared byte for byte, never drawn.
        byte[] pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        File stored = new File(DownloadManager.mSDCardDownloadsPath + "docs/guide.pdf");
        // Removes a copy left by an earlier run, so the comparison proves this download.
        stored.delete();
        // A closed latch holds the file host's reply until the viewer has been finished.
        CountDownLatch served = new CountDownLatch(1);
        // The stored path mirrors the URL's path, docs/guide.pdf, under the downloads folder.
        PdfActivity viewer = start(PdfActivity.class, fileUrl(host("docs/guide.pdf", pdf, served)));

        // left before the download ends, as the pages it then opens can't be drawn under Robolectric
        viewer.finish();
        served.countDown();
        // The download-complete toast shows once the held reply has been written to disk.
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(pdf, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void eventFileMissingOnTheHostShowsTheDownloadError() {
        String url = server.url() + "/files/missing.pdf";
        start(PdfActivity.class, fileUrl(url));

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The error toast carries the failed URL itself.
        assertEquals(url, ShadowToast.getTextOfLatestToast());
        // Nothing is left at the path the download would have used.
        assertFalse(new File(DownloadManager.mSDCardDownloadsPath + "files/missing.pdf").exists());
    }

    /** The user's poster of the event, opened from the poster list as the app shares it. */
    private static PosterPreviewTestActivity openPoster() {
        Bundle share = new Bundle();
        // The share type makes a tap in the poster list open the preview rather than something
        // else.
        share.putInt("type", PosterListActivity.TYPE_SHARE_POSTER);
        PosterListActivity list = start(PosterListActivity.class, share);
        GridView grid = (GridView) list.findViewById(R.id.poster_list_gv);
        // The list loads off the main thread; the class seeded exactly one poster.
        await(() -> grid.getAdapter().getCount() == 1);
        // getView builds a fresh row, and clicking its image runs the listener the adapter set on
        // it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img).performClick();
        // The preview is built from the intent the list started, so it gets the extras the list
        // chose.
        return Robolectric.buildActivity(PosterPreviewTestActivity.class, next(list)).setup().get();
    }

    private static void shareBy(PosterPreviewTestActivity preview, String way) {
        // The top bar's right button opens the share menu as a popup window.
        preview.mTopView.mRightView.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Each menu entry is found by its label, such as the WeChat, text message or save-picture
        // entry.
        findByText(menu.getContentView(), way).performClick();
    }

    private static Bundle fileUrl(String url) {
        Bundle extras = new Bundle();
        extras.putString("fileurl", url);
        return extras;
    }

    private static Bundle product(long id) {
        Bundle extras = new Bundle();
        extras.putString("product", new Gson().toJson(server.store.find("products", id)));
        return extras;
    }

    /** The text of the QR code in this picture. */
    private static String decodeQr(File picture) throws Exception {
        // Reads the whole picture as packed ARGB ints, one row after another, in the form
        // RGBLuminanceSource takes.
        BufferedImage image = ImageIO.read(picture);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns the pixels black and white, and QRCodeReader throws if it finds no
        // code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    /** Puts the bytes on the file host under this name, served once the gate opens; its URL. */
    private static String host(String name, byte[] bytes, CountDownLatch gate) throws IOException {
        // The host is created on first use on a free local port and kept until stopServer.
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            files.start();
        }
        // Each name gets its own context; HttpServer rejects a second context at the same path, so
        // a name can be hosted only once per class run.
        files.createContext("/" + name, exchange -> {
            try {
                // Waits at most 10 seconds for the gate, then serves anyway; an interrupt ends the
                // exchange with an IOException.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The length is sent up front, so the body is exactly these bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The URL carries the port the host actually bound.
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/" + name;
    }
}
