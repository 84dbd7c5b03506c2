package network.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.pattern.BaseApplication;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import network.user.callback.IProfileCallback;
import network.user.callback.IRongIMCallback;
import network.user.controller.ProfileController;
import network.user.controller.RongIMController;
import network.user.controller.UserController;
import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Sign-up as the app's sign-up screens run it on BaseSignUpActivity: a verification code is sent
 * to the phone (the resend button then counts down), the account is made with that code on the
 * server stand-in, and the new user's profile edit and chat token go to the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static StandInServer server;

    /** A sign-up screen: the resend button, and what the server answered. */
    public static class Screen extends BaseSignUpActivity implements IProfileCallback, IRongIMCallback {
        String sentCode;
        String account;
        Boolean signedUp;
        Profile saved;
        String chatToken;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mBtnResend = new TextView(this);
            setContentView(mBtnResend);
        }

        @Override
        public void onVerifyCodeSent(boolean success, String message, String response) {
            super.onVerifyCodeSent(success, message, response);
            // the code as the text message brings it
            try {
                sentCode = success ? new JSONObject(response).getString("vcode") : "";
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onSignUpComplete(boolean success, String message, String phone, String password, String response) {
            account = response;
            signedUp = success;
        }

        @Override
        public void onGetProfile(boolean success, Profile profile, String message) {
        }

        @Override
        public void onSetProfile(boolean success, Profile profile, RequestParams params, String message) {
            saved = success ? profile : new Profile();
        }

        @Override
        public void onGetRongIMToken(boolean success, String token, String message) {
            chatToken = success ? token : "";
        }
    }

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
    public void signUpWithTheCodeSentToThePhone() throws Exception {
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        UserController users = new UserController(screen, screen);
        users.sendVerifyCode("13900001234", 1);
        await(() -> screen.sentCode != null);
        assertEquals(6, screen.sentCode.length());
        assertFalse(screen.mBtnResend.isEnabled());
        assertEquals("60秒后重发", screen.mBtnResend.getText().toString());

        users.signUp("13900001234", "secret6", "x" + screen.sentCode);
        await(() -> screen.signedUp != null);
        assertFalse(screen.signedUp);

        screen.signedUp = null;
        users.signUp("13900001234", "secret6", screen.sentCode);
        await(() -> screen.signedUp != null);
        assertTrue(screen.signedUp);

        // signed in with the new account, the profile is filled in and the chat token fetched
        BaseApplication.getInstance().setUser(new Gson().fromJson(screen.account, User.class));
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("fullname", "王小明");
        new ProfileController(screen, screen).setProfile(params);
        await(() -> screen.saved != null);
        assertEquals("王小明", screen.saved.fullname);
        assertEquals("13900001234", screen.saved.cellphone);

        new RongIMController(screen, screen).getRongIMToken(false);
        await(() -> screen.chatToken != null);
        assertFalse(screen.chatToken.isEmpty());
    }

    @Test
    public void phoneAndPasswordRules() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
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
}
