/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.api.ConnectionResult): why a connection to
 * the HMS push service failed.
 */
package com.huawei.hms.api;

public class ConnectionResult {

    /** HMS is not on this device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
