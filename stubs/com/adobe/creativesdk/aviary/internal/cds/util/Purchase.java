// Stand-in for the image-editor SDK's billing purchase (not in the tree).
package com.adobe.creativesdk.aviary.internal.cds.util;

public class Purchase {
    private final String mSku, mOrderId, mToken;
    private final long mPurchaseTime;

    public Purchase(String sku, String orderId, long purchaseTime, String token) {
        mSku = sku;
        mOrderId = orderId;
        mPurchaseTime = purchaseTime;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getToken() {
        return mToken;
    }
}
