package com.adobe.creativesdk.aviary.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.TextView;

import com.adobe.android.ui.widget.AdobeCustomToast;
import com.aviary.android.feather.sdk.R;

/**
 * Provides commonly used animation and UI helper methods.
 */
public final class AdobeImageUIUtils {

    public static final int GLOW_MODE_PRESSED = 2;
    public static final int HIGHLIGHT_MODE_PRESSED = 2;

    public static final int GLOW_MODE_CHECKED = 4;
    public static final int HIGHLIGHT_MODE_CHECKED = 4;

    public static final int HIGHLIGHT_MODE_SELECTED = 8;
    public static final int GLOW_MODE_SELECTED = 8;

    /**
     * Private constructor
     */
    private AdobeImageUIUtils() {}

    /**
     * Creates the most commonly used modal progress display.
     *
     * @param context Context to create this progress dialog in.
     */
    public static AdobeCustomToast createModalLoaderToast( Context context ) {
        AdobeCustomToast toast = AdobeCustomToast.make(context, R.layout.com_adobe_image_modal_progress_view, -1);
        return toast;
    }

    /**
     * Animates the text color of the supplied TextView to the supplied color.
     *
     * @param textView TextView whose color to animate.
     * @param toColor Color the TextView should animate to.
     * @param duration Duration of the animation.
     */
    public static void animateTextColor( final TextView textView, int toColor, long duration ) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject( new ArgbEvaluator(), textView.getCurrentTextColor(), toColor);
        colorAnimation.addUpdateListener(animator -> textView.setTextColor((Integer) animator.getAnimatedValue()));
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    /**
     * Returns an instance of an AlertDialog builder with the default Adobe UX dialog style applied.
     *
     * @param context Context to pull this style resource from.
     */
    public static AlertDialog.Builder alertDialog(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.com_adobe_image_alertDialogStyle, typedValue, true);

        return alertDialog(context, typedValue.resourceId);
    }

    /**
     * Returns an instance of an AlertDialog builder with the supplied dialog style applied.
     *
     * @param context Context to pull this style resource from.
     * @param style Resource ID of an alternative style to use in this dialog.
     */
    public static AlertDialog.Builder alertDialog(Context context, int style) {
        return new AlertDialog.Builder(context, style);
    }
}
