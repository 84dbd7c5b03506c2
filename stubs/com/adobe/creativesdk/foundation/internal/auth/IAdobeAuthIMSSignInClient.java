// Stand-in for the sign-in service's sign-in callback (the sign-in SDK is not in the tree).
package com.adobe.creativesdk.foundation.internal.auth;

import com.adobe.creativesdk.foundation.auth.AdobeAuthException;

public interface IAdobeAuthIMSSignInClient {
    void onSuccess(String adobeId, String token);

    void onError(AdobeAuthException exception);

    void onInfoNeeded(AdobeAuthIMSInfoNeeded infoNeeded);
}
