/*
 * Sends the app's person and contact requests to a backend over HTTP and hands each parsed result
 * back through one callback object. Each public method builds RequestParams on top of a base set
 * of system params and adds optional fields, leaving a numeric field out when it is -1 and a text
 * field out when it is empty. It then starts a GET or POST through HttpRequest with an anonymous
 * handler bound to the stored activity. Each handler's onSuccess checks the result flag, turns the
 * JSON into Profile, Person, Roledex or Pagination objects (with Gson, or by hand in one method)
 * and calls the matching callback method; onFailure passes an error message instead. A handled
 * flag plus a finally block make every success path end in at most one callback, with an
 * empty-message failure when parsing throws.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.App;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is stored per request: the two fields are set once in the constructor and only read
 * afterwards, by the response handlers when each reply arrives.
 */
public class PersonController {

    /**
     * Passed to every HttpResponseHandler and to each isHttpResultSuccess check, so it must stay
     * usable for as long as any request started here can still answer.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every delivery point tests it first, so with a null callback the requests still
     * run and their results are simply dropped.
     */
    private IPersonCallback mCallback;

    public PersonController(BaseActivity activity, IPersonCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 获取登录用户主页信息
     */
    public void getPersonProfile(boolean showDialog) {
        // Sends a GET with only the system params; showDialog goes straight to the handler, so the
        // caller decides whether this lookup shows a dialog.
        HttpRequest.get("/v1/person/profile",
                NetworkConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(mActivity, showDialog) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                                // Gson maps the top-level response fields onto Profile, so the
                                // profile data sits at the root of the reply rather than under a
                                // nested key.
                                Profile profileData = new Gson().fromJson(response.toString(), Profile.class);
                                handled = true;
                                if (mCallback != null) mCallback.onGetPersonProfile(true, profileData, "");
                                return;
                            } else {
                                // If the message key is missing, getString throws JSONException,
                                // handled stays false, and the finally block reports a failure
                                // with an empty message.
                                message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null) mCallback.onGetPersonProfile(false, null ,message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Also runs after both returns above, but handled is already true
                            // there; only a JSONException, or an unchecked exception from Gson on
                            // its way out, reaches the callback from here.
                            if (!handled && mCallback != null) mCallback.onGetPersonProfile(false, null , "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        // Used when the request fails outside the success path; the text passed on
                        // is whatever NetworkConfig.getMessage derives from errorResponse.
                        if (mCallback != null) mCallback.onGetPersonProfile(false, null ,NetworkConfig.getMessage(errorResponse));
                    }
                }
        );

    }

