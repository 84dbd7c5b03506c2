// Stand-in for the image-editor SDK's disposable contract (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

public interface Disposable {
    void dispose();
}
