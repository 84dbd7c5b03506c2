// Stand-in for the image-editor SDK's typeface loader (not in the tree): asset typefaces, loaded once each.
package com.adobe.android.ui.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceUtils() {}

    public static synchronized Typeface createFromAsset(AssetManager assets, String path) {
        Typeface typeface = CACHE.get(path);
        if (null == typeface) {
            typeface = Typeface.createFromAsset(assets, path);
            CACHE.put(path, typeface);
        }
        return typeface;
    }
}
