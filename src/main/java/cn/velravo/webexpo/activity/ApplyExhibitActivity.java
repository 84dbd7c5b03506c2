/*
 * Collects an exhibition application for the current event and submits it once a company record
 * has been resolved. Submitting checks three required fields, then searches companies by the typed
 * name. The search callback either takes the first match or creates a company from the keyword,
 * and both paths end in applyExhibition. The exhibitor controller from the base class reports back
 * through onApplyExhibitor, which closes the screen on success.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseExhibitorActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

import network.user.model.Pagination;

public class ApplyExhibitActivity extends BaseExhibitorActivity implements
    ICompanyCallback {

  @BindView(R.id.et_company_name)
  EditText etCompanyName;
  @BindView(R.id.et_contactor)
  EditText etContactor;
  @BindView(R.id.et_contact_phone)
  EditText etContactPhone;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.et_email)
  EditText etEmail;
  @BindView(R.id.et_memo)
  EditText etMemo;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;

  /**
   * Created with this activity as both context and callback, so search and create results come
   * back to onSearchCompany and onCreateCompany.
   */
  private CompanyController mCompanyController = new CompanyController(this, this);

  private String mCompanyName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_apply_exhibit);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("申请参展");

    // Prefills from the shared profile only when one has been loaded; otherwise the fields start
    // empty.
    if (MainTabActivity.sProfile != null) {
      etCompanyName.setText(MainTabActivity.sProfile.company);

      etContactor.setText(MainTabActivity.sProfile.fullname);
      etContactPhone.setText(MainTabActivity.sProfile.cellphone);

      etTitle.setText(MainTabActivity.sProfile.title);
    }
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_cancel: {
        finish();

        break;
      }

      case R.id.tv_submit: {
        // Email, title and memo are optional; only company name, contact and phone block
        // submission.
        if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
          showCustomToast("请输入公司名称");

          return;
        }

        if (TextUtils.isEmpty(etContactor.getText().toString())) {
          showCustomToast("请输入联系人");

          return;
        }

        if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
          showCustomToast("请输入联系电话");

          return;
        }

        // Nothing is submitted yet: the company must first be found or created, and the search
        // callback carries the flow on.
        mCompanyController.searchCompany(etCompanyName.getText().toString());

        break;
      }

      default:
        super.onClick(v);

        break;
    }
  }

  @Override
  public void onCreateCompany(boolean isSuccess, Company data, String message) {
    if (isSuccess) {
      applyExhibition(data);
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onSearchCompany(boolean isSuccess, ArrayList<Company> data, String keyword, String message) {
    // A failed search and an empty result are treated alike. For example, a new name with no
    // matches falls through to creating a company from that same keyword.
    if (isSuccess && (data != null) && (data.size() > 0)) {
      applyExhibition(data.get(0));
    } else {
      mCompanyController.createCompany(keyword);
    }
  }

  @Override
  public void onGetCompanyList(boolean isSuccess, ArrayList<UserCompany> data, Pagination pagination, String message) {
  }

  @Override
  public void onGetCompanyDetail(boolean isSuccess, Company data, String message) {
  }

  @Override
  public void onSetCompany(boolean isSuccess, Company data, String message) {
  }

  private void applyExhibition(Company company) {
    // The event id comes from the shared current event, and the company id and full name come from
    // the resolved record rather than the typed text. A search hit may therefore submit a
    // different spelling than the one entered.
    mExhibitorController.applyExhibition(
        MainTabActivity.sEvent.id,
        company.id,
        etContactor.getText().toString(),
        etContactPhone.getText().toString(),
        null,
        etTitle.getText().toString(),
        null,
        company.fullname,
        etEmail.getText().toString(),
        etMemo.getText().toString());
  }

  @Override
  public void onApplyExhibitor(boolean isSuccess, Exhibitor data, String message) {
    if (isSuccess) {
      showCustomToast("感谢您的申请, 我们将尽快联系您!");

      finish();
    } else {
      showCustomToast(message);
    }
  }
}
