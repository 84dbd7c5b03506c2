// Stand-in for the sign-in service's user profile (the sign-in SDK is not in the tree).
package com.adobe.creativesdk.foundation.auth;

public class AdobeAuthUserProfile {
    private final String mAdobeId;
    private final String mEmail;

    public AdobeAuthUserProfile(String adobeId, String email) {
        mAdobeId = adobeId;
        mEmail = email;
    }

    public String getAdobeID() {
        return mAdobeId;
    }

    public String getEmail() {
        return mEmail;
    }
}
