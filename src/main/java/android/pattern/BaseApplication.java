package android.pattern;

import android.app.Application;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import network.user.model.User;

/**
 * The application of the framework: the app-wide context, the signed-in user, and the key, secret
 * and server address that the app's requests are signed with and sent to (given by the app).
 */
public abstract class BaseApplication extends Application {

    /** Debug mode: more logging (see LogUtil). */
    public static boolean DEBUG = false;

    private static BaseApplication sInstance;

    private User mUser;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /** Shows a short toast from anywhere in the app. */
    public static void showCustomToast(String message) {
        if (sInstance != null && message != null && message.length() > 0) {
            Toast.makeText(sInstance, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The key that this build's requests are signed with and sent as app_key. */
    public abstract String getAppKey();

    /** The secret that this build's requests are signed with. */
    public abstract String getAppSecret();

    /** The address of the app's server that relative request paths are joined to. */
    public abstract String getBaseAppUrl();

    /** The signed-in user, or null. */
    public User getUser_2() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }
}
