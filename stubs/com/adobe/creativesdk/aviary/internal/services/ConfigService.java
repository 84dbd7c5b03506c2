// Stand-in for the image-editor SDK's configuration service (not in the tree): reads the editor's resources.
package com.adobe.creativesdk.aviary.internal.services;

import android.content.res.Resources;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;

public class ConfigService extends BaseContextService {
    public ConfigService(AdobeImageEditorController context) {
        super(context);
    }

    private Resources res() {
        return getBaseContext().getResources();
    }

    public boolean getBoolean(int id) {
        return res().getBoolean(id);
    }

    public int getInteger(int id) {
        return res().getInteger(id);
    }

    public int[] getIntArray(int id) {
        return res().getIntArray(id);
    }

    public int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    public float getFraction(int id, int base, int pbase) {
        return res().getFraction(id, base, pbase);
    }
}
