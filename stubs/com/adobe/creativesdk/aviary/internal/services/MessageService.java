// Stand-in for the image-editor SDK's message service (not in the tree); the controller only registers it.
package com.adobe.creativesdk.aviary.internal.services;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;

public class MessageService extends BaseContextService {
    public MessageService(AdobeImageEditorController context) {
        super(context);
    }
}
