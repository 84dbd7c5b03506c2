/*
 * Collects a VIP membership application and posts it to the member service. The form is prefilled
 * from the shared profile. Two wheel pickers set the member type code and the company type. The
 * apply button checks the required fields and then sends one asynchronous request, and a non-null
 * response opens a confirmation screen.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.service.MemberService;

import com.aigestudio.wheelpicker.utils.CommonWheelUtils;
import com.aigestudio.wheelpicker.utils.OnWheelInfoSaveListener;

import java.util.Arrays;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipApplyActivity extends WebExpoActivity {

  @BindView(R.id.tv_member_type)
  TextView tvMemberType;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_mobile)
  EditText etMobile;
  @BindView(R.id.et_rank)
  EditText etRank;
  @BindView(R.id.et_wechat)
  EditText etWechat;
  @BindView(R.id.tv_company_type)
  TextView tvCompanyType;
  @BindView(R.id.et_company_name)
  EditText etCompanyName;
  @BindView(R.id.et_remark)
  EditText etRemark;

  /**
   * Member type code sent to the server; 1 matches the wheel's default first entry.
   */
  private int mType = 1;
  /**
   * Company type text sent as it stands; it defaults to the wheel's first entry.
   */
  private String mCorpType = "国内企业";

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    addContentView(R.layout.activity_vip_apply);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("申请VIP会员");
    // Prefills the form from the shared profile; the user can edit every field before applying.
    etName.setText(MainTabActivity.sProfile.realname);
    etRank.setText(MainTabActivity.sProfile.title);
    etMobile.setText(MainTabActivity.sProfile.cellphone);
    etWechat.setText(MainTabActivity.sProfile.wechat);
    etCompanyName.setText(MainTabActivity.sProfile.company);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_member_type) {
      String[] memberTypes = new String[] {"高级会员: 10万／年", "普通会员: 2万／年", "股东会员: 10万／年", "创始会员: 10万／年", "跨界会员: 200元／年"};
      CommonWheelUtils.showWheelView(findViewById(R.id.root_container), Arrays.asList(memberTypes), "高级会员: 10万／年", new OnWheelInfoSaveListener() {
        @Override
        public void onWheelInfoSave(int position, String value) {
          // The wheel position indexes a fixed code table, so the second entry gives 2 and the
          // last gives 3. The table must stay in step with the order of memberTypes.
          tvMemberType.setText(value);
          // Maps the wheel position to the server-side member type
          mType = new int[]{1, 2, 4, 5, 3}[position];
        }

        @Override
        public void onWheelInfoSave(String wheel1Text, String wheel2Text, String wheel3Text) {
        }
      });
      // Hides the soft keyboard once the picker is shown.
      Utility.hideSoftInput(VipApplyActivity.this);
    } else if (id == R.id.tv_company_type) {
      final String[] corpTypes = new String[]{"国内企业", "国内创业企业", "国际公司", "国际创业公司", "投资公司"};
      CommonWheelUtils.showWheelView(findViewById(R.id.root_container), Arrays.asList(corpTypes), "国内企业", new OnWheelInfoSaveListener() {
        @Override
        public void onWheelInfoSave(int position, String value) {
          tvCompanyType.setText(value);
          // Stores the picked text itself, not its position, as the company type.
          mCorpType = value;
        }

        @Override
        public void onWheelInfoSave(String wheel1Text, String wheel2Text, String wheel3Text) {
        }
      });
      Utility.hideSoftInput(VipApplyActivity.this);
    } else if (id == R.id.tv_apply_now) {
      // Fields are checked in the order name, mobile, title, company, and the first empty one
      // shows a toast and stops. WeChat and remark may be left empty.
      if (TextUtils.isEmpty(etName.getText().toString())) {
        showCustomToast("请输入姓名");
        return;
      }
      if (TextUtils.isEmpty(etMobile.getText().toString())) {
        showCustomToast("请输入联系电话");
        return;
      }
      if (TextUtils.isEmpty(etRank.getText().toString())) {
        showCustomToast("请输入职位");
        return;
      }
      if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
        showCustomToast("请输入公司名称");
        return;
      }
      // Sends the current form text plus mType and mCorpType. Values are read at click time, so
      // edits made after a failed check are picked up.
      Call<MemberPerson> call = WebExpoApplication.retrofit.create(MemberService.class).applyFormMember(
          NetworkConfig.getQueryMap(),
          mType,
          etRank.getText().toString(),
          etName.getText().toString(),
          etMobile.getText().toString(),
          etWechat.getText().toString(),
          etCompanyName.getText().toString(),
          etRemark.getText().toString(),
          mCorpType
      );
      call.enqueue(new Callback<MemberPerson>() {
        @Override
        public void onResponse(Call<MemberPerson> call, Response<MemberPerson> response) {
          // Only a non-null body opens the thank-you screen. An error response or a network
          // failure leaves the form open and shows a toast.
          if (response.body() != null) {
            ConfirmActivity.startActivity(VipApplyActivity.this, "感谢您的申请，我们将尽快联系您！");
          } else {
            showCustomToast("申请提交失败，请稍后重试");
          }
        }

        @Override
        public void onFailure(Call<MemberPerson> call, Throwable t) {
          showCustomToast("申请提交失败，请稍后重试");
        }
      });
    } else {
      super.onClick(view);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK is ignored, including for request code 200.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      // An OK result for request code 200 closes this form; other codes go to the parent handler.
      case 200:
        finish();
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
}
