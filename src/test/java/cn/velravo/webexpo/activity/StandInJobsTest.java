package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseRongIMActivity;
import cn.velravo.webexpo.fragment.ContactsFragment;
import cn.velravo.webexpo.util.HttpConfig;
import io.rong.imkit.RongIM;
import network.user.model.User;
import network.user.util.NetworkUtils;
import server.StandInServer;

/** The jobs that run through the stand-ins of outside libraries: the scanner and the chat. */
@RunWith(RobolectricTestRunner.class)
public class StandInJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0, new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8));
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        server.stop();
    }

    @Test
    public void scannerDecodesAPictureOfACode() {
        // the phone is on vibrate: the beep player has no sound loaded, which only a device tolerates
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // the preview surface comes up, which opens the camera and the decode handler
        screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());
        String path = QRCodeUtil.getQrFilePath();
        assertTrue(QRCodeUtil.createQRImage("A3001", 300, 300, null, path));

        screen.onCroppedPhotoSaved(path);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("A3001", shadowOf(screen).getResultIntent().getStringExtra("QR_CODE"));
    }

    @Test
    public void aSentChatMessageShowsInTheConversation() {
        WebExpoActivity signIn = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        NetworkUtils.saveAccountInfo("demo", "demo123");
        signIn.autoLogin(false);
        await(() -> user() != null && user().token != null);
        BaseRongIMActivity session = Robolectric.buildActivity(BaseRongIMActivity.class).setup().get();
        session.autoLogin(false);
        await(() -> user() != null && user().userid != null);
        ContactActivity host = Robolectric.buildActivity(ContactActivity.class).setup().get();
        await(() -> ContactsFragment.sFriendList != null);
        RongIM.getInstance().startPrivateChat(host, "2", "李观众");
        Intent chat = shadowOf(host).getNextStartedActivity();
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();

        View conversation = screen.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        find(conversation, EditText.class).setText("明天展位见");
        find(conversation, Button.class).performClick();
        ListView list = find(conversation, ListView.class);
        await(() -> {
            ListAdapter items = list.getAdapter();
            return items.getCount() > 0 && String.valueOf(items.getItem(items.getCount() - 1)).endsWith(": 明天展位见");
        });
    }

    private static User user() {
        return WebExpoApplication.getInstance().getUser_2();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (where replies arrive) until the condition holds, for up to 10 s. */
    private static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the reply", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
