// Stand-in for the image-editor SDK's AIDL callback IAidlAdobeSkusCallback (its .aidl file is not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlAdobeSkusCallback extends IInterface {
    void onNext(String[] skus) throws RemoteException;
    void onComplete() throws RemoteException;
    void onError() throws RemoteException;
}
