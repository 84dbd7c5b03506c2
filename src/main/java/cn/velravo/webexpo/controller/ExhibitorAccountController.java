/*
 * Lists, grants and revokes exhibitor account access for an event over HTTP, reporting each
 * outcome to the IExhibitorAccountCallback given at construction. Each public method layers its
 * request fields on HttpConfig.getSystemParams() and sends them through HttpRequest with a handler
 * bound to the stored activity. On a success response, the code first checks the reply with
 * HttpConfig.isHttpResultSuccess, then parses it with Gson. Results come back later through the
 * callback, never as return values, and each handler path calls the callback once.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IExhibitorAccountCallback;
import cn.velravo.webexpo.model.ExhibitorAccount;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state beyond the two constructor fields, so several requests can be in
 * flight and all report through the same callback.
 */
public class ExhibitorAccountController {

    private BaseActivity mActivity;
    /**
     * May be null; every handler checks it before reporting, so requests are still sent but their
     * results are dropped.
     */
    private IExhibitorAccountCallback mCallback;

    public ExhibitorAccountController(BaseActivity activity, IExhibitorAccountCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * Fetches one page of accounts from position start, with the page size fixed by
     * NetworkConfig.COUNT_PER_PAGE; passing companyid -1 leaves the company filter out of the
     * request.
     */
    public void getExhibitorAuthList(int start, long eventid, long companyid) {

        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("start", start);
        if (companyid != -1) {
           params.put("companyid", companyid);
        }

        HttpRequest.get("/v1/exhibitor/auth/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<ExhibitorAccount> accountList = null;
                Pagination pagination = null;
                String errMsg = "";
                boolean isSuccess = false;

                // If "pagination" is missing, getJSONObject throws after accountList has been
                // filled, so the callback can receive a non-null list with isSuccess false and an
                // empty errMsg.
                try {
                    if (HttpConfig.isHttpResultSuccess(ExhibitorAccountController.this.mActivity, response)) {
                        Gson gson = new Gson();

                        String accountStr = response.getJSONArray("list").toString();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ExhibitorAccount objects rather than plain maps.
                        accountList = gson.fromJson(accountStr, new TypeToken<List<ExhibitorAccount>>() {}.getType());

                        String paginationStr = response.getJSONObject("pagination").toString();
                        pagination = gson.fromJson(paginationStr, Pagination.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Because this runs in finally, the caller hears back even when parsing
                    // throws; errMsg then stays empty.
                    if (mCallback != null) {
                        mCallback.onGetExhibitorAccountList(isSuccess, accountList, pagination, errMsg);
                    }
                }
            }

            // The failure path parses nothing and forwards only the text HttpConfig.getMessage
            // extracts from the reply.
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetExhibitorAccountList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Only eventId and uid are always sent; companyId and status are added only when they are not
     * -1, so -1 means the field is omitted.
     */
    public void addExhibitorAccount(long eventId, long companyId, long uid, int status) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        if (companyId != -1) {
            params.put("companyid", companyId);
        }
        if (status != -1) {
            params.put("status", status);
        }
        HttpRequest.post("/v1/exhibitor/auth", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean isSuccess = false;
                ExhibitorAccount account = null;
                String errMsg = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(ExhibitorAccountController.this.mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole reply, not a nested field, is mapped onto ExhibitorAccount, so
                        // the account's fields must sit at the top level of the response.
                        account = gson.fromJson(response.toString(), ExhibitorAccount.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onAddExhibitorAccount(isSuccess, account, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onAddExhibitorAccount(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * As in addExhibitorAccount, companyId -1 drops the company field; nothing is parsed from the
     * reply beyond success or the server message.
     */
    public void deleteExhibitorAccount(long eventId, long companyId, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        if (companyId != -1) {
            params.put("companyid", companyId);
        }
        HttpRequest.delete("/v1/exhibitor/auth", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean isSuccess = false;
                String errMsg = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(ExhibitorAccountController.this.mActivity, response)) {
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onDeleteExhibitorAccount(isSuccess, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onDeleteExhibitorAccount(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

}
