package cn.velravo.webexpo;

import android.pattern.BaseApplication;
import android.text.TextUtils;

import com.norbetor.android.FMMapSDK;

import org.json.JSONObject;

import cn.velravo.webexpo.util.HttpConfig;
import flavor.constants.Constants;
import flavors.FlavorConstants;
import network.user.model.Profile;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app: signs requests with this build's key and secret and holds the Retrofit client of the
 * app's server, and the profile of the signed-in person.
 */
public class WebExpoApplication extends BaseApplication {

    /** The client of every Retrofit service; built at start on the server address of HttpConfig. */
    public static Retrofit retrofit;

    public Profile mPersonProfile;

    public static WebExpoApplication getInstance() {
        return (WebExpoApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // As UnityApplication does for the AR map module: the map SDK is set up before any screen.
        FMMapSDK.init(this);
        super.onCreate();
        if (Constants.APP_KEY == null) {
            Constants.APP_KEY = getString(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER ? R.string.app_key : R.string.guide_app_key);
            Constants.APP_SECRET = getString(R.string.app_secret);
        }
        String baseUrl = HttpConfig.getBaseAppUrl();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Override
    public String getAppKey() {
        return Constants.APP_KEY;
    }

    @Override
    public String getAppSecret() {
        return Constants.APP_SECRET;
    }

    @Override
    public String getBaseAppUrl() {
        return HttpConfig.getBaseAppUrl();
    }

    /** The message of a reply without a body: the server's "msg" when the error body carries one. */
    public static String getErrorMsg(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                String body = response.errorBody().string();
                if (!TextUtils.isEmpty(body)) {
                    String msg = new JSONObject(body).optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        return msg;
                    }
                }
            }
        } catch (Exception e) {
            // not JSON: fall back to the status line
        }
        return response.code() + " " + response.message();
    }

    public static void toastErrorMsg(Response<?> response) {
        showCustomToast(getErrorMsg(response));
    }
}
