package com.sensetime.fengmapaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norbetor.android.FMErrorMsg;
import com.sensetime.fengmapaar.map.MapInitCallback;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The AR screen: the Unity host loads the scene it was started for, and the indoor-map panel that
 * the Unity scripts open reports the map SDK's licence refusal back to them.
 */
@RunWith(RobolectricTestRunner.class)
public class ArMapTest {

    @Test
    public void mapPanelReportsTheLicenceRefusalToUnity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityMainActivity.class).putExtra("SceneType", "Auto");
        UnityMainActivity activity = Robolectric.buildActivity(UnityMainActivity.class, intent).setup().get();
        boolean loaded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            loaded |= item.msg.startsWith("Launcher.LoadScene(") && item.msg.contains("\"SceneType\":\"Auto\"");
        }
        assertTrue(loaded);

        final int[] failure = {0};
        final String[] path = {null};
        Method openMap = UnityMainActivity.class.getDeclaredMethod("openMap", MapInitCallback.class);
        openMap.setAccessible(true);
        openMap.invoke(activity, new MapInitCallback() {
            @Override public void OnMapInitSuccess(String message) {
                failure[0] = -1;
            }

            @Override public void OnMapInitFailure(String message, int code) {
                path[0] = message;
                failure[0] = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FMErrorMsg.LICENSE_REFUSED, failure[0]);
        assertTrue(path[0].endsWith("stgbzt12345.fmap"));
    }
}
