package com.jalvonex.common.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads an image in the background; the listener gets the bitmap.
 */
public class MAsyncImageLoaderUtil {

    public void loadImageAsync(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
