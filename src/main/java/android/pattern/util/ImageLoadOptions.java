package android.pattern.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** Display options of Universal Image Loader that the screens share. */
public class ImageLoadOptions {

    private static DisplayImageOptions sOptions;

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getOptions() {
        if (sOptions == null) {
            sOptions = builder().build();
        }
        return sOptions;
    }

    /** Shows the given drawable while loading, for an empty url and on failure. */
    public static DisplayImageOptions getOptions(int defaultResId) {
        return builder().showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).build();
    }

    /** Like getOptions(int), cut to a circle (avatars and logos). */
    public static DisplayImageOptions getRoundedBitmapOptions(int defaultResId) {
        return builder().showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new CircleBitmapDisplayer()).build();
    }
}
