/*
 * Saves a memo against one person on the server and hands back the person the server returns.
 * postMemo sends the memo text in a POST to that person's path. The handler checks the result
 * through NetworkConfig, parses the whole reply as a Person on success or reads the server message
 * otherwise, and reports to IMemoCallback.onPostMemo when a callback was given.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IMemoCallback;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoController {

    private BaseActivity mActivity;
    /**
     * May be null, in which case the post still goes out but its outcome is not reported.
     */
    private IMemoCallback mCallback;

    public MemoController(BaseActivity activity, IMemoCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * The person id is placed in the path, so person_id 7 posts to /v1/person/7, and the memo
     * travels as a form field.
     */
    public void postMemo(long person_id, String memo) {

        RequestParams params = NetworkConfig.getSystemParams();
        params.put("memo", memo);

        HttpRequest.post("/v1/person/" + person_id, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String description = "";
                Person person = null;
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // On success the entire reply, not a nested key, is mapped onto Person.
                        person = new Gson().fromJson(response.toString(), Person.class);
                    } else {
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A JSONException can come from the result check or from reading the message
                    // key. Either way the callback gets no person and an empty message.
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onPostMemo(false, null, "");
                    return;
                } catch (Throwable e) {
                    // A Gson failure while building the Person is reported as a failed post and
                    // then rethrown.
                    if (mCallback != null) mCallback.onPostMemo(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onPostMemo(success, person, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onPostMemo(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });

    }

}
