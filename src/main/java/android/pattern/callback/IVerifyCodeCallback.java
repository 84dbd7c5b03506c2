package android.pattern.callback;

/**
 * Told the verification code that was sent to a phone number, with that number.
 */
public interface IVerifyCodeCallback {
    void onGetVerifyCode(String phone, String verifyCode);
}
