// Stand-in for the image-editor SDK's quadratic easing (not in the tree).
package com.adobe.creativesdk.aviary.internal.graphics.animation;

import android.view.animation.Interpolator;

public class QuadInterpolator implements Interpolator {
    private final EasingType.Type mType;

    public QuadInterpolator(EasingType.Type type) {
        mType = type;
    }

    @Override
    public float getInterpolation(float t) {
        switch (mType) {
            case IN:
                return t * t;
            case OUT:
                return -t * (t - 2);
            default:
                return t < 0.5f ? 2 * t * t : -2 * t * t + 4 * t - 1;
        }
    }
}
