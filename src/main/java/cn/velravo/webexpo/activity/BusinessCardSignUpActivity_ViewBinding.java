/*
 * Butter Knife binding for BusinessCardSignUpActivity. The constructor lets the base binding fill
 * the inherited views, then finds this activity's five bound views by id, failing if one is
 * missing or has the wrong type. unbind clears those five fields before the base binding clears
 * its own.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.CircleImageView;
import android.pattern.widget.ExtendEditText;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

public class BusinessCardSignUpActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {
  private BusinessCardSignUpActivity target;

  @UiThread
  public BusinessCardSignUpActivity_ViewBinding(BusinessCardSignUpActivity target) {
    // When only the activity is given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardSignUpActivity_ViewBinding(BusinessCardSignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ExtendEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ExtendEditText.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignup'", Button.class);
  }

  @Override
  public void unbind() {
    BusinessCardSignUpActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvUserName = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.btnSignup = null;

    super.unbind();
  }
}
