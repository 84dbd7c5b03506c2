package cn.velravo.webexpo;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.velravo.webexpo.butler.activity.CouponManagerActivity;
import cn.velravo.webexpo.butler.activity.CreateCouponActivity;
import cn.velravo.webexpo.util.HttpConfig;
import server.StandInServer;

/** Jobs that went wrong in use: the outside-service setting, saving a coupon, the navigation's art. */
@RunWith(RobolectricTestRunner.class)
public class UseFaultsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // Started once for the whole class, so every test reads and writes the same store.
        server = StandInSession.startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signIn() {
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void leave() {
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.url());
        StandInSession.clearMainScreenState();
    }

    @Test
    public void outsideServicesMoveToTheStandInOnlyWhenTheSettingIsSet() {
        String shortLinks = "https://dwz.cn/admin/v2/create";
        assertEquals(server.url() + "/admin/v2/create", HttpConfig.outside(shortLinks));
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        // With the property cleared, the address comes back unchanged.
        assertEquals(shortLinks, HttpConfig.outside(shortLinks));
    }

    @Test
    public void couponIsSavedNewAndEditedAndListed() {
        Bundle product = new Bundle();
        // The product is passed to the coupon manager as the JSON text of stored record 501.
        product.putString("product", server.store.find("products", 501).toString());
        CouponManagerActivity coupons = start(CouponManagerActivity.class, product);
        coupons.onRightClicked(null);
        // The create screen is built from the very intent the manager started, so it gets the
        // product extra.
        Intent add = shadowOf(coupons).getNextStartedActivityForResult().intent;
        CreateCouponActivity create = Robolectric.buildActivity(CreateCouponActivity.class, add).setup().get();
        create.findViewById(R.id.ll_coupon_name).performClick();
        // The name row starts a picker for a result; the picker's answer (type 1 and the title) is
        // fed back as if it had been chosen.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 1).putExtra("result", "手环立减50"));
        ((EditText) create.findViewById(R.id.et_coupon_price)).setText("50");
        create.onRightClicked(null);
        await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject saved = server.store.findBy("coupons", "title", "手环立减50");
        assertEquals(501, saved.get("productid").getAsLong());
        // The 50 typed in yuan is stored as 5000, i.e. in cents.
        assertEquals(5000, saved.get("value").getAsInt());

        // Handing RESULT_OK back to the manager makes it reload its list; the wait below lasts
        // until the new title shows.
        shadowOf(coupons).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_manage);
        await(() -> findByText(coupons.getWindow().getDecorView(), "手环立减50") != null);
        row(list, 0).performClick();
        // Tapping a row opens a popup whose edit entry starts the form for a result with that
        // coupon.
        findByText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑").performClick();
        CreateCouponActivity edit = Robolectric.buildActivity(CreateCouponActivity.class,
                shadowOf(coupons).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_coupon_price)).setText("60");
        edit.onRightClicked(null);
        await(edit::isFinishing);
        // Same id with the value now 60 × 100 = 6000 and the title unchanged, so editing updated
        // the record rather than adding one.
        assertEquals(6000, server.store.find("coupons", saved.get("id").getAsLong()).get("value").getAsInt());
        assertEquals("手环立减50", server.store.find("coupons", saved.get("id").getAsLong()).get("title").getAsString());
    }

    @Test
    public void couponOpenedForEditingShowsItsAmountsInYuan() {
        // Stored cents shown as yuan: 1210 becomes 12.1 and 10010 becomes 100.1, with no trailing
        // zero.
        Intent intent = new Intent().putExtra("coupon", "{\"id\":1,\"type\":1,\"title\":\"满减\",\"value\":1210,\"precond\":10010,\"status\":1}");
        CreateCouponActivity edit = Robolectric.buildActivity(CreateCouponActivity.class, intent).setup().get();
        assertEquals("12.1", ((EditText) edit.findViewById(R.id.et_coupon_price)).getText().toString());
        assertEquals("100.1", ((EditText) edit.findViewById(R.id.et_coupon_precond)).getText().toString());
    }

    @Test
    public void navigationArtOpens() throws IOException {
        for (String name : new String[] {"navi_start.png", "navi_end.png", "active.png", "static.png"}) {
            // Each asset must open and decode to a bitmap; the file name is the failure message.
            assertNotNull(name, BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name)));
        }
    }
}
