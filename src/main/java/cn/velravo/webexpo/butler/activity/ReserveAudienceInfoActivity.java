/*
 * Shows one reservation request in detail: the requested person's avatar and name, plus the
 * creator's avatar, name, company, mobile and email, and the memo. initViews rebuilds a
 * ReserveAudience from the JSON string in the intent extra "reserveAudience" and fills the bound
 * views from it. onClick then reads the same object to start a message, a call or an email. The
 * view fields are filled by ReserveAudienceInfoActivity_ViewBinding.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.ReserveAudience;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

public class ReserveAudienceInfoActivity extends WebExpoActivity {
    @BindView(R.id.iv_reserve_avatar)
    ImageView ivReserveAvatar;
    @BindView(R.id.tv_reserve_name)
    TextView tvReserveName;
    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.tv_memo)
    TextView tvMemo;

    /**
     * Set once in initViews and read again in onClick, so the click actions depend on initViews
     * having run first.
     */
    private ReserveAudience mReserveAudience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_reserve_audience_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("申请信息");
        // Requires the extra, because Gson returns null for a missing one. The lines below also
        // need non-null person and creator objects, otherwise a NullPointerException is thrown.
        mReserveAudience = new Gson().fromJson(getIntent().getStringExtra("reserveAudience"),ReserveAudience.class);
        NetworkUtils.displayPicture(mReserveAudience.person.avatarurl, ivReserveAvatar);
        tvReserveName.setText(mReserveAudience.person.realname);
        tvName.setText(mReserveAudience.creator.realname);
        // The creator avatar is drawn through Utils.displayAvatar at 50dp with default_avater
        // passed in. The reserved person's avatar goes through NetworkUtils.displayPicture with no
        // size given.
        Utils.displayAvatar(this, ivContactAvatar, mReserveAudience.creator.avatarurl, PixelUtil.dp2px(50), R.drawable.default_avater);
        tvCompany.setText(mReserveAudience.creator.company);
        tvMobile.setText(mReserveAudience.creator.cellphone);
        tvEmail.setText(mReserveAudience.creator.email);
        tvMemo.setText(mReserveAudience.memo);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_message:
                // Message and call read the top-level cellphone field of mReserveAudience, which
                // is a different field from creator.cellphone shown in tvMobile. The message body
                // is empty.
                Utility.sendMessage(this, mReserveAudience.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mReserveAudience.cellphone);
                break;
            case R.id.iv_email:
                // Email likewise reads the top-level email field, with an empty subject and body.
                Utility.sendEmail(this, mReserveAudience.email, "", "");
                break;
            // Any other view id is passed on to WebExpoActivity.
            default:
                super.onClick(view);
                break;
        }
    }
}
