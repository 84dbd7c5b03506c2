package cn.velravo.webexpo.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.find;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static cn.velravo.webexpo.StandInSession.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseRongIMActivity;
import cn.velravo.webexpo.fragment.ContactsFragment;
import io.rong.imkit.RongIM;
import server.StandInServer;

/** The jobs that run through the stand-ins of outside libraries: the scanner and the chat. */
@RunWith(RobolectricTestRunner.class)
public class StandInJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws IOException {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Test
    public void scannerDecodesAPictureOfACode() {
        // the phone is on vibrate, so the scan plays no beep
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // With the ringer on vibrate the beep is skipped, so only the decoded result is checked.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CaptureActivity screen = scanPictureOfA3001();
        // The scanner finishes with OK and the decoded text under QR_CODE.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("A3001", shadowOf(screen).getResultIntent().getStringExtra("QR_CODE"));
    }

    @Test
    public void scanWithTheRingerOnPlaysTheBeep() throws ReflectiveOperationException {
        // the stand-in player takes any sound it is given as 100 ms long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The ringer is left at its default here, so the scan plays the beep.
        CaptureActivity screen = scanPictureOfA3001();
        assertEquals("A3001", shadowOf(screen).getResultIntent().getStringExtra("QR_CODE"));
        // mediaPlayer is private, so it is read by reflection; renaming the field breaks this
        // lookup.
        Field player = CaptureActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(screen)).isPlaying());
    }

    /** Opens the scanner and hands it a picture of the code A3001, as a cropped photo. */
    private static CaptureActivity scanPictureOfA3001() {
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // the preview surface comes up, which opens the camera and the decode handler
        screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());
        String path = QRCodeUtil.getQrFilePath();
        // createQRImage reports success as a boolean; the image is 300 by 300 pixels and written
        // to the path given.
        assertTrue(QRCodeUtil.createQRImage("A3001", 300, 300, null, path));

        // The saved file is passed to the scanner as if a crop of a photo had just been saved.
        screen.onCroppedPhotoSaved(path);
        // Idling the main looper lets the decode result reach the screen before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aSentChatMessageShowsInTheConversation() {
        signIn();
        BaseRongIMActivity session = Robolectric.buildActivity(BaseRongIMActivity.class).setup().get();
        // Logs the chat session in; the user's id is then filled in asynchronously.
        session.autoLogin(false);
        await(() -> user() != null && user().userid != null);
        ContactActivity host = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The contacts screen fills the static friend list from the server, and the chat is opened
        // only after that.
        await(() -> ContactsFragment.sFriendList != null);
        RongIM.getInstance().startPrivateChat(host, "2", "李观众");
        // The private chat is started right away, so its Intent is read without waiting.
        Intent chat = shadowOf(host).getNextStartedActivity();
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();

        // The message box, the send button and the message list are all looked up inside the
        // conversation fragment's view.
        View conversation = screen.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        find(conversation, EditText.class).setText("明天展位见");
        find(conversation, Button.class).performClick();
        ListView list = find(conversation, ListView.class);
        await(() -> {
            ListAdapter items = list.getAdapter();
            // The last item's text must end in a colon, a space and the message, so an earlier
            // item with the same words does not count.
            return items.getCount() > 0 && String.valueOf(items.getItem(items.getCount() - 1)).endsWith(": 明天展位见");
        });
    }
}
