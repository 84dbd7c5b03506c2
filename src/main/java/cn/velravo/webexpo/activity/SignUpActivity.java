/*
 * Runs a two-mode phone account screen, where the "extra_type" intent extra picks registration (0
 * or absent) or password recovery (any other value). Both modes start the same way: onClick checks
 * the phone number and asks UserController to send a code. Then onNextStep, or a code filled in by
 * onGetVerifyCode, triggers checkVerifyCode, and the controller answers through the
 * ISignUpCallback methods. On a good code, registration hands mobile and code to
 * SignUpNextActivity and finishes when that returns RESULT_OK. Recovery instead reveals a second
 * step whose completion button sends the new password with the stored mobile and code. Successful
 * outcomes save the account and open SignInActivity.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.activity.BaseSignUpActivity;
import network.user.callback.ISignUpCallback;
import network.user.controller.UserController;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * 注册/找回密码页面, 第一步输入手机号, 第二步设置密码.
 */
public class SignUpActivity extends BaseSignUpActivity implements ISignUpCallback {
    private static final int RANDOM_LENGTH = 6;// 验证码位数

    private final String GENERATED_VERIFY_CODE =
        Utility.generateFixedLengthNum(RANDOM_LENGTH);

    /**
     * Set only by a successful onVerifyCodeChecked, together with mMobile; onComplete sends both,
     * so recovery works only after that check has passed.
     */
    private String mCode;
    public String mMobile; // 手机号
    /**
     * True when the "extra_type" extra is 0 or missing, and false for any other value.
     */
    private boolean mIsSignUp; // 是注册还是找回密码
    private int mCheck;

    private EditText mPhoneEditText; // 手机号
    private EditText mPasswordEditText; // 密码
    private EditText mPasswordAgainEditText; // 重复密码
    private EditText mVerifyCodeEditText; // 验证码
    private EditText mNickNameEditText; // 姓名

    TextView genderText;
    TextView ageText;
    TextView businessText;
    LinearLayout signUpInfoLi;

    private Button mNextBtn;
    private Button mCompleteBtn;

    private UserController mUserController;

    /**
     * Values of the type argument of onWheelSave, choosing which text field and which of gender,
     * age or trade a picker result updates.
     */
    public final static int WHEEL_TYPE_GENDER = 0;
    public final static int WHEEL_TYPE_AGE = 1;
    public final static int WHEEL_TYPE_INDUSTRY = 2;

    /**
     * Stays -1 until a gender is picked; onWheelSave then stores a mapped code rather than the raw
     * picker index.
     */
    int gender = -1;
    String trade;
    int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The gray line under the action bar may be absent from the layout, hence the null check
        // before showing it.
        View grey = findViewById(R.id.iv_actionbar_gray_line);
        if (grey != null)
            grey.setVisibility(View.VISIBLE);

