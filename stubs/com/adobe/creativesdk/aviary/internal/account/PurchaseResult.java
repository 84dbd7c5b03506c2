// Stand-in for the image-editor SDK's purchase flow result (not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.aviary.internal.cds.util.Purchase;

public class PurchaseResult {
    private final IabResult mResult;
    private final Purchase mPurchase;

    public PurchaseResult(IabResult result, Purchase purchase) {
        mResult = result;
        mPurchase = purchase;
    }

    public boolean isSuccess() {
        return mResult.isSuccess();
    }

    public Purchase getPurchase() {
        return mPurchase;
    }
}
