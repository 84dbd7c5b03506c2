/*
 * Shared base for sign-up screens: checks phone and password input with shake animations and
 * messages, and runs a resend countdown on mBtnResend once a verification code is reported sent.
 * onVerifyCodeSent starts the handler loop, which re-posts itself each second until the count runs
 * out. Most callbacks are left empty so subclasses override only what they need, and onDestroy
 * unregisters any SMS observer a subclass registered.
 */
package network.user.activity;

import android.os.Handler;
import android.os.Message;
import android.pattern.BaseActivity;
import android.pattern.callback.IVerifyCodeCallback;
import android.pattern.util.SmsContentObserver;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import network.user.R;
import network.user.callback.ISignUpCallback;
import network.user.model.Profile;

public abstract class BaseSignUpActivity extends BaseActivity implements ISignUpCallback, IVerifyCodeCallback {

    /**
     * Countdown length in seconds, and the value mReSendTime is restored to when a countdown ends.
     */
    protected static final int RESEND_TIME = 60;

    protected int mReSendTime = RESEND_TIME;
    protected SmsContentObserver mSmsContent;
    /**
     * Must be assigned by the subclass before a code is sent, because the handler uses it on every
     * tick.
     */
    protected TextView mBtnResend;

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With RESEND_TIME 60 the label shows 60, 59 … 2 one second apart; the tick after 2
            // finds 1, resets the count and re-enables the button, so 1 is never shown.
            if (mReSendTime > 1) {
                mBtnResend.setEnabled(false);
                mBtnResend.setText(mReSendTime + "秒后重发");
                // Posted before the decrement, so the next tick reads the already decremented
                // value.
                handler.sendEmptyMessageDelayed(0, 1000);
                mReSendTime--;
            } else {
                mReSendTime = RESEND_TIME;
                mBtnResend.setEnabled(true);
                mBtnResend.setText(R.string.resend);
            }

        }
    };

    /**
     * 判断是否是合法的手机号码
     *
     * @param phoneEdit 用于播放动画
     */
    protected boolean isValidPhoneNumber(EditText phoneEdit) {
        String phone = phoneEdit.getText().toString();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // An empty field and a malformed number get different messages; the format rule itself is
        // Utility.matchPhone.
        if (phone.isEmpty()) {
            phoneEdit.startAnimation(shake);
            showCustomToast(R.string.input_phone);
            return false;
        } else if (!Utility.matchPhone(phone)) {
            phoneEdit.startAnimation(shake);
            showCustomToast(R.string.input_correct_phone);
            return false;
        }
        return true;
    }

    /**
     * 判断密码的合法性
     */
    protected boolean isValidPassword(String password, String confirmPassword) {
        // Checks run in order: either field empty, then mismatch, then a length outside 6 to 16
        // inclusive. So "abc"/"abd" reports a mismatch, while "abc"/"abc" fails on length with the
        // same message as an empty field.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            showAlertCrouton(getString(R.string.register_chars_error));
            return false;
        } else if (!password.equals(confirmPassword)) {
            showAlertCrouton(getString(R.string.register_disaccord_error));
            return false;
        } else if (!(password.length() >= 6 && password.length() <= 16)) {
            showAlertCrouton(getString(R.string.register_chars_error));
            return false;
        }
        return true;
    }

    @Override
    public void onVerifyCodeSent(boolean success, String message, String response) {
        // A failed send does nothing here, so no countdown and no message.
        if (success) {
            handler.sendEmptyMessage(0);
            showCustomToast(R.string.verify_code_already_sent);
        }
    }

    @Override
    public void onPasswordFound(boolean success, String errorMsg, String userName, String password) {

    }

    @Override
    public void onVerifyCodeChecked(String verifyCode, String message, String userName) {

    }

    @Override
    public void onSignUpComplete(boolean success, String message, String userName, String password, String response) {

    }

    @Override
    public void onTransferAccount(boolean success, String message) {

    }

    @Override
    public void onGetVerifyCode(String phone, String verifyCode) {

    }

    @Override
    public void onSearchUser(boolean success, ArrayList<Profile> user, String message) {

    }

    @Override
    public void onGetUserExistResult(boolean success, String phone, String response) {

    }

    @Override
    public void onWheelSave(int type, int which, String[] pickerDatas) {

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Only a subclass creates mSmsContent, hence the null check; clearing it prevents a second
        // unregister.
        if (mSmsContent != null) {
            getContentResolver().unregisterContentObserver(mSmsContent);
            mSmsContent = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // Actionbar灰色分割线
        View headLine = findViewById(R.id.iv_actionbar_gray_line);
        // The divider is optional in a layout and is shown only when the layout contains it.
        if (headLine != null) {
            headLine.setVisibility(View.VISIBLE);
        }
    }
}
