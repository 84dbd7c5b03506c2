package android.pattern.callback;

/**
 * Told the verification code that the server sent for a phone number, with the server's reply.
 */
public interface IVerifyCodeCallback {
    void onGetVerifyCode(String verifyCode, String response);
}
