// Stand-in for the image-editor SDK's AIDL billing/account service interface (its .aidl file is
// not in the tree). The Stub serves callers in the same process only.
package com.adobe.creativesdk.aviary.internal.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAidlAdobeBillingContentService extends IInterface {

    void clearInventory() throws RemoteException;

    void register(IAidlAdobeLoginCallback callback) throws RemoteException;

    void login(IAidlAdobeLoginCallback callback) throws RemoteException;

    void logout(IAidlAdobeLogoutCallback callback) throws RemoteException;

    IAidlAdobeAuthUserProfile getUserProfile() throws RemoteException;

    String getUserId() throws RemoteException;

    boolean isAuthenticated() throws RemoteException;

    String getAccessToken() throws RemoteException;

    long getAccessTokenExpirationTime() throws RemoteException;

    boolean hasValidAccessToken() throws RemoteException;

    void checkExpiryAndGetAccessToken(IAidlAdobeImsRefreshTokenCallback callback) throws RemoteException;

    void signIn(IAidlAdobeImsSignInCallback callback) throws RemoteException;

    void querySkusAsync(List<String> skus, String adobeId, IAidlAdobeSkusCallback callback) throws RemoteException;

    /**
     * Unlike an Android AIDL-generated Stub, this one has no onTransact override or static
     * asInterface, so binder transactions from another process reach none of these methods.
     */
    abstract class Stub extends Binder implements IAidlAdobeBillingContentService {
        private static final String DESCRIPTOR = "com.adobe.creativesdk.aviary.internal.account.IAidlAdobeBillingContentService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
