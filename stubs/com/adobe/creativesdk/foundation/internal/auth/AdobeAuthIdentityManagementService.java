// Stand-in for the sign-in service's identity service (the sign-in SDK is not in the tree). The service is not here: no one is
// signed in, there is no token, and a sign-in attempt fails.
package com.adobe.creativesdk.foundation.internal.auth;

import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;
import com.adobe.creativesdk.foundation.auth.AdobeAuthException;

import java.util.Date;

public class AdobeAuthIdentityManagementService {
    private static final AdobeAuthIdentityManagementService INSTANCE = new AdobeAuthIdentityManagementService();

    private AdobeAuthIdentityManagementService() {}

    public static AdobeAuthIdentityManagementService getSharedInstance() {
        return INSTANCE;
    }

    public String getAccessToken() {
        return null;
    }

    public Date getAccessTokenExpirationTime() {
        return null;
    }

    public String getAdobeID() {
        return null;
    }

    public void signIn(IAdobeAuthIMSSignInClient client) {
        client.onError(new AdobeAuthException(AdobeAuthErrorCode.ADOBE_AUTH_ERROR_AUTH_MODULE_NOT_INITIALIZED));
    }
}
