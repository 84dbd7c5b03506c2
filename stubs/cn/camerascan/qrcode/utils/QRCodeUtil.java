/*
 * Stand-in for the scanner library's QRCodeUtil (cn.camerascan.qrcode.utils): draws QR codes with
 * the served zxing core, into an ImageView or into a PNG file (with an optional logo in the middle).
 */
package cn.camerascan.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    private static final int DEFAULT_SIZE = 480;

    /** Shows the QR code of content in the view, sized to the view (or 480 px before layout). */
    public static void displayQRCode(Context context, String content, ImageView imageView) {
        if (TextUtils.isEmpty(content)) {
            imageView.setImageBitmap(null);
            return;
        }
        int size = Math.max(imageView.getWidth(), imageView.getHeight());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (size <= 0 && params != null) {
            size = Math.max(params.width, params.height);
        }
        if (size <= 0) {
            size = DEFAULT_SIZE;
        }
        try {
            imageView.setImageBitmap(createQRBitmap(content, size, size, null));
        } catch (WriterException e) {
            imageView.setImageBitmap(null);
        }
    }

    /** Writes the QR code of content as a PNG file at filePath; false when that fails. */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0 || filePath == null) {
            return false;
        }
        try {
            Bitmap bitmap = createQRBitmap(content, width, height, logo);
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (WriterException | IOException e) {
            return false;
        }
    }

    /** A new file name for a QR image in the app's cache folder. */
    public static String getQrFilePath() {
        Context context = application();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "qr_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    private static Bitmap createQRBitmap(String content, int width, int height, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (logo == null) {
            return bitmap;
        }
        Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int side = Math.min(w, h) / 5;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        new Canvas(withLogo).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return withLogo;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
