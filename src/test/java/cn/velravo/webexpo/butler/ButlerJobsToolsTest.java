package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.dialog.ActivatePermissionActivity;
import cn.velravo.webexpo.butler.dialog.CreateBoothAreaActivity;
import cn.velravo.webexpo.butler.dialog.CreateServiceTypeActivity;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;
import network.user.util.NetworkUtils;
import server.StandInServer;

/**
 * Organiser dialogs and forms against the server stand-in seeded with the example data: the booth
 * area editor, a guest's itinerary item, and the dialog that unlocks a customer.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsToolsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0, new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8));
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        server.stop();
    }

    @Before
    public void freshStart() {
        MainTabActivity.sEvent = new Gson().fromJson("{'id': 1001, 'pid': 0, 'fullname': '2026 示例博览会'}", EventItem.class);
    }

    @Test
    public void boothAreaDialogCreatesTheAreaOfTheCurrentEvent() {
        signInAsDemo();
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("A馆");
        ((EditText) dialog.findViewById(R.id.et_exhibition_description)).setText("智能设备展区");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        JsonObject area = server.store.table("regions").get(0);
        assertEquals("A馆", area.get("name").getAsString());
        assertEquals("智能设备展区", area.get("summary").getAsString());
        assertEquals(1001, area.get("eventid").getAsLong());
    }

    @Test
    public void boothAreaDialogWithoutADescriptionSendsNothing() {
        signInAsDemo();
        CreateBoothAreaActivity dialog = Robolectric.buildActivity(CreateBoothAreaActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_area)).setText("B馆");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请输入展区描述", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void serviceTypeDialogSavesThePricedTypeAndReturnsTheServersRecord() {
        signInAsDemo();
        CreateServiceTypeActivity dialog = Robolectric.buildActivity(CreateServiceTypeActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.et_exhibition_type)).setText("搬运");
        ((EditText) dialog.findViewById(R.id.et_price)).setText("200");
        ((EditText) dialog.findViewById(R.id.et_price_base)).setText("2");
        ((EditText) dialog.findViewById(R.id.et_unit)).setText("次");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(dialog::isFinishing);
        ServiceType returned = (ServiceType) shadowOf(dialog).getResultIntent().getSerializableExtra("result");
        JsonObject saved = server.store.find("servicetypes", returned.id);
        assertEquals("搬运(2次)", saved.get("summary").getAsString());
        assertEquals(200, saved.get("price").getAsLong());
        assertEquals(100, saved.get("type").getAsInt());
        assertEquals(1001, saved.get("eventid").getAsLong());
    }

    @Test
    public void itineraryScreenClosesOnceTheServerHoldsTheItem() {
        signInAsDemo();
        Intent intent = new Intent().putExtra("person", "{'id': 2, 'uid': 2, 'realname': '李观众'}").putExtra("schedule_type", 0);
        AddPersonScheduleActivity screen = Robolectric.buildActivity(AddPersonScheduleActivity.class, intent).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.et_remark)).setText("展后送机");
        screen.findViewById(R.id.tv_add_to_schedule).performClick();
        // the saved item comes back as the reply, which the screen must read to close
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("您已成功添加行程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activateDialogReturnsOnlyAPhoneOrAnEmail() {
        ActivatePermissionActivity dialog = Robolectric.buildActivity(ActivatePermissionActivity.class).setup().get();
        EditText data = dialog.findViewById(R.id.et_data);
        data.setText("not a contact");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入有效手机号或Email", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        data.setText("13900000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("13900000000", shadowOf(dialog).getResultIntent().getStringExtra("result"));
    }

    /** The butler app's own sign-in with the stored account, as its screens do on start. */
    private static void signInAsDemo() {
        WebExpoActivity host = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        NetworkUtils.saveAccountInfo("demo", "demo123");
        host.autoLogin(false);
        await(() -> WebExpoApplication.getInstance().getUser_2() != null && WebExpoApplication.getInstance().getUser_2().token != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where replies arrive) until the condition holds, for up to 10 s. */
    private static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the server's reply", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
