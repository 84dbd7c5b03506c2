// Stand-in for the image-editor SDK's editor service base (not in the tree): a service bound to one editor controller.
package com.adobe.creativesdk.aviary.internal.services;

import android.content.Context;
import android.os.Bundle;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;

public abstract class BaseContextService {
    private AdobeImageEditorController mContext;

    protected BaseContextService(AdobeImageEditorController context) {
        mContext = context;
    }

    protected AdobeImageEditorController getContext() {
        return mContext;
    }

    protected Context getBaseContext() {
        return mContext.getBaseContext();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void dispose() {
        mContext = null;
    }
}
