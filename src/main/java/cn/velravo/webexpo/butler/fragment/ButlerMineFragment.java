/*
 * Drives the "Mine" tab of the butler app: it shows the signed-in user's name, current project,
 * schedule, sub-schedule and checkpoint, and customer statistics, and routes each menu tap to
 * another screen. Which rows are visible depends on the build flavor, the app style and PDA mode.
 * Project, schedule and checkpoint choices are read as JSON from per-user Preferences, and the
 * current project's key and secret are copied into the global Constants, so other requests pick
 * them up. On resume the profile is reloaded through PersonController; its callback stores the
 * person and then fetches the statistics over HTTP.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.OfflineCacheActivity;
import cn.velravo.webexpo.activity.ProfileActivity;
import cn.velravo.webexpo.activity.ScheduleActivity;
import cn.velravo.webexpo.activity.WebViewActivity;
import cn.velravo.webexpo.butler.activity.BindExpoAccountActivity;
import cn.velravo.webexpo.butler.activity.BusinessCircleNewActivity;
import cn.velravo.webexpo.butler.activity.FeedbackListActivity;
import cn.velravo.webexpo.butler.activity.NoteActivity;
import cn.velravo.webexpo.butler.activity.PersonStatisticsActivity;
import cn.velravo.webexpo.butler.activity.SelectCheckPointActivity;
import cn.velravo.webexpo.butler.activity.SetCurrentEventActivity;
import cn.velravo.webexpo.butler.activity.SwitchProjectActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.controller.AccountController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.fragment.BaseMineFragment;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.robot.RobotServiceActivity;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.jalvonex.common.data.MDataAccess;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的首页
 */
