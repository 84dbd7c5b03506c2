/*
 * String keys shared by startSDK, which copies them from a Bundle into Intent extras, and by
 * LoadScene, which copies those extras into the JSON sent to Unity. Each value serves at once as
 * the Bundle key, the extra name and the JSON field name, so changing one value changes all three.
 */
package com.sensetime.fengmapaar.unity;

public class AppCommonConfig {
    public static final String APP_KEY="AppKey";
    public static final String APP_SECRET="AppSecret";
    public static final String TENANTID="TenantId";
    public static final String SITE_ID="SiteId";
    public static final String SITE_MODEL_ID="SiteModelId";
    public static final String POI_URL="PoiURL";
    public static final String LOCATE_URL="LocateURL";
    public static final String REMOTE_MAIN_SCENE_ID="RemoteMainSceneID";
    public static final String REMOTE_RESOURCES_ID="RemoteResourcesID";
    public static final String MAIN_SCENE_JS_ID="MainSceneJSID";
    /**
     * This key and every *_SUPPORT key carry booleans; the others carry strings.
     */
    public static final String ENABLE_SIG="EnableSignature";
    public static final String SCENE_TYPE="SceneType";
    public static final String ARCORE_SUPPORT="ARCoreSupport";
    public static final String ARKIT_SUPPORT="ARkitSupport";
    public static final String HUAWEIENGINE_SUPPORT="HuaweiEngineSupport";
    public static final String SENSEAR_SUPPORT="SenseARSupport";
    public static final String SENSEARPRO_SUPPORT="SenseARProSupport";
    public static final String LVO_SUPPORT="LVOSupport";
    public static final String THREEDOF_SUPPORT= "ThreeDOFSupport";


}
