/*
 * Requests staff and worker data for an activity and reports each outcome through the callback
 * supplied at construction. The two listing methods build GET queries that move from a listing
 * endpoint to a search endpoint when a word is given, parse the list and optional pagination with
 * Gson, and for workers unpack each embedded exhibitor into its "zh-cn" and "en" versions. Both
 * addWorker overloads POST form fields and an optional avatar file to the same endpoint and judge
 * the reply with NetworkConfig instead of HttpConfig. Each handler skips reporting when the
 * callback is null.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: WorkerController
 * @Package cn.velravo.webexpo.butler.controller
 */
public class WorkerController {

    /**
     * Values for the scope request parameter.
     */
    public static final int SCOPE_EVENT_WORKER = 0;

    public static final int SCOPE_EXHIBITOR_WORKER = 1;

    /**
     * Handed to each response handler and to the result checks.
     */
    private BaseActivity mActivity;

    /**
     * Null is allowed; every handler tests it before reporting.
     */
    private IWorkerCallback mCallback;

    public WorkerController(BaseActivity activity, IWorkerCallback callback) {

        this.mActivity = activity;

        this.mCallback = callback;
    }

    /**
     * Every numeric argument equal to -1 is left out of the query. For example, getStaffList(0,
     * 20, -1, -1, 5, "li") sends eventid=5, start=0, word=li and num=20 to /v1/search/staff, with
     * no scope or companyid.
     */
    public void getStaffList(int start, int num, int scope, long companyId, long eventId, String word) {

        RequestParams params = HttpConfig.getSystemParams();

        if (eventId != -1) {

            params.put("eventid", eventId);
        }
        if (scope != -1) {

            params.put("scope", scope);
        }
        if (start != -1) {

            params.put("start", start);
        }

        String url = "/v1/organization/staff/listing";

        // A non-empty word both adds the filter and replaces the URL, so search and plain listing
        // share parameters but hit different endpoints.
        if (!TextUtils.isEmpty(word)) {

            params.put("word", word);

            url = "/v1/search/staff";
        }

        if (companyId != -1) {

            params.put("companyid", companyId);
        }
        if (num != -1) {

            params.put("num", num);
        }

        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";
                ArrayList<Staff> list = null;
                Pagination pagination = null;

                try {

                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        JSONArray listArray = response.getJSONArray("list");

                        String listString = listArray.toString();

                        list = new Gson().fromJson(listString, new TypeToken<List<Staff>>() {
                        }.getType());

                        // Pagination is optional here, unlike in the WeChat listing; when absent
                        // the success report carries a null pagination.
                        if (response.has("pagination")) {

                            JSONObject paginationObject = response.getJSONObject("pagination");

                            String paginationString = paginationObject.toString();

                            pagination = new Gson().fromJson(paginationString, Pagination.class);
                        }

                        result = true;

                    } else {

                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    if (mCallback != null) {

                        if (result) {

                            mCallback.onGetStaffList(true, list, pagination, "");

                        } else {

                            // Reached after a false result check or a caught JSONException; in the
                            // latter case the message is empty and a list parsed before the
                            // exception is still passed.
                            mCallback.onGetStaffList(false, list, null, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    msg = HttpConfig.getMessage(response);

                    mCallback.onGetStaffList(false, null, null, msg);
                }
            }
        });
    }

    /**
     * Convenience form with no search word, so it always uses the plain listing endpoint.
     */
    public void getWorkerList(int start, int num, int scope, long companyId, long eventId) {

        getWorkerList(start, num, scope, companyId, eventId, null);
    }

    /**
     * Unlike getStaffList, eventid, start and num are always sent, even when -1; only scope and
     * companyId are left out on -1.
     */
    public void getWorkerList(int start, int num, int scope, long companyId, long eventId, String word) {

        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventId);

        if (scope != -1) {

            params.put("scope", scope);
        }

        params.put("start", start);

        String url = "/v1/worker/listing";
        if (!TextUtils.isEmpty(word)) {

            params.put("word", word);

            url = "/v1/search/worker";
        }

        if (companyId != -1) {

            params.put("companyid", companyId);
        }

        params.put("num", num);

        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";
                ArrayList<Worker> list = null;
                Pagination pagination = null;

