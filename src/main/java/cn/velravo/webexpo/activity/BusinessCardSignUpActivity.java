/*
 * Completes a sign-up for the mobile number or e-mail passed in from an earlier screen. It
 * collects a verification code, name, password, company and title, plus an optional cropped avatar
 * and a photographed business card. The sign-up button checks the fields and calls
 * UserController.signUp. On success, onSignUpComplete posts the name, company, title and avatar
 * through ProfileController.setProfile, and onSetProfile then saves the credentials, opens the
 * main tabs and searches for the company. The checked values are kept in members between these
 * callbacks, so the profile request reuses exactly what passed the checks.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.ExtendEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.io.FileNotFoundException;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.controller.UserController;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

public class BusinessCardSignUpActivity extends BaseBusinessCardActivity implements IProfileCallback {

    @BindView(R.id.avatar)
    CircleImageView avatar;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.et_verify_code)
    ExtendEditText etVerifyCode;

    @BindView(R.id.et_password)
    ExtendEditText etPassword;

    @BindView(R.id.btn_signup)
    Button btnSignup;

    private UserController mUserController = new UserController(this, this);
    private ProfileController mProfileController = new ProfileController(this, this);

    // 400: phone number, 401: e-mail
    private int mSignUpType = SignUpTypeActivity.SIGN_UP_TYPE_MOBILE;
    /**
     * The phone number or e-mail passed in as "user_name". It is both the account sent to signUp
     * and the value copied into the company card.
     */
    private String mUserName;
    /**
     * These three fields are set only when the sign-up button's checks pass. They are read again
     * in onSignUpComplete to build the profile request.
     */
    private String mFullName;
    private String mCompanyName;
    private String mTitleName;

    private String mPassword;

    /**
     * Set only by onCroppedPhotoSaved with a non-empty path. While it is null or empty, no avatar
     * file is attached to the profile request.
     */
    private String mAvatarPath;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_business_card_sign_up);
    }

    @Override protected void initViews() {
        super.initViews();
        // A missing "type" extra falls back to mobile. Any value other than the two known types
        // leaves the user-name label untouched by the switch below.
        mSignUpType = getIntent().getIntExtra("type", SignUpTypeActivity.SIGN_UP_TYPE_MOBILE);
        mUserName = getIntent().getStringExtra("user_name");

        switch (mSignUpType) {
            case SignUpTypeActivity.SIGN_UP_TYPE_MOBILE:
                tvUserName.setText("您的手机号码：+86 " + mUserName);
                break;

            case SignUpTypeActivity.SIGN_UP_TYPE_EMAIL:
                tvUserName.setText("您的邮箱：" + mUserName);
                break;
        }

        mTopView.getRightView().setTextColor(0xFF000000);
        View viewById = findViewById(R.id.iv_actionbar_gray_line);
        if (viewById != null) {
            viewById.setVisibility(View.VISIBLE);
        }
        setTitle("注册");
        mBtnResend = (TextView) findViewById(R.id.send_verify_code);
    }

    @Override protected void initEvents() {
        super.initEvents();
        mTopView.setRightText("拍名片");
    }

    /**
     * Keeps the path that PhotoUtils.takePicture returns in the inherited filePath field.
     */
    @Override public void onRightClicked(View view) { // 拍名片
        this.filePath = PhotoUtils.takePicture(BusinessCardSignUpActivity.this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is dropped for every request code, so the base class never sees it
        // either.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 107 is the request code this screen uses when it launches SignUpActivity below. An
            // OK result from it is passed on to this screen's caller, and this screen closes.
            case 107:
                setResult(RESULT_OK);
                finish();
                break;

            // A non-cancelled result for request code 200 opens SignUpActivity and waits for its
            // result under code 107.
            case 200:
                startActivityForResult(SignUpActivity.class, 107);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override protected void onCroppedPhotoSaved(String path) {
        // A null or empty path leaves both the shown avatar and mAvatarPath as they were.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mAvatarPath = path;
        avatar.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar: // 上传头像
                AndroidImagePicker.getInstance().pickAndCrop(this, true, 120, new AndroidImagePicker.OnImageCropCompleteListener() {

                    @Override public void onImageCropComplete(Bitmap bmp, float ratio) {
                        Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());
                        onCroppedPhotoSaved(PhotoUtils.savePhotoToSDCard(bmp));
                    }
                });
                break;

            case R.id.btn_signup: // 注册
                // The checks run in this order: code, name, password (non-empty, then
                // isValidPassword), company, title. The first one that fails stops the click
                // without sending any request.
                String verifyCode = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    showCustomToast("请输入验证码");
                    return;
                }
                mFullName = etName.getText().toString();
                if (TextUtils.isEmpty(mFullName)) {
                    showCustomToast("请输入名字");
                    return;
                }
                mPassword = etPassword.getText().toString();
                if (TextUtils.isEmpty(mPassword)) {
                    showCustomToast("请输入密码");
                    return;
                }
                if (!isValidPassword(mPassword, mPassword)) {
                    return;
                }
                mCompanyName = etCompany.getText().toString();
                if (TextUtils.isEmpty(mCompanyName)) {
                    showCustomToast("请输入公司名称");
                    return;
                }
                mTitleName = etTitle.getText().toString();
                if (TextUtils.isEmpty(mTitleName)) {
                    showCustomToast("请输入您的职务");
                    return;
                }
                // Only the account, password and code go to signUp. Name, company and title wait
                // in the members until onSignUpComplete.
                mUserController.signUp(mUserName, mPassword, verifyCode);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Rebuilds the card from the current field text on each call, not from the checked members.
     * mUserName goes into cellphone or email depending on the sign-up type, and the other contact
     * field keeps whatever mUserCompany already held.
     */
    @Override public UserCompany getCompanyData() {
        switch (mSignUpType) {
            case SignUpTypeActivity.SIGN_UP_TYPE_MOBILE:
                mUserCompany.cellphone = mUserName;
                break;

            case SignUpTypeActivity.SIGN_UP_TYPE_EMAIL:
                mUserCompany.email = mUserName;
                break;
        }
        mUserCompany.realname = etName.getText().toString();
        mUserCompany.telephone = etTelephone.getText().toString();
        mUserCompany.title = etTitle.getText().toString();
        mUserCompany.address = etAddress.getText().toString();
        mUserCompany.corpname = etCompany.getText().toString();
        mUserCompany.fax = etFax.getText().toString();
        return mUserCompany;
    }

    @Override protected void onGetUploadResult(String filename) {
        super.onGetUploadResult(filename);
        // Stored after the base handling, so the mUserCompany returned later by getCompanyData
        // carries the uploaded card file name.
        mUserCompany.filebizcard = filename;
    }

    @Override public void onSignUpComplete(boolean success, String errMsg, String userName, String password,
            String response) {
        super.onSignUpComplete(success, errMsg, userName, password, response);
        if (success) {
            // The profile fields are added on top of the system params from HttpConfig. The avatar
            // is attached only when a path was picked, and a file that cannot be found is skipped
            // so the profile is still sent.
            RequestParams params = HttpConfig.getSystemParams();
            params.put("fullname", mFullName);
            params.put("company", mCompanyName);
            params.put("title", mTitleName);
            if (!TextUtils.isEmpty(mAvatarPath)) {
                try {
                    params.put("fileavatar", new File(mAvatarPath));
                } catch (FileNotFoundException e) {
                    //ignore
                }
            }
            mProfileController.setProfile(params);
        } else {
            // An error that contains the account-exists text is replaced by a message asking the
            // user to log in or recover the password. Any other message, including null, is shown
            // as it came.
            if (errMsg != null && errMsg.contains("帐号已存在")) {
                errMsg = "账号已存在, 请重新登录或者找回密码";
            }
            showCustomToast(errMsg);
        }
    }

    @Override public void onGetProfile(boolean success, Profile profile, String errMsg) {

    }

    @Override public void onSetProfile(boolean success, Profile profile, RequestParams params, String errMsg) {
        if (success) {
            // Credentials are saved only after the profile update succeeds, not right after
            // signUp. The company search then uses the company field's current text.
            NetworkUtils.saveAccountInfo(mUserName, mPassword);
            startActivity(MainTabActivity.class);
            showCustomToast("注册成功, 请稍候...");
            mCompanyController.searchCompany(etCompany.getText().toString());
        } else {
            showCustomToast(errMsg);
        }
    }

    @Override public void onGetVerifyCode(String receiver, String resultVerifyCode) {
        // The received code is written into the field, then sent to checkVerifyCode for the same
        // receiver.
        etVerifyCode.setText(resultVerifyCode);
        mUserController.checkVerifyCode(receiver, resultVerifyCode);
    }
}
