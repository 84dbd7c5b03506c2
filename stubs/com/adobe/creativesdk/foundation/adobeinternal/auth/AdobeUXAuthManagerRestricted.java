// Stand-in for the sign-in service's token manager (the sign-in SDK is not in the tree). No one is signed in, so there is no valid
// token and it cannot be renewed.
package com.adobe.creativesdk.foundation.adobeinternal.auth;

public class AdobeUXAuthManagerRestricted {
    private static final AdobeUXAuthManagerRestricted INSTANCE = new AdobeUXAuthManagerRestricted();

    private AdobeUXAuthManagerRestricted() {}

    public static AdobeUXAuthManagerRestricted getSharedAuthManagerRestricted() {
        return INSTANCE;
    }

    public boolean hasValidAccessToken() {
        return false;
    }

    public boolean reAuthenticate() {
        return false;
    }
}