    /**
     * 意见反馈
     * @param content 反馈内容
     *
     */
    public void feedback(String content) {
        // The feedback text is sent as the summary field of a POST, and this handler always asks
        // for a dialog (true).
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("summary",content);
        HttpRequest.post("/v1/feedback", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String message = null;
                // set once a result has been delivered, so finally only reports failures
                boolean handled = false;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        handled = true;
                        // No payload is decoded on success; only the result flag decides the
                        // outcome.
                        if (mCallback != null) mCallback.onFeedback(true, "");
                        return;
                    } else {
                        // This branch has no return of its own, but because handled is set before
                        // the callback, the finally block still does not send a second result.
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                        handled = true;
                        if (mCallback != null) mCallback.onFeedback(false, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!handled && mCallback != null) mCallback.onFeedback(false, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                // Transport or HTTP failures report false with the message that
                // NetworkConfig.getMessage extracts.
                if (mCallback != null) mCallback.onFeedback(false, NetworkConfig.getMessage(errorResponse));
            }
        });
    }

    /**
     * Plain first-level listing. Every optional filter is -1, so getPersonList(20) sends only
     * start=20 and num=HttpConfig.COUNT_PER_PAGE to /v1/person/listing.
     */
    public void getPersonList(final int start) {
        getPersonList(start, -1, -1, -1, -1);
    }


    /**
     * Paged person listing. Each numeric filter equal to -1 is left out of the params. A cuid
     * other than -1 also switches the endpoint: getPersonList(40, 7, -1, -1, -1) requests
     * /v1/user/person/listing with start=40, the page size and cuid=7.
     */
    public void getPersonList(final int start, final long cuid, int multi, long impto, int impscope) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        // The page size is fixed by HttpConfig.COUNT_PER_PAGE; callers page only by moving start.
        params.put("num", HttpConfig.COUNT_PER_PAGE);
        String url = "/v1/person/listing";
        if(cuid != -1) {
            params.put("cuid", cuid);
            url = "/v1/user/person/listing";
        }
        if(multi != -1) {
            params.put("multi", multi);
        }
        if(impto != -1) {
            params.put("impto", impto);
        }
        if(impscope != -1) {
            params.put("impscope", impscope);
        }
        // The dialog flag is false here, so listing pages load without the handler's dialog.
        HttpRequest.get(url,
                params,
                new HttpRequest.HttpResponseHandler(mActivity, false) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        ArrayList<Profile> listdata = null;
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                // list must be a JSON array and pagination a JSON object; a
                                // missing or wrongly typed key throws JSONException before handled
                                // is set.
                                listdata = new Gson().fromJson(
                                        response.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                // listdata is assigned before this line, so if pagination cannot
                                // be read, the finally block can still see the decoded list.
                                pagdata = new Gson()
                                        .fromJson(response.getJSONObject("pagination").toString(),
                                                Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonList(true, listdata, pagdata, "");
                                return;
                            } else {
                                message = response
                                        .getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonList(false, null,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // When only the pagination read failed, this failure call carries the
                            // already parsed list with null pagination; otherwise listdata is
                            // still null.
                            if (!handled && mCallback != null)
                                mCallback.onGetPersonList(false, listdata, null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onGetPersonList(false, null,null, HttpConfig
                                    .getMessage(errorResponse));
                    }
                });
    }



    /**
     * 联系人搜索
     * @param start 起始条目
     * @param tag 标签
     * @param word 关键词
     */
    public void searchPerson(final int start, String tag, String word) {
       // Delegates with every numeric filter at -1, so only start, num and any non-empty tag or
       // word are sent.
       this.searchPerson(start,tag, word, -1, -1, -1, -1);
    }

    /**
     * Keyword search on /v1/search/person. tag and word are added only when TextUtils.isEmpty is
     * false, which treats null and "" alike. Unlike getPersonList, a cuid here is just another
     * filter and does not change the endpoint. The page size comes from
     * NetworkConfig.COUNT_PER_PAGE, while the base params come from HttpConfig.
     */
    public void searchPerson(final int start, String tag, String word, long cuid, int multi, long impto, int impscope) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("start", start);
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        if (!TextUtils.isEmpty(word)) {
            params.put("word", word);
        }
        if(cuid != -1) {
            params.put("cuid", cuid);
        }
        if(multi != -1) {
            params.put("multi", multi);
        }
        if(impto != -1) {
            params.put("impto", impto);
        }
        if(impscope != -1) {
            params.put("impscope", impscope);
        }
        HttpRequest.get("/v1/search/person",
                params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        ArrayList<Profile> listdata = null;
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            // Decodes the reply the same way getPersonList does, but delivers it
                            // through onSearchPerson.
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                listdata = new Gson().fromJson(
                                        response.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                pagdata = new Gson()
                                        .fromJson(response.getJSONObject("pagination").toString(),
                                                Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(true, listdata,pagdata, "");
                                return;
                            } else {
                                message = response
                                        .getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(false, null,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // As in getPersonList, a failed pagination read can pass the decoded
                            // list here alongside null pagination.
                            if (!handled && mCallback != null)
                                mCallback.onSearchPerson(false, listdata,null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        // Search failures report through the same onSearchPerson method as
                        // successes, with the success flag set to false.
                        if (mCallback != null)
                            mCallback.onSearchPerson(false, null,null, HttpConfig
                                    .getMessage(errorResponse));
                    }
                });
    }


    /**
     * Builds the form params for creating or updating a contact from a Person. It is static, so it
     * needs no controller instance. Plain fields are put as given. fileavatar, filebizcard and
     * filewxqr hold local file paths and are attached as file parts only when non-empty.
     */
    public static RequestParams assemblePersonParams(Person person){
        // The whole Person, serialised by Gson, is written to the debug log before any field is
        // read.
        String jsonString = new Gson().toJson(person);
        LogUtil.d("person now:" + jsonString);
        RequestParams params = HttpConfig.getSystemParams();
        // person must be non-null, because this first field access would throw
        // NullPointerException otherwise.
        params.put("title", person.title);
        params.put("company", person.company);
        if (!TextUtils.isEmpty(person.fileavatar)) {
            // RequestParams.put with a File declares FileNotFoundException; if it is thrown, the
            // avatar is left out and the rest of the params are still built and returned.
            try {
                params.put("fileavatar",
                        new File(person.fileavatar));
            } catch (FileNotFoundException e) {
            }
        }
        params.put("fullname", person.fullname);
        params.put("firstname", person.firstname);
        params.put("lastname", person.lastname);
        params.put("realname", person.realname);
        if (!TextUtils.isEmpty(person.filebizcard)) {
            LogUtil.d("devuser filebizcard:" + person.filebizcard);
            // Same handling as the avatar, except that the exception message is logged before the
            // business card file is skipped.
            try {
                params.put("filebizcard",
                        new File(person.filebizcard));
            } catch (FileNotFoundException e) {
                LogUtil.d("devuser filebizcard fnfe:" + e.getMessage());
            }
        }
        params.put("cellphone", person.cellphone);
        params.put("telephone", person.telephone);
        params.put("fax", person.fax);
        params.put("email", person.email);
        params.put("address", person.address);
        params.put("zipcode", person.zipcode);
        params.put("department", person.department);
        params.put("wxnick", person.wxnick);
        params.put("wechat", person.wechat);
        if (!TextUtils.isEmpty(person.filewxqr)) {
            // A missing QR-code file is skipped silently, like the avatar.
            try {
                params.put("filewxqr",
                        new File(person.filewxqr));
            } catch (FileNotFoundException e) {
            }
        }
        params.put("url", person.url);
        params.put("countrycode", "CN");
        params.put("excellphone", person.excellphone);
        params.put("exemail", person.exemail);
        params.put("enname", person.enname);
        params.put("encompany", person.encompany);
        params.put("summary", person.summary);

        params.put("countrycode", person.countrycode);
        params.put("province", person.province);
        params.put("city", person.city);
        params.put("county", person.county);

        // The caller may add more keys to the returned object; setPerson adds cuid this way.
        return params;
    }

    /**
     * [建立/更新]联系人
     * @param id 编号，0=新建，>0表示更新
     * @param person 联系人详细
     */
    public void setPerson(final long id, Person person) {
        // Delegates with cuid -1, so no cuid key is sent.
        this.setPerson(id, -1, person);
    }

    /**
     * [建立/更新]联系人
     * @param id 编号，0=新建，>0表示更新
     * @param cuid
     * @param person 联系人详细
     */
    public void setPerson(final long id, long cuid, Person person) {

        // The params are built first, so the optional cuid is added to the same object that the
        // POST sends.
        final RequestParams params = assemblePersonParams(person);

        if(cuid!=-1) {
            params.put("cuid",  cuid);
        }


        // id 0 posts to /v1/person (create); any other id is appended to the path, so id 42 gives
        // /v1/person/42.
        String url = "/v1/person";
        if (id != 0) {
            url += "/" + id;
        }
        HttpRequest.post(url,
                params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        Roledex person = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity,
                                    response)) {
                                // The reply is decoded from its root as a Roledex, not a Person,
                                // and is passed straight to onSetPerson.
                                person = new Gson().fromJson(response.toString(), Roledex.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSetPerson(true,
                                            person, "");
                                return;
                            } else {
                                message = response
                                        .getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSetPerson(false, null,message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // A JSONException from reading the message, or an unchecked Gson
                            // error, ends here as a failure with an empty message.
                            if (!handled && mCallback != null)
                                mCallback.onSetPerson(false, null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onSetPerson(false, null, HttpConfig
                                    .getMessage(errorResponse));
                    }
                });
    }

    /**
     * 获取联系人详细
     * @param id
     */
    public void getPersonDetail(long id) {
        // Sends a GET to /v1/person/{id} with only the system params and no dialog; the id is
        // concatenated into the path as is.
        RequestParams params = NetworkConfig.getSystemParams();
        HttpRequest.get("/v1/person/" + id,
                params, new HttpRequest.HttpResponseHandler(mActivity, false) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // The raw response text is logged before it is checked.
                        LogUtil.d("getPersonDetail:" + response.toString());
                        String message = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (NetworkConfig.isHttpResultSuccess(mActivity,
                                    response)) {
                                // The detail is decoded from the response root as a Person, the
                                // same type that assemblePersonParams sends when saving.
                                Person person = new Gson().fromJson(response.toString(), Person.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonDetail(true,
                                            person, "");
                                return;
                            } else {
                                message = response
                                        .getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonDetail(false,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block reports failure only if neither branch above
                            // delivered a result.
                            if (!handled && mCallback != null)
                                mCallback.onGetPersonDetail(false, null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onGetPersonDetail(false, null, NetworkConfig
                                    .getMessage(errorResponse));

                    }
                });
    }

    /**
     * 联系人高级搜索
     * @param start 起始条目
     * @param realname 人名
     * @param title 职位
     * @param company 公司
     * @param address 地址
     * @param tag 标签
     * @param word 关键词
     */
    public void searchAllPerson(final int start, String realname, String title,
                                String company, String address, String tag, String word, long impto, int impscope) {
        // Advanced search on /v1/search/advperson. Each of the six text fields is sent only when
        // non-empty, and impto and impscope only when they are not -1. The results come back
        // through onSearchPerson, the same method searchPerson uses, so the callback cannot tell
        // the two searches apart by method.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("start", start);
        if (!TextUtils.isEmpty(realname)) {
            params.put("realname", realname);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(company)) {
            params.put("company", company);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if(!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        if(!TextUtils.isEmpty(word)) {
            params.put("word", word);
        }
        if (impto != -1) {
            params.put("impto", impto);
        }
        if (impscope != -1) {
            params.put("impscope", impscope);
        }
        HttpRequest.get("/v1/search/advperson",
                params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        ArrayList<Profile> listdata = null;
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            // The list and pagination decoding matches searchPerson, so the
                            // callback receives the same Profile and Pagination types.
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                listdata = new Gson().fromJson(
                                        response.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                pagdata = new Gson()
                                        .fromJson(response.getJSONObject("pagination").toString(),
                                                Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(true, listdata,pagdata, "");
                                return;
                            } else {
                                message = response
                                        .getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(false, null,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // May carry the decoded list with null pagination, as in the other
                            // list handlers.
                            if (!handled && mCallback != null)
                                mCallback.onSearchPerson(false, listdata,null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onSearchPerson(false, null,null, HttpConfig
                                    .getMessage(errorResponse));
                    }
                });
    }

    /**
     * 联系人综合搜索
     *
     * */
    public void conditionSearch(final int start, String type, long impto, int impscope) {
        // Filtered listing on /v1/person/marks. type is sent only when non-empty, and impto and
        // impscope only when they are not -1. Results also go through onSearchPerson.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("start", start);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (impto != -1) {
            params.put("impto", impto);
        }
        if (impscope != -1) {
            params.put("impscope", impscope);
        }
        HttpRequest.get("/v1/person/marks", params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        ArrayList<Profile> listdata = null;
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            // The reply shape expected is the same list plus pagination pair as in
                            // the search methods.
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                listdata = new Gson().fromJson(
                                        response.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                pagdata = new Gson()
                                        .fromJson(response.getJSONObject("pagination").toString(),
                                                Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(true, listdata,pagdata, "");
                                return;
                            } else {
                                message = response
                                        .getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onSearchPerson(false, null,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block reports failure with whatever listdata holds:
                            // null, or the full list if only pagination failed.
                            if (!handled && mCallback != null)
                                mCallback.onSearchPerson(false, listdata,null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onSearchPerson(false, null,null, HttpConfig
                                    .getMessage(errorResponse));
                    }
                });

    }

    /**
     * 获取会议大客户资料
     * @param eventId 会议id
     */
    public void getStatsOrgPerson(long eventId, boolean showDialog) {
        // An eventId of -1 means no event filter, so the eventid key is omitted entirely.
        RequestParams params = NetworkConfig.getSystemParams();
        if(eventId != -1) {
            params.put("eventid", eventId);
        }
        // The result is a Profile delivered through onGetPersonProfile, the method
        // getPersonProfile also uses, so a callback that starts both requests receives both
        // results through that one method.
        HttpRequest.get("/v1/stats/org/person", params,
                new HttpRequest.HttpResponseHandler(mActivity, showDialog) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                                // The Profile is decoded from the response root, as in
                                // getPersonProfile.
                                Profile profile = new Gson().fromJson(response.toString(), Profile.class);
                                handled = true;
                                if(mCallback != null) mCallback.onGetPersonProfile(true, profile, "");
                                return;
                            } else {
                                message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if(mCallback != null) mCallback.onGetPersonProfile(false, null,message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Reports failure only when no result was delivered by either branch.
                            if(!handled && mCallback != null) mCallback.onGetPersonProfile(false, null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if(mCallback != null) mCallback.onGetPersonProfile(false, null, NetworkConfig.getMessage(errorResponse));
                    }
                });
    }

    /**
     * 获取联系人统计数据列表
     * @param start
     * @param duration
     */
    public void getPersonStatisticsList(final int start, String duration) {
        // Same endpoint as getPersonList, but duration is always put and the handler asks for a
        // dialog; the list items are parsed by hand below rather than by Gson.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("duration", duration);
        params.put("start", start);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/person/listing",
                params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        // Starts as an empty list, not null, so every failure callback from this
                        // handler carries a list: either empty or holding the profiles parsed
                        // before the failing item.
                        ArrayList<Profile> listdata = new ArrayList<>();
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                                // The response is re-parsed from its own text and list is read as
                                // a string, then parsed again as a JSONArray; a list value that is
                                // not array text makes new JSONArray throw.
                                String list = new JSONObject(response.toString()).getString("list");

                                JSONArray jsonArray = new JSONArray(list);
                                // Each array item becomes one Profile, in order, and is added only
                                // after all of its fields have been read.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    Profile profile = new Profile();
                                    // Every getLong or getString here throws JSONException when
                                    // its key is missing, which stops the loop; the profiles
                                    // already added are then passed to the finally failure call.
                                    profile.id = jsonObj.getLong("id");
                                    profile.avatarurl = jsonObj.getString("avatarurl");
                                    profile.fullname = jsonObj.getString("fullname");
                                    profile.realname = jsonObj.getString("realname");
                                    profile.company = jsonObj.getString("company");
                                    profile.title = jsonObj.getString("title");
                                    profile.address = jsonObj.getString("address");
                                    profile.cellphone = jsonObj.getString("cellphone");
                                    profile.telephone = jsonObj.getString("telephone");
                                    profile.email = jsonObj.getString("email");
                                    profile.url = jsonObj.getString("url");
                                    profile.memo = jsonObj.getString("memo");
                                    profile.ctime = jsonObj.getLong("ctime");
                                    profile.mtime = jsonObj.getLong("mtime");
                                    profile.rcmduid = jsonObj.getLong("rcmduid");
                                    profile.cuid = jsonObj.getLong("cuid");
                                    // app is read as JSON text and decoded by Gson into App, which
                                    // is the only nested object this loop hands to Gson.
                                    profile.app = new Gson().fromJson(jsonObj.getString("app"), App.class);

                                    // an array value (e.g. "[]") is treated as no event
                                    if(jsonObj.isNull("event")){
                                        profile.event = null;
                                    }else{
                                        // isNull covers both a missing key and JSON null.
                                        // Otherwise getString returns the value's text, and an
                                        // object such as {"id":3} is read again with getJSONObject
                                        // and stored as its JSON string. A non-empty value that is
                                        // neither an array nor an object makes getJSONObject
                                        // throw, which ends the whole parse.
                                        String eventText = jsonObj.getString("event");
                                        if(eventText.length() == 0 || eventText.startsWith("[")){
                                            profile.event = null;
                                        }else{
                                            profile.event = jsonObj.getJSONObject("event").toString();
                                        }
                                    }

                                    if(jsonObj.isNull("article")){
                                        profile.article = null;
                                    }else {
                                        // article follows the same rule as event: null, empty text
                                        // or an array becomes null, and an object is kept as its
                                        // JSON string.
                                        String articleText = jsonObj.getString("article");
                                        if (articleText.length() == 0 || articleText.startsWith("[")) {
                                            profile.article = null;
                                        } else {
                                            profile.article = jsonObj.getJSONObject("article").toString();
                                        }
                                    }

                                    listdata.add(profile);
                                }

                                // Pagination is read only after the loop, so if it fails, the
                                // finally call receives the complete list with null pagination.
                                pagdata = new Gson().fromJson(
                                        response.getJSONObject("pagination").toString(), Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonList(true, listdata, pagdata, "");

                                return;
                            } else {
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonList(false, listdata,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The failure fallback always hands over listdata, whatever the loop
                            // managed to fill.
                            if (!handled && mCallback != null) mCallback.onGetPersonList(false, listdata,null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        if (mCallback != null)
                            mCallback.onGetPersonList(false, null,null, HttpConfig.getMessage(errorResponse));
                    }
                });
    }


    /**
     * 获取客户联系人数据列表
     * @param start
     * @param uid
     * @param duration 时间范围
     */
    public void getCustomerStatisticsList(final int start, long uid, String duration) {
        // Lists one customer's contacts on /v1/user/person/listing. uid is always sent and
        // duration only when non-empty, and no dialog is requested.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("uid", uid);
        if (!TextUtils.isEmpty(duration)) {
            params.put("duration", duration);
        }
        HttpRequest.get("/v1/user/person/listing",
                params,
                new HttpRequest.HttpResponseHandler(mActivity, false) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String message = null;
                        ArrayList<Profile> listdata = null;
                        Pagination pagdata = null;
                        // set once a result has been delivered, so finally only reports failures
                        boolean handled = false;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                // Unlike getPersonStatisticsList, Gson decodes the list in one
                                // step, so listdata stays null unless the whole array parses.
                                listdata = new Gson().fromJson(
                                        response.getJSONArray("list").toString(),
                                        new TypeToken<List<Profile>>() {
                                        }.getType());
                                pagdata = new Gson().fromJson(
                                        response.getJSONObject("pagination").toString(), Pagination.class);
                                handled = true;
                                if (mCallback != null)
                                    mCallback.onGetPersonList(true, listdata, pagdata, "");

                                return;
                            } else {
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                                handled = true;
                                // listdata is still null in this branch, so the failure carries no
                                // list.
                                if (mCallback != null)
                                    mCallback.onGetPersonList(false, listdata,null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Reached only on a parse failure; the list is non-null here only when
                            // the array decoded and the pagination read failed.
                            if (!handled && mCallback != null) mCallback.onGetPersonList(false, listdata,null, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        // Network or HTTP failures report through onGetPersonList with null list
                        // and pagination, like the other listing methods.
                        if (mCallback != null)
                            mCallback.onGetPersonList(false, null,null, HttpConfig.getMessage(errorResponse));
                    }
                });
    }

}
