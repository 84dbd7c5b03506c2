package android.pattern.util;

import android.app.Activity;
import android.content.Context;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import network.user.model.User;
import network.user.util.NetworkConfig;

import org.json.JSONObject;

/**
 * The app's HTTP requests on loopj's async client. A path is joined to BASE_URL (set BASE_URL to ""
 * for an absolute URL); the given params are sent as the query (get, delete) or the form (post),
 * with the signed-in user's token while sNeedAuthToken is on. Replies come back on the thread that
 * made the handler (the main thread).
 */
public class HttpRequest {

    /** The server address that request paths are joined to. */
    public static String BASE_URL = "";

    /** Whether requests carry the signed-in user's token. */
    public static boolean sNeedAuthToken = true;

    private static final AsyncHttpClient sClient = new AsyncHttpClient() {
        /**
         * Each request runs in a context of its own over the client's shared one (cookies stay
         * shared): in one context, requests running side by side took each other's connection and
         * one of them failed with "Connection has been shut down".
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    static {
        sClient.setTimeout(20 * 1000);
    }

    public static void get(String path, RequestParams params, ResponseHandlerInterface handler) {
        sClient.get(url(path), withToken(params), handler);
    }

    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        sClient.post(url(path), withToken(params), handler);
    }

    public static void delete(String path, RequestParams params, ResponseHandlerInterface handler) {
        sClient.delete(AsyncHttpClient.getUrlWithQueryString(true, url(path), withToken(params)), handler);
    }

    private static String url(String path) {
        return (BASE_URL == null ? "" : BASE_URL) + path;
    }

    private static RequestParams withToken(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        BaseApplication application = BaseApplication.getInstance();
        User user = application == null ? null : application.getUser_2();
        if (sNeedAuthToken && user != null && user.token != null && !params.has("token")) {
            params.put("token", user.token);
        }
        return params;
    }

    /** Shows the activity's loading dialog while a request runs, when asked to and when it can. */
    private static void showProgress(Activity activity, boolean show) {
        if (show && activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    private static void dismissProgress(Activity activity, boolean show) {
        if (show && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * Reply of a JSON request: onSuccess(JSONObject) for a 2xx JSON reply, onFailure(int, JSONObject)
     * for an error status (the body when it is JSON, else null; status 0 when no reply came), and
     * onFailure(String) for a reply that is not JSON. An error status 401 asks a BaseActivity to
     * sign in again.
     */
    public static class HttpResponseHandler extends JsonHttpResponseHandler {
        private final Activity mActivity;
        private final boolean mShowProgressDialog;

        public HttpResponseHandler(Activity activity, boolean showProgressDialog) {
            mActivity = activity;
            mShowProgressDialog = showProgressDialog;
        }

        /** The third flag of one caller has no behaviour of its own here. */
        public HttpResponseHandler(Activity activity, boolean showProgressDialog, boolean flag) {
            this(activity, showProgressDialog);
        }

        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onStart() {
            super.onStart();
            showProgress(mActivity, mShowProgressDialog);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgress(mActivity, mShowProgressDialog);
        }

        public void onSuccess(JSONObject response) {
            LogUtil.d("http reply: " + response);
        }

        public void onFailure(int statusCode, JSONObject errorResponse) {
            LogUtil.e("http error " + statusCode + ": " + errorResponse);
            if (statusCode == NetworkConfig.ERROR_CODE_RELOGIN && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).autoLogin(false);
            }
        }

        public void onFailure(String errorMsg) {
            LogUtil.e("http error: " + errorMsg);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            onSuccess(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onFailure(statusCode, errorResponse);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onFailure(responseString != null ? responseString
                    : throwable != null ? throwable.toString() : String.valueOf(statusCode));
        }
    }

    /** Reply of a request whose answer is plain text. */
    public static class HttpTextHandler extends TextHttpResponseHandler {
        private final Activity mActivity;
        private final boolean mShowProgressDialog;

        public HttpTextHandler(Activity activity, boolean showProgressDialog) {
            mActivity = activity;
            mShowProgressDialog = showProgressDialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            showProgress(mActivity, mShowProgressDialog);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgress(mActivity, mShowProgressDialog);
        }

        public void onSuccess(String response) {
            LogUtil.d("http reply: " + response);
        }

        public void onFailure(int statusCode, String response) {
            LogUtil.e("http error " + statusCode + ": " + response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            onSuccess(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onFailure(statusCode, responseString);
        }
    }
}
