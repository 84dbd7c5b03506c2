/*
 * Runs the sign-in screen: it checks the two fields, starts the inherited login request and, on
 * success, loads what the signed-in user can reach and then opens the next screen. loginSuccess
 * saves the account on a worker thread and then picks one of three paths by build style and
 * flavor. The basic butler flavor reads the profile and event-manager list. Other butler flavors
 * read app info and then the organization listing, with a cached fallback. Other styles read app
 * info directly. Every path ends in handleSignIn, or in ConfirmActivity when nothing is found, and
 * writes shared static state on MainTabActivity along the way. initViews prefills saved
 * credentials, initEvents may sign in at once, and onResume shows a consent dialog until it is
 * accepted.
 */
package cn.velravo.webexpo.activity;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Encryption;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.widget.ExtendEditText;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.model.EventManage;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.service.ManageService;
import cn.velravo.webexpo.event.SignInEvent;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrganizationList;
import cn.velravo.webexpo.service.OrganizationService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * LoginActivity 用户登录事件
 * </p>
 */
public class SignInActivity extends WebExpoActivity implements View.OnFocusChangeListener {

    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Only ever dismissed and cleared in dismissAlertDialog; nothing in this class assigns these
     * three dialogs.
     */
    private DialogFragment mActiveDialog = null;
    private DialogFragment mLoginDialog = null;
    private DialogFragment mNetFailDialog = null;

    private ScrollView mScrollView;

    private EditText mUserNameEditText;
    private EditText mPasswordEditText;

    private final Handler mHandler = new Handler();

    private LayoutTransition mTransitioner;

    /**
     * Intent extra read in loginSuccess with a default of true, so the follow-up loading and
     * navigation run unless a caller passes false, in which case only the account is saved.
     */
    public static final String KEY_SHOW_MAIN = "key_show_main";
    //请求处理无任何项目提醒
    public static final int REQUEST_CODE_NO_ANY_PROJECT = 498;
    /**
     * Stays -1 until getEventManager receives a non-empty list, then mirrors
     * MainTabActivity.sEvent.id.
     */
    public static long sBasicEventId = -1;

