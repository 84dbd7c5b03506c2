/*
 * Starts the AR host activity under Robolectric and checks it through the lines it logs under the
 * "Unity" tag and the map view it puts in its window. The first test builds the launch intent
 * through UnityActivity.startSDKExtra, then reaches the parent class's private openMap by
 * reflection and records which callback fires. The second test opens, destroys and reopens the
 * map, then searches the view tree for it.
 */
package cn.velravo.webexpo.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norbetor.android.FMErrorMsg;
import com.norbetor.android.map.FMMapView;
import com.sensetime.fengmapaar.UnityMainActivity;
import com.sensetime.fengmapaar.map.MapInitCallback;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The AR screen as the main function grid starts it: the Unity host loads the scene with the launch
 * extras, and the indoor-map panel that the Unity scripts open reports the map SDK's licence
 * refusal back to them, and is back on screen when they open it again after closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArSceneTest {

    /**
     * True if any line logged under the "Unity" tag starts with the given call text; only prefixes
     * are matched, and the order of calls is not checked.
     */
    private static boolean unityGot(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(call)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void arSceneOpensAndTheMapLicenceIsRefused() throws Exception {
        // the main function grid starts it from its screen
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("SceneType", "Auto");
        extras.putString("loc_lat", "31.174082");
        extras.putString("user_id", "13800000000");
        UnityActivity.startSDKExtra(grid, UnityActivity.class, extras);
        // startSDKExtra only starts an activity from the grid; the started intent is taken back
        // here and used to build the real screen.
        Intent started = shadowOf(grid).getNextStartedActivity();
        UnityActivity screen = Robolectric.buildActivity(UnityActivity.class, started).setup().get();
        // Prefix matches only: the config must begin with loc_lat set to the latitude from the
        // extras, and the account call must carry the user_id value.
        assertTrue(unityGot("Launcher.LoadScene({") && unityGot("Launcher.SetConfigExtra({\"loc_lat\":\"31.174082\""));
        assertTrue(unityGot("AccountManager.GetAccountInfo(13800000000)"));

        // A one-element array lets the anonymous callback write its outcome: 0 means no callback
        // ran, -1 means success, any other value is the failure code.
        final int[] failure = {0};
        // openMap is declared on UnityMainActivity and is not accessible to the test, so it is
        // looked up on that class and opened with setAccessible.
        Method openMap = UnityMainActivity.class.getDeclaredMethod("openMap", MapInitCallback.class);
        openMap.setAccessible(true);
        openMap.invoke(screen, new MapInitCallback() {
            @Override public void OnMapInitSuccess(String message) {
                failure[0] = -1;
            }

            @Override public void OnMapInitFailure(String message, int code) {
                failure[0] = code;
            }
        });
        // Runs whatever openMap posted to the main looper, so a callback posted there has fired
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FMErrorMsg.LICENSE_REFUSED, failure[0]);
    }

    /**
     * Depth-first search that returns the first FMMapView in the tree, or null; the instanceof
     * test in the loop condition stops it at views that are not groups.
     */
    private static FMMapView mapIn(View view) {
        if (view instanceof FMMapView) {
            return (FMMapView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FMMapView map = mapIn(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    @Test
    public void mapOpenedAgainAfterUnityClosedItIsOnScreen() throws Exception {
        UnityActivity screen = Robolectric.buildActivity(UnityActivity.class,
                new Intent().putExtra("user_id", "13800000000")).setup().get();
        Method openMap = UnityMainActivity.class.getDeclaredMethod("openMap", MapInitCallback.class);
        openMap.setAccessible(true);
        // With a null callback, this test checks only whether the view is present, not how the map
        // started.
        openMap.invoke(screen, (MapInitCallback) null);
        shadowOf(Looper.getMainLooper()).idle();
        // The map is closed and then opened again; the assertion needs a map view in the window
        // after the second open.
        screen.destoryMap();
        openMap.invoke(screen, (MapInitCallback) null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mapIn(screen.getWindow().getDecorView()));
    }
}
