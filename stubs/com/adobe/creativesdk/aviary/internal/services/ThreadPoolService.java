// Stand-in for the image-editor SDK's thread pool service (not in the tree); the controller only registers it.
package com.adobe.creativesdk.aviary.internal.services;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;

public class ThreadPoolService extends BaseContextService {
    public ThreadPoolService(AdobeImageEditorController context) {
        super(context);
    }
}
