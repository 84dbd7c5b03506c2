/*
 * Drives the signed-in main screen of several app styles and flavors under Robolectric against a
 * local server, checking the tab bar titles and what individual tabs do. The class-level setup
 * adds the records the tests need to the seed data and starts one server shared by all tests, and
 * the class teardown stops it. Each test builds the main screen through mainScreen, then finds
 * views by walking the fragment container: awaitView polls find until a shown TextView with the
 * exact text exists, and rowOf climbs from that view to its list row so the row's own buttons can
 * be clicked. The after-test hook puts the build constants back to their values at class load.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.mainScreen;
import static cn.velravo.webexpo.StandInSession.seed;
import static cn.velravo.webexpo.StandInSession.serve;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.util.Utils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import server.StandInServer;

/**
 * The main screen of each style, signed in against the server stand-in: its tab bar, and the jobs
 * of the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * Shared by every test in the class; created once in startServer and stopped once in
     * stopStandIn.
     */
    private static StandInServer server;
    /**
     * Captured when the class loads so resetBuild can restore Constants.APP_FLAVOR_2 after each
     * test.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;

    @BeforeClass
    public static void startServer() throws IOException {
        // The default seed is extended before serve so that the records exist when the first
        // request arrives.
        JsonObject seed = seed();
        // the home page asks for the pinned articles of all channels (channel 0)
        seed.getAsJsonArray("news").add(new JsonParser().parse("{\"id\": 603, \"channel\": 0, \"isrcmd\": 1, \"title\": \"首页要闻\", \"summary\": \"要闻摘要\"}"));
        // the exhibitor's Chinese name, which the exhibitor search reads
        JsonObject exhibitor = seed.getAsJsonArray("exhibitors").get(0).getAsJsonObject();
        // The same Chinese name goes under both company_zh and company's zh-cn key, so the search
        // finds the name whichever of the two fields it reads.
        exhibitor.add("company_zh", new JsonParser().parse("{\"fullname\": \"智能设备有限公司\"}"));
        exhibitor.add("company", new JsonParser().parse("{\"zh-cn\": {\"fullname\": \"智能设备有限公司\"}}"));
        // enough projects for a second page (20 a page)
        for (int i = 1; i <= 23; i++) {
            // Ids run from 1101 to 1123, all under organisation 201; with 20 rows a page this is
            // enough to need a second page.
            seed.getAsJsonArray("events").add(new JsonParser().parse("{\"id\": " + (1100 + i) + ", \"orgid\": 201, \"type\": 0, \"status\": 1, \"fullname\": \"项目 " + i + "\"}"));
        }
        // the demo user (1) and the visitor (2) are friends
        seed.add("friends", new JsonParser().parse("[{\"id\": 7001, \"uid\": 1, \"touid\": 2, \"status\": 100}]"));
        // Only after this line does the server answer requests, so every change to seed has to
        // come before it.
        server = serve(seed);
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after all tests, because the server is shared across the class.
        stopServer(server);
    }

    @After
    public void resetBuild() {
        // Restores both static constants, so a test that changes the flavor or style does not leak
        // that change into the next test.
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void exhibitionHomeOpensAPinnedArticle() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.SILK);
        // The titles must appear in exactly this order, as the bar's children are read from index
        // 0 upward.
        assertEquals("[首页, 展会, 展商, 消息, 我的]", tabTitles(main).toString());
        // Blocks until the pinned article from the seed has been loaded and drawn in the home tab.
        View row = awaitView(main, "首页要闻");
        row = rowOf(row);
        row.findViewById(R.id.root).performClick();
        // The click only records the start request under Robolectric; getNextStartedActivity
        // returns it without launching anything.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article is passed to the detail screen as a string extra, so its title is expected
        // to appear in that string.
        assertTrue(next.getStringExtra("news").contains("首页要闻"));
    }

    @Test
    public void exhibitorTabSearchesTheMainEventsExhibitors() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.SILK);
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shown returns only a visible view with this id, so it picks the exhibitor tab's search
        // box rather than one in a hidden tab.
        EditText search = (EditText) shown(main.findViewById(R.id.fragment_container), R.id.search);
        // typed again until the exhibitor list has come from the server
        await(() -> {
            // The text is set again on each poll, because text typed before the exhibitor list
            // arrives filters an empty list, and setting it again reapplies the filter.
            search.setText("智能");
            return find(main.findViewById(R.id.fragment_container), "智能设备有限公司") != null;
        });
        // A query that matches no exhibitor is expected to remove the row, which shows that the
        // search filters the list rather than only highlighting it.
        search.setText("没有这家");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, find(main.findViewById(R.id.fragment_container), "智能设备有限公司"));
    }

    @Test
    public void serviceTabShowsTheMainEventsRecommendedProducts() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.HZEXHIBITION);
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView products = (RecyclerView) shown(main.findViewById(R.id.fragment_container), R.id.rv_product);
        // The first wait only means loading has finished; the following check then demands exactly
        // one recommended product.
        await(() -> products.getAdapter().getItemCount() > 0);
        assertEquals(1, products.getAdapter().getItemCount());
        awaitView(main, "智能手环");
    }

    @Test
    public void butlerSwitchesTheCurrentProject() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.BUTLER, FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER);
        assertEquals("[项目, 当前活动, 商务, 客户, 会员, 设置, 我的]", tabTitles(main).toString());
        // The seeded project row becomes the one whose set-as-current button is clicked.
        View row = awaitView(main, "2026 产业论坛");
        row = rowOf(row);
        row.findViewById(R.id.tv_set_as_current_project).performClick();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // Answering the confirm screen with RESULT_OK stands for the user accepting the switch.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        // The choice is stored under butler_current_event in preferences keyed by the signed-in
        // user name, and 1002 is the id of the chosen project.
        assertEquals(1002, Preferences.getInstance(Utils.getUserName()).getLong("butler_current_event", -1));
        // the main screen restarts 200 ms later, once the server has made the user the event's manager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A one-element array lets the lambda given to await store the intent, since a lambda
        // cannot assign a local variable.
        Intent[] restart = new Intent[1];
        await(() -> (restart[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MainTabActivity.class.getName(), restart[0].getComponent().getClassName());
        // The restart intent has to carry restart=true as well as naming MainTabActivity.
        assertTrue(restart[0].getBooleanExtra("restart", false));
    }

    @Test
    public void butlerProjectListLoadsTheNextPageAtItsEnd() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.BUTLER, FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER);
        // The project list is found as the RecyclerView that holds the seeded row.
        RecyclerView list = (RecyclerView) rowOf(awaitView(main, "2026 产业论坛")).getParent();
        // Only the first page of 20 is present before scrolling.
        assertEquals(20, list.getAdapter().getItemCount());
        // A scroll far larger than the list reaches its end, which is what triggers loading the
        // next page; the count is then expected to grow from 20 to 25.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void assistantMainScreenShowsItsTabs() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.ASSISTANT, FlavorConstants.APP_FLAVOR.REFRIGERATION_ASSISTANT_PDA);
        assertEquals("[首页, 推送, 员工, 产品]", tabTitles(main).toString());
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        // Clicking the third child of the bar (index 2) has to make it the current tab.
        assertEquals(2, main.mCurrentTabIndex);
    }

    @Test
    public void messageTabShowsTheUnreadCountAndOpensAChat() {
        MainTabActivity main = mainScreen(FlavorConstants.APP_STYLE.EXHIBITION, FlavorConstants.APP_FLAVOR.SILK);
        // The broadcast has the same shape as the chat library's unread-count broadcast, so the
        // badge can be tested without a chat connection.
        main.sendBroadcast(new Intent("Rong.IM.action.unreadCount").putExtra("unread_count", 3));
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) main.findViewById(R.id.new_message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        View row = awaitView(main, "李观众");
        row = rowOf(row);
        row.findViewById(R.id.root).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The intent is used as the failure message so that a wrong target can be seen; targetId=2
        // is the visitor from the friends seed.
        assertTrue(String.valueOf(chat), chat.getData().toString().contains("targetId=2"));
        // The friend map is static and keyed by user id as a string, filled from the friends list
        // when the message tab loads.
        assertEquals("李观众", MessageFragment.mFriendMap.get("2").realname);
    }

    /** Waits until a shown TextView of the current tab has the text. */
    private static View awaitView(MainTabActivity main, String text) {
        View[] found = new View[1];
        // find is polled until it returns a view, and the same call stores the hit in found[0] so
        // it can be returned once await ends.
        await(() -> (found[0] = find(main.findViewById(R.id.fragment_container), text)) != null);
        return found[0];
    }

    /** The shown view with the id. */
    private static View shown(View view, int id) {
        // isShown is true only when the view and all of its ancestors are visible, so views in
        // hidden tabs with the same id are skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match wins, and null means no shown view has
            // the id.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = shown(((ViewGroup) view).getChildAt(i), id);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // The caller must pass a view that lies inside a RecyclerView; the loop stops at the
        // direct child of the list, which is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            // Robolectric does not lay out a RecyclerView by itself, so it would have no row
            // children; measuring and laying it out at 1080x4000 makes it bind as many rows as fit
            // in that height before the search descends.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        // The whole text must match exactly, and only shown TextViews count, so a partial title or
        // a hidden copy is never returned.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static List<String> tabTitles(MainTabActivity main) {
        LinearLayout bar = (LinearLayout) main.findViewById(R.id.main_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each tab in the bar is expected to hold a tv_tab_title TextView; the titles come
            // back in bar order.
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        return titles;
    }
}
