/*
 * Stand-in for the scanner library's BitmapUtil (cn.camerascan.qrcode.utils): reads a picture file
 * into a bitmap, scaled down to at most 1280 pixels a side.
 */
package cn.camerascan.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /** The picture at path, or null when there is none. */
    public static Bitmap getBitmapFromSDcard(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
