// Stand-in for the image-editor SDK's AIDL callback IAidlAdobeImsRefreshTokenCallback (its .aidl file is not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlAdobeImsRefreshTokenCallback extends IInterface {
    void onSuccess(String adobeId, String token) throws RemoteException;
    void onError(String error) throws RemoteException;
}
