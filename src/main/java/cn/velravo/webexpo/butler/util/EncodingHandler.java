/*
 * Renders a string as a square QR code bitmap with ZXing, and tests a string against a regular
 * expression. createQRCode is static and needs no instance, while isMatch is an instance method
 * that compiles the pattern again on every call.
 */
package cn.velravo.webexpo.butler.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EncodingHandler {

    /**
     * Opaque black in ARGB. Cells left unset stay 0, which is fully transparent, so the code is
     * drawn black on a transparent background rather than on white.
     */
    private static final int BLACK            = 0xff000000;

    public static Bitmap createQRCode(String str,int widthAndHeight) throws WriterException
    {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // The UTF-8 hint lets non-Latin text such as Chinese be encoded in the symbol.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The bitmap size is read back from the matrix instead of being taken from widthAndHeight,
        // so the pixel array always fits the encoded result.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index. For width 200, cell x=5, y=2 lands at 2*200+5 = 405.
                    pixels[y * width + x] = BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The stride equals width because pixels holds one row after another with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 判断是否是正则匹配的字符串
     */
    public boolean isMatch(String content, String regex){
        // matches() needs the whole content to match, not just a substring. An invalid regex
        // throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }
}
