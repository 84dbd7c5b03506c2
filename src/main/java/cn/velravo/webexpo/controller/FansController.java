/*
 * Loads and searches the organization's fan list, handing results to an IFansCallback. getFansList
 * pages by start and num and maps the whole reply into one FriendBean. searchFans sends a keyword
 * and a count and maps only the reply's "list" array into Person objects. Both send a GET bound to
 * the stored activity, then check success, parse with Gson and call the callback once per response
 * path.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IFansCallback;
import cn.velravo.webexpo.model.FriendBean;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class FansController {

    private BaseActivity mActivity;
    /**
     * Null is allowed; responses are then read but their results discarded.
     */
    private IFansCallback mCallback;

    public FansController(BaseActivity activity, IFansCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * The caller chooses both start and page size here, unlike the listing calls that fix num to a
     * config constant.
     */
    public void getFansList(int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);

        HttpRequest.get("/v1/organization/fans/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                FriendBean bean = null;
                String errMsg = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(FansController.this.mActivity, response)) {
                        Gson gson = new Gson();
                        // Mapped from the entire reply rather than a "list" array, so FriendBean's
                        // fields must match the reply's top-level keys.
                        bean = gson.fromJson(response.toString(), FriendBean.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetFansList(isSuccess, bean, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetFansList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Only num and word are sent, with no start, so there is no way to page through search
     * results; word goes out as given.
     */
    public void searchFans(int num, String word) {

        RequestParams params = HttpConfig.getSystemParams();
        params.put("num", num);
        params.put("word", word);

        HttpRequest.get("/v1/search/organization/fans", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                ArrayList<Person> list = null;
                String errMsg = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(FansController.this.mActivity, response)) {
                        Gson gson = new Gson();
                        // A missing "list" key throws JSONException before isSuccess is set, so
                        // the callback fires with false, a null list and an empty errMsg.
                        list = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {}.getType());
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetFansSearchResult(isSuccess, list, errMsg);
                    }
                }
            }

            // The failure path mirrors onGetFansList's: no parsing, a null list and the message
            // from HttpConfig.getMessage.
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetFansSearchResult(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

}
