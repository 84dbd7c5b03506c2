// Stand-in for the image-editor SDK's edit-history service (not in the tree). The history lives
// in the native engine (MoaHistory), which the editor starts first.
package com.adobe.creativesdk.aviary.internal.services;

import android.graphics.Bitmap;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaHistory;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.adobe.creativesdk.aviary.internal.utils.ApiHelper;
import com.adobe.creativesdk.aviary.internal.utils.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionService extends BaseContextService {
    private MoaHistory mHistory;
    private final List<String[]> mContentItems = new ArrayList<>();

    public SessionService(AdobeImageEditorController context) {
        super(context);
    }

    public void start() {
        mHistory = new MoaHistory(ApiHelper.isUndoRedoAvailable(), null);
    }

    public boolean isRunning() {
        return null != mHistory;
    }

    public void load(Bitmap bitmap, MegaPixels megaPixels, ImageInfo info) {
        mHistory.load(bitmap);
    }

    public void pushActionlist(Bitmap bitmap, List<String> actionList) {
        mHistory.push(bitmap);
    }

    public void pushRecipe(Bitmap bitmap, String zipFile) {
        mHistory.push(bitmap);
    }

    public boolean canUndo() {
        return mHistory.canUndo();
    }

    public boolean canRedo() {
        return mHistory.canRedo();
    }

    public Bitmap undo() {
        MoaHistory.MoaHistoryBitmap result = mHistory.undo();
        return null == result || result.isEmpty() ? null : result.bitmap;
    }

    public Bitmap redo() {
        MoaHistory.MoaHistoryBitmap result = mHistory.redo();
        return null == result || result.isEmpty() ? null : result.bitmap;
    }

    public int getActionIndex() {
        return mHistory.position();
    }

    public int size() {
        return mHistory.size();
    }

    public long addContentItem(String packIdentifier, String identifier, String packName, String itemName) {
        mContentItems.add(new String[]{packIdentifier, identifier, packName, itemName});
        return mContentItems.size();
    }

    @Override
    public void dispose() {
        if (null != mHistory) mHistory.dispose();
        mHistory = null;
        super.dispose();
    }
}
