package cn.velravo.webexpo;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.row;
import static cn.velravo.webexpo.StandInSession.start;
import static cn.velravo.webexpo.StandInSession.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.MergeUserActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.activity.PromosUseStatisticsActivity;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Profile;
import server.StandInServer;

/**
 * The jobs that rest on the records as the server answers them: fields the app reads unguarded
 * answered blank when unset, a merge of two clients, a discount code looked up by the code the
 * server issued.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInRecordsTest {

    /**
     * Captured when the class loads, so leave can undo a test that switches the flavor or style.
     */
    private static final FlavorConstants.APP_FLAVOR FLAVOR = Constants.APP_FLAVOR_2;
    private static final FlavorConstants.APP_STYLE STYLE = Constants.APP_STYLE_2;
    /**
     * One server serves the whole class, so records that one test adds to its store are still
     * there for the later tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = StandInSession.startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        StandInSession.stopServer(server);
    }

    @Before
    public void signInAtTheFair() {
        StandInSession.signInAtTheFair(server);
    }

    @After
    public void leave() {
        StandInSession.clearMainScreenState();
        // Tests that build the main screen put it here; clearing it keeps that screen from
        // reaching the next test.
        MainTabActivity.sInstance = null;
        Constants.APP_FLAVOR_2 = FLAVOR;
        Constants.APP_STYLE_2 = STYLE;
    }

    @Test
    public void pdaStyleOpensItsScanScreenAfterSignIn() {
        // The PDA flavor makes sign-in open PdaScanActivity, which the assertion below expects.
        Constants.APP_FLAVOR_2 = FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.userNameEditText)).setText("demo");
        ((EditText) signIn.findViewById(R.id.userPasswordEditText)).setText("demo123");
        signIn.findViewById(R.id.btn_login).performClick();
        Intent[] opened = new Intent[1];
        // The lambda can only capture effectively final locals, so the started intent is kept in a
        // one-element array that the condition fills as it checks.
        await(() -> (opened[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        assertEquals(PdaScanActivity.class.getName(), opened[0].getComponent().getClassName());

        // the demo user's profile has no picture
        MainTabActivity.sProfile = null;
        // The scan screen is built from the very intent sign-in produced, and because sProfile was
        // cleared above, the wait passes only once this screen has loaded the demo profile again.
        Robolectric.buildActivity(PdaScanActivity.class, opened[0]).setup();
        await(() -> MainTabActivity.sProfile != null && "王演示".equals(MainTabActivity.sProfile.realname));
    }

    @Test
    public void exhibitorContactWithoutAPhoneIsListed() {
        // The person record has no cellphone field at all, and the contact row links it to company
        // 302 at event 1001, the company the extras name below.
        server.store.table("persons").add(json("{'id': 9802, 'uid': 9802, 'realname': '周无号'}"));
        server.store.table("contacts").add(json("{'id': 9803, 'eventid': 1001, 'companyid': 302, 'uid': 9802, 'role': 'contactor'}"));
        MainTabActivity.sInstance = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("exhibitor", "{'uid': 2, 'companyid': 302, 'company_zh': {'id': 302, 'fullname': '智能设备有限公司'}}");
        ExhibitorInfoActivity screen = start(ExhibitorInfoActivity.class, extras);
        ListView contacts = screen.findViewById(R.id.lv_exhibitor_contact_list);
        await(() -> contacts.getAdapter().getCount() == 1);
        View contact = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("周无号", text(contact, R.id.tv_name));
        // An unset phone is expected to show as blank text, not to break the list.
        assertEquals("", text(contact, R.id.tv_cellphone));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clientMergedIntoTheOpenContactIsGoneWithItsDetailsKept() {
        // The person to merge away, carrying an address and the tag 老客户 that must end up on person
        // 2.
        server.store.table("persons").add(json("{'id': 9806, 'uid': 9806, 'realname': '李观众', 'fullname': '李观众',"
                + " 'address': '示例路 9 号', 'tags': ['老客户'], 'ctime': 1780000000}"));
        Bundle extras = new Bundle();
        extras.putString("key_contact", server.store.find("persons", 2).toString());
        MergeUserActivity screen = start(MergeUserActivity.class, extras);
        RecyclerView rows = screen.findViewById(R.id.rv_search_person_bind);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The two rows come in no fixed order, so the row to bind is the one whose profile id is
        // 9806: if item 0 has that id, other is 0, otherwise 1.
        int other = ((BaseRecyclerViewAdapter<Profile>) rows.getAdapter()).getItem(0).id == 9806 ? 0 : 1;
        row(rows, other).findViewById(R.id.tv_bind).performClick();

        // The merge counts as done once person 9806 has left the store.
        await(() -> server.store.find("persons", 9806) == null);
        JsonObject merged = server.store.find("persons", 2);
        assertEquals("示例路 9 号", merged.get("address").getAsString());
        assertEquals("13900000000", merged.get("cellphone").getAsString());
        // Compared as serialized JSON, so both the members and their order matter: VIP and 采购商
        // first, then the merged 老客户.
        assertEquals("[\"VIP\",\"采购商\",\"老客户\"]", merged.get("tags").toString());
    }

    @Test
    public void discountCodeLookedUpByItsCodeShowsThatCode() {
        // A promo at the fair's event 1001 whose code, SPRING8, is the text searched for below.
        server.store.table("promos").add(json("{'id': 9807, 'eventid': 1001, 'code': 'SPRING8', 'title': '春季八折', 'memo': '8折',"
                + " 'maxnum': 10, 'usenum': 1, 'status': 100}"));
        MainTabActivity.sInstance = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PromosStatisticsActivity screen = start(PromosStatisticsActivity.class, null);
        EditText search = (EditText) screen.findViewById(R.id.search);
        search.setText("SPRING8");
        // The search is sent through the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop passes over any other
        // screen started first and stops at the first one that opens PromosUseStatisticsActivity.
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null
                && PromosUseStatisticsActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        PromosUseStatisticsActivity usage = Robolectric.buildActivity(PromosUseStatisticsActivity.class, opened[0]).setup().get();
        assertEquals("SPRING8", text(usage, R.id.tv_promos));
        assertEquals("春季八折", text(usage, R.id.tv_name));
    }

    /**
     * JsonParser reads leniently, so the single-quoted records in these tests parse.
     */
    private static JsonObject json(String record) {
        return new JsonParser().parse(record).getAsJsonObject();
    }
}
