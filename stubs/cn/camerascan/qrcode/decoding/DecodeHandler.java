/*
 * Stand-in for the scanner library's DecodeHandler (cn.camerascan.qrcode.decoding): decodes a
 * picture of a code (QR and the other formats of the served zxing core) and sends the result to
 * the scanner's handler: DECODE_SUCCEEDED with the zxing Result (the picture under "barcode_bitmap"
 * in the data bundle), or DECODE_FAILED.
 */
package cn.camerascan.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeHandler {

    public static final int DECODE_SUCCEEDED = 0x5c01;
    public static final int DECODE_FAILED = 0x5c02;
    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private DecodeHandler() {
    }

    public static void decodeQRCode(Handler handler, Bitmap bitmap) {
        if (handler == null) {
            return;
        }
        Map<DecodeHintType, Object> hints = handler instanceof CaptureActivityHandler
                ? ((CaptureActivityHandler) handler).getHints() : new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Result result = bitmap == null ? null : decode(bitmap, hints);
        if (result == null) {
            handler.sendEmptyMessage(DECODE_FAILED);
            return;
        }
        Message message = Message.obtain(handler, DECODE_SUCCEEDED, result);
        message.getData().putParcelable(BARCODE_BITMAP, bitmap);
        message.sendToTarget();
    }

    /** The code in the picture, or null when none is found. */
    static Result decode(Bitmap bitmap, Map<DecodeHintType, Object> hints) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> tryHarder = new EnumMap<>(DecodeHintType.class);
        tryHarder.putAll(hints);
        tryHarder.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), tryHarder);
        } catch (NotFoundException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), tryHarder);
            } catch (NotFoundException again) {
                return null;
            }
        }
    }
}
