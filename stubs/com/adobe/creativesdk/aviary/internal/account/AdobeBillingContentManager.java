// Stand-in for the image-editor SDK's account/entitlement client (not in the tree). The sign-in
// service is not here: no user is ever signed in and no pack is owned.
package com.adobe.creativesdk.aviary.internal.account;

import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class AdobeBillingContentManager {
    private boolean mSetupDone;

    public AdobeBillingContentManager(BillingContentFactory factory) {
    }

    public Observable<AccountResult> startSetupAsync() {
        return Observable.fromCallable(() -> {
            mSetupDone = true;
            return new AccountResult();
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public boolean isAuthenticated() {
        return false;
    }

    public boolean hasValidAccessToken() {
        return false;
    }

    public String getAccessToken() {
        return null;
    }

    public Date getAccessTokenExpirationDate() {
        return null;
    }

    public void checkExpiryAndGetAccessToken(IAidlAdobeImsRefreshTokenCallback callback) {
        try {
            callback.onError("not signed in");
        } catch (android.os.RemoteException ignored) {
        }
    }

    public void signInWithIms(IAidlAdobeImsSignInCallback callback) {
        try {
            callback.onError("not signed in");
        } catch (android.os.RemoteException ignored) {
        }
    }

    public void login(LoginOptionsBundle bundle) {
    }

    public void signUp(LoginOptionsBundle bundle) {
    }

    public void logout(LoginOptionsBundle bundle) throws android.os.RemoteException {
    }

    public AdobeAuthUserProfile getUserProfile() {
        return null;
    }

    public Observable<AdobeInventory> queryPurchasesAsync(String token) {
        return Observable.just(new AdobeInventory());
    }

    public Observable<AdobeInventory> querySkusAsync(List<String> skus, String adobeId) {
        return Observable.just(new AdobeInventory());
    }

    public void clearInventory() {
    }

    public void dispose() {
        mSetupDone = false;
    }
}
