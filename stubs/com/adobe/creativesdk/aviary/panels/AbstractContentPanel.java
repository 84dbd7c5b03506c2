// Stand-in for the image-editor SDK's content panel base (not in the tree): an option panel that
// also puts its own view over the main image and tells the controller when it is ready.
package com.adobe.creativesdk.aviary.panels;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public abstract class AbstractContentPanel extends AbstractOptionPanel implements AbstractPanel.ContentPanel {

    public static class ContentReadyEvent {
        public final AbstractPanel panel;

        public ContentReadyEvent(AbstractPanel panel) {
            this.panel = panel;
        }
    }

    protected ImageViewTouch mImageView;
    private View mContentView;

    protected AbstractContentPanel(AdobeImageEditorController controller, ToolEntry entry) {
        super(controller, entry);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        mContentView = generateContentView(inflater);
        return mContentView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    protected abstract View generateContentView(LayoutInflater inflater);

    /** The preview was drawn on; with reset the image view takes it again with a fresh matrix. */
    protected void onPreviewChanged(Bitmap preview, boolean reset, boolean notify) {
        if (reset) {
            mImageView.setImageBitmap(preview, null, -1, -1);
        } else {
            mImageView.invalidate();
        }
    }

    protected void contentReady() {
        if (isActive()) {
            EventBusUtils.getInstance().post(new ContentReadyEvent(this));
        }
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        mContentView = null;
    }
}
