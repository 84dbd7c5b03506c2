// Stand-in for the image-editor SDK's billing result (not in the tree).
package com.adobe.creativesdk.aviary.internal.cds.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    @Override
    public String toString() {
        return "IabResult{" + mResponse + ": " + mMessage + "}";
    }
}
