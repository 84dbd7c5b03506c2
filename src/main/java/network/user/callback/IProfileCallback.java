/*
 * Receives results of profile reads and writes, each with a success flag, the parsed Profile and a
 * message.
 */
package network.user.callback;

import com.loopj.android.http.RequestParams;

import network.user.model.Profile;

public interface IProfileCallback {

    public void onGetProfile(boolean result, Profile profielInfo, String message);

    public void onSetProfile(boolean result, Profile profielInfo, RequestParams requestParams, String message);
}
