// Stand-in for the sign-in service's error (the sign-in SDK is not in the tree).
package com.adobe.creativesdk.foundation.auth;

public class AdobeAuthException extends Exception {
    private final AdobeAuthErrorCode mErrorCode;

    public AdobeAuthException(AdobeAuthErrorCode errorCode) {
        super(errorCode.name());
        mErrorCode = errorCode;
    }

    public AdobeAuthErrorCode getErrorCode() {
        return mErrorCode;
    }
}
