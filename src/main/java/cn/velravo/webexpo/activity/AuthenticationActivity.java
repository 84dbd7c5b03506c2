/*
 * Shows the identity-verification screen for the profile held by the application. When that
 * profile exists, initViews switches to the authenticating container and asks
 * UserCompanyController for the user's company list. onGetUserCompanyList then loads the first
 * company's business-card image, and for status 1 it also fills the name, company and title labels
 * from that company. The reselect, select and upload clicks open BusinessCardActivity with request
 * 118, going through a confirm dialog (request 115) first when the status is 100. An OK result for
 * 118 closes this screen.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Profile;

/**
 * 身份认证
 */

public class AuthenticationActivity extends WebExpoActivity implements IUserCompanyCallback {
    /**
     * Boolean extra key in the bundle handed to BusinessCardActivity; every launch in this class
     * sets it to true.
     */
    public static final String KEY_NEED_UPLOAD_BUSINESS_CARD = "need_upload_business_card";

    @BindView(R.id.iv_upload_bc)
    ImageView ivUploadBc;
    @BindView(R.id.not_authenticated_container)
    LinearLayout notAuthenticatedContainer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bzcard)
    ImageView ivBzcard;
    @BindView(R.id.authenticating_container)
    LinearLayout authenticatingContainer;
    @BindView(R.id.tv_select_bc)
    TextView tvSelectBc;
    @BindView(R.id.tv_reselect_bc)
    TextView tvReselectBc;
    @BindView(R.id.tv_verifying)
    TextView tvVerifying;

    /**
     * Built in the constructor with this activity for both arguments; this class implements
     * IUserCompanyCallback, which declares the list and set-company results handled below.
     */
    private UserCompanyController mCompanyController;
    /**
     * Copy of the application's mPersonProfile taken in initViews; onGetUserCompanyList reads its
     * status to decide whether to overwrite the labels.
     */
    private Profile mPersonProfile;

    public AuthenticationActivity() {
        mCompanyController = new UserCompanyController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_authentication);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("身份认证");

        mPersonProfile = WebExpoApplication.getInstance().mPersonProfile;
        LogUtil.d("userdev profile:" + new Gson().toJson(mPersonProfile));

        // With no profile, no container visibility is changed and no company list is requested, so
        // the layout's defaults stay on screen.
        if (mPersonProfile != null) {
            // For any status other than 1 the labels come from the profile and the reselect link
            // keeps its layout visibility. For status 1 the reselect link is hidden, the verifying
            // label is shown, and the labels are left for the company-list callback to fill.
            if (mPersonProfile.status != 1) {
                tvName.setText("姓名: " + mPersonProfile.realname);
                tvCompany.setText("公司: " + mPersonProfile.company);
                tvTitle.setText("职位: " + mPersonProfile.title);
                authenticatingContainer.setVisibility(View.VISIBLE);
                notAuthenticatedContainer.setVisibility(View.GONE);
                mCompanyController.getUserCompanyList();
            } else {
                authenticatingContainer.setVisibility(View.VISIBLE);
                notAuthenticatedContainer.setVisibility(View.GONE);
                tvReselectBc.setVisibility(View.GONE);
                tvVerifying.setVisibility(View.VISIBLE);
                mCompanyController.getUserCompanyList();
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Status 100 asks for confirmation first and breaks. With any other status, or a null
            // profile, there is no break, so control falls through and opens BusinessCardActivity
            // directly.
            case R.id.tv_reselect_bc:
                if (WebExpoApplication.getInstance().mPersonProfile != null && WebExpoApplication.getInstance().mPersonProfile.status == 100) {
                    ConfirmActivity.startActivity(this, "", "您的身份验证已经验证通过, 如果要修改身份信息, 将会重新验证, 您确定要继续吗?", "继续", "取消", 115);
                    break;
                }
            case R.id.tv_select_bc:
            case R.id.iv_upload_bc:
                bundle.putBoolean(KEY_NEED_UPLOAD_BUSINESS_CARD, true);
                startActivityForResult(BusinessCardActivity.class, bundle, 118);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here for every request code, so super never sees them
        // either.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            // Confirmation accepted: the same business-card launch as the click fall-through path.
            case 115:
                Bundle bundle = new Bundle();
                bundle.putBoolean(KEY_NEED_UPLOAD_BUSINESS_CARD, true);
                startActivityForResult(BusinessCardActivity.class, bundle, 118);
                break;
            // The business-card flow ended with OK, so this screen closes.
            case 118:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> companyList, String msg) {
        // Only the first company is used. A failure, a null list or an empty list leaves every
        // view unchanged, and msg is ignored.
        if (success && companyList != null && companyList.size() > 0) {
            ImageLoader.getInstance().displayImage(companyList.get(0).bizcardurl, ivBzcard, ImageLoadOptions.getOptions());
            if (mPersonProfile != null && mPersonProfile.status == 1) {
                tvName.setText("姓名: " + companyList.get(0).realname);
                tvCompany.setText("公司: " + companyList.get(0).corpname);
                tvTitle.setText("职位: " + companyList.get(0).title);
            }
        }
    }

    /**
     * Setting a company is not handled on this screen.
     */
    @Override
    public void onSetUserCompany(boolean success, UserCompany data, String msg) {

    }
}
