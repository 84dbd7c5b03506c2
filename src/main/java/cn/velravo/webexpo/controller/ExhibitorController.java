/*
 * Wraps the exhibitor-related HTTP endpoints of an event, plus two agenda-member queries. Each
 * public method starts from shared system parameters, adds its own fields, sends a GET, POST or
 * DELETE through HttpRequest, and returns nothing. Results reach the IExhibitorCallback given to
 * the constructor from inside the response handler. On a success reply the JSON is parsed with
 * Gson, and every outcome is reported with a success flag, any parsed data and a server message.
 * The activity and callback are the only shared state, and nothing here orders or cancels
 * requests, so each reply is reported on its own.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorController {

    /**
     * The receiver for every result. It may be null: each report checks for that, so requests
     * still go out but their outcomes are dropped.
     */
    private IExhibitorCallback mCallback;
    /**
     * Handed to every response handler and to the success checks that read each reply. It is kept
     * for the controller's whole life.
     */
    private BaseActivity mActivity;

    /**
     * Neither argument is checked. A null activity is passed on unchanged to every handler and
     * success check.
     */
    public ExhibitorController(BaseActivity mActivity, IExhibitorCallback callback) {
        this.mActivity = mActivity;
        this.mCallback = callback;
    }

    /**
     * 参展申请
     */
    public void applyExhibition(long eventid, long companyid, String realname, String cellphone, String fax, String title, String department, String company, String email, String memo) {
        // The shared system parameters come first so every request carries them, and the fields
        // below are added on top.
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        params.put("companyid", companyid);
        params.put("realname", realname);
        params.put("cellphone", cellphone);
        params.put("fax", fax);
        params.put("title", title);
        params.put("department", department);
        // The country code is always sent as CN, whatever the other inputs are.
        params.put("countrycode", "CN");
        params.put("company", company);
        params.put("email", email);
        params.put("memo", memo);

        // The handler's second argument is true here, as in the other posting and deleting calls.
        // The listing reads pass false.
        HttpRequest.post("/v1/exhibitor/application", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // The defaults describe a failed call, so any path that never reaches success =
                // true reports false with whatever was gathered so far.
                Exhibitor exhibitor = null;
                boolean success = false;
                String message = "";

                // Only JSONException is caught. A Gson parse error still runs the finally block
                // and reports failure, then leaves onSuccess.
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        // The whole reply body, not a nested field, is mapped onto Exhibitor.
                        exhibitor = gson.fromJson(response.toString(), Exhibitor.class);

                        // Company details are assembled only when the reply carried a company
                        // object, so the helper is never given an exhibitor whose company is null.
                        if (exhibitor.company != null) {
                            Utils.assembleCompanyInfo(exhibitor);

                        }
                        success = true;
                    } else {
                        // When the server reports failure, its message text is read. If that key
                        // is missing, getString throws JSONException and the callback gets false
                        // with an empty message.
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    // JSON errors are only printed, not rethrown, so the finally block still
                    // delivers the outcome.
                    e.printStackTrace();
                } finally {
                    // reports the outcome exactly once, also when parsing fails
                    if (mCallback != null) {
                        mCallback.onApplyExhibitor(success, exhibitor, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // Status or transport failures carry no exhibitor. The message is taken from the
                // error body through HttpConfig.getMessage.
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onApplyExhibitor(false, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 搜索参展商
     */
    public void searchExhibitor(String key) {
        RequestParams params = HttpConfig.getSystemParams();

        // A null or empty key leaves out the word field entirely instead of sending an empty one.
        if (!TextUtils.isEmpty(key)) {
            params.put("word", key);
        }

        HttpRequest.get("/v1/search/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Exhibitor> exhibitorList = null;
                Pagination pagination = null;
                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        // The reply must hold a "list" array. If it is absent, getJSONArray throws
                        // before anything is parsed, and the callback gets false with a null list.
                        exhibitorList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>() {
                        }.getType());

                        // An empty "list" array gives an empty list, so this loop is skipped and
                        // success is still reported with no entries.
                        for (Exhibitor exhibitor : exhibitorList) {
                            if (exhibitor.company != null) {
                                Utils.assembleCompanyInfo(exhibitor);
                            }
                        }

                        // Pagination is read after the list. If it is missing, the exception comes
                        // after exhibitorList was filled, so the callback gets a non-null list, a
                        // null pagination and success false.
                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSearchExhibitor(success, exhibitorList, pagination, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onSearchExhibitor(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取参展商列表
     */
    public void getExhibitorList(long eventid, int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        // -1 stands for "not given". For example, getExhibitorList(7, -1, 20) sends eventid=7 and
        // num=20 but no start. Any other value, 0 included, is sent as it is.
        if (start != -1) {
            params.put("start", start);
        }
        if (num != -1) {
            params.put("num", num);
        }

        // The parsing matches searchExhibitor; only the endpoint, the parameters and the callback
        // method differ.
        HttpRequest.get("/v1/exhibitor/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Exhibitor> exhibitorList = null;
                Pagination pagination = null;
                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        exhibitorList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>() {
                        }.getType());

                        for (Exhibitor exhibitor : exhibitorList) {
                            if (exhibitor.company != null) {
                                Utils.assembleCompanyInfo(exhibitor);
                            }
                        }

                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetExhibitorList(success, exhibitorList, pagination, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onGetExhibitorList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 设置参展商联系人
     */
    public void setExhibitorContact(long pk, long eventid, long companyid, long uid, String role) {
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        params.put("companyid", companyid);
        params.put("uid", uid);
        params.put("role", role);

        // Only a positive pk is added to the path. pk = 15 posts to /v1/exhibitor/contact/15,
        // while pk = 0 or a negative value posts to /v1/exhibitor/contact with the same body.
        HttpRequest.post((pk > 0)
                        ? "/v1/exhibitor/contact/" + pk
                        : "/v1/exhibitor/contact",
                params, new HttpRequest.HttpResponseHandler(mActivity, true) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        // The raw reply is logged before it is checked, so it appears in the log
                        // whatever the outcome.
                        LogUtil.d("setExhibitorContact:" + response.toString());

                        boolean success = false;
                        String message = "";

                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                // No body data is parsed, so the callback gets only the flag and
                                // the message.
                                success = true;
                            } else {
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                mCallback.onSetExhibitorContact(success, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);

                        if (mCallback != null) {
                            mCallback.onSetExhibitorContact(false, HttpConfig.getMessage(errorResponse));
                        }
                    }
                });
    }

    /**
     * Sends only the system parameters, with the contact chosen by the path alone. The pk rule
     * matches setExhibitorContact, so a pk of 0 or below sends the delete to the bare collection
     * path.
     */
    public void removeExhibitorContact(long pk) {
        RequestParams params = HttpConfig.getSystemParams();

        HttpRequest.delete((pk > 0)
                        ? "/v1/exhibitor/contact/" + pk
                        : "/v1/exhibitor/contact",
                params, new HttpRequest.HttpResponseHandler(mActivity, true) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        // As in setExhibitorContact, the raw reply is logged before the success
                        // check.
                        LogUtil.d("setExhibitorContact:" + response.toString());

                        boolean success = false;
                        String message = "";

                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                success = true;
                            } else {
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mCallback != null) {
                                mCallback.onRemoveExhibitorContact(success, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);

                        if (mCallback != null) {
                            mCallback.onRemoveExhibitorContact(false, HttpConfig.getMessage(errorResponse));
                        }
                    }
                });
    }

    /**
     * 获取企业联系人列表
     */
    public void getExhibitorContactList(long eventid, long companyid) {
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        params.put("companyid", companyid);

        HttpRequest.get("/v1/exhibitor/contact/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Person> personArrayList = null;
                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        // Contacts are parsed as Person objects. There is no company step and no
                        // pagination, so the callback gets only the list, the flag and the
                        // message.
                        personArrayList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());

                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetExhibitorContactList(success, personArrayList, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onGetExhibitorContactList(false, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 添加接待记录
     */
    public void addExhibitorReception(long eventid, long companyid, Person person, String qrcode, boolean isLoadingShow) {
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        params.put("companyid", companyid);
        // Without a person the uid field is left out, and the request carries only the event and
        // the company.
        if (person != null) {
            params.put("uid", person.id);
        }

        // isLoadingShow is passed straight to the handler, so here the caller picks its second
        // argument. The other methods fix it.
        HttpRequest.post("/v1/exhibitor/reception", params, new HttpRequest.HttpResponseHandler(mActivity, isLoadingShow) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // qrcode is never sent to the server. It and the original person are
                        // handed back so the caller can match this reply to its request.
                        mCallback.onAddExhibitorReception(success, qrcode, person, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // The failure path hands back qrcode but passes null instead of the person.
                    mCallback.onAddExhibitorReception(false, qrcode, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取接待记录
     */
    public void getExhibitorReceptionList(long eventid, long companyid, int start) {
        // The page size comes from NetworkConfig.COUNT_PER_PAGE, so callers only track start.
        getExhibitorReceptionList(eventid, companyid, start, NetworkConfig.COUNT_PER_PAGE);
    }

    public void getExhibitorReceptionList(long eventid, long companyid, int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();

        params.put("eventid", eventid);
        params.put("companyid", companyid);

        // Unlike getExhibitorList, start and num are always sent, so a -1 here reaches the server
        // as -1.
        params.put("start", start);
        params.put("num", num);

        HttpRequest.get("/v1/exhibitor/reception/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Person> personArrayList = null;
                Pagination pagination = null;
                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        // Receptions are parsed as Person objects. Pagination is read after the
                        // list, so a missing pagination field gives the same partial result as in
                        // the exhibitor lists.
                        personArrayList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());

                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetExhibitorReceptionList(success, personArrayList, pagination, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onGetExhibitorReceptionList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取议程成员列表
     */
    public void getProceedingList(long eventid, int start, int num) {
        // The parameters, the success check and the message lookup here come from NetworkConfig
        // rather than HttpConfig, unlike the methods above.
        RequestParams params = NetworkConfig.getSystemParams();

        params.put("eventid", eventid);
        // The same -1 rule as getExhibitorList applies: start or num is sent only when it is not
        // -1.
        if (start != -1) {
            params.put("start", start);
        }
        if (num != -1) {
            params.put("num", num);
        }
        // Scope 2 and the zh-cn language tag are fixed on every call; callers cannot change them.
        params.put("scope", 2);
        params.put("i18n", "zh-cn");

        HttpRequest.get("/v1/proceeding/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Exhibitor> proceedingArrayList = null;
                Pagination pagination = null;
                boolean success = false;
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        // Members are mapped onto Exhibitor and, unlike the exhibitor lists,
                        // company info is never assembled for them.
                        proceedingArrayList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>() {
                        }.getType());

                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Results go to onGetExhibitorList, the same callback getExhibitorList
                        // uses. A receiver that issues both cannot tell the replies apart by which
                        // callback fires.
                        mCallback.onGetExhibitorList(success, proceedingArrayList, pagination, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onGetExhibitorList(false, null, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取议程成员搜索
     */
    public void getSearchProceeding(long eventid, String fullname) {
        RequestParams params = NetworkConfig.getSystemParams();

        params.put("eventid", eventid);
        // A null or empty name leaves out fullname, so only the event and language filters remain.
        if (!TextUtils.isEmpty(fullname)) {
            params.put("fullname", fullname);
        }
        // No scope, start or num is sent here, unlike getProceedingList.
        params.put("i18n", "zh-cn");

        HttpRequest.get("/v1/search/proceeding", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Exhibitor> proceedingArrayList = null;
                Pagination pagination = null;
                boolean success = false;
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {

                        Gson gson = new Gson();

                        proceedingArrayList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>() {
                        }.getType());

                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // These results also go through onGetExhibitorList. Pagination is still
                        // read from the reply even though no paging fields were sent.
                        mCallback.onGetExhibitorList(success, proceedingArrayList, pagination, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // The failure path also reports through onGetExhibitorList, taking the message
                    // from NetworkConfig.getMessage.
                    mCallback.onGetExhibitorList(false, null, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
