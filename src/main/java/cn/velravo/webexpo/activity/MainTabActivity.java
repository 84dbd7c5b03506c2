package cn.velravo.webexpo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.util.Preferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseRongIMActivity;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.event.LogoutEvent;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;

import com.loopj.android.http.RequestParams;

/**
 * The main screen: a bottom tab bar with the tabs of this build's style, and the session state
 * (current event, profile, company, projects) that the other screens read.
 */
public class MainTabActivity extends BaseRongIMActivity implements IProfileCallback {
    public static MainTabActivity sInstance;
    public static EventItem sEvent = new EventItem();
    public static Profile sProfile;
    public static long sCompanyId;
    public static String sSelectedProjectSocialId;
    public static List<ProjectLocal> sLocalProjects = new ArrayList<>();
    public static Map<String, Organization> sOrganizationHashMap = new ConcurrentHashMap<>();

    public boolean mIsSuperManager;
    public AppExtData mAppInfo;
    public BDLocation mLocation;
    public int mCurrentTabIndex = -1;

    private final List<Fragment> mTabFragments = new ArrayList<>();
    private final List<String> mTabClasses = new ArrayList<>();
    private final List<Bundle> mTabArgs = new ArrayList<>();
    private LinearLayout mTabBar;
    /** Whether the bar has the message tab, whose badge shows the unread chat count. */
    private boolean mHasMessageTab;
    private EventController mEventController = new EventController(this, this);

