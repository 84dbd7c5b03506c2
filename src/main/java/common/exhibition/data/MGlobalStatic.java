package common.exhibition.data;

import android.content.res.Resources;

/**
 * Screen values shared by the booth map.
 */
public class MGlobalStatic {
    public static int sScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** Height of the booth popup and the margin it leaves, in pixels. */
    public static int MAP_POPUP_SPACE = (int) (120 * Resources.getSystem().getDisplayMetrics().density);
}
