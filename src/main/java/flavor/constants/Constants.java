package flavor.constants;

import flavors.FlavorConstants;

/**
 * The flavor and style of this build. The default build is the organiser's butler; the settings
 * {@code app.flavor} and {@code app.style} (Java system properties, e.g. {@code -Dapp.flavor=WATCH_DOG
 * -Dapp.style=ASSISTANT}) start another.
 */
public class Constants {

    public static FlavorConstants.APP_FLAVOR APP_FLAVOR_2 =
            FlavorConstants.APP_FLAVOR.valueOf(System.getProperty("app.flavor", "EXHIBITION_BUTLER"));

    public static FlavorConstants.APP_STYLE APP_STYLE_2 =
            FlavorConstants.APP_STYLE.valueOf(System.getProperty("app.style", "BUTLER"));

    /** The app key and secret that sign requests; set from R.string.app_key/app_secret at start, or per project. */
    public static String APP_KEY;
    public static String APP_SECRET;
}
