// Stand-in for the image-editor SDK's AIDL callback IAidlAdobeLoginCallback (its .aidl file is not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlAdobeLoginCallback extends IInterface {
    void onSuccess(IAidlAdobeAuthUserProfile profile) throws RemoteException;
    void onError(int code) throws RemoteException;
}
