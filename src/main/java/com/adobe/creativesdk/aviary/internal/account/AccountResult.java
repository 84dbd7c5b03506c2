/*
 * Immutable pair of an auth error code and an optional message. The no-argument constructor stands
 * for success, and isSuccess checks for the no-error code.
 */
package com.adobe.creativesdk.aviary.internal.account;

import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;

import java.util.Locale;

public class AccountResult {
    public final AdobeAuthErrorCode resultCode;
    public final String errorMessage;

    public AccountResult() {
        this(AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_NO_ERROR, null);
    }

    public AccountResult(AdobeAuthErrorCode resultCode, String errorMessage) {
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return this.resultCode == AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_NO_ERROR;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the formatted text independent of the device locale.
        return String.format(Locale.ROOT, "AccountResult{" +
                "resultCode: %s, errorMessage: %s}", resultCode, errorMessage);
    }
}
