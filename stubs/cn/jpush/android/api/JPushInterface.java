/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface). The push service is not
 * rebuilt: this device never registers with it, so its registration ID is empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