    /** BaseRongIMActivity broadcasts the unread chat count; the message tab's badge shows it. */
    private final BroadcastReceiver mUnreadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            Utils.updateUnreadImMessageCount(MainTabActivity.this, intent.getIntExtra("unread_count", 0));
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab, false);
        sInstance = this;
        mAppInfo = new Gson().fromJson(Preferences.getInstance().getString("app_info"), AppExtData.class);
        sCompanyId = Preferences.getInstance().getLong("company_id", 0);
    }

    @Override protected void initViews() {
        super.initViews();
        mTabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            addTab(R.string.tab_event, "fragment.EventFragment", new Bundle(), 0);
            addTab(R.string.tab_current_event, "butler.fragment.CurrentEventFragment", null, 0);
            addTab(R.string.tab_business, "fragment.BusinessFragment", null, 0);
            addTab(R.string.tab_customer, "butler.fragment.CustomerFragment", null, 0);
            addTab(R.string.tab_member, "butler.fragment.MemberFragment", null, 0);
            Bundle event = new Bundle(); // filled with the current event when the tab first shows
            event.putString("event", null);
            addTab(R.string.tab_event_setting, "butler.fragment.EventSettingFragment", event, 0);
            addTab(R.string.tab_mine, "butler.fragment.ButlerMineFragment", null, 0);
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            addTab(R.string.tab_home, "assistant.fragment.AssistantHomeFragment", null, 0);
            addTab(R.string.tab_push, "assistant.fragment.PushFragment", null, 0);
            Bundle worker = new Bundle(); // as WorkerFragment.newInstance(0, sCompanyId)
            worker.putInt("scope", 0);
            worker.putLong("companyid", sCompanyId);
            addTab(R.string.tab_worker, "fragment.WorkerFragment", worker, 0);
            addTab(R.string.tab_product, "assistant.fragment.NewProductFragment", null, 0);
        } else {
            // The exhibition guide shows this build's main event (its details load on first use).
            sEvent.id = Long.valueOf(getString(R.string.main_event_id));
            // The message tab is second in some builds, fourth (the notification's tab 3) in the others.
            boolean messageSecond = Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE
                    || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION
                    || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED;
            addTab(R.string.tab_home, "fragment.HomeFragment", null, 0);
            if (messageSecond) {
                addTab(R.string.tab_message, "fragment.MessageFragment", null, R.id.new_message_tab_2);
            }
            // The second tab: the build's service or discovery page, the explore tab that the app
            // info opens, else the exposition.
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                addTab(R.string.tab_service, "fragment.ServiceFragment", null, 0);
            } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXPOPLUS) {
                addTab(R.string.tab_discovery, "fragment.DiscoveryFragment", null, 0);
            } else if (mAppInfo != null && mAppInfo.explore_tab != null && mAppInfo.explore_tab.open == 1) {
                addTab(0, "fragment.CultureFragment", null, 0);
                ((TextView) mTabBar.getChildAt(mTabBar.getChildCount() - 1).findViewById(R.id.tv_tab_title)).setText(mAppInfo.explore_tab.name);
            } else {
                addTab(R.string.tab_exposition, "fragment.ExpositionFragment", null, 0);
            }
            addTab(R.string.tab_exhibitor, "fragment.ExhibitorFragment", null, 0);
            if (!messageSecond) {
                addTab(R.string.tab_message, "fragment.MessageFragment", null, R.id.new_message);
            }
            addTab(R.string.tab_mine, "fragment.MineFragment", null, 0);
        }
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    /**
     * Adds a tab button to the bar; the message tab carries the unread badge with the given id.
     * The tab's fragment is made from its class name (under cn.velravo.webexpo) when the tab first
     * shows, so that this screen, whose statics the whole app reads, needs no style's tab classes
     * to build.
     */
    private void addTab(int titleRes, String fragmentClass, Bundle args, int badgeId) {
        final int index = mTabFragments.size();
        // null until the tab first shows, unless the recreated screen restored it
        mTabFragments.add(getSupportFragmentManager().findFragmentByTag("tab" + index));
        mTabClasses.add("cn.velravo.webexpo." + fragmentClass);
        mTabArgs.add(args);
        View tab = getLayoutInflater().inflate(R.layout.item_main_tab, mTabBar, false);
        if (titleRes != 0) {
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(titleRes);
        }
        if (badgeId != 0) {
            tab.findViewById(R.id.tv_tab_badge).setId(badgeId);
            mHasMessageTab = true;
        }
        tab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectTab(index);
            }
        });
        mTabBar.addView(tab);
    }

    private void selectTab(int index) {
        if (index < 0 || index >= mTabFragments.size() || index == mCurrentTabIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTabIndex >= 0) {
            transaction.hide(mTabFragments.get(mCurrentTabIndex));
            mTabBar.getChildAt(mCurrentTabIndex).setSelected(false);
        } else {
            // a recreated screen may have restored another tab shown
            for (Fragment restored : mTabFragments) {
                if (restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        Fragment fragment = mTabFragments.get(index);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            Bundle args = mTabArgs.get(index);
            if (args != null && args.containsKey("event")) {
                args.putString("event", new Gson().toJson(sEvent));
            }
            fragment = Fragment.instantiate(this, mTabClasses.get(index), args);
            mTabFragments.set(index, fragment);
            transaction.add(R.id.fragment_container, fragment, "tab" + index);
        }
        transaction.commitAllowingStateLoss();
        mTabBar.getChildAt(index).setSelected(true);
        mCurrentTabIndex = index;
    }

    @Override protected void initEvents() {
        super.initEvents();
        if (mHasMessageTab) {
            registerReceiver(mUnreadReceiver, new IntentFilter("Rong.IM.action.unreadCount"), Context.RECEIVER_NOT_EXPORTED);
        }
        EventBus.getDefault().register(this);
        if (WebExpoApplication.getInstance().getUser_2() != null) {
            loginSuccess();
        }
    }

    /** Posted when the offline cache signs the user out. */
    public void onEventMainThread(LogoutEvent event) {
        logout();
    }

    @Override public void loginSuccess() {
        super.loginSuccess();
        sSelectedProjectSocialId = Preferences.getInstance(Utils.getUserName()).getString(Utils.BUTLER_CURRENT_PROJECT_SOCIAL_ID);
        new ProfileController(this, this).getProfile(false);
        // the exhibition guide keeps its main event; the organiser's styles load the current one
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            getCurrentEvent(mEventController);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("restart", false)) {
            finish();
            startActivity(MainTabActivity.class);
            return;
        }
        selectTab(intent.getIntExtra("tab", mCurrentTabIndex));
    }

    @Override protected void onDestroy() {
        if (mHasMessageTab) {
            unregisterReceiver(mUnreadReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override public void onGetEventDetail(boolean success, EventItem item, String message) {
        if (success) {
            sEvent = item;
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                mEventController.getUserEventAuth(sEvent.id);
            }
        }
    }

    @Override public void onGetEventList(boolean success, EventBean bean, String message) {
        if (success && bean.list != null && bean.list.size() > 0) {
            sEvent = bean.list.get(0);
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                mEventController.getUserEventAuth(sEvent.id);
            }
        }
    }

    @Override public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> list, String message) {
        if (success && list != null && list.size() > 0) {
            sCompanyId = list.get(0).companyid;
            Preferences.getInstance().putLong("company_id", sCompanyId);
            // the tabs shown so far fetch again for the company, as PdaScanActivity's scan list does
            for (Fragment tab : mTabFragments) {
                if (tab != null && tab.isAdded()) ((android.pattern.BaseFragment) tab).updateInfo();
            }
        }
    }

    @Override public void onGetProfile(boolean success, Profile profile, String message) {
        if (success) {
            sProfile = profile;
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(profile.id + "", profile.fullname, Uri.parse("" + profile.avatarurl)));
        }
    }

    @Override public void onSetProfile(boolean success, Profile profile, RequestParams args, String message) {
    }

    /** The project of the selected social id among the app's local projects, or null. */
    public static ProjectLocal getCurrentProject() {
        if (sLocalProjects != null && !TextUtils.isEmpty(sSelectedProjectSocialId)) {
            for (ProjectLocal project : sLocalProjects) {
                if (TextUtils.equals(project.social_id, sSelectedProjectSocialId)) {
                    return project;
                }
            }
        }
        return null;
    }

    /** Loads the butler's current event: the one chosen before, else the first listed. */
    public static void getCurrentEvent(EventController controller) {
        long eventId = Preferences.getInstance(Utils.getUserName()).getLong(Utils.BUTLER_CURRENT_EVENT, -1);
        if (eventId > 0) {
            controller.getEventDetail(eventId);
        } else {
            controller.getEventList(0, 1);
        }
    }

    /** The icon of a weather code (an index of R.array.weather_codes): one placeholder for all. */
    public static int getWeatherResId(Context context, String weatherCode) {
        return R.drawable.ic_weather;
    }
}
