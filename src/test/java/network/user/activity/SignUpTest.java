package network.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.pattern.BaseApplication;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SignUpActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.util.HttpConfig;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import network.user.controller.RongIMController;
import network.user.util.NetworkUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The sign-up screens' base (BaseSignUpActivity) on the app's sign-up screen: the phone and
 * password rules, and the resend countdown once the server stand-in has sent the code; and the
 * signed-in user's chat token from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8));
        System.setProperty(HttpConfig.KEY_SERVER_URL, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpConfig.KEY_SERVER_URL);
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void sentCodeStartsTheResendCountdown() throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userPhoneEditText)).setText("13600000002");
        TextView resend = (TextView) screen.findViewById(R.id.send_verify_code);
        resend.performClick();
        await(() -> !resend.isEnabled());
        assertEquals("60秒后重发", resend.getText().toString());
    }

    @Test
    public void phoneAndPasswordRules() {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText phone = new EditText(screen);
        assertFalse(screen.isValidPhoneNumber(phone));
        phone.setText("1390000");
        assertFalse(screen.isValidPhoneNumber(phone));
        phone.setText("13900001234");
        assertTrue(screen.isValidPhoneNumber(phone));

        assertFalse(screen.isValidPassword("", ""));
        assertFalse(screen.isValidPassword("secret6", "secret7"));
        assertFalse(screen.isValidPassword("abc", "abc"));
        assertFalse(screen.isValidPassword("seventeen-chars-x", "seventeen-chars-x"));
        assertTrue(screen.isValidPassword("secret6", "secret6"));
    }

    @Test
    public void signedInUserGetsAChatToken() throws Exception {
        WebExpoActivity host = Robolectric.buildActivity(WebExpoActivity.class).setup().get();
        NetworkUtils.saveAccountInfo("demo", "demo123");
        host.autoLogin(false);
        await(() -> BaseApplication.getInstance().getUser_2() != null && BaseApplication.getInstance().getUser_2().token != null);

        final String[] token = {null};
        new RongIMController(host, (success, accessToken, message) -> token[0] = success ? accessToken : "").getRongIMToken(false);
        await(() -> token[0] != null);
        assertFalse(token[0].isEmpty());
    }
}
