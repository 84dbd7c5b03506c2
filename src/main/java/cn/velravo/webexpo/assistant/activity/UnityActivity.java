/*
 * Runs the Unity player activity. startSDKExtra builds its launch intent from a Bundle. Each
 * delivered intent, whether on create or later through onNewIntent, is turned into one JSON config
 * and sent to Unity scene objects. When the Unity side asks for native screens, unloads or quits,
 * MainTabActivity is brought to the front; only a quit also finishes this activity.
 */
package cn.velravo.webexpo.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.velravo.webexpo.activity.MainTabActivity;

import com.sensetime.fengmapaar.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityActivity extends UnityMainActivity {
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current callback
     * returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        putConfigExtra(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.i("jdoe", "jdoe onNewIntent ");
        // getIntent() keeps returning the original intent unless setIntent is called, so the new
        // intent is captured and passed in. Posting defers the send until onNewIntent has
        // returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                putConfigExtra(intent);
            }
        });
    }

    private void putConfigExtra(Intent intent) {
        // Android's JSONObject.put removes a key whose value is null, so extras missing from the
        // intent are left out of the JSON. Intents built by startSDKExtra carry every key.
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put("loc_lat", intent.getStringExtra("loc_lat"));
            extraObject.put("loc_lng", intent.getStringExtra("loc_lng"));
            extraObject.put("loc_acc", intent.getStringExtra("loc_acc"));
            extraObject.put("loc_desc", intent.getStringExtra("loc_desc"));
            extraObject.put("geo_coord", intent.getStringExtra("geo_coord"));
            extraObject.put("nav_dest", intent.getStringExtra("nav_dest"));
            extraObject.put("user_id", intent.getStringExtra("user_id"));
            extraObject.put("app_version", intent.getStringExtra("app_version"));
            // The same JSON goes to two receivers and the user id alone to a third; each call
            // names a Unity GameObject and a method on it.
            UnityPlayer.UnitySendMessage("Launcher", "SetConfigExtra", extraObject.toString());
            UnityPlayer.UnitySendMessage("TestLauncher", "LoadARScene", extraObject.toString());
            UnityPlayer.UnitySendMessage("AccountManager", "GetAccountInfo", intent.getStringExtra("user_id").toString());
            Log.i("jdoe", "jdoe set config extra after " + extraObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startSDKExtra(Context context, Class<?> activityClass, Bundle extra) {
        Intent intent = new Intent(context, activityClass);
        // 启动SDK相关参数
        intent.putExtra("SceneType", extra.getString("SceneType", ""));
        intent.putExtra("EnableSignature", extra.getBoolean("EnableSignature", true));//EnableSignature
        intent.putExtra("loc_lat", extra.getString("loc_lat", ""));//loc_lat
        intent.putExtra("loc_lng", extra.getString("loc_lng", ""));//loc_lng
        intent.putExtra("loc_acc", extra.getString("loc_acc", ""));//loc_acc
        intent.putExtra("loc_desc", extra.getString("loc_desc", ""));//loc_desc
        intent.putExtra("geo_coord", extra.getString("geo_coord", ""));   //geo_coord
        intent.putExtra("nav_dest", extra.getString("nav_dest", ""));   //nav
        intent.putExtra("user_id", extra.getString("user_id", ""));//user_id
        intent.putExtra("app_version", extra.getString("app_version", ""));//app_version

        // REORDER_TO_FRONT brings an existing instance forward instead of creating another, and
        // that instance then gets these extras in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        Log.i("jdoe", "jdoe start sdk");
    }

    @Override
    protected void showNativeActivity(String msg) {
        super.showNativeActivity(msg);
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @Override
    public void showNativeActivityFmap(String msg) {
        Log.i("rroe", "showNativeActivity");
        showNativeActivity(msg);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        showNativeActivity("");
    }

    /**
     * Unlike onUnityPlayerUnloaded, a quit also finishes this activity after MainTabActivity is
     * brought forward.
     */
    @Override
    public void onXREngineQuit() {
        showNativeActivity("");
        finish();
    }

}
