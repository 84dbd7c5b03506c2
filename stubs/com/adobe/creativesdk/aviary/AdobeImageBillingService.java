// Stand-in for the image-editor SDK's store, billing and sign-in facade (not in the tree). It
// hands every call to the BillingContentFactory in the tree, whose billing and sign-in stand-ins
// answer unpaid and never signed in.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.util.Pair;

import com.adobe.creativesdk.aviary.internal.account.AccountResult;
import com.adobe.creativesdk.aviary.internal.account.BillingContentFactory;
import com.adobe.creativesdk.aviary.internal.account.LoginOptionsBundle;
import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

import rx.Observable;

public class AdobeImageBillingService {
    private final BillingContentFactory mFactory;

    private AdobeImageBillingService(BillingContentFactory factory) {
        mFactory = factory;
    }

    public static AdobeImageBillingService getInstance(Context context) {
        return new AdobeImageBillingService(BillingContentFactory.create(context.getApplicationContext(), false));
    }

    public Observable<Pair<AccountResult, IabResult>> startSetupAsync() {
        return mFactory.startSetupAsync();
    }

    public boolean isAuthenticated() {
        return mFactory.isAuthenticated();
    }

    public AdobeAuthUserProfile getUserProfile() {
        return mFactory.getUserProfile();
    }

    public void requestLogin(LoginOptionsBundle options) {
        mFactory.requestLogin(options);
    }

    public void requestSignUp(LoginOptionsBundle options) {
        mFactory.requestSignUp(options);
    }

    public void requestLogout(LoginOptionsBundle options) {
        mFactory.requestLogout(options);
    }

    public void dispose() {
        mFactory.dispose();
    }
}