        mPhoneEditText = (EditText) findViewById(R.id.userPhoneEditText);
        mPasswordEditText = (EditText) findViewById(R.id.userPasswordEditText);
        mPasswordAgainEditText = (EditText) findViewById(R.id.userPasswordEditText_again);
        mVerifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEditText);
        mNickNameEditText = (EditText) findViewById(R.id.nickEditText);

        genderText = (TextView) findViewById(R.id.genderText);
        ageText = (TextView) findViewById(R.id.ageText);
        businessText = (TextView) findViewById(R.id.industryText);

        signUpInfoLi = (LinearLayout) findViewById(R.id.signUpInfoLi);

        // Fills the inherited mBtnResend field with the layout's send-code view.
        mBtnResend = (TextView) findViewById(R.id.send_verify_code);
        mNextBtn = (Button) findViewById(R.id.btn_next);
        mCompleteBtn = (Button) findViewById(R.id.btn_complete);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // 判断是注册还是找回密码
        mIsSignUp = getIntent().getIntExtra("extra_type", 0) == 0;
        // Registration keeps the profile block visible; recovery hides it, pushes the
        // reset-password text 200 dp down and relabels the completion button.
        if (mIsSignUp) {
            setTitle(R.string.signup_account);
            mPasswordEditText.setHint(R.string.reset_pwd);
            mPasswordAgainEditText.setHint(R.string.again_input_password);
        } else {
            setTitle(R.string.find_pwd);
            mCheck = 1;
            signUpInfoLi.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = PixelUtil.dp2px(200);
            findViewById(R.id.resetPassText).setLayoutParams(layoutParams);

            mCompleteBtn.setText(getResources().getString(
                R.string.signup_done_set_password));
        }

        // The activity is both context and callback, so every controller result comes back to the
        // on... methods below.
        mUserController = new UserController(this, this);

        mVerifyCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextWatcher pwd_watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String password =
                    mPasswordEditText.getText().toString();
                String confirm_password =
                    mPasswordAgainEditText.getText().toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		mPasswordEditText.addTextChangedListener(pwd_watcher);
		mPasswordAgainEditText.addTextChangedListener(pwd_watcher);
	}

    // 点击完成按钮
    public void onComplete() {
        // Each failed check shows a toast and shakes the offending field, then returns before any
        // request is made.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        String password = mPasswordEditText.getEditableText().toString();
        if (password.isEmpty()) {
            showCustomToast(getString(R.string.input_password));
            mPasswordEditText.startAnimation(shake);
            return;
        }

        String confirm_password = mPasswordAgainEditText.getEditableText().toString();
        if (confirm_password.isEmpty()) {
            showCustomToast(getString(R.string.again_input_password));
            mPasswordAgainEditText.startAnimation(shake);
            return;
        }

        // A false result from the inherited isValidPassword stops here without a toast from this
        // method.
        if (!isValidPassword(password, confirm_password))
            return;

        // In registration mode this button sends nothing, because registration continues in
        // SignUpNextActivity. mMobile and mCode come from the last successful code check, not from
        // the phone field, so editing the number afterwards does not change the request.
        if (!mIsSignUp) {
            mUserController.findPassword(mMobile, password, mCode);
        }
    }

    /**
     * Checks the phone number, then requires a non-empty code and asks the controller to verify
     * it; the answer arrives in onVerifyCodeChecked. The number sent here is read from the field,
     * while the stored mMobile is the one the callback reports.
     */
    private void onNextStep() {
        if (!isValidPhoneNumber(mPhoneEditText)) {
            return;
        }

        Animation shake;
        String verifyCode = mVerifyCodeEditText.getText().toString();
        if (verifyCode.isEmpty()) {
            shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            mVerifyCodeEditText.startAnimation(shake);
            showCustomToast(R.string.enter_verify_code);
            return;
        }

        String mobile = mPhoneEditText.getText().toString();
        mUserController.checkVerifyCode(mobile, verifyCode);
    }

    @Override
    public void onClick(View v) {
        String mobile;
        switch (v.getId()) {
        case R.id.gender_container:// 性别下拉
            switch (gender) {
            case -1:
                break;
            case 1:
                break;
            case 0:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
            }
            break;
        case R.id.age_container:
            break;
        case R.id.industry_container:
            break;
        case R.id.btn_complete:
            onComplete();
            break;
        case R.id.send_verify_code:
            if (!isValidPhoneNumber(mPhoneEditText)) {
                return;
            }

            mobile = mPhoneEditText.getText().toString();
            // Purpose 1 requests a registration code and 2 a recovery code; the same
            // invalid-number check as in onNextStep stops the request first.
            if (mIsSignUp) {
                mUserController.sendVerifyCode(mobile, 1);
            } else {
                mUserController.sendVerifyCode(mobile, 2);
            }
            break;
        case R.id.btn_next:
            onNextStep();
            break;
        // Any other id goes to the parent handler.
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return early and are not passed to the parent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // 119 is the request code used when opening SignUpNextActivity, so a successful
        // registration there also closes this screen.
        case 119:
            finish();
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    public void onWheelSave(int type, int which, String[] pickerDatas) {
        // type is one of the WHEEL_TYPE constants and which indexes pickerDatas.
        switch (type) {
        case WHEEL_TYPE_AGE:
            ageText.setText(pickerDatas[which]);
            // The age label is cut before the character "后", so an entry "90后" stores age 90; a
            // failed parse leaves age at its previous value.
            String ageString =
                pickerDatas[which].substring(0, pickerDatas[which].indexOf("后"));
            try {
                age = Integer.parseInt(ageString);
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
            break;
        case WHEEL_TYPE_GENDER:
            genderText.setText(pickerDatas[which]);
            // Picker index 0 is stored as 2 and index 1 stays 1; any other index is stored
            // unchanged.
            if (which == 0) {
                which = 2;
            }
            else if (which == 1) {
                which = 1;
            }
            gender = which;
            break;
        case WHEEL_TYPE_INDUSTRY:
            businessText.setText(pickerDatas[which]);
            trade = pickerDatas[which];
            break;
        default:
            break;
        }
    }

    @Override
    public void onGetVerifyCode(String number, String t) {
        mVerifyCodeEditText.setText(t);
        findViewById(R.id.ivVerifyCodeCorrect).setVisibility(View.VISIBLE);
        mUserController.checkVerifyCode(number, t);
	}

    @Override
    public void onVerifyCodeChecked(String code, String msg, String phoneNumber) {
        // An empty code means the check failed: the field shakes, the check mark is hidden and the
        // server's message is shown.
        if (TextUtils.isEmpty(code)) {
            Animation shake =
                AnimationUtils.loadAnimation(this, R.anim.shake);
            mVerifyCodeEditText.startAnimation(shake);
            findViewById(R.id.ivVerifyCodeCorrect).setVisibility(View.GONE);
            showCustomToast(msg);
        } else {
            mCode = code;
            mMobile = phoneNumber;
            if (mIsSignUp) {
                // Registration passes mobile and code to SignUpNextActivity under request code
                // 119, which onActivityResult watches.
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mMobile);
                bundle.putString("code", mCode);
                startActivityForResult(SignUpNextActivity.class, bundle, 119);
            } else {
                // Recovery stays on this screen and swaps step one for the password fields that
                // onComplete reads.
                findViewById(R.id.first_step_container).setVisibility(View.GONE);
                findViewById(R.id.second_step_container).setVisibility(
                    View.VISIBLE);
            }
        }
    }

	@Override
	public void onSearchUser(boolean success, ArrayList<Profile> profiles,
			String errorMessage) {
    }

    @Override
    public void onSignUpComplete(boolean successed, String error_message, String mob, String passWord, String response) {
        if (successed) {
            showCustomToast(R.string.regist_success);
            // Only in the HZEXHIBITION flavor, this sets a "popup_red_package" flag in the
            // Preferences obtained for this mobile number.
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                Preferences.getInstance(mob).putBoolean(
                    "popup_red_package", true);
            }
            // 自动输入账号密码
            NetworkUtils.saveAccountInfo(mob, passWord);
            startActivity(SignInActivity.class);
            // The result is set before finishing so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else {
            // An error containing "帐号已存在" (account already exists) counts as done: the number is
            // saved with an empty password and the user is sent to sign in.
            if (error_message != null && error_message.contains("帐号已存在")) {
                showCustomToast("您已注册过该号码, 请直接登录");
                NetworkUtils.saveAccountInfo(mob, "");
                setResult(RESULT_OK);
                startActivity(SignInActivity.class);
                finish();
            } else {
                showCustomToast(error_message);
            }
        }
    }

    @Override
    public void onPasswordFound(boolean success, String error_message, String mob, String password) {
        // Success saves the number with the new password, as registration does, and opens sign-in;
        // failure only shows the message.
        if (success) {
            showCustomToast(R.string.have_found_pwd);
            NetworkUtils.saveAccountInfo(mob, password);
            setResult(RESULT_OK);
            startActivity(SignInActivity.class);
            finish();
        } else
            showCustomToast(error_message);
    }

    @Override
    public void onTransferAccount(boolean success, String message) {

    }
}
