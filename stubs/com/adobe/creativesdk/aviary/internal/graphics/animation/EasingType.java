// Stand-in for the image-editor SDK's easing types (not in the tree).
package com.adobe.creativesdk.aviary.internal.graphics.animation;

public final class EasingType {
    public enum Type { IN, OUT, INOUT }

    private EasingType() {}
}
