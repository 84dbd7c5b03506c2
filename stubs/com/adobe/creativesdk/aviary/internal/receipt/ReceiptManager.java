// Stand-in for the image-editor SDK's receipt sender (not in the tree). The content store's
// receipt server is not here: receipts are kept in memory and logged, nothing is sent.
package com.adobe.creativesdk.aviary.internal.receipt;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReceiptManager {
    private static final String TAG = "ReceiptManager";
    private final List<Receipt> mPending = new ArrayList<>();

    public ReceiptManager(Context context) {
    }

    public synchronized void sendTicket(Receipt receipt) {
        mPending.add(receipt);
        Log.i(TAG, "receipt kept, not sent: " + receipt);
    }

    public void sendContent(String adobeId) {
        Log.i(TAG, "content list not sent for " + adobeId);
    }
}
