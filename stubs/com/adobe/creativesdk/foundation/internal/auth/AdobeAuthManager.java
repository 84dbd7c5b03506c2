// Stand-in for the sign-in service's sign-in manager (the sign-in SDK is not in the tree). The service is not here: no one is
// ever signed in; login and sign-up report that the sign-in module is not available.
package com.adobe.creativesdk.foundation.internal.auth;

import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;
import com.adobe.creativesdk.foundation.auth.AdobeAuthException;
import com.adobe.creativesdk.foundation.auth.AdobeAuthSessionLauncher;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

import java.util.ArrayList;
import java.util.List;

public class AdobeAuthManager {
    private static final AdobeAuthManager INSTANCE = new AdobeAuthManager();
    private final List<IAdobeAuthLoginObserver> mLoginClients = new ArrayList<>();
    private final List<IAdobeAuthLogoutObserver> mLogoutClients = new ArrayList<>();

    private AdobeAuthManager() {}

    public static AdobeAuthManager sharedAuthManager() {
        return INSTANCE;
    }

    public void registerLoginClient(IAdobeAuthLoginObserver client) {
        mLoginClients.add(client);
    }

    public void unregisterLoginClient(IAdobeAuthLoginObserver client) {
        mLoginClients.remove(client);
    }

    public void registerLogoutClient(IAdobeAuthLogoutObserver client) {
        mLogoutClients.add(client);
    }

    public void unregisterLogoutClient(IAdobeAuthLogoutObserver client) {
        mLogoutClients.remove(client);
    }

    public void login(AdobeAuthSessionLauncher launcher) {
        for (IAdobeAuthLoginObserver client : new ArrayList<>(mLoginClients)) {
            client.onError(new AdobeAuthException(AdobeAuthErrorCode.ADOBE_AUTH_ERROR_AUTH_MODULE_NOT_INITIALIZED));
        }
    }

    public void promptForSignUp(AdobeAuthSessionLauncher launcher) {
        login(launcher);
    }

    /**
     * Each registered logout observer is told of success at once, even though no session exists to
     * end; in the Creative SDK, logout ends the signed-in user's session.
     */
    public void logout() {
        for (IAdobeAuthLogoutObserver client : new ArrayList<>(mLogoutClients)) {
            client.onSuccess();
        }
    }

    public boolean isAuthenticated() {
        return false;
    }

    public AdobeAuthUserProfile getUserProfile() {
        return null;
    }
}
