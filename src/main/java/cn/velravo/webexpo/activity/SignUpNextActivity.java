/*
 * Second step of sign-up: the user enters a real name and password, optionally a company, title
 * and cropped avatar, and taps next. The click checks name and password, then signs up with the
 * mobile number and verification code carried in the launching intent. When the sign-up result
 * arrives in onSignUpComplete, a profile update is sent with the entered details. When
 * onSetProfile reports success, the mobile and password go to NetworkUtils.saveAccountInfo,
 * sign-in is started and this screen finishes with RESULT_OK. The steps are chained: the profile
 * upload only follows a successful sign-up, and leaving only follows a successful profile upload.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CircleImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.io.FileNotFoundException;

import network.user.activity.BaseSignUpActivity;
import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.controller.UserController;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

public class SignUpNextActivity extends BaseSignUpActivity implements
                                                           IProfileCallback {

    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Both controllers receive this activity as both constructor arguments; their results are
     * handled by the callback overrides below.
     */
    private UserController mUserController = new UserController(this, this);

    private ProfileController mProfileController =
        new ProfileController(this, this);

    /**
     * Path of the cropped avatar saved to storage; it stays null until a crop completes, and then
     * the profile upload sends no avatar.
     */
    private String mAvatarPath;

    /**
     * Password captured when sign-up is submitted, so the value passed on after the profile upload
     * is the one actually signed up with, even if the field is edited meanwhile.
     */
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up_next);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("补充资料");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showCustomToast("请输入真实姓名");
                    return;
                }
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showCustomToast("请输入密码");
                    return;
                }
                mPassword = password;

                // The previous screen must put the mobile number and code in the intent; a missing
                // extra is passed on as null.
                mUserController.signUp(getIntent().getStringExtra("mobile"),
                                       password,
                                       getIntent().getStringExtra("code"));
                break;
            case R.id.iv_avatar:
                // A new crop replaces both the shown image and mAvatarPath, so only the last
                // picked avatar is uploaded.
                AndroidImagePicker.getInstance()
                                  .pickAndCrop(this, true, 120,
                                               new AndroidImagePicker.OnImageCropCompleteListener() {
                                                   @Override
                                                   public void onImageCropComplete(Bitmap bmp,
                                                                                   float ratio) {
                                                       ivAvatar.setImageBitmap(
                                                           bmp
                                                       );

                                                       mAvatarPath =
                                                           PhotoUtils.savePhotoToSDCard(
                                                               bmp
                                                           );
                                                   }
                                               }
                                  );
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSignUpComplete(boolean success, String message,
                                 String account, String password, String response) {
        super.onSignUpComplete(success, message, account, password, response);

        if (success) {
            // Profile fields are read from the form when the callback runs, not at click time, so
            // edits made while sign-up was in flight are included.
            RequestParams params = HttpConfig.getSystemParams();
            params.put("fullname", etName.getText().toString());

            String company = etCompany.getText().toString();
            // Empty optional fields are left out of the request rather than sent as empty strings.
            if (!TextUtils.isEmpty(company)) {
                params.put("company", company);
            }

            String title = etTitle.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(mAvatarPath)) {
                // If the saved avatar file cannot be opened, the exception is swallowed and the
                // profile is sent without it.
                try {
                    params.put("fileavatar", new File(mAvatarPath));
                } catch (FileNotFoundException ignore) {
                }
            }
            mProfileController.setProfile(params);

            // Passes the new account with an empty second argument right away; the password is
            // only passed in onSetProfile, after the profile succeeds.
            NetworkUtils.saveAccountInfo(account, "");
        }
        else {
            // A server message containing the account-exists phrase is replaced with a hint to
            // sign in or recover the password; any other message, including null, is shown as is.
            showCustomToast(message != null &&
                            message.contains("帐号已存在") ?
                            "账号已存在, 请重新登录或者找回密码" :
                            message);
        }
    }

    @Override
    public void onSetProfile(boolean success, Profile profile,
                             RequestParams params, String message) {
        // The screen leaves only on success; on failure it stays open with the form intact,
        // although sign-up has already succeeded.
        if (success) {
            NetworkUtils.saveAccountInfo(
                getIntent().getStringExtra("mobile"), mPassword
            );
            startActivity(SignInActivity.class);
            showCustomToast("注册成功");
            setResult(RESULT_OK);
            finish();
        }
        else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetProfile(boolean success, Profile profile, String message) {

    }

}
