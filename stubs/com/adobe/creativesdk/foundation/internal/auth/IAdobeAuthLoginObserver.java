// Stand-in for the sign-in service's login observer (the sign-in SDK is not in the tree).
package com.adobe.creativesdk.foundation.internal.auth;

import com.adobe.creativesdk.foundation.auth.AdobeAuthException;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

public interface IAdobeAuthLoginObserver {
    void onSuccess(AdobeAuthUserProfile profile);

    void onError(AdobeAuthException exception);
}
