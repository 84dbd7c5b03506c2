/*
 * Receives the outcome of a token request with any error message.
 */
package network.user.callback;

public interface IRongIMCallback {

    public void onGetRongIMToken(boolean result, String accessToken, String message);
}
