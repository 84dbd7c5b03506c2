/*
 * Hosts the Unity player. It passes scene settings from the launching app to the Unity object
 * Launcher and relays script calls. startSDK packs a Bundle into an Intent whose flags bring a
 * running instance forward, so both onCreate and onNewIntent hand their intent to LoadScene.
 * LoadScene sends the settings as JSON only while mSceneLoaded is false. showNativeActivity clears
 * that flag and asks Unity to unload the current scene, which lets the next intent load one again.
 * Static helpers check whether ARCore is installed and whether the device model is listed in the
 * bundled support.json.
 */
package com.sensetime.fengmapaar.unity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;

import com.google.ar.core.ArCoreApk;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * XR引擎前台窗口类
 *
 */
public class XREngineActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no instance of the activity is
     * alive.
     */
    public static XREngineActivity instance;
    /**
     * Stays true from the first LoadScene until showNativeActivity, so further intents cannot
     * start a second scene load.
     */
    private boolean mSceneLoaded = false;
    /**
     * Scene type of the last load, sent back to Unity when unloading.
     */
    protected String mScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LoadScene(getIntent());
    }

    protected void onXREngineBack() {
        onUnityPlayerUnloaded();
    }

    protected void onXREngineQuit() {
        onUnityPlayerQuitted();
    }

    protected void showNativeActivity(String msg) {
        // Resetting the flag before the unload message lets the next intent load a scene again.
        mSceneLoaded = false;
        UnityPlayer.UnitySendMessage("Launcher","UnLoadScene",mScene);
    }

    protected void onXREngineUnload() {
    }

    // 开启界面
    public static void startSDK(Context context, Class<?> parentActivity,Bundle b) {
        Intent intent = new Intent(context, parentActivity);
        // Strings missing from the Bundle default to "" and booleans to true, so an absent flag
        // reaches Unity as enabled. A null Bundle throws here.
        intent.putExtra(AppCommonConfig.SCENE_TYPE,b.getString(AppCommonConfig.SCENE_TYPE,""));
        intent.putExtra(AppCommonConfig.APP_KEY,b.getString(AppCommonConfig.APP_KEY,""));
        intent.putExtra(AppCommonConfig.APP_SECRET,b.getString(AppCommonConfig.APP_SECRET,""));
        intent.putExtra(AppCommonConfig.TENANTID,b.getString(AppCommonConfig.TENANTID,""));
        intent.putExtra(AppCommonConfig.SITE_ID,b.getString(AppCommonConfig.SITE_ID,""));
        intent.putExtra(AppCommonConfig.SITE_MODEL_ID,b.getString(AppCommonConfig.SITE_MODEL_ID,""));
        intent.putExtra(AppCommonConfig.POI_URL,b.getString(AppCommonConfig.POI_URL,""));
        intent.putExtra(AppCommonConfig.LOCATE_URL,b.getString(AppCommonConfig.LOCATE_URL,""));
        intent.putExtra(AppCommonConfig.REMOTE_MAIN_SCENE_ID,b.getString(AppCommonConfig.REMOTE_MAIN_SCENE_ID,""));
        intent.putExtra(AppCommonConfig.REMOTE_RESOURCES_ID,b.getString(AppCommonConfig.REMOTE_RESOURCES_ID,""));
        intent.putExtra(AppCommonConfig.MAIN_SCENE_JS_ID,b.getString(AppCommonConfig.MAIN_SCENE_JS_ID,""));
        intent.putExtra(AppCommonConfig.ENABLE_SIG,b.getBoolean(AppCommonConfig.ENABLE_SIG,true));
        intent.putExtra(AppCommonConfig.ARCORE_SUPPORT,b.getBoolean(AppCommonConfig.ARCORE_SUPPORT,true));
        intent.putExtra(AppCommonConfig.ARKIT_SUPPORT,b.getBoolean(AppCommonConfig.ARKIT_SUPPORT,true));
        intent.putExtra(AppCommonConfig.HUAWEIENGINE_SUPPORT,b.getBoolean(AppCommonConfig.HUAWEIENGINE_SUPPORT,true));
        intent.putExtra(AppCommonConfig.SENSEAR_SUPPORT,b.getBoolean(AppCommonConfig.SENSEAR_SUPPORT,true));
        intent.putExtra(AppCommonConfig.SENSEARPRO_SUPPORT,b.getBoolean(AppCommonConfig.SENSEARPRO_SUPPORT,true));
        intent.putExtra(AppCommonConfig.LVO_SUPPORT,b.getBoolean(AppCommonConfig.LVO_SUPPORT,true));
        intent.putExtra(AppCommonConfig.THREEDOF_SUPPORT,b.getBoolean(AppCommonConfig.THREEDOF_SUPPORT,true));
        // With these flags a running instance is brought forward and receives onNewIntent, instead
        // of a new activity being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    protected void sendMessageToApp(int signal,String message){

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // LoadScene reads the passed intent directly, so its order relative to setIntent does not
        // matter. If a scene is already loaded, the intent is still stored but nothing is sent.
        LoadScene(intent);
        setIntent(intent);
    }

    private void LoadScene(Intent intent){
        if (!mSceneLoaded){
            // The flag is set before the JSON is built, so even when building throws, later
            // intents are ignored until showNativeActivity.
            mSceneLoaded = true;
            mScene = intent.getStringExtra(AppCommonConfig.SCENE_TYPE);
            JSONObject object = new JSONObject();
            try {
                // getStringExtra gives null for an absent extra, and put with a null value removes
                // the key, so missing strings are left out of the JSON instead of being sent as
                // null.
                object.put(AppCommonConfig.APP_KEY,intent.getStringExtra(AppCommonConfig.APP_KEY));
                object.put(AppCommonConfig.APP_SECRET,intent.getStringExtra(AppCommonConfig.APP_SECRET));
                object.put(AppCommonConfig.TENANTID,intent.getStringExtra(AppCommonConfig.TENANTID));
                object.put(AppCommonConfig.SITE_ID,intent.getStringExtra(AppCommonConfig.SITE_ID));
                object.put(AppCommonConfig.SITE_MODEL_ID,intent.getStringExtra(AppCommonConfig.SITE_MODEL_ID));
                object.put(AppCommonConfig.POI_URL,intent.getStringExtra(AppCommonConfig.POI_URL));
                object.put(AppCommonConfig.LOCATE_URL,intent.getStringExtra(AppCommonConfig.LOCATE_URL));
                object.put(AppCommonConfig.REMOTE_MAIN_SCENE_ID,intent.getStringExtra(AppCommonConfig.REMOTE_MAIN_SCENE_ID));
                object.put(AppCommonConfig.REMOTE_RESOURCES_ID,intent.getStringExtra(AppCommonConfig.REMOTE_RESOURCES_ID));
                object.put(AppCommonConfig.MAIN_SCENE_JS_ID,intent.getStringExtra(AppCommonConfig.MAIN_SCENE_JS_ID));
                object.put(AppCommonConfig.ENABLE_SIG,intent.getBooleanExtra(AppCommonConfig.ENABLE_SIG,true));
                object.put(AppCommonConfig.SCENE_TYPE,mScene);
                object.put(AppCommonConfig.ARCORE_SUPPORT,intent.getBooleanExtra(AppCommonConfig.ARCORE_SUPPORT,true));
                object.put(AppCommonConfig.ARKIT_SUPPORT,intent.getBooleanExtra(AppCommonConfig.ARKIT_SUPPORT,true));
                object.put(AppCommonConfig.HUAWEIENGINE_SUPPORT,intent.getBooleanExtra(AppCommonConfig.HUAWEIENGINE_SUPPORT,true));
                object.put(AppCommonConfig.SENSEAR_SUPPORT,intent.getBooleanExtra(AppCommonConfig.SENSEAR_SUPPORT,true));
                object.put(AppCommonConfig.SENSEARPRO_SUPPORT,intent.getBooleanExtra(AppCommonConfig.SENSEARPRO_SUPPORT,true));
                object.put(AppCommonConfig.LVO_SUPPORT,intent.getBooleanExtra(AppCommonConfig.LVO_SUPPORT,true));
                object.put(AppCommonConfig.THREEDOF_SUPPORT,intent.getBooleanExtra(AppCommonConfig.THREEDOF_SUPPORT,true));
                // The whole configuration reaches the Unity object Launcher as one JSON string
                // argument to LoadScene.
                UnityPlayer.UnitySendMessage("Launcher","LoadScene",object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public static boolean isARCoreInstall(Context context){
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);
        // Only SUPPORTED_INSTALLED counts; a supported device without ARCore installed, or any
        // other state, gives false.
        if (availability.equals(ArCoreApk.Availability.SUPPORTED_INSTALLED)) {
            return true;
        }
        return false;
    }

    // 判断机型是否支持AR
    public static boolean isSupportAR(Context context){
        AssetManager mAssetManager = context.getAssets();

        try {
            /* Open and read the file into a buffer */
            InputStream inputStream = mAssetManager.open("support.json");
            // available() is taken as the whole size of the asset, and a single read fills the
            // buffer.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String content = new String(buffer);
            // A parse failure yields an empty device list, so the loops below find nothing and the
            // method returns false.
            XREngineSupportList m = XREngineSupportList.FromJson(content);

            String deviceModelName = Build.MODEL;

            for (DeviceInfoList deviceInfo: m.devices) {
                for (String modelName: deviceInfo.modelname){      // 机型匹配
                    // The match ignores case and looks for a substring: a device model "ABC-123X"
                    // matches a listed "abc-123".
                    if (deviceModelName.toLowerCase().contains(modelName.toLowerCase())){
                        return true;
                    }
                }
            }

        } catch (IOException except) {
            except.printStackTrace();
        }

        return false;
    }

    public static void sendMessage(Context context,XRMessage message) {
        String methodName = message.functionName;
        if (message.objectName!= null && !message.objectName.isEmpty()){
            // For objectName "map" and functionName "show" this gives "map.show".
            methodName = String.format("%s.%s",message.objectName,message.functionName);
        }
        // 转义消息内容，使其在单引号脚本字符串中保持原样
        String argument = message.message;
        if (argument != null) {
            // Backslashes are doubled first, so the backslashes added for quotes and line breaks
            // are not doubled again; it's becomes it\'s. A null message is formatted as null,
            // which gives fn('null').
            argument = argument.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
        String script = String.format("%s('%s');", methodName, argument);
        // The finished call string goes to the ReceiveMessage method of the Unity object
        // ScriptRunnerManager.
        UnityPlayer.UnitySendMessage("ScriptRunnerManager","ReceiveMessage",script);
    }

}
