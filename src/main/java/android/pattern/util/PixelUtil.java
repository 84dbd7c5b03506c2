/*
 * Converts dp to whole pixels, using system resources when no application instance exists yet.
 */
package android.pattern.util;

import android.content.res.Resources;
import android.pattern.BaseApplication;
import android.util.TypedValue;

/** Converts density-independent pixels by the app's display metrics. */
public class PixelUtil {

    public static int dp2px(float dp) {
        Resources resources = BaseApplication.getInstance() != null
                ? BaseApplication.getInstance().getResources() : Resources.getSystem();
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }
}
