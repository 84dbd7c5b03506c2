// Stand-in for the image-editor SDK's image metadata (not in the tree): the loaded picture's size before scaling.
package com.adobe.creativesdk.aviary.internal.utils;

public class ImageInfo {
    private final int[] mOriginalSize;

    public ImageInfo(int width, int height) {
        mOriginalSize = new int[]{width, height};
    }

    public int[] getOriginalSize() {
        return mOriginalSize;
    }
}
