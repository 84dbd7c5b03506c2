/*
 * Callbacks a sign-up screen implements to receive results of verification code, password, account
 * transfer, user search and selection requests; BaseSignUpActivity gives empty bodies and acts
 * only on onVerifyCodeSent.
 */
package network.user.callback;

import java.util.ArrayList;

import network.user.model.Profile;

public interface ISignUpCallback {

    /**
     * 发送校验码的回调
     *
     * @param result   是否成功
     * @param response json
     */
    public void onVerifyCodeSent(boolean result, String message, String response);

    public void onPasswordFound(boolean result, String message, String userName, String password);

    /**
     * 验证校验码的合法性
     */
    public void onVerifyCodeChecked(String verifyCode, String message, String userName);

    /**
     * 注册完成
     */
    public void onSignUpComplete(boolean result, String message, String userName, String password, String response);

    /**
     * 转让账号
     */
    public void onTransferAccount(boolean result, String message);

    /**
     * Delivers the matching Profile objects as a list along with the result flag.
     */
    public void onSearchUser(boolean result, ArrayList<Profile> profiles, String response);

    public void onGetUserExistResult(boolean result, String message, String response);

    public void onWheelSave(int type, int which, String[] pickerDatas);

}
