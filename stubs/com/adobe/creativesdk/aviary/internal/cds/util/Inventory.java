// Stand-in for the image-editor SDK's billing inventory (not in the tree): owned purchases and product details by sku.
package com.adobe.creativesdk.aviary.internal.cds.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();
    private final Map<String, SkuDetails> mDetails = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return mDetails.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mDetails.get(sku);
    }

    public List<String> getAllOwnedSkus() {
        return new ArrayList<>(mPurchases.keySet());
    }
}