    /**
     * Bound by ButterKnife in onCreate; initViews also looks up the same two edit-text ids into
     * mUserNameEditText and mPasswordEditText, so both pairs refer to the same widgets.
     */
    @BindView(R.id.userNameEditText) ExtendEditText userNameEditText;
    @BindView(R.id.userPasswordEditText) ExtendEditText userPasswordEditText;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.forget_pwd) TextView forgetPwd;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.agree_text)
    TextView tvAgreeText;
    @BindView(R.id.privacy_text)
    TextView tvPrivacyText;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.ll_have_a_check)
    LinearLayout llHaveACheck;
    @BindView(R.id.root_view)
    ScrollView rootView;
    @BindView(R.id.agree_layout)
    LinearLayout agreeLayout;
    @BindView(R.id.ll_signinContainer)
    LinearLayout llSigninContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up these ids in
        // the content view.
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
    }

    private void login(String userName, String password) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake); //加载抖动动画
        // The username is checked first, so at most one field shakes per attempt; no trimming is
        // done, so a field holding only spaces passes.
        if (userName.isEmpty()) {
            findViewById(R.id.userNameEditText).startAnimation(shake); //为控件添加动画
            return;
        }
        if (password.isEmpty()) {
            findViewById(R.id.userPasswordEditText).startAnimation(shake); //为控件添加动画
            return;
        }

        // Reached only when both fields are non-empty.
        requestLogin(userName, password, true);
    }

    @Override
    public void loginFailure(String errorMsg, boolean inHiddenActivity) {
        // The base clears the saved account; this screen gives its own feedback below.
        super.loginFailure(errorMsg, true);
        if (!inHiddenActivity) {
            loginFailure(errorMsg);
        }
    }

    public void loginFailure(String msg) {
        // Closes any dialog left over from the request before giving feedback; an empty or null
        // message skips the toast, but the password field still shakes.
        dismissAlertDialog();
        if (!TextUtils.isEmpty(msg)) {
            showCustomToast(msg);
        }
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake); //加载抖动动画
        findViewById(R.id.userPasswordEditText).startAnimation(shake); //为控件添加动画
    }

    @Override
    public void loginSuccess() {
        // Clears dialogs and then posts SignInEvent; any Throwable from posting is swallowed so
        // that saving and navigation still run.
        dismissAlertDialog();

        //添加登入成功事件
        try {
            //EventBus签到事件
            EventBus.getDefault().post(new SignInEvent());
        }
        catch (Throwable e) {}

        // Saves the text in the fields at success time, not the arguments given to login; for the
        // automatic call from initEvents these are the values prefilled by initViews.
        final String userName = mUserNameEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        // Runs on a new thread (started below), so anything that touches the UI here is either
        // posted with runOnUiThread or done inside an asynchronous Retrofit callback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.d("1");
                NetworkUtils.saveAccountInfo(userName, password);

                if (getIntent().getBooleanExtra(KEY_SHOW_MAIN, true)) {
                    // Butler style with the basic flavor takes the event-manager path; other
                    // butler flavors take the project and organization path; every other style
                    // only fetches app info before handleSignIn.
                    if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                        if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                            // getEventManager builds a ProfileController with this activity, so it
                            // is posted to the UI thread instead of running on the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getEventManager();
                                }
                            });
                        } else {
                            // Called straight from the worker thread; getProjects only enqueues
                            // requests, and its callbacks do the follow-up work.
                            getProjects();
                        }
                    }
                    else {
                        // load app info immediately
                        OrganizationService orgService = WebExpoApplication.retrofit.create(OrganizationService.class);

                        Map<String, String> map = NetworkConfig.getQueryMap();

                        orgService.getApp(map).enqueue(new retrofit2.Callback<AppInfo>() {
                            @Override
                            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {

                                // The app ext data is stored and cached in the default Preferences
                                // only when a body arrived and MainTabActivity.sInstance exists;
                                // handleSignIn runs either way, so a null body still navigates.
                                if (response.body() != null && MainTabActivity.sInstance != null) {
                                    MainTabActivity.sInstance.mAppInfo = new Gson().fromJson(response.body().extdata, AppExtData.class);
                                    // 缓存应用数据
                                    Preferences.getInstance().putString("app_info", new Gson().toJson(MainTabActivity.sInstance.mAppInfo));
                                    LogUtil.d("jdoe mAppInfo assigned:" + new Gson().toJson(MainTabActivity.sInstance.mAppInfo));
                                }
                                handleSignIn();
                            }

                            // A network failure still navigates, as a null body does, without
                            // storing app ext data.
                            @Override
                            public void onFailure(Call<AppInfo> call, Throwable t) {
                                handleSignIn();
                            }
                        });
                    }

                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Two chained requests: the profile is read first, and its id selects the event-manager list;
     * the first list entry's eventid becomes the current event.
     */
    private void getEventManager() {

        ProfileController profCtr = new ProfileController(this, new IProfileCallback() {
            @Override
            public void onGetProfile(boolean isSuccessful, Profile prof, String msg) {
                // An unsuccessful profile read ends the chain; nothing is shown and no navigation
                // happens.
                if(isSuccessful) {
                    ManageService service = WebExpoApplication.retrofit.create(ManageService.class);
                    service.getEventManager(NetworkConfig.getQueryMap(), prof.id, null).enqueue(new retrofit2.Callback<ListResult<EventManage>>() {
                        @Override
                        public void onResponse(Call<ListResult<EventManage>> call, Response<ListResult<EventManage>> response) {
                            if(response.body() != null && response.body().list != null && response.body().list.size() > 0) {
                                // Writes into the existing MainTabActivity.sEvent object, so that
                                // object must already be non-null; only the first element is used
                                // even when the list holds several.
                                MainTabActivity.sEvent.id = response.body().list.get(0).eventid;
                                sBasicEventId = MainTabActivity.sEvent.id;
                                handleSignIn();
                            }
                            else {
                                // An empty or missing list sends the user to ConfirmActivity with
                                // REQUEST_CODE_NO_ANY_PROJECT instead of signing in.
                                ConfirmActivity.startActivity(SignInActivity.this, "您还没有加入任何项目！", REQUEST_CODE_NO_ANY_PROJECT);
                                return;
                            }
                        }

                        @Override
                        public void onFailure(Call<ListResult<EventManage>> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onSetProfile(boolean b, Profile profile, RequestParams requestParams, String s) {

            }
        });
        // Passing false to getProfile starts the read whose result comes back through onGetProfile
        // above.
        profCtr.getProfile(false);
    }

    /**
     * Reads the per-user "app_info" cache, which lives under Utils.getUserName() and not in the
     * default Preferences store used in loginSuccess. It then parses its extdata into the shared
     * project list.
     */
    public static AppInfo loadLocalProjects() {
        String jsonStr = Preferences.getInstance(Utils.getUserName()).getString("app_info");
        AppInfo loadedObj = new Gson().fromJson(jsonStr, AppInfo.class);

        try {
            // If nothing was cached, loadedObj is null and reading extdata throws inside this try;
            // the exception is swallowed and sLocalProjects keeps its earlier value. The method
            // then returns null.
            MainTabActivity.sLocalProjects = new Gson().fromJson(loadedObj.extdata, new TypeToken<List<ProjectLocal>>() {}.getType());
        } catch (Exception e) {
        }

        return loadedObj;
    }

    /**
     * Fetches fresh app info to refresh the project list and its cache, then always moves on to
     * the organization listing, using the cached info when the request fails.
     */
    public void getProjects() {

        // Loaded before the request so it can serve as the fallback in onFailure; this call also
        // sets sLocalProjects from the cache as a side effect.
        final AppInfo cachedObj = loadLocalProjects();

        final OrganizationService orgService = WebExpoApplication.retrofit.create(OrganizationService.class);

        final Map<String, String> map = NetworkConfig.getQueryMap();

        orgService.getApp(map).enqueue(new retrofit2.Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                final AppInfo appInfo = response.body();
                // A null body stops here, and neither the listing nor navigation follows.
                if(appInfo != null) {
                    try {
                        MainTabActivity.sLocalProjects = new Gson().fromJson(appInfo.extdata, new TypeToken<List<ProjectLocal>>() {}.getType());
                    }
                    catch (Exception e) {
                    }
                    // If parsing threw, sLocalProjects still holds the value loaded from the
                    // cache; when that is non-null, this fresh appInfo is still written over the
                    // cache.
                    if(MainTabActivity.sLocalProjects != null) {
                        // 缓存应用数据
                        Preferences.getInstance(Utils.getUserName()).putString("app_info", new Gson().toJson(appInfo));
                    }
                    LogUtil.d("jdoe sLocalProjects:" + new Gson().toJson(MainTabActivity.sLocalProjects));
                    getOrganizationListing(orgService, map, appInfo);
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                // 网络失败时使用本地缓存的应用数据
                getOrganizationListing(orgService, map, cachedObj);
            }
        });
    }

    /**
     * Rebuilds MainTabActivity.sOrganizationHashMap from the server listing, keeping only
     * organizations the user may access, persists it per user and either signs in or reports that
     * there are no projects.
     */
    public void getOrganizationListing(OrganizationService orgService, Map<String, String> map, final AppInfo appInfo) {
        orgService.getOrganazationListing(map).enqueue(new retrofit2.Callback<OrganizationList>() {
            @Override
            public void onResponse(Call<OrganizationList> call, Response<OrganizationList> response) {
                if (response.body() != null) {
                    LogUtil.d("5"+"jdoe onResponse");

                    // This local map shadows the map parameter; from here on, map means the
                    // response's organization map.
                    ConcurrentHashMap<String, Organization> map = response.body().list;
                    LogUtil.d("jdoe map:" + new Gson().toJson(map));
                    LogUtil.d("jdoe appInfo:" + new Gson().toJson(appInfo));
                    // Cleared before refilling so that entries from an earlier sign-in do not
                    // survive.
                    MainTabActivity.sOrganizationHashMap.clear();
                    if(!map.isEmpty()) {
                        Iterator it = map.entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry<String, Organization> item = (Map.Entry) it.next();
                            boolean passed = false;
                            // With a local project list, an organization passes only if its key
                            // equals some project's social_id. Without one, it passes when appInfo
                            // is null, in PDA mode, or when the key equals appInfo.orgid as text.
                            // For example, orgid 42 admits only key "42".
                            if(MainTabActivity.sLocalProjects != null) {
                                for(ProjectLocal localProject : MainTabActivity.sLocalProjects) {
                                    if(TextUtils.equals(item.getKey(), localProject.social_id )) {
                                        passed = true;
                                        break;
                                    }
                                }
                            } else if(appInfo == null || TextUtils.equals("" + appInfo.orgid, item.getKey()) || Utils.isPdaMode()) {
                                passed = true;
                            }

                            if(passed) {
                                LogUtil.d("7"+"jdoe social:"+item.getValue().abbrname);
                                LogUtil.d("jdoes item:"+new Gson().toJson(map.get("1467721032")));
                                // In the PDA butler flavor, each organization that passes stores
                                // the response's entry for one fixed key instead of its own entry,
                                // so the result holds at most that single key.
                                if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA) {
                                    MainTabActivity.sOrganizationHashMap.put("1467721032", map.get("1467721032"));
                                } else {
                                    MainTabActivity.sOrganizationHashMap.put(item.getKey(), item.getValue());
                                }
                            }
                        }
                    }
                    // Saved even when empty, so the cache always matches the filtered result.
                    Preferences.getInstance(Utils.getUserName()).putString("organization", new Gson().toJson(MainTabActivity.sOrganizationHashMap));
                    if(MainTabActivity.sOrganizationHashMap.isEmpty()) {
                        LogUtil.d("7"+"jdoe toast");
                        // Removing the stored "key_user" stops initEvents from signing in
                        // automatically on the next launch of this screen.
                        Preferences.getInstance().remove("key_user");
                        ConfirmActivity.startActivity(SignInActivity.this, "您还没有加入任何项目", REQUEST_CODE_NO_ANY_PROJECT);
                        return;
                    }
                    handleSignIn();
                }
            }

            @Override
            public void onFailure(Call<OrganizationList> call, Throwable t) {

            }
        });
    }

    /**
     * Both branches start the next screen, report RESULT_OK to any caller waiting for a result,
     * and finish this screen; PDA mode goes to the scanner and every other mode goes to the main
     * tabs.
     */
    private void handleSignIn() {
        if(Utils.isPdaMode()) {
            Intent intent = new Intent();
            intent.setClass(this, PdaScanActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
        else {
            LogUtil.d("jdoe 8");
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void dismissAlertDialog() {
        // Each dialog reference is cleared after dismissing it so that a second call does nothing;
        // any exception from dismissing is swallowed, so callers always go on.
        try {
            super.dismissAlertDialog();
            if (mActiveDialog != null) {
                mActiveDialog.dismiss();
                mActiveDialog = null;
            }

            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
                mLoginDialog = null;
            }

            if (mNetFailDialog != null) {
                mNetFailDialog.dismiss();
                mNetFailDialog = null;
            }

            if (mNoNetDialog != null) {
                mNoNetDialog.dismiss();
                mNoNetDialog = null;
            }
        } catch (Exception e) {}
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Only focus gains are handled; the posted runnable runs 100 ms later on mHandler's
            // thread and has an empty body.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {}
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // A single Bundle is created per click and filled only by the branch that needs extras.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_login:
                String userName = mUserNameEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                login(userName, password);
                break;
            case R.id.forget_pwd:
                // Opens the password-reset form as SignUpActivity with extra_type 1; an OK result
                // under request 106 finishes this screen.
                bundle.putInt("extra_type", 1);
                startActivityForResult(SignUpActivity.class, bundle, 106);
                break;
            // Opens the next screen without signing in: the PDA scanner with offline set to true,
            // or the main tabs. This screen is finished in both cases.
            case R.id.ll_have_a_check:
                if (Utils.isPdaMode()) {
                    bundle.putBoolean("offline", true);
                    startActivity(PdaScanActivity.class, bundle);
                } else {
                    startActivity(MainTabActivity.class);
                }
                finish();
                break;
            case R.id.agree_text:
                // extra_type 0 is the agreement page and 1 the privacy page; the consent dialog's
                // spans reuse these values.
                bundle.putInt("extra_type", 0);
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.privacy_text:
                bundle.putInt("extra_type", 1);
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_sign_up:
                // Assistant and butler styles, and the HZEXHIBITION flavor, go straight to the
                // sign-up form; all others first choose a sign-up type.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                    startActivityForResult(SignUpActivity.class, 107);
                }else{
                    startActivityForResult(SignUpTypeActivity.class, 121);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancel, is ignored, and the superclass is not
        // called either.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // After a successful password reset (106) or sign-up (107, 121), this screen finishes.
            case 106:
            case 107:
                finish();
                break;
            case 121:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.user_signin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The agreement row is shown only for the community flavor; every other flavor keeps the
        // layout's default visibility.
        if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY) {
            agreeLayout.setVisibility(View.VISIBLE);
        }


        mUserNameEditText = (EditText) findViewById(R.id.userNameEditText);
        mPasswordEditText = (EditText) findViewById(R.id.userPasswordEditText);

        mScrollView = (ScrollView) findViewById(R.id.root_view);

        // Credentials are stored encrypted; an empty stored value skips decryption and leaves the
        // field blank.
        String userName = Preferences.getInstance().getString("key_login_username", "");
        if (!userName.equals("")) {
            userName = Encryption.decrypt(userName);
        }
        String password = Preferences.getInstance().getString("key_login_password", "");
        if (!password.equals("")) {
            password = Encryption.decrypt(password);
        }
        LogUtil.d("LoginActivity#initView userName=" + userName);
        if (!TextUtils.isEmpty(userName)) {
            mUserNameEditText.setText(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            mPasswordEditText.setText(password);
        }

        // Assistant and butler styles hide the offline entry here, but the next check can show it
        // again.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            tvSignUp.setText(R.string.not_have_account);
            findViewById(R.id.ll_have_a_check).setVisibility(View.GONE);
        }
        // The offline entry is shown only in PDA mode or assistant style, when a valid saved
        // account exists and a non-zero company_id is stored.
        if ((Utils.isPdaMode() || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) && NetworkUtils.hasValidAccount() && Preferences.getInstance().getLong("company_id", 0) != 0) {
            tvOffline.setText(R.string.offline_mode);
            findViewById(R.id.ll_have_a_check).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        LogUtil.d("rroe signin activity initEvents");

        // The focus listener is attached only to the password field.
        mPasswordEditText.setOnFocusChangeListener(this);


        // Read after initViews has prefilled both fields, so these hold the saved credentials, if
        // any.
        String userName = mUserNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // A stored user together with a valid saved account signs in without a network login,
        // except in the refrigeration assistant PDA flavor.
        String jsonStr = Preferences.getInstance().getString("key_user");
        User user = new Gson().fromJson(jsonStr, User.class);
        boolean signedIn = false;
        if (user != null) {
            if (NetworkUtils.hasValidAccount()) {
                WebExpoApplication.getInstance().setUser(user);
                if(Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.REFRIGERATION_ASSISTANT_PDA) {
                    signedIn = true;
                    loginSuccess();
                }
            }
        }

        // Butler style also starts a real login when saved credentials are present, unless the
        // stored-user path above has already signed in.
        if (!signedIn && Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                login(userName, password);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首次进入时提示用户同意
        if (!Preferences.getInstance().getBoolean("isFirstEnterApp")) {
            // Shown on every resume until the agree button stores true; cancel stores false, so
            // the dialog comes back on the next resume.
            startDialog();
        }

        //密码框聚焦
        if (!TextUtils.isEmpty(mUserNameEditText.getText().toString())) {
            // With a saved username, focus moves to the password field and the cursor is placed
            // after any prefilled text.
            mPasswordEditText.requestFocus();
            String passwordStr = mPasswordEditText.getText().toString();
            //密码框输入焦点定位到文字最后
            if (!TextUtils.isEmpty(passwordStr)) {
                mPasswordEditText.setSelection(passwordStr.length());
            }
        }
    }

    /**
     * Builds the consent dialog by hand: the window's content is replaced with a custom layout,
     * and two ranges of the hint text become links to the policy pages.
     */
    private void startDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before getWindow().setContentView, so the custom layout replaces the
        // content of a dialog that is already created.
        alertDialog.show();
        // Back and outside taps cannot close it; only the two buttons below close it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvAgree = (TextView) window.findViewById(R.id.tv_agree);
            //提示文字
            // 隐私协议和服务协议点击跳入的链接不同
            String hint = "    感谢您对【示例综合业务系统】的支持!【示例综合业务系统】非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用【示例综合业务系统】的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您对以上协议有任何疑问，可通过人工客服与【示例综合业务系统】联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用【示例综合业务系统】的产品和服务!";
            // Two ClickableSpans are set below by fixed character offsets into hint, 88–94 and
            // 95–101 with the end excluded, so changing the hint text shifts what they cover. The
            // first opens extra_type 1, like privacy_text; the second opens extra_type 0, like
            // agree_text.
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(hint);
            //给与用户协议相同的点击效果
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_type", 1);
                    startActivity(WebViewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The accent color and no underline make the linked ranges stand out without
                    // link styling.
                    super.updateDrawState(ds);
                    //设置文字颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    //设置无下划线
                    ds.setUnderlineText(false);
                }
            }, 88, 94, 0);
            //设置部分文字颜色
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_type", 0);
                    startActivity(WebViewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //设置文字颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    //设置无下划线
                    ds.setUnderlineText(false);
                }
            }, 95, 101, 0);
            // LinkMovementMethod is needed for taps to reach the ClickableSpans; without it the
            // ranges are only colored.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spanableInfo, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores false, so the check in onResume still fails and the dialog comes back
                    // next time.
                    Preferences.getInstance().putBoolean("isFirstEnterApp", false);
                    alertDialog.cancel();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores true, which stops onResume from showing the dialog again.
                    Preferences.getInstance().putBoolean("isFirstEnterApp", true);
                    alertDialog.cancel();
                }
            });
        }
    }
}
