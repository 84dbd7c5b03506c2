package com.adobe.creativesdk.aviary.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class provides methods needed for checking various connection informations.<br />
 *
 */
public final class ConnectionUtils {

    private static final String TAG = ConnectionUtils.class.getSimpleName();

    private ConnectionUtils() {
    }

    /**
     * Are we connected to a wifi network?
     * @deprecated
     */
    @Deprecated
    public static boolean isWifi( Context context ) {
        final NetworkInfo networkInfo = getNetworkInfo( context );
        if ( null != networkInfo ) {
            final int type = networkInfo.getType();
            // WiMAX counts here too, unlike isWifiConnected, which checks only TYPE_WIFI.
            return ( ConnectivityManager.TYPE_WIFI == type || ConnectivityManager.TYPE_WIMAX == type );
        }
        return false;
    }

    /**
     * Are we connected to a wifi network?
     */
    public static boolean isWifiConnected( Context context ) {
        // A null context gives false rather than a NullPointerException from getNetworkInfo.
        return context == null ? false : isConnected( context, false, ConnectivityManager.TYPE_WIFI );
    }

    /**
     * Return true if there is an active connection of the specified networkType.
     *
     * @see android.net.ConnectivityManager#TYPE_MOBILE
     * @see android.net.ConnectivityManager#TYPE_WIFI
     * @see android.net.ConnectivityManager#TYPE_BLUETOOTH
     * @see android.net.ConnectivityManager#TYPE_DUMMY
     * @see android.net.ConnectivityManager#TYPE_ETHERNET
     * @see android.net.ConnectivityManager#TYPE_MOBILE_DUN
     * @see android.net.ConnectivityManager#TYPE_MOBILE_HIPRI
     * @see android.net.ConnectivityManager#TYPE_MOBILE_MMS
     * @see android.net.ConnectivityManager#TYPE_MOBILE_SUPL
     * @see android.net.ConnectivityManager#TYPE_WIMAX
     */
    public static boolean isConnected( Context context, boolean allowRoaming, int networkType ) {
        NetworkInfo network = getNetworkInfo( context, networkType );
        // A roaming connection counts only when allowRoaming is true.
        return network != null && network.isConnected() && (allowRoaming || !network.isRoaming());
    }

    public static boolean isConnectedOrConnecting( Context context, boolean allowRoaming, int networkType ) {
        NetworkInfo network = getNetworkInfo( context, networkType );
        return network != null && network.isConnectedOrConnecting() && (allowRoaming || !network.isRoaming());
    }

    /**
     * Checks whichever network is active instead of one given type.
     */
    public static boolean isConnectedOrConnecting( Context context, boolean allowRoaming ) {
        NetworkInfo network = getNetworkInfo( context );
        return network != null && network.isConnectedOrConnecting() && (allowRoaming || !network.isRoaming());
    }

    private static NetworkInfo getNetworkInfo( Context context, int networkType ) {
        try {
            // The context must not be null. A SecurityException is swallowed, so callers get null
            // and treat it as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            if ( connectivityManager != null ) {
                return connectivityManager.getNetworkInfo( networkType );
            }
        } catch ( SecurityException e ) {
        }
        return null;
    }

    /**
     * Return system network info
     *
     * @return null if no network information is available
     */
    public static NetworkInfo getNetworkInfo( Context context ) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            // Null means there is no active network, or no ConnectivityManager was returned.
            if ( connectivityManager != null ) return connectivityManager.getActiveNetworkInfo();
        } catch ( SecurityException e ) {
        }
        return null;
    }

}
