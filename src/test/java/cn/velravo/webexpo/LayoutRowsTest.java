package cn.velravo.webexpo;

import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.idle;
import static cn.velravo.webexpo.StandInSession.mainScreen;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProfileActivity;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * The layouts as the screens show them: rows that the code hides sit inside the container it
 * hides, and no container shows its own id as a label.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutRowsTest {

    private static StandInServer server;
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @After
    public void resetBuild() {
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void butlerMineTabOnAPhoneHidesTheScanCacheScheduleAndSignInRows() {
        View mine = mineTab(FlavorConstants.APP_STYLE.BUTLER, FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER, 6);
        assertTrue(findByText(mine, "切换项目").isShown());
        for (String hidden : new String[]{"离线扫码缓存", "切换日程", "切换子日程", "切换检票点", "立即登录"}) {
            assertFalse(hidden, findByText(mine, hidden).isShown());
        }
    }

    @Test
    public void exhibitionMineTabHidesSignInNowWhileSignedIn() {
        View mine = mineTab(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.SILK, 4);
        assertTrue(findByText(mine, "退出登录").isShown());
        assertFalse(findByText(mine, "立即登录").isShown());
    }

    @Test
    public void profileRowsAreNamedInChinese() {
        Bundle extras = new Bundle();
        extras.putString("profile", server.store.find("persons", 1).toString());
        ProfileActivity profile = start(ProfileActivity.class, extras);
        View screen = profile.getWindow().getDecorView();
        assertNull(debugLabel(screen));
        assertEquals(R.id.name_container, ((View) findByText(screen, "姓名").getParent()).getId());
    }

    @Test
    public void listRowsShowNoDebugLabelAndTheTappedContainerHoldsTheRow() {
        int[][] rows = {
                {R.layout.adapter_item_task_result, R.id.ll_root_result_container, R.id.tv_result},
                {R.layout.adapter_item_product, R.id.root_container, R.id.tv_name},
                {R.layout.adapter_item_person_order, R.id.ll_root_container, 0},
                {R.layout.adapter_item_poster_share, R.id.root_container, 0},
                {R.layout.adapter_item_home_news, R.id.root, R.id.abbrname},
        };
        LinearLayout parent = new LinearLayout(WebExpoApplication.getInstance());
        for (int[] row : rows) {
            View item = LayoutInflater.from(WebExpoApplication.getInstance()).inflate(row[0], parent, false);
            assertNull(debugLabel(item));
            ViewGroup tapped = (ViewGroup) item.findViewById(row[1]);
            assertTrue(tapped.getChildCount() > 0);
            if (row[2] != 0) {
                assertTrue(isInside(item.findViewById(row[2]), tapped));
            }
        }
        // the itinerary
        View itinerary = LayoutInflater.from(WebExpoApplication.getInstance()).inflate(R.layout.activity_person_schedule, new FrameLayout(WebExpoApplication.getInstance()), false);
        assertNull(debugLabel(itinerary));
    }

    private static View mineTab(FlavorConstants.APP_STYLE style, FlavorConstants.APP_FLAVOR flavor, int tab) {
        MainTabActivity main = mainScreen(style, flavor);
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(tab).performClick();
        idle();
        return main.findViewById(R.id.fragment_container);
    }

    /** A label that no code looks up (no id) written in Latin letters, as the containers' ids were. */
    private static String debugLabel(View view) {
        if (view instanceof TextView && view.getId() == View.NO_ID && ((TextView) view).getText().toString().matches(".*[A-Za-z].*")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String label = debugLabel(((ViewGroup) view).getChildAt(i));
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }

    private static boolean isInside(View view, View container) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == container) {
                return true;
            }
        }
        return false;
    }
}
