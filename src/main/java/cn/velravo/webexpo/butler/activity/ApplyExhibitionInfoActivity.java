/*
 * Shows one exhibition application in detail and offers ways to contact the applicant. initViews
 * decodes the Exhibitor that ApplyExhibitionActivity passed as JSON under "exhibition" and fills
 * in its company data. It then binds the company logo and name, contact avatar, company line,
 * phone, email and memo. The top-right action sends the same Exhibitor, serialized again, to
 * AddBoothOrderActivity, and the message, call and email icons pass the stored phone number or
 * email to Utility helpers.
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
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

public class ApplyExhibitionInfoActivity extends WebExpoActivity {
    /**
     * The list screen opens this activity with this request code, and its onActivityResult reloads
     * the list on an OK result for this value.
     */
    public static final int REQUEST_CODE_APPLY_EXHIBITION = 808;

    /**
     * Decoded once in initViews and reused by onRightClicked and onClick, so those handlers rely
     * on initViews having run.
     */
    private Exhibitor mExhibition;
    @BindView(R.id.iv_exhibitor_logo)
    ImageView ivExhibitorLogo;
    @BindView(R.id.tv_exhibitor_name)
    TextView tvExhibitorName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_exhibition_info);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("申请信息");

        String exhibitionModel = getIntent().getStringExtra("exhibition");
        mExhibition = new Gson().fromJson(exhibitionModel, Exhibitor.class);
        // This runs before the company lookup below, which reads company_zh and company_en.
        Utils.assembleCompanyInfo(mExhibition);

        try {
            Company company = null;
            // Chinese company data wins, and company_en is used only when company_zh is null. If
            // both are null, the logo and name views keep their layout defaults.
            if (mExhibition.company_zh != null) company = mExhibition.company_zh;
            else company = mExhibition.company_en;
            if (company != null) {
                NetworkUtils.displayPicture(company.logourl, ivExhibitorLogo);
                tvExhibitorName.setText(company.fullname);
            }
        } catch (Exception e) {
        }
        // These lines sit outside the try, so they still run when the company block throws.
        tvName.setText(mExhibition.realname);
        // The avatar is sized to 50dp and falls back to default_avater.
        Utils.displayAvatar(this, ivContactAvatar, mExhibition.logourl, PixelUtil.dp2px(50), R.drawable.default_avater);
        // Company and job title are joined by two spaces; for example, "Acme" and "Manager" gives
        // "Acme  Manager".
        tvCompany.setText(mExhibition.companyname + "  " + mExhibition.title);
        tvMobile.setText(mExhibition.cellphone);
        tvEmail.setText(mExhibition.email);
        tvMemo.setText(mExhibition.memo);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        // Sent under the key "exhibitor", not "exhibition" as received.
        bundle.putString("exhibitor", new Gson().toJson(mExhibition));
        startActivity(AddBoothOrderActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_message:
                // The message and email actions open with empty body and subject strings; only the
                // recipient comes from the application.
                Utility.sendMessage(this, mExhibition.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mExhibition.cellphone);
                break;
            case R.id.iv_email:
                Utility.sendEmail(this, mExhibition.email, "", "");
                break;
            default:
                super.onClick(v);
        }
    }
}
