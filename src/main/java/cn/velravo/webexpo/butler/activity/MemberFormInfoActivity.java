/*
 * Shows one membership application read from a JSON string in the "key_contact" intent extra, and
 * lets the user text, call or email the applicant. initViews parses the extra into mMemberPerson
 * and fills the bound views once. onClick later reads the cellphone and email from that same
 * object, so it relies on initViews having run first.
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
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

public class MemberFormInfoActivity extends WebExpoActivity {

    @BindView(R.id.iv_member_avatar)
    ImageView ivMemberAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.iv_edit_attendee)
    ImageView ivEditAttendee;
    @BindView(R.id.tv_member_summary)
    TextView tvMemberSummary;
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

    private MemberPerson mMemberPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_member_form_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("申请信息");

        Gson gson = new Gson();
        // Parsing happens in initViews rather than onCreate. Every field read below and in onClick
        // expects mMemberPerson to be non-null, so the caller must pass valid JSON under this key.
        mMemberPerson = gson.fromJson(getIntent().getStringExtra("key_contact"), MemberPerson.class);

        // The avatar size is 85 dp converted to pixels for the current screen density, so it keeps
        // the same physical size on every device.
        Utils.displayAvatar(this, ivMemberAvatar, mMemberPerson.avatarurl, PixelUtil.dp2px(85.0F));
        tvName.setText(mMemberPerson.realname);
        // Company and title share one line, joined by a single space.
        tvCompanyAndTitle.setText(mMemberPerson.corpname + " " + mMemberPerson.title);
        // The summary has two lines: the member type in parentheses, then the corporate type after
        // the line break.
        tvMemberSummary.setText("会员类型: (" + mMemberPerson.type + ")\n企业类型: " + mMemberPerson.corptype);

        tvMobile.setText(mMemberPerson.cellphone);
        tvEmail.setText(mMemberPerson.email);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                Utility.sendMessage(this, mMemberPerson.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mMemberPerson.cellphone);
                break;
            case R.id.iv_email:
                Utility.sendEmail(this, mMemberPerson.email, "", "");
                break;
            default:
                // Any other view id is passed on to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }
}
