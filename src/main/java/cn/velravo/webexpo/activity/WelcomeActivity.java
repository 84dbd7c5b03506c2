/*
 * Shows a full-screen splash for 1.5 seconds, then starts the next screen and finishes itself. The
 * destination depends on build flavor and style constants. For the butler and assistant styles it
 * also depends on whether a user is saved in preferences. Leaving the screen before the delay ends
 * cancels the pending jump.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.util.Preferences;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.watchdog.activity.AssistantSignInActivity;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import network.user.model.User;

/**
 * 欢迎界面，控制跳转到主界面还是登陆界面
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * This is posted from onCreate and removed in onPause, so it runs only if the splash stays in
     * the foreground for the whole delay.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            enterVertuAssistant();
        }
    };
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        // The delay is 1500 ms.
        mHandler.postDelayed(mRunnable, 1500);

    }

    private void enterVertuAssistant() {
        Intent intent = new Intent();
        // Flavor is checked before style, so the WATCH_DOG and TAKE_TICKET flavors go to assistant
        // sign-in whatever the style.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.WATCH_DOG ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.TAKE_TICKET) {
            intent.setClass(this, AssistantSignInActivity.class);
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            // The signed-in user is kept as JSON under "key_user", and a null result sends the
            // user to sign-in instead.
            User user = new Gson().fromJson(Preferences.getInstance().getString("key_user"), User.class);
            if (user != null) {
                intent.setClass(this, MainTabActivity.class);
            } else {
                intent.setClass(this, SignInActivity.class);
            }
        } else {
            intent.setClass(this, MainTabActivity.class);
        }
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops a background timer from launching a screen after the user has
        // left.
        mHandler.removeCallbacks(mRunnable);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
