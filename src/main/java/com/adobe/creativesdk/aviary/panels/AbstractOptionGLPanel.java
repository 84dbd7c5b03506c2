/*
 * Connects an option panel to the controller's shared GL render instance. On create, the bitmap is
 * handed to the renderer, first waiting for the GL surface if it is not yet available. The image
 * callback records success and shows the GL view if the panel is already active; otherwise
 * onActivate shows it later. Showing the view registers the panel for surface updates, and the
 * first update posts a content-ready event. Deactivation resets zoom and drops the listeners, and
 * disposal clears the GL image and the renderer's bitmap.
 */
package com.adobe.creativesdk.aviary.panels;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLFuture;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLRenderInstance;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;

import rx.functions.Action1;

/**
 * Base implementation for all options using a GL texture as the main content view
 */
public abstract class AbstractOptionGLPanel extends AbstractOptionPanel
        implements AviaryGLRenderInstance.OnSurfaceUpdateListener, AviaryGLRenderInstance.OnSurfaceRestoredListener {

    protected AviaryGLRenderInstance mGLRenderInstance;
    /**
     * Written only by the setImage callback; lets onActivate show the GL view when the image was
     * loaded before activation.
     */
    private boolean mImageSet;

    AbstractOptionGLPanel(final AdobeImageEditorController controller, final ToolEntry entry) {
        super(controller, entry);
        mGLRenderInstance = controller.getRenderInstance();
    }

    @Override
    public void onCreate(final Bitmap bitmap, Bundle options, final AbstractPanel.PanelSaveState saveState) {
        super.onCreate(bitmap, options, saveState);

        // Handing the bitmap over before a surface exists is avoided by deferring setImage to the
        // showGLView callback.
        if(!mGLRenderInstance.isSurfaceAvailable()){
            // wait until the surface is available before adding
            // the image to the render instance
            mGLRenderInstance.showGLView(new Action1<Void>() {
                @Override
                public void call(final Void unused) {
                    setImage(bitmap);
                }
            });
        }
        else{
            setImage(bitmap);
        }
    }


    private void setImage(final Bitmap bitmap){

        mGLRenderInstance.setImage(bitmap, new Action1<Boolean>() {
            @Override
            public void call(final Boolean imageCreated) {

                // A null result counts as failure, because Boolean.TRUE.equals(null) is false.
                mImageSet = Boolean.TRUE.equals(imageCreated);

                logger.log("setImageCallback. isActive: %b", isActive());
                // When the panel activates after this callback, onActivate shows the view instead,
                // so either order of load and activation ends with the view shown.
                if(isActive()) {
                    showGLView();
                }
            }
        });
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // The GL image is reset first, then the bitmap is released by passing null to setImage.
        resetGLImage();
        freeMoaBitmap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivate(final AbstractPanel.PanelSaveState saveState){
        super.onActivate(saveState);
        logger.log("onActivate. mImageSet: %b", mImageSet);
        if(mImageSet) {
            showGLView();
        }
    }

    /**
     * Registers this panel as a listener; onDeactivate removes both registrations, so each
     * activation adds them once.
     */
    protected void showGLView(){
        logger.info("showGLView");
        mGLRenderInstance.showGLView(new Action1<Void>() {
            @Override
            public void call(final Void unused) {
                onGLViewVisibilityChange(true);
            }
        });
        mGLRenderInstance.addOnUpdateSurfaceListener(this);
        mGLRenderInstance.addOnRestoredSurfaceListener(this);
    }

    protected final AviaryGLTextureView getGLTextureView(){
        return mGLRenderInstance.getGLTextureView();
    }

    protected void onGLViewVisibilityChange(boolean show){

    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        mGLRenderInstance.resetZoom();
        mGLRenderInstance.removeOnUpdateSurfaceListener(this);
        mGLRenderInstance.removeOnRestoredSurfaceListener(this);
    }

    protected void resetGLImage(){

        mGLRenderInstance.resetGLImage(new Action1<Boolean>() {
            @Override
            public void call(final Boolean success) {
                logger.verbose("resetGLImage = %b", success);
            }
        });
    }

    private void freeMoaBitmap() {
        logger.verbose("freeMoaBitmap");
        mGLRenderInstance.setImage(null, null);
    }

    private void makeImageViewInvisible(){
        logger.verbose("makeImageViewInvisible");
        // Inactive panels post nothing.
        if(!isActive()) return;

        // The callable does no work; it exists only so that contentReady runs through the result
        // action.
        mGLRenderInstance.submitIfReady(new AviaryGLFuture.AviaryGLFutureCallable() {
            @Override
            public Object call() throws Exception {
                return null;
            }
        }, new Action1<Object>() {
            @Override
            public void call(final Object o) {
                contentReady();
            }
        });

    }

    protected void contentReady() {
        if (isActive()) {
            EventBusUtils.getInstance().post(new AbstractContentPanel.ContentReadyEvent(this));
        }
    }

    protected final long getMoaGLBitmapPtr(){
        return mGLRenderInstance.getMoaGLBitmapPtr();
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
        logger.info("onSurfaceTextureUpdated: %s", surfaceTexture);

        // The update listener is removed after the first update, so each showGLView yields at most
        // one content-ready attempt.
        makeImageViewInvisible();
        mGLRenderInstance.removeOnUpdateSurfaceListener(this);
    }

    @Override
    public void onSurfaceTextureRestored() {
        logger.info("onSurfaceTextureRestored");
    }
}
