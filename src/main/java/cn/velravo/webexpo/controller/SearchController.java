/*
 * Sends a keyword user search and reports either the parsed Person list or the server message to
 * the ISearchCallback given at construction. The response handler follows the same
 * parse-then-report pattern, with the callback invoked in a finally block so each reply yields one
 * callback.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.ISearchCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchController {

    private BaseActivity mActivity;
    /**
     * May be null; the handler then parses the reply but reports nothing.
     */
    private ISearchCallback mCallback;

    public SearchController(BaseActivity activity, ISearchCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 搜索用户
     */
    public void searchUsers(String word) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        // The keyword is the only parameter added to the system params; no result count is sent
        // here.
        requestParams.put("word", word);
        HttpRequest.get("/v1/search/user", requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        String errorMsg = "";
                        ArrayList<Person> userList = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                // Entries under "list" are read as Person; a missing "list" throws
                                // JSONException and leaves userList null.
                                userList = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<Person>>() {
                                        }.getType()
                                );
                            } else {
                                errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                // Success follows from userList being non-null, so an empty "list"
                                // array still counts as success.
                                mCallback.onGetUserSearchResult(userList != null, userList, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            // Failure carries only the message HttpConfig.getMessage extracts.
                            mCallback.onGetUserSearchResult(false, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }
        );
    }
}