                try {

                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        JSONArray listArray = response.getJSONArray("list");

                        String listString = listArray.toString();

                        list = new Gson().fromJson(listString, new TypeToken<List<Worker>>() {
                        }.getType());

                        // The exhibitor field is kept as a raw JSON element by Gson; when it is an
                        // object, its "zh-cn" and "en" entries are parsed into separate Exhibitor
                        // models, and a key that is missing leaves that field unset.
                        for (Worker worker : list) {

                            if (worker.exhibitor != null && worker.exhibitor.isJsonObject()) {

                                JsonObject exhibitorObject = worker.exhibitor.getAsJsonObject();

                                if (exhibitorObject.has("zh-cn")) {

                                    worker.exhibitor_zh = new Gson().fromJson(exhibitorObject.get("zh-cn"), Exhibitor.class);
                                }

                                if (exhibitorObject.has("en")) {

                                    worker.exhibitor_en = new Gson().fromJson(exhibitorObject.get("en"), Exhibitor.class);
                                }
                            }
                        }

                        // Missing pagination is tolerated and reported as null, while a missing
                        // list key throws and turns the reply into a failure.
                        if (response.has("pagination")) {

                            JSONObject paginationObject = response.getJSONObject("pagination");

                            String paginationString = paginationObject.toString();

                            pagination = new Gson().fromJson(paginationString, Pagination.class);
                        }

                        result = true;

                    } else {

                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    if (mCallback != null) {

                        if (result) {

                            mCallback.onGetWorkerList(true, list, pagination, "");

                        } else {

                            mCallback.onGetWorkerList(false, list, null, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    msg = HttpConfig.getMessage(response);

                    // Transport failures carry no list or pagination, only the message read from
                    // the error body.
                    mCallback.onGetWorkerList(false, null, null, msg);
                }
            }
        });
    }

    /**
     * Sends every field given, adds the caller's uid and country code, and fixes scope to
     * SCOPE_EXHIBITOR_WORKER.
     */
    public void addWorker(long eventId, long uid, long companyId, String name, String cellphone, String country, String title, File avatar, String email) {

        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventId);

        params.put("uid", uid);

        params.put("companyid", companyId);

        params.put("realname", name);

        params.put("cellphone", cellphone);

        params.put("countrycode", country);

        params.put("title", title);

        params.put("email", email);

        params.put("scope", SCOPE_EXHIBITOR_WORKER);

        // If the avatar file cannot be opened, the exception is swallowed and the worker is still
        // posted without a picture.
        if (avatar != null) {

            try {

                params.put("fileavatar", avatar);

            } catch (FileNotFoundException e) {

                // do nothing

            }
        }

        String url = "/v1/worker";

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";

                try {

                    // This call and its failure handler check the reply and read the message
                    // through NetworkConfig rather than HttpConfig.
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {

                        result = true;

                    } else {

                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    if (mCallback != null) {

                        if (result) {

                            // The success report passes the message, which is still the empty
                            // string on this path.
                            mCallback.onAddWorker(true, message);

                        } else {

                            // Covers both a rejected reply and a caught JSONException; in the
                            // latter the message stays empty.
                            mCallback.onAddWorker(false, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    msg = NetworkConfig.getMessage(response);

                    mCallback.onAddWorker(false, msg);
                }
            }
        });
    }

    /**
     * Variant without uid, country code or scope; otherwise the same form fields, avatar handling
     * and reporting as the overload above.
     */
    public void addWorker(long eventId, long companyId, String name, String cellphone, String title, File avatar, String email) {

        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventId);

        params.put("companyid", companyId);

        params.put("realname", name);

        params.put("cellphone", cellphone);

        params.put("title", title);

        params.put("email", email);

        if (avatar != null) {

            try {

                // An unreadable avatar file is ignored the same way, so the request goes out
                // without the file field.
                params.put("fileavatar", avatar);

            } catch (FileNotFoundException e) {

                // do nothing

            }
        }

        String url = "/v1/worker";

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";

                try {

                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {

                        result = true;

                    } else {

                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    if (mCallback != null) {

                        if (result) {

                            mCallback.onAddWorker(true, message);

                        } else {

                            mCallback.onAddWorker(false, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    msg = NetworkConfig.getMessage(response);

                    // Failure replies are reported only through the message from
                    // NetworkConfig.getMessage; the status code is not passed on.
                    mCallback.onAddWorker(false, msg);
                }
            }
        });
    }
}
