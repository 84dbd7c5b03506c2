/*
 * Runs a scanning screen on a handheld POS device. A PdaScanFragment fills the content area and a
 * ButlerMineFragment sits in a side drawer. After the Weipos SDK reports it is ready, the device
 * scanner is opened, and each successful scan goes into the fragment's QR search. On start the
 * session either counts as logged in (an existing user or offline mode) or tries auto-login.
 * loginSuccess then picks the current project and, when online, requests the profile, project list
 * and current event. The callback results are written into MainTabActivity's static fields, which
 * finish resets.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.OfflineCacheActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.base.BaseRongIMActivity;
import cn.velravo.webexpo.butler.callback.IProjectCallback;
import cn.velravo.webexpo.butler.controller.ProjectController;
import cn.velravo.webexpo.butler.fragment.ButlerMineFragment;
import cn.velravo.webexpo.butler.fragment.PdaScanFragment;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.callback.IDrawerCallBack;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.dialog.OpenExhibitorAssistantActivity;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.MyActionBarDrawerToggle;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.pos.sdk.impl.WeiposImpl;

import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkUtils;

public class PdaScanActivity extends BaseRongIMActivity implements IDrawerCallBack, IProjectCallback, IEventCallback, IProfileCallback {
    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static PdaScanActivity sInstance;
    public static final String DEFAULT_PROJECT_SOCIAL_ID = "1467721032";
    /**
     * Replaces the id of the first listed event in onGetEventList. It is not final, so other code
     * can reassign it.
     */
    public static long DEFAULT_MAIN_EVENT_ID = 1440860420;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.mainLi) LinearLayout mainLi;
    @BindView(R.id.vNavigation) NavigationView vNavigation;
    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.fab_scan_person) FloatingActionButton fabScanPerson;
    NavigationView mNavView;
    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press always
     * falls outside the 2000 ms window and only shows the toast.
     */
    private long mFirstPressBackTime;
    private PdaScanFragment mPdaScanFragment;
    private EventController mEventController = new EventController(this, this);
    /**
     * Stays null until the SDK's onInitOk opens the scanner. If init fails it stays null, and the
     * scan button then only shows a toast.
     */
    private Scanner scaner;
    private boolean mIsOffline;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pda_scan, false);
        sInstance = this;
        ButterKnife.bind(this);
    }

    @Override protected void initViews() {
        super.initViews();
        LogUtil.d("peter InitViews");
        setSupportActionBar(toolbar);
        // The "offline" extra defaults to false. It is copied into both fragments here and is read
        // again by initEvents and loginSuccess.
        mIsOffline = getIntent().getBooleanExtra("offline", false);
        mNavView = (NavigationView) findViewById(R.id.vNavigation);
        mMineFragment = (ButlerMineFragment) getSupportFragmentManager().findFragmentById(R.id.nav_fragment_container);
        mMineFragment.mIsOffline = mIsOffline;
        setTitle("PDA扫码");
        // Refreshes the drawer fragment's info each time the drawer opens, so it shows data that
        // changed while the drawer was closed.
        MyActionBarDrawerToggle drawerToggle = new MyActionBarDrawerToggle(this, this, drawerLayout, toolbar, 0, 0) {
            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mMineFragment.updateInfo();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Uses the "event_id" extra, falling back to the id of the shared MainTabActivity.sEvent.
        mPdaScanFragment = PdaScanFragment.newInstance(getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id));
        mPdaScanFragment.mIsOffline = mIsOffline;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, mPdaScanFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Slides the main layout by the drawer's open fraction times the navigation view's measured
     * width. For example, an offset of 0.5 with a width of 600 px shifts it by 300 px.
     */
    @Override public void setMarginPixel(float positionOffset) {
        int width = mNavView.getMeasuredWidth();
        mainLi.setTranslationX((int) (positionOffset * width));
    }

    @Override public void finish() {
        // Clears the shared static state so the next screen does not inherit this session's event,
        // profile or company. sEvent gets an empty EventItem rather than null because readers such
        // as initViews dereference sEvent.id.
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sProfile = null;
        MainTabActivity.sCompanyId = 0;
        super.finish();
        LogUtil.d("peter finish");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_scan_person:
                if (scaner == null) {
                    showCustomToast("初始化扫描器失败");
                    return;
                }
                // The listener may be called off the main thread, so the result is posted to the
                // UI thread before it touches the fragment or shows a toast. Code 0 is passed to
                // the fragment's QR search, codes 1 and 2 show the raw text, and any other code is
                // ignored.
                scaner.scan(1, new Scanner.OnResultListener() {
                    @Override public void onResult(final int what, final String info) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                switch (what) {
                                    case 0:
                                        mPdaScanFragment.searchQr(info);
                                        break;
                                    case 1:
                                    case 2:
                                        showCustomToast("扫码结果: " + info);
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
            default:
                super.onClick(v);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline_queue, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_offline_queue:
                startActivity(OfflineCacheActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A "restart" extra replaces this activity with a fresh one and skips the rest. Otherwise a
     * "clear" extra empties the fragment first. Then the "value" extra is written into the scan
     * field with the cursor at the end; a missing value leaves the field empty.
     */
    @Override protected void onNewIntent(Intent intent) {
        if (intent.getBooleanExtra("restart", false)) {
            finish();
            startActivity(PdaScanActivity.class);
            return;
        }
        if (intent.getBooleanExtra("clear", false)) {
            mPdaScanFragment.clearContent();
        }
        String value = intent.getStringExtra("value");
        mPdaScanFragment.etScanResult.setText(value);
        mPdaScanFragment.etScanResult.setSelection(mPdaScanFragment.etScanResult.length());
        mMineFragment.updateInfo();
    }

    @Override protected void initEvents() {
        super.initEvents();
        // Offline mode installs a blank User and goes straight to loginSuccess. Online, an
        // existing user logs in directly, saved account details start autoLogin, and with neither
        // nothing happens here.
        if (mIsOffline) {
            WebExpoApplication.getInstance().setUser(new User());
        }
        if (BaseApplication.getInstance().getUser_2() != null || mIsOffline) {
            LogUtil.d("pda loginSuccess");
            loginSuccess();
        } else if (NetworkUtils.hasValidAccount()) {
            autoLogin(true);
        }
        // Scanner setup runs asynchronously and separately from login. The scanner becomes usable
        // only after onInitOk, and errors are ignored.
        WeiposImpl.as().init(this, new Weipos.OnInitListener() {
            @Override public void onInitOk() {
                scaner = WeiposImpl.as().openScanner();
            }

            @Override public void onError(String s) {
            }

            @Override public void onDestroy() {

            }
        });
    }

    @Override public void loginSuccess() {
        super.loginSuccess();
        // The project is read from preferences scoped to the current user name, and an empty value
        // falls back to DEFAULT_PROJECT_SOCIAL_ID.
        MainTabActivity.sSelectedProjectSocialId = Preferences.getInstance(Utils.getUserName()).getString("butler_current_project");
        if (TextUtils.isEmpty(MainTabActivity.sSelectedProjectSocialId)) {
            MainTabActivity.sSelectedProjectSocialId = DEFAULT_PROJECT_SOCIAL_ID;
        }
        // Each of the three requests answers through the callbacks below.
        if (!mIsOffline) {
            new ProfileController(this, this).getProfile(false);
            new ProjectController(this, this).getProjectList();
            MainTabActivity.getCurrentEvent(mEventController);
        }
        // In the BUTLER flavor, both fragments are refreshed from the selected project, offline
        // mode included.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            LogUtil.d("zheng sSelectedProjectSocialId:" + MainTabActivity.sSelectedProjectSocialId + " mIsOffline:" + mIsOffline);
            mMineFragment.updateCurrentProject();
            mPdaScanFragment.updateInfo();
        }
    }

    @Override protected void onDestroy() {
        // Releases the SDK, including the scanner it opened, before the activity is torn down.
        WeiposImpl.as().destroy();
        super.onDestroy();
    }

    @Override public void onGetProjectList(boolean success, ConcurrentHashMap<String, Organization> list, String message) {
        LogUtil.d("onGetProjectList:" + success);
        if (success) {
            // Only fills in a project when none is selected. It takes the first key of a
            // ConcurrentHashMap, whose iteration order is not defined, so which project is chosen
            // is not fixed.
            if (TextUtils.isEmpty(MainTabActivity.sSelectedProjectSocialId) && !list.isEmpty()) {
                MainTabActivity.sSelectedProjectSocialId = list.keySet().iterator().next();
                mMineFragment.updateCurrentProject();
            }
            LogUtil.d("onGetProjectList: " + success);
        }
    }

    @Override public void onGetEventDetail(boolean success, EventItem item, String message) {
        if (success) {
            LogUtil.d("event/detail onGetEventDetail success:" + success + " message:" + message);
            MainTabActivity.sEvent = item;
            LogUtil.d("zhengzj onGetEventDetail sEvent.id:" + MainTabActivity.sEvent.id);
            // In the ASSISTANT flavor the event is followed by a request for the user's exhibitor
            // rights, which returns in onGetUserEventAuth.
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                mEventController.getUserEventAuth(MainTabActivity.sEvent.id);
            }
        }
    }

    @Override public void onGetEventList(boolean success, EventBean bean, String message) {
        LogUtil.d("peter event/listing onGetEventList success:" + success + " message:" + message);
        // Takes the first event in the list but overwrites its id with DEFAULT_MAIN_EVENT_ID
        // before using it.
        if (success && bean.list != null && bean.list.size() > 0) {
            MainTabActivity.sEvent = bean.list.get(0);
            MainTabActivity.sEvent.id = DEFAULT_MAIN_EVENT_ID;
            LogUtil.d("peter onGetEventList sEvent.id:" + MainTabActivity.sEvent.id);
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                mEventController.getUserEventAuth(MainTabActivity.sEvent.id);
            }
            LogUtil.d("peter event/listing onGetEventDetail MainTabActivity.sEvent.type:" + MainTabActivity.sEvent.type + "MainTabActivity.sEvent.id:" + MainTabActivity.sEvent.id);
        }
    }

    @Override public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> list, String message) {
        if (success) {
            // A non-empty list stores the first exhibitor's company id in the static field and in
            // the default preferences, then reloads the fragment. A null or empty list opens the
            // sign-in and exhibitor-assistant screens and closes this one.
            if (list != null && list.size() > 0) {
                MainTabActivity.sCompanyId = list.get(0).companyid;
                Preferences.getInstance().putLong("company_id", MainTabActivity.sCompanyId);
                LogUtil.d("peter MainTabActivity.sCompanyId:" + MainTabActivity.sCompanyId);
                mPdaScanFragment.onRefresh();
            } else {
                startActivity(SignInActivity.class);
                startActivity(OpenExhibitorAssistantActivity.class);
                finish();
            }
        }
    }

    @Override public void onGetProfile(boolean success, Profile profile, String message) {
        if (success) {
            MainTabActivity.sProfile = profile;
            // Passes the profile id as a string, the full name and the parsed avatar URI to the
            // chat SDK as the current user.
            UserInfo info = new UserInfo(MainTabActivity.sProfile.id + "", MainTabActivity.sProfile.fullname, Uri.parse(MainTabActivity.sProfile.avatarurl));
            RongIM.getInstance().setCurrentUserInfo(info);
            mMineFragment.updateProfile(profile);
        }
    }

    @Override public void onSetProfile(boolean success, Profile profile, RequestParams args, String message) {

    }

    @Override public void onBackPressed() {
        // Exits only if the previous press was under 2000 ms ago. For example, a press at t=10000
        // shows the toast, and a press at t=11500 exits because 12000 > 11500. The timestamp is
        // updated on every press, exit or not.
        if (mFirstPressBackTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            showCustomToast("再按一次退出程序");
        }
        mFirstPressBackTime = System.currentTimeMillis();
    }
}
