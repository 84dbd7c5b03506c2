/*
 * Collects a visitor's contact details and turns them into an admission request for one catalog
 * entry of an order. initViews decodes the "catalog" and "orderdetail" intent extras from JSON and
 * prefills the form from the order detail. The sign-up button checks login and the required
 * fields, then builds a Person and a one-item OrderDetail and passes them to AdmissionController.
 * The controller reports back through onCreateAdmission, which closes the screen with RESULT_OK on
 * success.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

public class SignUpAdmissionActivity extends WebExpoActivity implements IAdmissionCallback {
  @BindView(R.id.et_contact_person) EditText etContactPerson;
  @BindView(R.id.et_contact_mobile) EditText etContactMobile;
  @BindView(R.id.tv_signup) TextView tvSignup;

  @BindView(R.id.iv_identify_line) ImageView ivIdentifyLine;
  @BindView(R.id.et_identify) EditText etIdentify;
  @BindView(R.id.ll_identify_container) LinearLayout llIdentifyContainer;

  @BindView(R.id.et_unit) EditText etUnit;
  @BindView(R.id.et_title) EditText etTitle;
  @BindView(R.id.et_email) EditText etEmail;
  /**
   * Parsed from the "catalog" extra; it supplies the only catalog item and the order id of the
   * request.
   */
  private Catalog mCatalog;
  /**
   * Used only to prefill the form; the request builds a fresh OrderDetail.
   */
  private OrderDetail mOrderDetail;

  public static final int REQUEST_CODE_SIGN_UP_ADMISSION = 0x384;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_up_admission, false);
    // Binding runs after the layout is set so the @BindView fields can be found.
    ButterKnife.bind(this);
  }

  @Override
  protected void initViews() {
    super.initViews();
    mCatalog = new Gson().fromJson(getIntent().getStringExtra("catalog"), Catalog.class);
    mOrderDetail = new Gson().fromJson(getIntent().getStringExtra("orderdetail"), OrderDetail.class);

    etContactPerson.setText(mOrderDetail.realname);
    etContactMobile.setText(mOrderDetail.cellphone);
    etIdentify.setText(mOrderDetail.certno);
    etUnit.setText(mOrderDetail.corp);
    etTitle.setText(mOrderDetail.title);
    etEmail.setText(mOrderDetail.email);

  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    // A tap on the root container closes the screen.
    case R.id.fl_root_container:
      finish();
      break;
    case R.id.tv_signup:
      // With no signed-in user, the screen opens SignInActivity and stays open underneath with the
      // entered data.
      if (BaseApplication.getInstance().getUser_2() == null) {
        showCustomToast("请先登录");
        startActivity(SignInActivity.class);
        return;
      }
      // Contact, phone or e-mail, unit and title are required; the identity number and e-mail
      // fields may be left empty.
      if (TextUtils.isEmpty(etContactPerson.getText().toString())) {
        showCustomToast("请填写联系人");
        return;
      }
      if (TextUtils.isEmpty(etContactMobile.getText().toString())) {
        showCustomToast("请填写联系电话/邮箱");
        return;
      }
      if (TextUtils.isEmpty(etUnit.getText().toString())) {
        showCustomToast("请填写单位");
        return;
      }
      if (TextUtils.isEmpty(etTitle.getText().toString())) {
        showCustomToast("请填写职位");
        return;
      }
      Person person = new Person();
      person.realname = etContactPerson.getText().toString();
      // A contact value that matches an e-mail pattern fills email; any other value fills
      // cellphone.
      if (Utility.matchEmail(etContactMobile.getText().toString()))
        person.email = etContactMobile.getText().toString();
      else
        person.cellphone = etContactMobile.getText().toString();
      person.title = etTitle.getText().toString();
      person.company = etUnit.getText().toString();
      // An empty e-mail field keeps an e-mail typed into the contact field.
      if (!TextUtils.isEmpty(etEmail.getText().toString()))
        person.email = etEmail.getText().toString();

      OrderDetail orderDetail = new OrderDetail();
      // The identity number goes into the order detail, not the person.
      orderDetail.certno = etIdentify.getText().toString();
      orderDetail.catalog = new ArrayList<>();
      orderDetail.catalog.add(mCatalog);
      // The request reuses the order id carried by the catalog entry.
      orderDetail.id = mCatalog.orderid;
      LogUtil.d("devtag certno:" + orderDetail.certno);

      // The two trailing arguments are passed as null; the outcome arrives in onCreateAdmission.
      new AdmissionController(this, this).createAdmission(orderDetail, person, null, null);

      break;
    }
  }

  /**
   * 重写finish方法, 增加渐出动画效果.
   */
  @Override
  public void finish() {
    // Calling overridePendingTransition right after finish sets the exit transition: no enter
    // animation, and fade_out_500 for the leaving screen.
    super.finish();
    overridePendingTransition(0, R.anim.fade_out_500);
  }

  /**
   * Closes through finish, so the fade also applies here.
   */
  public void onCancelClick(View v) {
    finish();
  }

  @Override
  public void onCreateAdmission(boolean ok, Admission admission, String message) {
    LogUtil.d("devtag success:" + ok + " admission:" + new Gson().toJson(admission));
     // Only success sets RESULT_OK and closes; on failure the form stays open for another try.
     if(ok){
       showCustomToast("注册凭证成功");
       setResult(RESULT_OK);
       finish();
     }else{
       showCustomToast("注册凭证失败");
     }
  }

  @Override
  public void onRegisterAdmission(boolean ok, Admission admission, String message) {
  }

  @Override
  public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination pagination, String message) {

  }

  @Override public void onRegisterAdmissionWithTicket(boolean ok, Admission admission, String message) {

  }

  @Override public void onUpdatePersonAdmission(boolean ok, Admission admission, String message) {

  }
}
