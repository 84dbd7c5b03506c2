package cn.velravo.webexpo.controller;

import android.app.Activity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reply of a request for one record: a successful reply's body is read as the record (when a type
 * is given) and goes to report(); a refused or failed one comes with the server's message.
 */
public abstract class ReplyHandler<T> extends HttpRequest.HttpResponseHandler {

    private final Class<T> mType;

    /** type may be null when the reply tells only success. */
    public ReplyHandler(Activity activity, boolean showLoading, Class<T> type) {
        super(activity, showLoading);
        mType = type;
    }

    protected abstract void report(boolean success, T object, String msg);

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        boolean success = HttpConfig.isHttpResultSuccess(getActivity(), response);
        T object = success && mType != null ? new Gson().fromJson(response.toString(), mType) : null;
        report(success, object, success ? "" : HttpConfig.getMessage(response));
    }

    @Override
    public void onFailure(int statusCode, JSONObject response) {
        super.onFailure(statusCode, response);
        report(false, null, HttpConfig.getMessage(response));
    }
}
