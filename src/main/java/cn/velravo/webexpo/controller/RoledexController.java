/*
 * Wraps the roledex and user-listing HTTP endpoints for one activity and turns each server reply
 * into exactly one call on the IRoledexCallback given at construction. Each public method builds
 * RequestParams, issues one GET, POST or DELETE through HttpRequest, and gets its result in an
 * anonymous HttpResponseHandler. In onSuccess, HttpConfig.isHttpResultSuccess decides between
 * parsing the payload with Gson and reading the server message. In onFailure, the message comes
 * from HttpConfig.getMessage. The success flag passed on is taken from whether parsing produced
 * non-null objects, not from the server status alone. No state is kept besides the activity and
 * callback.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class RoledexController {

    /**
     * Handed to every response handler and to HttpConfig.isHttpResultSuccess.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every handler checks it first, so a controller built without a callback still
     * sends requests but reports nothing.
     */
    private IRoledexCallback mCallback;

    public RoledexController(BaseActivity activity, IRoledexCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取个人角色册列表
     */
    public void getRoledexList(boolean needLoad) {
        // needLoad is passed through unchanged as the handler's second argument, whereas the other
        // methods fix it to true or false; only the system params are sent.
        HttpRequest.get("/v1/user/roledex/listing", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(mActivity, needLoad) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // Starts empty so that a JSON error or a missing message field still
                        // reports "" rather than null.
                        String errorMsg = "";
                        ArrayList<Roledex> roledexList = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                // A missing "list" array throws JSONException, which is caught
                                // below and leaves roledexList null, so the callback reports
                                // failure.
                                roledexList = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<Roledex>>() {
                                        }.getType());
                            } else {
                                errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Because the callback sits in finally, it fires once per reply
                            // whether parsing succeeded, the server refused, or a JSONException
                            // was thrown.
                            if (mCallback != null) {
                                // An empty "list" array parses to an empty list, which is non-null
                                // and so still counts as success.
                                mCallback.onGetRoledexList(roledexList != null, roledexList, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            // The failure path never supplies a list, only the extracted message.
                            mCallback.onGetRoledexList(false, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }

        );
    }

    /**
     * 设置个人角色册
     */
    public void setUserRoledex(long roledexId, Person person) {
        // The request body is built from the person's fields by PersonController rather than from
        // HttpConfig.getSystemParams.
        RequestParams requestParams = PersonController.assemblePersonParams(person);
        String apiPath = "/v1/user/roledex";
        // An id of 0 selects the bare path, for example 0 gives "/v1/user/roledex" and 42 gives
        // "/v1/user/roledex/42".
        if (roledexId != 0) {
            apiPath += "/" + roledexId;
        }
        HttpRequest.post(apiPath, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                String errorMsg = "";
                Roledex roledex = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                        // The whole response object is deserialized as a Roledex, not a nested
                        // field.
                        roledex = new Gson().fromJson(jsonObject.toString(), Roledex.class);
                    } else {
                        errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Success means a Roledex was parsed; a server refusal leaves it null and
                        // carries the server message instead.
                        mCallback.onSetRoledex(roledex != null, roledex, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                super.onFailure(i, jsonObject);
                if (mCallback != null) {
                    mCallback.onSetRoledex(false, null, HttpConfig.getMessage(jsonObject));
                }
            }

        });
    }

    /**
     * 更新用户角色册名片
     */
    public void updateUserBusinessCard(long roledexId, String bizcardPath) {
        // A null or empty path returns before any request or callback, so the caller gets no
        // notification at all.
        if (TextUtils.isEmpty(bizcardPath)) {
            return;
        }

        RequestParams requestParams = HttpConfig.getSystemParams();
        try {
            // Sent as a multipart file part under "filebizcard" together with the system params.
            requestParams.put("filebizcard", new File(bizcardPath));
        } catch (FileNotFoundException e) {
            // no request is sent without the card file; failure is reported instead
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onUpdateBusinessCard(false, null, "");
            }
            return;
        }
        // The country code is fixed.
        requestParams.put("countrycode", "CN");
        // Unlike setUserRoledex, the id is always appended, so 0 gives "/v1/user/roledex/0".
        String apiPath = "/v1/user/roledex/" + roledexId;
        HttpRequest.post(apiPath, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                String errorMsg = "";
                Roledex roledex = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                        // Parsed the same way as in setUserRoledex, but reported through
                        // onUpdateBusinessCard.
                        roledex = new Gson().fromJson(jsonObject.toString(), Roledex.class);
                    } else {
                        errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onUpdateBusinessCard(roledex != null, roledex, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                super.onFailure(i, jsonObject);
                if (mCallback != null) {
                    mCallback.onUpdateBusinessCard(false, null, HttpConfig.getMessage(jsonObject));
                }
            }

        });

    }

    /**
     * 删除个人角色册
     */
    public void deleteRoledex(long roledexId) {
        // Only the system params are sent; the roledex to delete is named solely by the id in the
        // path.
        RequestParams requestParams = HttpConfig.getSystemParams();
        String apiPath = "/v1/user/roledex/" + roledexId;
        HttpRequest.delete(apiPath, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // No payload is parsed; success becomes true only when the server reports success.
                boolean success = false;
                String errorMsg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                        success = true;
                    } else {
                        errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onDeleteRoledex(success, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                super.onFailure(i, jsonObject);
                if (mCallback != null) {
                    mCallback.onDeleteRoledex(false, HttpConfig.getMessage(jsonObject));
                }
            }

        });
    }

    /**
     * 获取组织内角色册列表
     */
    public void getOrganizationRoledexList(int start, int num) {
        // start and num are sent as given for paging, for example start 0 and num 20 requests the
        // first twenty entries.
        RequestParams requestParams = HttpConfig.getSystemParams();
        requestParams.put("start", start);
        requestParams.put("num", num);
        HttpRequest.get("/v1/user/listing", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        String errorMsg = "";
                        ArrayList<Profile> profileList = null;
                        Pagination pagination = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                profileList = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                // The nested try keeps a missing "pagination" object from losing
                                // the already parsed list or jumping to the outer catch.
                                try {
                                    pagination = new Gson().fromJson(jsonObject.getJSONObject("pagination").toString(),
                                            Pagination.class);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                // Both parts must be present for success; a list without
                                // pagination is reported as false but the list is still passed
                                // along.
                                mCallback.onGetOrganizationRoledexList(profileList != null && pagination != null, profileList, pagination, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            mCallback.onGetOrganizationRoledexList(false, null, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }

        );
    }

    /**
     * 通过关键词搜索组织内角色册列表
     */
    public void searchOrganizationRoledex(int num, String word) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        requestParams.put("num", num);
        requestParams.put("word", word);
        // Hits the same endpoint as SearchController.searchUsers, but adds a result count and
        // parses entries as Profile instead of Person.
        HttpRequest.get("/v1/search/user", requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        String errorMsg = "";
                        ArrayList<Profile> profiles = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                profiles = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType()
                                );
                            } else {
                                errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                // An empty result list still counts as success because it parses
                                // to a non-null list.
                                mCallback.onSearchOrganizationRoledex(profiles != null, profiles, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            mCallback.onSearchOrganizationRoledex(false, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }

        );
    }

    /**
     * Sends the same request to the same endpoint and parses the reply the same way as
     * getOrganizationRoledexList; only the callback method, onGetUserList, differs.
     */
    public void getUserList(int start, int num) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        requestParams.put("start", start);
        requestParams.put("num", num);

        HttpRequest.get("/v1/user/listing", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        String errorMsg = "";
                        ArrayList<Profile> profileList = null;
                        Pagination pagination = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                profileList = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                try {
                                    pagination = new Gson().fromJson(jsonObject.getJSONObject("pagination").toString(),
                                            Pagination.class);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                errorMsg = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                // As above, success needs both the list and the pagination object
                                // to have parsed.
                                mCallback.onGetUserList(profileList != null && pagination != null, profileList, pagination, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            mCallback.onGetUserList(false, null, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }

        );
    }
}
