/*
 * First sign-up step: the user picks phone or email, enters it, and asks for a verification code.
 * The input field's hint doubles as the mode flag; the switch link toggles it, and both the checks
 * and the toast texts follow it. When the code is reported sent, the screen opens
 * BusinessCardSignUpActivity for a result. It passes the user name and a type constant that also
 * serves as the request code.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import network.user.activity.BaseSignUpActivity;
import network.user.controller.UserController;

public class SignUpTypeActivity extends BaseSignUpActivity {
    /**
     * Each constant is used both as the type extra and as the request code of the next screen, so
     * the result can be told apart by its request code.
     */
    public static final int SIGN_UP_TYPE_MOBILE = 400;
    public static final int SIGN_UP_TYPE_EMAIL = 401;

    @BindView(R.id.et_user_name)
    ExtendEditText etUserName;
    @BindView(R.id.tv_switch_sign_up_type)
    TextView tvSwitchSignUpType;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.ll_domain_container)
    LinearLayout llDomainContainer;

    private UserController mUserController = new UserController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up_type);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("注册");

        // For these two app flavors only phone sign-up is offered, because the switch link is
        // hidden and the hint can no longer change.
        if (FlavorConstants.APP_FLAVOR.CHILDWOMEN == Constants.APP_FLAVOR_2
                || FlavorConstants.APP_FLAVOR.HZEXHIBITION == Constants.APP_FLAVOR_2) {
            tvSwitchSignUpType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_sign_up_type:
                // Mode is read from the hint. If it equals the cellphone string, the screen is in
                // phone mode and switches to email, hiding the domain container; any other hint
                // switches it to phone mode.
                String hint = etUserName.getHint().toString();
                if (TextUtils.equals(getString(R.string.cellphone), hint)) {
                    etUserName.setHint(getString(R.string.email));
                    llDomainContainer.setVisibility(View.GONE);
                    tvSwitchSignUpType.setText("手机号注册？");
                } else {
                    etUserName.setHint(getString(R.string.cellphone));
                    llDomainContainer.setVisibility(View.VISIBLE);
                    tvSwitchSignUpType.setText("邮箱注册？");
                }
                break;
            case R.id.tv_next_step:
                String hint2 = etUserName.getHint().toString();
                String userName = etUserName.getText().toString();
                if (TextUtils.equals(getString(R.string.cellphone), hint2)) {
                    if (TextUtils.isEmpty(userName)) {
                        showCustomToast("请输入手机号");
                        return;
                    }
                    if (!Utility.matchPhone(userName)) {
                        showCustomToast("请输入合法手机号");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(userName)) {
                        showCustomToast("请输入邮箱");
                        return;
                    }
                    if (!Utility.matchEmail(userName)) {
                        showCustomToast("请输入合法邮箱");
                        return;
                    }
                }
                // The input is sent as typed; it is not trimmed here.
                mUserController.sendVerifyCode(userName, 1);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onVerifyCodeSent(boolean success, String message, String code) {
    	Bundle bundle = new Bundle();
        String userName = this.etUserName.getText().toString(); 
        bundle.putString("user_name", userName);
        // If the field was emptied meanwhile, the callback does nothing, not even showing a
        // failure message.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (success) {
            if (userName.contains("@")) {
                bundle.putInt("type", SIGN_UP_TYPE_EMAIL);
                startActivityForResult(BusinessCardSignUpActivity.class, bundle, SIGN_UP_TYPE_EMAIL);
            } else {
                bundle.putInt("type", SIGN_UP_TYPE_MOBILE);
                startActivityForResult(BusinessCardSignUpActivity.class, bundle, SIGN_UP_TYPE_MOBILE);
            }
        } else {
            showCustomToast(message);
        }
    }
}