public class ButlerMineFragment extends BaseMineFragment implements IAccountCallback, View.OnClickListener {
    /**
     * Besides being a Bundle key for the person passed to other screens, KEY_CONTACT sits with
     * SCHEDULE and SUB_SCHEDULE, which are per-user Preferences keys holding an EventItem
     * serialized as JSON.
     */
    public static final String KEY_CONTACT = "key_contact";
    public static final String SCHEDULE = "schedule";
    public static final String SUB_SCHEDULE = "sub_schedule";
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and are only usable while
     * the view exists.
     */
    @BindView(R.id.tv_current_project)
    TextView tvCurrentProject;
    @BindView(R.id.ll_scan_cache_container)
    LinearLayout llScanCacheContainer;
    @BindView(R.id.my_business_circle)
    TextView myBusinessCircle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_webexpo_account)
    TextView tvWebexpoAccount;
    @BindView(R.id.ll_business_circle_container)
    LinearLayout llBusinessCircleContainer;
    @BindView(R.id.ll_webexpo_account_container)
    LinearLayout llWebexpoAccountContainer;
    @BindView(R.id.ll_project_switch_container)
    LinearLayout llProjectSwitchContainer;
    @BindView(R.id.fl_project_switch_container)
    ViewGroup flProjectSwitchContainer;
    @BindView(R.id.tv_cache_count)
    TextView tvCacheCount;
    @BindView(R.id.tv_offline_cache)
    TextView tvOfflineCache;
    @BindView(R.id.tv_project_switch)
    TextView tvProjectSwitch;
    @BindView(R.id.tv_robot)
    TextView tvRobot;
    @BindView(R.id.tv_schedule_switch)
    TextView tvScheduleSwitch;

    @BindView(R.id.tv_checkpoint_switch)
    TextView tvCheckpointSwitch;
    @BindView(R.id.ll_checkpoint_container)
    LinearLayout llCheckpointContainer;

    @BindView(R.id.ll_robot_container)
    LinearLayout llRobotContainer;
    @BindView(R.id.tv_current_subschedule)
    TextView tvCurrentSubschedule;
    @BindView(R.id.tv_subschedule_switch)
    TextView tvSubscheduleSwitch;
    @BindView(R.id.ll_subschedule_switch_container)
    LinearLayout llSubscheduleSwitchContainer;
    @BindView(R.id.tv_bind_webexpo_account)
    TextView tvBindViewWebexpoAccount;
    @BindView(R.id.my_profile)
    LinearLayout myProfile;
    @BindView(R.id.fl_scan_cache_container)
    FrameLayout flScanCacheContainer;
    @BindView(R.id.ll_feedback_container)
    LinearLayout llFeedbackContainer;

    @BindView(R.id.ll_schedule_switch_container)
    LinearLayout llScheduleSwitchContainer;
    @BindView(R.id.fl_schedule_switch_container)
    FrameLayout flScheduleSwitchContainer;

    @BindView(R.id.fl_subschedule_switch_container)
    FrameLayout flSubscheduleSwitchContainer;

    @BindView(R.id.fl_checkpoint_container)
    FrameLayout flCheckpointContainer;
    @BindView(R.id.fl_version_container)
    FrameLayout flVersionContainer;
    @BindView(R.id.ll_version_container)
    LinearLayout llVersionContainer;
    @BindView(R.id.tv_version_switch)
    TextView tvVersionSwitch;
    @BindView(R.id.tv_current_schedule)
    TextView tvCurrentSchedule;

    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    @BindView(R.id.tv_log)
    TextView tvLog;

    @BindView(R.id.ll_basic_container)
    LinearLayout llBasicContainer;

    @BindView(R.id.ll_log)
    LinearLayout llLog;

    @BindView(R.id.ll_total_customer)
    LinearLayout llTotalCustomer;

    @BindView(R.id.tv_total_customer)
    TextView tvTotalCustomer;

    @BindView(R.id.ll_day_increase)
    LinearLayout llDayIncrease;

    @BindView(R.id.ll_week_increase)
    LinearLayout llWeekIncrease;

    @BindView(R.id.ll_month_increase)
    LinearLayout llMonthIncrease;

    @BindView(R.id.tv_day_increase)
    TextView tvDayIncrease;

    @BindView(R.id.tv_week_increase)
    TextView tvWeekIncrease;

    @BindView(R.id.tv_month_increase)
    TextView tvMonthIncrease;

    @BindView(R.id.ll_not_signin_container)
    LinearLayout llNotSigninContainer;

    @BindView(R.id.tv_signin_now)
    Button tvSigninNow;

    @BindView(R.id.tv_current_checkpoint)
    TextView tvCurrentCheckpoint;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;

    /**
     * Account lookups report back through onGetUserAccount on this fragment.
     */
    private AccountController mAccountController;
    /**
     * Set only from a successful profile load; statistics clicks do nothing while it is null.
     */
    private Person mPerson;
    /**
     * Profile loads report back through onGetPersonProfile.
     */
    private PersonController mPersonController;

    /**
     * Both controllers are rebuilt on each attach, with this fragment as their callback target.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAccountController = new AccountController(mActivity, this);
        mPersonController = new PersonController(mActivity, this);
    }

    /**
     * The layout is inflated into the inherited mView and bound before the base call runs, and the
     * view the framework shows is whatever the base method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_butler_mine, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * This runs in a fixed order: flavor and login state first, then style-specific visibility,
     * then updateInfo to fill the cache count and account name.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The basic flavor hides the whole basic container, whatever the style switch below shows.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
            findViewById(R.id.ll_basic_container).setVisibility(View.GONE);
        }

        String versionName = Utility.getAppVersionName();
        tvVersion.setText(versionName);
        // With no user, the logout and name labels both read "login" and the project is not
        // refreshed, so the project-dependent labels keep their layout defaults.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            mineLogout.setText(R.string.login);
            name.setText(R.string.login);
        }else {
            updateCurrentProject();
        }
        tvWebexpoAccount.setText(MDataAccess.getStringValueByKey("UserName"));
        switch (Constants.APP_STYLE_2) {
            case ASSISTANT:  //智能助手
                llBusinessCircleContainer.setVisibility(View.GONE);  //隐藏我的商圈
                llWebexpoAccountContainer.setVisibility(View.GONE);  //隐藏绑定平台账号
                llProjectSwitchContainer.setVisibility(View.GONE);
                break;
            case BUTLER:
                // Outside PDA mode the butler style only hides the offline-scan row. In PDA mode
                // it shows the project, schedule, sub-schedule and checkpoint switchers and hides
                // the account, circle, feedback and log rows.
                if (!Utils.isPdaMode()) {
                    llScanCacheContainer.setVisibility(View.GONE);
                } else {
                    llProjectSwitchContainer.setVisibility(View.VISIBLE);
                    llScheduleSwitchContainer.setVisibility(View.VISIBLE);
                    llSubscheduleSwitchContainer.setVisibility(View.VISIBLE);
                    llCheckpointContainer.setVisibility(View.VISIBLE);
                    // If the project label still shows the placeholder for no project, a fixed
                    // event title is shown instead.
                    if (TextUtils.equals("暂无项目", tvCurrentProject.getText().toString())) {
                        tvCurrentProject.setText("ReChina第17届亚洲打印技术及耗材展暨上海智能办公电商论坛");
                    }
                    llWebexpoAccountContainer.setVisibility(View.GONE);  //隐藏绑定平台账号
                    llBusinessCircleContainer.setVisibility(View.GONE);
                    llFeedbackContainer.setVisibility(View.GONE);
                    llLog.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        updateInfo();
    }

    /**
     * The item is read from the Preferences of the current user name, so each user keeps their own
     * choice. A missing or empty value returns null and nothing is parsed.
     */
    public static EventItem getCurrentSchedule(String key) {
        EventItem eventItem = null;
        String userName = Utils.getUserName();
        String result = Preferences.getInstance(userName).getString(key);
        if (!TextUtils.isEmpty(result)) {
            eventItem = new Gson().fromJson(result, EventItem.class);
        }
        return eventItem;
    }

    /**
     * Starting the account request here makes its reply reach onGetUserAccount, which takes no
     * action on it.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        mAccountController.getUserAccount();
        myBusinessCircle.setOnClickListener(this);
        findViewById(R.id.tv_offline_cache).setOnClickListener(this);
        findViewById(R.id.tv_project_switch).setOnClickListener(this);
        tvBindViewWebexpoAccount.setOnClickListener(this);
        findViewById(R.id.mine_logout).setOnClickListener(this);
        findViewById(R.id.my_profile).setOnClickListener(this);
        findViewById(R.id.tv_schedule_switch).setOnClickListener(this);
        findViewById(R.id.tv_subschedule_switch).setOnClickListener(this);
        tvCheckpointSwitch.setOnClickListener(this);
        findViewById(R.id.my_profile).setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        llFeedbackContainer.setOnClickListener(this);
        llRobotContainer.setOnClickListener(this);
        tvRobot.setOnClickListener(this);
        tvLog.setOnClickListener(this);
        llLog.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        llAgreement.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);
        llTotalCustomer.setOnClickListener(this);
        llDayIncrease.setOnClickListener(this);
        llWeekIncrease.setOnClickListener(this);
        llMonthIncrease.setOnClickListener(this);
    }

    /**
     * Called from initViews and onResume to refresh the pending-upload count and the bound
     * platform account name.
     */
    @Override
    public void updateInfo() {
        // getString needs the fragment's resources, so the refresh is skipped once the fragment is
        // no longer attached.
        if (isDetached() || !isAdded()) {
            return;
        }
        int count = Utils.getOfflineScanCount();
        // The label is the count followed by the localized suffix, for example 3 becomes "3" plus
        // the waiting-upload text.
        tvCacheCount.setText(count + getString(R.string.waiting_upload_qr));
        tvWebexpoAccount.setText(MDataAccess.getStringValueByKey("UserName"));
    }

    @Override
    public void onGetUserAccount(boolean success, Account account, String msg) {

    }

    /**
     * A new Bundle is built for each tap and filled only by the branches that pass extras. Ids
     * that are not listed here go to the base class.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_agreement:
            case R.id.tv_agreement:
                // extra_type selects the page WebViewActivity shows: 0 here for the agreement, 1
                // for privacy below.
                bundle.putInt("extra_type", 0);
                startActivity(WebViewActivity.class, bundle);
                break;
            // The day, week and month rows open the same statistics screen and differ only in the
            // "duration" string. The total row sends the person JSON and no duration.
            case R.id.ll_day_increase:
                if (mPerson == null) break;
                bundle.putString("duration", "today");
                bundle.putLong("uid", mPerson.id);
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_robot_container:
            case R.id.tv_robot:
                startActivity(RobotServiceActivity.class);
                break;
            case R.id.tv_feedback:
            case R.id.ll_feedback_container:
                startActivity(FeedbackListActivity.class);
                break;
            case R.id.ll_log:
            case R.id.tv_log:
                // mPerson is put in even when it is null, so NoteActivity may receive no contact.
                bundle.putSerializable(KEY_CONTACT, mPerson);
                startActivity(NoteActivity.class, bundle);
                break;
            case R.id.ll_month_increase:
                if (mPerson == null) break;
                bundle.putString("duration", "month");
                bundle.putLong("uid", mPerson.id);
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_privacy:
            case R.id.tv_privacy:
                bundle.putInt("extra_type", 1);
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.ll_total_customer:
                if (mPerson == null) break;
                bundle.putString(KEY_CONTACT, new Gson().toJson(mPerson));
                bundle.putLong("uid", mPerson.id);
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_week_increase:
                if (mPerson == null) break;
                bundle.putString("duration", "week");
                bundle.putLong("uid", mPerson.id);
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.my_business_circle:
                bundle.putInt("note_circle", 1);
                startActivity(BusinessCircleNewActivity.class, bundle);
                break;
            case R.id.my_profile:
                // A missing user, or a user whose id is -1, counts as signed out and is sent to
                // sign-in. A signed-in user whose profile has not loaded yet gets no response.
                if (WebExpoApplication.getInstance().getUser_2() == null || WebExpoApplication.getInstance().getUser_2().id == -1L) {
                    Utils.signIn(mActivity, true);
                    return;
                }
                if (mProfile == null)
                    return;
                bundle.putString("profile", new Gson().toJson(mProfile));
                startActivity(ProfileActivity.class, bundle);
                break;
            case R.id.tv_bind_webexpo_account:
                //绑定webexpo账号
                startActivityForResult(BindExpoAccountActivity.class, 300);
                break;
            case R.id.tv_checkpoint_switch:
                // The checkpoint picker is scoped to the most specific event chosen so far, and
                // REQUEST_CODE_SELECT_CHECK_POINT is handled in onActivityResult.
                bundle.putLong("eventid", getCurrentEventId());
                startActivityForResult(SelectCheckPointActivity.class, bundle, SelectCheckPointActivity.REQUEST_CODE_SELECT_CHECK_POINT);
                break;
            case R.id.tv_offline_cache:
                startActivity(OfflineCacheActivity.class);
                break;
            case R.id.tv_project_switch:
                // In PDA mode the current project's key and secret are applied before the event
                // chooser opens, and its result comes back under the switch-project request code.
                if (Utils.isPdaMode()) {
                    switchProject();
                    startActivityForResult(SetCurrentEventActivity.class, SwitchProjectActivity.REQUEST_CODE_SWITCH_PROJECT);
                } else {
                    startActivity(SwitchProjectActivity.class);
                }
                break;
            case R.id.tv_schedule_switch:
                // The stored butler_current_event id is used if present, otherwise the id of
                // MainTabActivity.sEvent.
                long eventId = Preferences.getInstance(Utils.getUserName()).getLong("butler_current_event", MainTabActivity.sEvent.id);
                LogUtil.d("peterp eventId:" + eventId);
                bundle.putLong("event_id", eventId);
                bundle.putBoolean("is_selecting", true);
                startActivity(ScheduleActivity.class, bundle);
                break;
            case R.id.tv_subschedule_switch:  //跳到选择分会场页面
                EventItem scheduleItem = getCurrentSchedule(SCHEDULE);
                long id = -1;
                if (scheduleItem != null) {
                    id = scheduleItem.id;
                }
                // The sub-schedule picker needs a chosen schedule as its parent; with none saved,
                // id stays -1 and the user is asked to choose a schedule first.
                if (id == -1) {
                    showCustomToast("请先选择日程");
                    return;
                }
                LogUtil.d("peterp eventId:" + id);
                bundle.putLong("event_id", id);
                bundle.putBoolean("is_selecting", true);
                bundle.putBoolean("is_selecting_subschedule", true);
                startActivity(ScheduleActivity.class, bundle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Picks the most specific saved event: sub-schedule first, then schedule, then the stored
     * current event, then sEvent. For example, with no sub-schedule and a schedule of id 42 saved,
     * the result is 42.
     */
    private long getCurrentEventId() {
        long eventId = 0;
        eventId = Preferences.getInstance(Utils.getUserName()).getLong("butler_current_event", MainTabActivity.sEvent.id);
        LogUtil.d("zheng seventid " + MainTabActivity.sEvent.id);
        EventItem eventItem = null;
        EventItem subEventItem = null;
        subEventItem = getCurrentSchedule(SUB_SCHEDULE);
        eventItem = getCurrentSchedule(SCHEDULE);
        if (subEventItem != null) {
            eventId = subEventItem.id;
            LogUtil.d("zheng subschedule eventid " + eventId);
        } else if (eventItem != null) {
            eventId = eventItem.id;
            LogUtil.d("zheng schedule eventid " + eventId);
        }
        return eventId;
    }

    /**
     * Copies the current project's credentials into the global Constants. With no current project
     * the previous values stay.
     */
    private void switchProject() {
        ProjectLocal project = MainTabActivity.getCurrentProject();
        if (project != null) {
            Constants.APP_KEY = project.key;
            Constants.APP_SECRET = project.secret;
        }
    }

    /**
     * A cancelled project switch is undone: the project id saved under the user's name is put back
     * into MainTabActivity and its credentials are reapplied. Other cancelled results are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == SwitchProjectActivity.REQUEST_CODE_SWITCH_PROJECT && WebExpoApplication.getInstance().getUser_2() != null) {  //未选择新项目，恢复上次保存的项目
                MainTabActivity.sSelectedProjectSocialId = Preferences.getInstance("" + WebExpoApplication.getInstance().getUser_2().userName).getString("butler_current_project");
                switchProject();
            }
            return;
        }
        switch (requestCode) {
            // On success, data is read without a null check, so each request here relies on the
            // caller returning an Intent.
            case 300:
                String name = data.getStringExtra("result");
                tvWebexpoAccount.setText(name);
                break;
            case SwitchProjectActivity.REQUEST_CODE_SWITCH_PROJECT:   //选择展会页面返回
                // The chosen project id is saved under the user name, and MainTabActivity is
                // started with restart=true so the whole UI reloads for the new project.
                if (WebExpoApplication.getInstance().getUser_2() != null)
                    Preferences.getInstance("" + WebExpoApplication.getInstance().getUser_2().userName).putString("butler_current_project", MainTabActivity.sSelectedProjectSocialId);
                Bundle bundle = new Bundle();
                bundle.putBoolean("restart", true);
                startActivity(MainTabActivity.class, bundle);
                break;
            case SelectCheckPointActivity.REQUEST_CODE_SELECT_CHECK_POINT:  //选择检录点成功
                tvCurrentCheckpoint.setText(data.getStringExtra("result"));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Each resume reloads the profile unless offline, shows any cached MainTabActivity.sProfile at
     * once, then refreshes project labels and counters.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("peter MainTabActivity.sProfile is null:" + (MainTabActivity.sProfile == null));
        if (!mIsOffline) {
            mPersonController.getPersonProfile(false);
            if (MainTabActivity.sProfile != null) {
                updateProfile(MainTabActivity.sProfile);
            }
        }
        updateCurrentProject();
        updateInfo();
    }

    /**
     * On success the profile is shared through the application and kept as mPerson for the click
     * handlers. A profile with status 100 gets the verified badge on the name.
     */
    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String msg) {
        if (success) {
            WebExpoApplication.getInstance().mPersonProfile = profile;
            mPerson = profile;
            if (name != null) {
                if (profile.status == 100) {
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_renzheng, 0);
                } else {
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            // Statistics are fetched only after a successful profile load, because they need the
            // profile's id.
            getPersonList(profile.id);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Also reapplies the project key and secret each time, so global credentials follow the saved
     * project. Each label is updated only when its value exists and the view is bound.
     */
    @Override
    public void updateCurrentProject() {
        ProjectLocal project = MainTabActivity.getCurrentProject();
        if (project != null) {
            if (tvCurrentProject != null) {
                tvCurrentProject.setText(project.social);
            }
            Constants.APP_KEY = project.key;
            Constants.APP_SECRET = project.secret;
        }
        EventItem scheduleItem = getCurrentSchedule(SCHEDULE);
        if (scheduleItem != null) {
            if (tvCurrentSchedule != null) {
                tvCurrentSchedule.setText(scheduleItem.abbrname);
            }
        }
        EventItem subScheduleItem = getCurrentSchedule(SUB_SCHEDULE);
        if (subScheduleItem != null) {
            if (tvCurrentSubschedule != null) {
                tvCurrentSubschedule.setText(subScheduleItem.abbrname);
            }
        }
        //更新检录点
        {
            CheckPoint checkPoint;
            String checkPointJson = Preferences.getInstance(Utils.getUserName()).getString("key_check_point_obj");
            // Gson returns null for a missing value, so with no checkpoint saved the label is left
            // as it is.
            checkPoint = new Gson().fromJson(checkPointJson, CheckPoint.class);
            if (checkPoint != null) {
                if (tvCurrentCheckpoint != null) {
                    tvCurrentCheckpoint.setText(checkPoint.name);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads the four customer counters for the given user id, using the system params from
     * HttpConfig plus uid.
     */
    public void getPersonList(long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", uid);

        HttpRequest.get("/v1/stats/user/person", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    // Four integer fields are expected: total, today, week and month. A missing
                    // field throws JSONException, which is only printed, so labels set before it
                    // keep their new values.
                    if (HttpConfig.isHttpResultSuccess(ButlerMineFragment.this.mActivity, result)) {
                        int total = result.getInt("total");
                        int today = result.getInt("today");
                        int week = result.getInt("week");
                        int month = result.getInt("month");
                        tvTotalCustomer.setText(String.valueOf(total));
                        tvDayIncrease.setText(String.valueOf(today));
                        tvWeekIncrease.setText(String.valueOf(week));
                        tvMonthIncrease.setText(String.valueOf(month));
                    } else {
                        // When the server reports failure, its message field is shown as a toast.
                        String msg = result.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        showCustomToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport failures get only the base handler's behavior, and the counters keep their
            // previous text.
            @Override
            public void onFailure(int statusCode, JSONObject result) {
                super.onFailure(statusCode, result);

            }
        });
    }


}
