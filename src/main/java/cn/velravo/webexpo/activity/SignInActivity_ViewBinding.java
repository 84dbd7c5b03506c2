/*
 * Connects a SignInActivity to the views in its layout and later releases them, in the ButterKnife
 * binding style. The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor looks up each view by id and writes
 * it into the activity's package-visible fields. unbind reverses this and may be called only once
 * per binding.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // The activity's content must already be set, because otherwise the decor view holds none of
    // these ids.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; a missing id or a wrong class throws, with
    // the quoted field name in the message, so the layout and these fields must change together.
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", ExtendEditText.class);
    target.userPasswordEditText = Utils.findRequiredViewAsType(source, R.id.userPasswordEditText, "field 'userPasswordEditText'", ExtendEditText.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    target.llSigninContainer = Utils.findRequiredViewAsType(source, R.id.ll_signinContainer, "field 'llSigninContainer'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
    target.llHaveACheck = Utils.findRequiredViewAsType(source, R.id.ll_have_a_check, "field 'llHaveACheck'", LinearLayout.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.agree_layout, "field 'agreeLayout'", LinearLayout.class);
    target.tvAgreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'tvAgreeText'", TextView.class);
    target.tvPrivacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'tvPrivacyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail at once instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even while the activity object lives on.
    target.userNameEditText = null;
    target.userPasswordEditText = null;
    target.forgetPwd = null;
    target.btnLogin = null;
    target.tvSignUp = null;
    target.llSigninContainer = null;
    target.rootView = null;
    target.llHaveACheck = null;
    target.tvOffline = null;
    target.agreeLayout = null;
    target.tvAgreeText = null;
    target.tvPrivacyText = null;
  }
}
