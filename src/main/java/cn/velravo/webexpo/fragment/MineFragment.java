/*
 * Builds and drives the "mine" profile tab: it binds the layout, then shows or hides rows
 * according to the build flavor, and fills in the user's verification status, balance and
 * membership level from three controllers. Results come back through the IAccountCallback and
 * IDuesCallback methods, and the person profile through onGetPersonProfile. The extend-connection
 * switch and the level row are both gated on the signed-in user and on the profile status that
 * onGetPersonProfile stores in WebExpoApplication.mPersonProfile. The dues list loaded in
 * updateInfo is shared state that onGetUserAccount reads to turn the account's level number into a
 * name.
 */
package cn.velravo.webexpo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CardVoucherActivity;
import cn.velravo.webexpo.activity.ContactActivity;
import cn.velravo.webexpo.activity.MyOrdersActivity;
import cn.velravo.webexpo.activity.UpgradeLevelActivity;
import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.AccountController;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.event.ProfileEvent;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.util.Utils;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import network.user.model.Profile;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMineFragment implements IAccountCallback, IDuesCallback {
    /**
     * Preference key for the extend-connection switch. initViews reads it with a default of true,
     * so a user who never touched the switch sees it on.
     */
    public static final String KEY_EXTEND_CONNECTION = "key_extend_connection";
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.my_profile)
    LinearLayout myProfile;
    @BindView(R.id.my_friend)
    TextView myFriend;
    @BindView(R.id.my_favorite)
    TextView myFavorite;
    @BindView(R.id.authentication)
    TextView authentication;
    @BindView(R.id.s_extend_connection)
    Switch sExtendConnection;
    @BindView(R.id.my_ticket)
    TextView myTicket;
    @BindView(R.id.my_ticket2)
    TextView myTicket2;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_mine_leave_message)
    TextView tvMineLeaveMessage;
    @BindView(R.id.ll_leave_message)
    LinearLayout llLeaveMessage;
    @BindView(R.id.fl_cart_container)
    FrameLayout flCartContainer;
    @BindView(R.id.ll_meeting_container)
    LinearLayout llMeetingContainer;
    @BindView(R.id.ll_ticket2_container)
    LinearLayout llTicket2Container;
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;
    @BindView(R.id.ll_extend_connection_container)
    LinearLayout llExtendConnectionContainer;
    @BindView(R.id.fl_authentication_container)
    FrameLayout flAuthenticationContainer;
    @BindView(R.id.ll_card_voucher_container)
    LinearLayout llCardVoucherContainer;
    @BindView(R.id.ll_my_friend_container)
    LinearLayout llMyFriendContainer;
    @BindView(R.id.ll_my_favorite_container)
    LinearLayout llMyFavoriteContainer;
    @BindView(R.id.ll_order_container)
    LinearLayout llOrderContainer;
    @BindView(R.id.ll_top_container)
    LinearLayout llTopContainer;
    @BindView(R.id.ll_ticket_container)
    LinearLayout llTicketContainer;
    @BindView(R.id.ll_level_container)
    LinearLayout llLevelContainer;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.tv_upgrade_level)
    TextView tvUpgradeLevel;
    @BindView(R.id.fl_balance_container)
    ViewGroup flBalanceContainer;
    @BindView(R.id.tv_my_vip)
    TextView tvMyVip;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_meeting_record)
    TextView tvMeetingRecord;
    @BindView(R.id.tv_extend_connection)
    TextView tvExtendConnection;
    @BindView(R.id.tv_mine_privacy_agreement)
    TextView tvMinePrivacyAgreement;
    @BindView(R.id.ll_not_signin_container)
    LinearLayout llNotSigninContainer;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_signin_now)
    Button tvSigninNow;
    @BindView(R.id.tv_authentication_status)
    TextView tvAuthenticationStatus;
    @BindView(R.id.iv_check_profile)
    ImageView ivCheckProfile;
    @BindView(R.id.tv_governance_website)
    TextView tvGovernanceWebsite;
    private PersonController mPersonController;
    /**
     * Dues levels from the last successful onGetDuesList call. It stays null for flavors and users
     * that updateInfo never fetches for.
     */
    private ArrayList<Dues> mDuesList;
    private AccountController mAccountController;
    private DuesController mDuesController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPersonController = new PersonController(mActivity, this);
        mAccountController = new AccountController(mActivity, this);
        mDuesController = new DuesController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView and the @BindView fields are bound before
        // super.onCreateView runs, and the view it returns is the one used.
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        myFriend.setOnClickListener(this);
        myTicket2.setOnClickListener(this);
        llCardVoucherContainer.setOnClickListener(this);
        // The switch is set from the stored value before the listener is attached, so this initial
        // setChecked does not run the gating below or write the preference again.
        boolean extendConnection = Preferences.getInstance().getBoolean(KEY_EXTEND_CONNECTION, true);
        sExtendConnection.setChecked(extendConnection);
        sExtendConnection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 检查是否是登录用户
                if (WebExpoApplication.getInstance().getUser_2() == null) {
                    sExtendConnection.setChecked(!isChecked);
                    Utils.signIn(mActivity, false);
                    return;
                } else {
                    // 检查是否做了身份认证
                    if (isChecked
                            && WebExpoApplication.getInstance().mPersonProfile != null
                            && WebExpoApplication.getInstance().mPersonProfile.status
                            != 100) {
                        showCustomToast("您的身份认证尚未审核通过");
                        // Calling setChecked(false) fires this listener again with isChecked
                        // false. That nested call skips the check and stores false, so the
                        // preference ends up off as well.
                        sExtendConnection.setChecked(false);
                        return;
                    }
                }
                // Reached only when the change is accepted: signed in and either turning off,
                // verified, or no profile loaded yet.
                Preferences.getInstance().putBoolean(KEY_EXTEND_CONNECTION, isChecked);
            }
        });

        tvCurrentLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查是否是登录用户
                if (WebExpoApplication.getInstance().getUser_2() == null) {
                    Utils.signIn(mActivity, false);
                } else {
                    // Same status test as the switch, but without the isChecked condition: any
                    // loaded profile whose status is not 100 gets the confirm dialog instead of
                    // the upgrade screen.
                    if (WebExpoApplication.getInstance().mPersonProfile != null
                            && WebExpoApplication.getInstance().mPersonProfile.status
                            != 100) {
                        ConfirmActivity.startActivity(MineFragment.this, "",
                                "升级身份需要先进行身份验证", "OK", null);
                        return;
                    }
                    mActivity.startActivity(UpgradeLevelActivity.class);
                }
            }
        });

        // //////////////////// 差异化处理开始

        switch (Constants.APP_FLAVOR_2) {
            case IIEE:
            case BIGDATA:
            case CHIC:
            case CHILDWOMEN:
            case HZEXHIBITION:
            case EXPOPLUS:
            case EXHIBITION_COMMUNITY:
            case JIZHIJIE:
            case GMIC_SYDNEY:
            case REFRIGERATION:
            case CHINAMED:
                authentication.setCompoundDrawablesWithIntrinsicBounds(R.drawable.identify, 0, R.drawable.ic_arrow_right, 0);
                tvExtendConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_extention, 0, 0, 0);
                myTicket2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_order, 0, R.drawable.ic_arrow_right, 0);
                myTicket.setCompoundDrawablesWithIntrinsicBounds(R.drawable.event_checkin, 0, R.drawable.ic_arrow_right, 0);
                tvMeetingRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record, 0, R.drawable.ic_arrow_right, 0);
                tvMinePrivacyAgreement.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verifycode, 0, R.drawable.ic_arrow_right, 0);
                tvMineLeaveMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_order, 0, R.drawable.ic_arrow_right, 0);
                tvGovernanceWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvGovernanceWebsite.getPaint().setAntiAlias(true);
                myFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_favorite, 0, R.drawable.ic_arrow_right, 0);
                myFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.event_jiabin, 0, R.drawable.ic_arrow_right, 0);

                // Hidden for every listed flavor here. CHILDWOMEN, BIGDATA and CHIC turn it back
                // on in the inner switch, so that switch must run after this line.
                llOrderContainer.setVisibility(View.GONE);
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION) {
                    findViewById(R.id.ll_top_container).setVisibility(View.GONE);
                }

                // REFRIGERATION and CHINAMED have no case here, so they keep only the shared
                // settings above. For REFRIGERATION that includes the hidden top container.
                switch (Constants.APP_FLAVOR_2) {
                    case HZEXHIBITION:
                        flAuthenticationContainer.setVisibility(View.GONE);
                        llExtendConnectionContainer.setVisibility(View.GONE);
                        llMyFriendContainer.setVisibility(View.VISIBLE);
                        llOrderContainer.setVisibility(View.GONE);
                        llTicket2Container.setVisibility(View.VISIBLE);
                        llCardVoucherContainer.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_meeting_container).setVisibility(View.GONE);
                        tvMinePrivacyAgreement.setVisibility(View.VISIBLE);
                        myTicket.setText("我的门票");
                        tvMyVip.setText("我的会员");
                        tvMineLeaveMessage.setText("意见反馈");
                        llVipContainer.setVisibility(View.VISIBLE);
                        break;
                    case CHILDWOMEN:
                        flAuthenticationContainer.setVisibility(View.GONE);
                        llExtendConnectionContainer.setVisibility(View.GONE);
                        llOrderContainer.setVisibility(View.VISIBLE);
                        flCartContainer.setVisibility(View.VISIBLE);
                        break;
                    case EXPOPLUS:
                    case EXHIBITION_COMMUNITY:
                        flAuthenticationContainer.setVisibility(View.GONE);
                        llExtendConnectionContainer.setVisibility(View.GONE);
                        flCartContainer.setVisibility(View.VISIBLE);
                        llVipContainer.setVisibility(View.VISIBLE);
                        myTicket.setText(R.string.mine_order);
                        tvMyVip.setText("加入公社");
                        llLevelContainer.setVisibility(View.GONE);
                        llTicketContainer.setVisibility(View.VISIBLE);
                        tvMinePrivacyAgreement.setVisibility(View.VISIBLE);
                        break;
                    case IIEE:
                        tvGovernanceWebsite.setVisibility(View.VISIBLE);
                        break;
                    case JIZHIJIE:
                        flCartContainer.setVisibility(View.VISIBLE);
                        flAuthenticationContainer.setVisibility(View.GONE);
                        llExtendConnectionContainer.setVisibility(View.GONE);
                        llOrderContainer.setVisibility(View.GONE);
                        llVipContainer.setVisibility(View.VISIBLE);
                        break;
                    case BIGDATA:
                    case CHIC:
                        tvMeetingRecord.setText(R.string.mine_events);
                        llOrderContainer.setVisibility(View.VISIBLE);
                        llTopContainer.setVisibility(View.GONE);
                        break;
                    case GMIC_SYDNEY:
                        flCartContainer.setVisibility(View.GONE);
                        flAuthenticationContainer.setVisibility(View.GONE);
                        llExtendConnectionContainer.setVisibility(View.GONE);
                        llOrderContainer.setVisibility(View.GONE);
                        llVipContainer.setVisibility(View.GONE);
                        tvMeetingRecord.setVisibility(View.GONE);
                        myTicket.setText(R.string.mine_order);
                        break;
                }
                break;
        }
        // 差异化处理结束
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registration here is paired with unregister in onDestroyView, so ProfileEvent delivery
        // lasts only while the view exists.
        EventBus.getDefault().register(this);
        // The account request is sent once per initEvents. Its level name depends on mDuesList
        // already being filled when the reply arrives.
        mAccountController.getUserAccount();
    }

    @Override
    public void updateInfo() {
        super.updateInfo();
        // Only these flavors load dues, and only for a signed-in user. For all others mDuesList
        // stays null, so onGetUserAccount sets the balance but never changes the level label.
        switch (Constants.APP_FLAVOR_2) {
            case HZEXHIBITION:
            case EXHIBITION_COMMUNITY:
            case EXPOPLUS:
            case CHILDWOMEN:
                if (WebExpoApplication.getInstance().getUser_2() != null) {
                    mDuesController.getDuesList();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // 检查是否是登录用户
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            // Signed-out clicks only open the prompt and return, so no screen is opened and the
            // base handler is not called.
            ConfirmActivity.startActivity(mActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
            return;
        }
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
            case R.id.my_friend:
                startActivity(ContactActivity.class);
                break;
            case R.id.my_ticket2:
                startActivity(MyOrdersActivity.class);
                break;
            case R.id.ll_card_voucher_container:
                startActivity(CardVoucherActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is requested on every resume, so a verification status changed elsewhere
        // shows up when the user returns to this tab.
        mPersonController.getPersonProfile(false);
        // The cart icon is visible exactly when the shared cart holds at least one product, for
        // example hidden at 0 items and shown at 1.
        if (Cart.getInstance(Product.class).getProducts().size() > 0) {
            ivCart.setVisibility(View.VISIBLE);
        } else {
            ivCart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {
        if (success) {
            // The profile is stored on the application first, because the switch and level-row
            // listeners read status from there.
            WebExpoApplication.getInstance().mPersonProfile = profile;
            TextView tvAuthenticationStatus = (TextView) findViewById(R.id.tv_authentication_status);
            // Status 100 shows as verified with a badge on the name. Status 1 and status 2 are
            // pending and rejected, and any other value is shown as not applied. Every non-100
            // branch clears the stored extend-connection flag but leaves the switch widget as it
            // is.
            if(profile.status == 100) {
                tvAuthenticationStatus.setText("已认证");
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_renzheng, 0);
            } else if (profile.status == 1) {
                tvAuthenticationStatus.setText("审核中");
                Preferences.getInstance().putBoolean(KEY_EXTEND_CONNECTION, false);
            } else if (profile.status == 2) {
                tvAuthenticationStatus.setText("审核未通过");
                tvAuthenticationStatus.setTextColor(Color.RED);
                Preferences.getInstance().putBoolean(KEY_EXTEND_CONNECTION, false);
            } else {
                tvAuthenticationStatus.setText("未申请");
                tvAuthenticationStatus.setTextColor(Color.RED);
                Preferences.getInstance().putBoolean(KEY_EXTEND_CONNECTION, false);
            }
            // Removes a badge left over from an earlier profile that had status 100, so the name
            // icon always matches the latest status.
            if (profile.status != 100 && name != null){
                name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        } else {
            // On failure the previously stored mPersonProfile is left unchanged.
            showCustomToast(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ProfileEvent event) {
        // Hands the event's profile to updateProfile without checking it, so a null profile
        // reaches that method as is.
        Profile profile = event.mProfile;
        updateProfile(profile);
    }

    @Override
    public void onGetDuesList(boolean success, ArrayList<Dues> data, String message) {
        if (success) {
            // The list is replaced only on success. On failure any earlier list is kept and the
            // message is shown.
            mDuesList = data;
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetUserAccount(boolean success, Account data, String message) {
        if (success) {
            // The balance is divided by 100 before formatting. For example, 12345 becomes 123.45,
            // which Utility.formatDouble2 formats and wraps in the yuan sign and unit.
            tvBalance.setText("¥" + Utility.formatDouble2(data.balance / 100f) + "元");

            // If the dues list is missing or empty, the level label and VIP tag keep whatever they
            // showed before.
            if (mDuesList == null || 0 == mDuesList.size()) return;

            for (Dues dues : mDuesList) {
                // The first dues entry whose level equals the account level supplies the label and
                // shows the VIP tag. For example, account level 2 matching an entry named "Gold"
                // displays "Gold".
                if (dues.level == data.level) {
                    tvCurrentLevel.setText(dues.name);
                    tvVip.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // No entry matched the account's level, so the label falls back to the default viewer
            // title and the VIP tag is hidden.
            tvCurrentLevel.setText("看客");
            tvVip.setVisibility(View.GONE);

        } else {
            showCustomToast(message);
        }
    }

}
