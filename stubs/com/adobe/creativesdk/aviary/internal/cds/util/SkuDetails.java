// Stand-in for the image-editor SDK's billing product details (not in the tree).
package com.adobe.creativesdk.aviary.internal.cds.util;

public class SkuDetails {
    private final String mSku, mPrice;

    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
