package cn.velravo.webexpo;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.clearMainScreenState;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.findByText;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import cn.velravo.webexpo.activity.ArticleChannelActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.NewsActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.WelcomeActivity;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.User;
import server.StandInServer;

/** The exhibition guide's jobs against the server stand-in: signed out, signed in, and with a token it never handed out. */
@RunWith(RobolectricTestRunner.class)
public class StandInStylesTest {

    private static StandInServer server;
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    /**
     * Saved before each test, because exhibitionStyleSignsInAndReadsItsAppsExploreTab overwrites
     * Constants.APP_KEY.
     */
    private String key;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Before
    public void keepKey() {
        key = Constants.APP_KEY;
    }

    @After
    public void resetBuild() {
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
        Constants.APP_KEY = key;
        clearMainScreenState();
        MainTabActivity.sInstance = null;
    }

    @Test
    public void exhibitionStyleSignsInAndReadsItsAppsExploreTab() {
        exhibitionBuild();
        // the app was created in the butler style: the key the exhibition style starts with
        Constants.APP_KEY = RuntimeEnvironment.getApplication().getString(R.string.guide_app_key);
        // The main screen is opened signed out first; the sign-in screen below runs separately,
        // and its reply is what fills main.mAppInfo.
        MainTabActivity main = signedOutMainScreen();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userNameEditText)).setText("demo");
        ((EditText) screen.findViewById(R.id.userPasswordEditText)).setText("demo123");
        screen.findViewById(R.id.btn_login).performClick();
        await(() -> main.mAppInfo != null);
        assertEquals("探索", main.mAppInfo.explore_tab.name);
        assertEquals(1001, main.mAppInfo.explore_tab.eventid);
        // kept for the next start, whose second tab is then the explore tab
        MainTabActivity next = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Index 1 is the second tab in the bar, where the explore tab stored on the earlier start
        // is expected.
        View tab = ((LinearLayout) next.findViewById(R.id.main_tab_bar)).getChildAt(1);
        assertEquals("探索", ((TextView) tab.findViewById(R.id.tv_tab_title)).getText().toString());
    }

    @Test
    public void signedOutGuideShowsTheNewsAndLoadsTheMainEvent() {
        exhibitionBuild();
        MainTabActivity main = signedOutMainScreen();
        assertNull(user());
        // the home page: the pinned article of the fair's news
        await(() -> findShown(main, "示例博览会开幕"));
        // dated by the seed record's ctime (seconds)
        View article = (View) findByText(main.findViewById(R.id.fragment_container), "示例博览会开幕").getParent();
        // The L suffix keeps the product in long arithmetic: 1780000000 * 1000 would overflow an
        // int, and Date needs milliseconds.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(1780000000L * 1000)), ((TextView) article.findViewById(R.id.tv_date)).getText().toString());
        // the exposition: the products the tab asks for
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        await(() -> findShown(main, "展会精选礼盒"));
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        // Tapping the third tab, index 2, ends the wait only once the main event has loaded with
        // the seed's full name.
        await(() -> "2026 示例博览会".equals(MainTabActivity.sEvent.fullname));
    }

    @Test
    public void articleChannelsAreListedByName() {
        signIn();
        ArticleChannelActivity screen = Robolectric.buildActivity(ArticleChannelActivity.class).setup().get();
        ListView channels = (ListView) screen.findViewById(R.id.lv_news_channel);
        // The seed is expected to hold exactly two channels, and the loop below reads both
        // positions.
        await(() -> channels.getAdapter().getCount() == 2);
        // each row shows its channel's name, and holds the channel's id
        Map<Object, Object> rows = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            // Each item is a map whose first key is the channel's name and whose value is its id;
            // getView with a null convertView builds a fresh row for that position.
            Map<?, ?> item = (Map<?, ?>) channels.getAdapter().getItem(i);
            View row = channels.getAdapter().getView(i, null, channels);
            assertEquals(item.keySet().iterator().next(), ((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString());
            rows.putAll(item);
        }
        // The TreeMap sorts the keys, so the expected string does not depend on the HashMap's
        // order.
        assertEquals("{攻略=4, 新闻=10}", new TreeMap<>(rows).toString());
    }

    @Test
    public void aTokenTheServerNeverHandedOutIsRefusedOnPublicReads() {
        User stale = new User();
        stale.userName = "demo";
        // A token the server never issued, set directly without signing in.
        stale.token = "stale";
        WebExpoApplication.getInstance().setUser(stale);
        // the news list reads what anyone may read; the server still refuses the unknown token
        start(NewsActivity.class, null);
        // The server refusing the token is seen only through this toast, so the wait ends when it
        // appears.
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void exhibitionBuild() {
        Constants.APP_STYLE_2 = FlavorConstants.APP_STYLE.EXHIBITION;
        // The guide tests run the exhibition style with the SILK flavor.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.SILK;
    }

    /** Started from the launcher: the exhibition guide opens its main screen signed out. */
    private static MainTabActivity signedOutMainScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by 1.5 s, so tasks the welcome screen posted within
        // that time run, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the welcome screen's own intent, so it gets whatever
        // extras that intent carries.
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    /** Whether a shown view of the current tab has the text (lists laid out first). */
    private static boolean findShown(MainTabActivity main, String text) {
        View tabs = main.findViewById(R.id.fragment_container);
        RecyclerView list = find(tabs, RecyclerView.class);
        if (list != null) {
            // A RecyclerView creates row views only for the area it lays out, so the list is given
            // a tall 1080x4000 frame; rows below a phone-sized frame would not exist to be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        View found = findByText(tabs, text);
        // isShown also checks that the ancestors are visible, so text in a hidden tab does not
        // count.
        return found != null && found.isShown();
    }
}
