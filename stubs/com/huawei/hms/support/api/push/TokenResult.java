/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.support.api.push.TokenResult).
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
