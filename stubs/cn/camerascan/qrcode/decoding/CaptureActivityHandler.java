/*
 * Stand-in for the scanner library's CaptureActivityHandler (cn.camerascan.qrcode.decoding): takes
 * the decode results for a scanner screen and hands each code found to its handleDecode. The
 * formats and character set given narrow the decoding (null: all formats). The camera sends no
 * frames (camera.CameraManager), so results come from pictures fed to DecodeHandler.decodeQRCode.
 */
package cn.camerascan.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.camerascan.qrcode.BaseBarcodeActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends android.os.Handler {

    private final BaseBarcodeActivity mActivity;
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    private boolean mQuit;

    public CaptureActivityHandler(BaseBarcodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Map<DecodeHintType, Object> getHints() {
        return mHints;
    }

    @Override
    public void handleMessage(Message message) {
        if (mQuit) {
            return;
        }
        if (message.what == DecodeHandler.DECODE_SUCCEEDED) {
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            mActivity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == DecodeHandler.DECODE_FAILED) {
            Toast.makeText(mActivity, "未识别到条码", Toast.LENGTH_SHORT).show();
        }
    }

    public void quitSynchronously() {
        mQuit = true;
        removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        removeMessages(DecodeHandler.DECODE_FAILED);
    }
}
