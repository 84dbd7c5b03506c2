/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.support.api.client.ResultCallback).
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
