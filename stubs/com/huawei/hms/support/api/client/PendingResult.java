/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.support.api.client.PendingResult): a result
 * still to come; with HMS missing it never comes.
 */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

    public void setResultCallback(ResultCallback<R> callback) {
    }
}
