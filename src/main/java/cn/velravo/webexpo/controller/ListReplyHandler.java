/*
 * Turns a JSON reply to a listing request into exactly one report() call. On success it parses the
 * list and the pagination with Gson; otherwise it passes the server's message. Subclasses give the
 * element type through a TypeToken, since generics are erased at run time and Gson needs the full
 * type.
 */
package cn.velravo.webexpo.controller;

import android.app.Activity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a listing: a successful reply's "list" (an empty list when it has none) and
 * "pagination" go to report(); a refused or failed one comes with the server's message.
 */
public abstract class ListReplyHandler<T> extends HttpRequest.HttpResponseHandler {

    private final TypeToken<ArrayList<T>> mListType;

    public ListReplyHandler(Activity activity, boolean showLoading, TypeToken<ArrayList<T>> listType) {
        super(activity, showLoading);
        mListType = listType;
    }

    protected abstract void report(boolean success, ArrayList<T> list, Pagination pagination, String msg);

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        ArrayList<T> list = null;
        Pagination pagination = null;
        String msg = "";
        // success is set only after both parts parse. A JSONException part-way therefore reports
        // false with msg "" and any list already parsed, for example a broken pagination after a
        // good list.
        boolean success = false;
        try {
            if (HttpConfig.isHttpResultSuccess(getActivity(), response)) {
                Gson gson = new Gson();
                // A successful reply with no list key yields an empty list, not null, so callers
                // can loop over it.
                list = response.has("list")
                        ? gson.<ArrayList<T>>fromJson(response.getJSONArray("list").toString(), mListType.getType())
                        : new ArrayList<T>();
                if (response.has("pagination")) {
                    pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                }
                success = true;
            } else {
                msg = HttpConfig.getMessage(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(success, list, pagination, msg);
    }

    @Override
    public void onFailure(int statusCode, JSONObject response) {
        super.onFailure(statusCode, response);
        // On a failed request the list and the pagination are both null.
        report(false, null, null, HttpConfig.getMessage(response));
    }
}
