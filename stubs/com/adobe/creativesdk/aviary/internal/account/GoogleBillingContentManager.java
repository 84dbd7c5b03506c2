// Stand-in for the image-editor SDK's Google Play billing client (not in the tree). The store and
// its billing are not here: billing is unavailable, nothing is owned and every purchase is refused.
package com.adobe.creativesdk.aviary.internal.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.aviary.internal.cds.util.Inventory;

import java.util.List;

import rx.Observable;

public class GoogleBillingContentManager {
    private static final int BILLING_UNAVAILABLE = 3;
    private boolean mSetupDone;

    public GoogleBillingContentManager(Context context) {
    }

    public Observable<IabResult> startSetupAsync() {
        return Observable.fromCallable(() -> {
            mSetupDone = true;
            return new IabResult(BILLING_UNAVAILABLE, "Billing is not available");
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public Observable<Inventory> queryPurchasesAsync() {
        return Observable.just(new Inventory());
    }

    public Observable<Inventory> querySkusAsync(List<String> skus) {
        return Observable.just(new Inventory());
    }

    public Observable<PurchaseResult> launchPurchaseFlowAsync(Activity activity, int requestCode, String sku) {
        return Observable.just(new PurchaseResult(new IabResult(BILLING_UNAVAILABLE, "Not purchased: " + sku), null));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mSetupDone = false;
    }
}
