/*
 * Lets the signed-in user buy a membership. It shows the dues item passed in the intent and
 * pre-fills the contact fields, first from the cached profile in MainTabActivity and then from a
 * freshly fetched profile. The buy button copies the edited fields into that fetched profile and
 * submits an order for the dues item. A created order either ends here when it is already paid or
 * is handed to PayActivity; both paths report RESULT_OK to the caller and finish.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;

public class CommunityMemberBuyActivity extends BaseOrderActivity implements IProfileCallback {

    public static final int REQUEST_CODE_BUY_MEMBER = 799;

    @BindView(R.id.tv_member_type)
    TextView tvMemberType;
    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.et_member_mobile)
    EditText etMemberMobile;
    @BindView(R.id.et_member_rank)
    EditText etMemberRank;
    @BindView(R.id.et_member_wechat)
    EditText etMemberWechat;
    @BindView(R.id.et_member_company)
    EditText etMemberCompany;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_buy_member)
    TextView tvBuyMember;


    /**
     * Dues item read from the "dues" intent extra in initViews. Its id becomes the single good of
     * the order, and its price is kept in hundredths and divided by 100 for display.
     */
    private Dues mDues;
    /**
     * Profile from the latest successful getProfile. It stays null until then, and buying is
     * blocked while it is null.
     */
    private Profile mProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_community_member_buy);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("购买会员");
        // The caller must put a Serializable Dues under "dues"; without it the next line throws a
        // NullPointerException.
        mDues = (Dues) getIntent().getSerializableExtra("dues");

        // The price is divided by 100 before formatting, so a price of 12800 is shown as 128 per
        // year.
        tvMemberType.setText(mDues.name + ":" + Utility.formatDouble2(mDues.price / 100f) + "元/年");
        // Pre-fills from the shared cached profile so the form is not blank while the network
        // profile loads. onGetProfile later overwrites these fields.
        etMemberName.setText(MainTabActivity.sProfile.getName());
        etMemberMobile.setText(MainTabActivity.sProfile.cellphone);
        etMemberRank.setText(MainTabActivity.sProfile.title);
        etMemberWechat.setText(MainTabActivity.sProfile.wechat);
        etMemberCompany.setText(MainTabActivity.sProfile.company);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Starts the asynchronous profile fetch, whose answer arrives in onGetProfile on this
        // activity.
        ProfileController mProfileController = new ProfileController(this, this);
        mProfileController.getProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_member:

                // Without a fetched profile there is nothing to send with the order, so the tap
                // only retries the fetch and the user must tap again.
                if (mProfile == null) {
                    ProfileController mProfileController = new ProfileController(this, this);
                    mProfileController.getProfile();
                    return;
                }

                String name = etMemberName.getText().toString();
                String mobile = etMemberMobile.getText().toString();

                // Only name and mobile are required; rank, WeChat, company and remark may be
                // empty.
                if (TextUtils.isEmpty(name)) {
                    showCustomToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showCustomToast("请输入联系电话");
                    return;
                }

                // The edited values are written into the fetched profile, which createOrder
                // receives alongside the order.
                mProfile.realname = etMemberName.getText().toString();
                mProfile.cellphone = etMemberMobile.getText().toString();
                mProfile.title = etMemberRank.getText().toString();
                mProfile.wechat = etMemberWechat.getText().toString();
                mProfile.company = etMemberCompany.getText().toString();

                // 创建新订单
                Order order = new Order();

                // Type 2 is the same value the purchase record screen filters its order list on.
                order.type = 2;
                // The order holds one good identified only by the dues id; no other good fields
                // are set here.
                Order.Good good = new Order.Good();
                good.id = mDues.id;
                order.goods.add(good);
                order.adminmemo = etRemark.getText().toString();

                // The result comes back through onCreateOrder.
                mOrderController.createOrder(order, mProfile);

                break;
        }
        // This is reached only when the buy branch did not return early, so a failed check or a
        // profile retry skips the superclass handling.
        super.onClick(v);
    }

    @Override
    public void onGetProfile(boolean success, Profile profile, String msg) {
        if (success) {
            mProfile = profile;

            // realname wins, and fullname is used only when realname is empty or null.
            etMemberName.setText(profile.realname);
            if (TextUtils.isEmpty(profile.realname)) {
                etMemberName.setText(profile.fullname);
            }
            etMemberMobile.setText(profile.cellphone);
            etMemberRank.setText(profile.title);
            etMemberWechat.setText(profile.wechat);
            etMemberCompany.setText(profile.company);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onSetProfile(boolean success, Profile profile, RequestParams params, String msg) {

    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail data, String msg) {
        if (success) {
            // A paystatus of 100 is treated as already paid, so no payment screen is opened.
            if (data.paystatus == 100) {
                showCustomToast("您已支付成功");
            } else {
                Bundle bundle = new Bundle();
                // The order and profile travel to PayActivity as Gson JSON strings, together with
                // the current event id from MainTabActivity.
                bundle.putString("order", new Gson().toJson(data));
                bundle.putString("profile", new Gson().toJson(mProfile));
                bundle.putLong("eventid", MainTabActivity.sEvent.id);

                startActivityForResult(PayActivity.class, bundle, 112);
            }

            // Runs on both branches, so the screen closes with RESULT_OK right after PayActivity
            // is started.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored entirely, including ones meant for the
        // superclass.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // 112 is the request code used when launching PayActivity.
            case 112:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
