// Stand-in for the sign-in service's kinds of missing sign-in information (the sign-in SDK is not in the tree).
package com.adobe.creativesdk.foundation.internal.auth;

public enum AdobeAuthIMSInfoNeeded {
    AdobeAuthIMSInfoNeededUsernameAndPassword,
    AdobeAuthIMSInfoNeededAgeVerification,
    AdobeAuthIMSInfoNeededTermsOfUse,
    AdobeAuthIMSInfoNeededEmailVerification,
    AdobeAuthIMSInfoNeededMultipleInformation
}
