package cn.velravo.webexpo.butler.activity;

import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.velravo.webexpo.R;
import cn.zenvavan.pos.sdk.impl.WeiposImpl;
import cn.zenvavan.service.DeviceService;
import server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The PDA scan screen on a POS terminal: the scan button starts the terminal's scan head, and the
 * badge code it reads goes to the scan fragment's search (offline, into the offline queue); a screen
 * closed before the terminal answers lets go of the terminal's service.
 */
@RunWith(RobolectricTestRunner.class)
public class PosScanScreenTest {

    private static StandInServer server;

    /** The screen's other requests go to the server stand-in, not to the default address. */
    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Test
    public void badgeReadByThePosScanHeadIsSearched() throws Exception {
        // the terminal SDK is one per process; a scan screen that an earlier test left open may still
        // be waiting for a terminal
        WeiposImpl.as().destroy();
        Application app = RuntimeEnvironment.getApplication();
        // the system routes the POS SDK's bind to the terminal's service
        ServiceController<DeviceService> device = Robolectric.buildService(DeviceService.class).create();
        Intent bind = new Intent("cn.zenvavan.action.bizservice").setPackage("cn.zenvavan.service");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("cn.zenvavan.service", DeviceService.class.getName()), device.get().onBind(bind));

        ActivityController<PdaScanActivity> screen = Robolectric.buildActivity(PdaScanActivity.class,
                new Intent(app, PdaScanActivity.class).putExtra("offline", true)).setup();
        // the SDK waits for the terminal on a thread of its own, then reports on the main thread
        WeiposImpl pos = (WeiposImpl) WeiposImpl.as();
        for (int i = 0; i < 500 && !pos.isInit(); i++) {
            Thread.sleep(10);
        }
        assertTrue(pos.isInit());
        shadowOf(Looper.getMainLooper()).idle();

        screen.get().findViewById(R.id.fab_scan_person).performClick();
        device.withIntent(new Intent().putExtra(DeviceService.EXTRA_SCAN, "U1467721032")).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // the screen's own request for a chat token may answer with a toast of its own at any time
        assertTrue(ShadowToast.showedToast("已将本条码加入离线队列"));
        screen.pause().stop().destroy();
    }

    @Test
    public void scanScreenLeftBeforeTheTerminalAnswersReleasesIt() {
        WeiposImpl.as().destroy();
        Application app = RuntimeEnvironment.getApplication();
        // no terminal answers the SDK's bind, so the SDK is still waiting for it when the screen closes
        Robolectric.buildActivity(PdaScanActivity.class,
                new Intent(app, PdaScanActivity.class).putExtra("offline", true)).setup().pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
