/*
 * Stand-in for the scanner library's camera driver (cn.camerascan.qrcode.camera.CameraManager).
 * The camera is a device and is not driven here: openDriver keeps the preview surface, the flash
 * state is kept as set, and no preview frames come. Codes reach the decode path as images
 * (decoding.DecodeHandler.decodeQRCode).
 */
package cn.camerascan.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager sCameraManager;

    private SurfaceHolder mSurfaceHolder;
    private boolean mFlashOn;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        openDriver(holder, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        mSurfaceHolder = holder;
    }

    public void closeDriver() {
        mSurfaceHolder = null;
        mFlashOn = false;
    }

    public boolean getFlashLightState() {
        return mFlashOn;
    }

    public void setFlashLightState(boolean on) {
        mFlashOn = on && mSurfaceHolder != null;
    }
}
