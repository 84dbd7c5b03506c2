/*
 * Stand-in for the scanner library's base screen (cn.camerascan.qrcode.BaseBarcodeActivity), on
 * the app's base activity: holds the scanner's decode handler and viewfinder, and takes each
 * decoded code in handleDecode, which the scanner screens implement.
 */
package cn.camerascan.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.pattern.BaseActivity;

import cn.camerascan.qrcode.decoding.CaptureActivityHandler;
import cn.camerascan.qrcode.view.ViewfinderView;

import com.google.zxing.Result;

public abstract class BaseBarcodeActivity extends BaseActivity {

    protected CaptureActivityHandler handler;
    protected ViewfinderView viewfinderView;

    public Handler getHandler() {
        return handler;
    }

    /** A code was decoded: its text and, where there is one, the picture it came from. */
    public abstract void handleDecode(Result result, Bitmap barcode);
}
