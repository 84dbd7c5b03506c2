/*
 * Tests the app's sign-up screen under Robolectric against a local server started once for the
 * class. One test sends a verification code and waits for the resend countdown to start. One calls
 * the phone and password checks directly with edge-case inputs. One signs in and asks
 * RongIMController for a chat token from the server.
 */
package network.user.activity;

import static cn.velravo.webexpo.StandInSession.await;
import static cn.velravo.webexpo.StandInSession.signIn;
import static cn.velravo.webexpo.StandInSession.startServer;
import static cn.velravo.webexpo.StandInSession.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SignUpActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;

import network.user.controller.RongIMController;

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
    public static void startStandIn() throws Exception {
        server = startServer(null);
    }

    @AfterClass
    public static void stopStandIn() {
        stopServer(server);
    }

    @Test
    public void sentCodeStartsTheResendCountdown() throws Exception {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userPhoneEditText)).setText("13600000002");
        TextView resend = (TextView) screen.findViewById(R.id.send_verify_code);
        resend.performClick();
        // The button is disabled only once sending succeeds and the countdown starts, so this
        // waits for the server's reply; the label then shows the full 60 seconds.
        await(() -> !resend.isEnabled());
        assertEquals("60秒后重发", resend.getText().toString());
    }

    @Test
    public void phoneAndPasswordRules() {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // A new EditText has empty text, the first case that has to be rejected.
        EditText phone = new EditText(screen);
        assertFalse(screen.isValidPhoneNumber(phone));
        // Seven digits are rejected and eleven digits are accepted.
        phone.setText("1390000");
        assertFalse(screen.isValidPhoneNumber(phone));
        phone.setText("13900001234");
        assertTrue(screen.isValidPhoneNumber(phone));

        // Rejected: empty input, two passwords that differ, and equal passwords of 3 and 17
        // characters; accepted: equal passwords of 7 characters.
        assertFalse(screen.isValidPassword("", ""));
        assertFalse(screen.isValidPassword("secret6", "secret7"));
        assertFalse(screen.isValidPassword("abc", "abc"));
        assertFalse(screen.isValidPassword("seventeen-chars-x", "seventeen-chars-x"));
        assertTrue(screen.isValidPassword("secret6", "secret6"));
    }

    @Test
    public void signedInUserGetsAChatToken() throws Exception {
        WebExpoActivity host = signIn();

        // null means the callback has not run yet; a failure is turned into "" so that the wait
        // still ends and the emptiness check fails.
        final String[] token = {null};
        new RongIMController(host, (success, accessToken, message) -> token[0] = success ? accessToken : "").getRongIMToken(false);
        await(() -> token[0] != null);
        assertFalse(token[0].isEmpty());
    }
}
