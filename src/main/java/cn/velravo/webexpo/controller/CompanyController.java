/*
 * Wraps the company-related HTTP endpoints. Each public method builds its request parameters from
 * NetworkConfig.getSystemParams() and sends a GET or POST through HttpRequest. It then reports
 * back through one ICompanyCallback method. Every response handler follows the same shape: on a
 * completed HTTP reply it asks NetworkConfig.isHttpResultSuccess whether the body signals success.
 * It then either parses the body with Gson or reads the server message. On HTTP failure it reports
 * false with NetworkConfig.getMessage(response). setCompany, setProceeding, certifyEnterprise and
 * setUserToCompany all report through onSetCompany, so a listener cannot tell these operations
 * apart by the callback alone.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyController {

    /**
     * Passed to every response handler and to isHttpResultSuccess; it is held for the controller's
     * whole life.
     */
    private BaseActivity mActivity;
    /**
     * May be null: every result is then silently dropped, which is why each callback call below is
     * guarded.
     */
    private ICompanyCallback mCallback;

    public CompanyController(BaseActivity activity, ICompanyCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Uses the v1 search endpoint, where each element of the response's list array maps directly
     * onto Company. On any parse failure the listener receives a null list, unlike in
     * newSearchCompany.
     */
    public void searchCompany(final String companyName) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("word", companyName);
        HttpRequest.get("/v1/search/company", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ArrayList<Company> companies = null;
                try {
                    // onSuccess only means the HTTP exchange completed, so the body is checked
                    // separately. When it reports failure, the server's message is read instead of
                    // the list.
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        companies = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Company>>() {}.getType());
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSearchCompany(false, null, companyName, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSearchCompany(false, null, companyName, "");
                    throw e;
                }
                // The listener call sits outside the try, so an exception thrown by the listener
                // itself is not turned into a second, failing callback.
                if (mCallback != null) mCallback.onSearchCompany(success, companies, companyName, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // A non-success HTTP status always yields a null list, with the message taken from
                // the error body.
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSearchCompany(false, null, companyName, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Same flow as searchCompany but against the v2 endpoint. Each list element is an object
     * holding per-locale entries, and only its "zh-cn" entry is turned into a Company.
     */
    public void newSearchCompany(final String companyName) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("word", companyName);
        HttpRequest.get("/v2/search/company", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                // Created empty up front so that both error branches pass back whatever was parsed
                // before the failure, rather than null.
                ArrayList<Company> companies = new ArrayList<Company>();
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        ArrayList<JsonElement> strCompanies = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<JsonElement>>() {}.getType());
                        // Elements are converted in order. If the list holds three elements and
                        // the third is not a JSON object, getAsJsonObject throws. The Throwable
                        // branch then reports false with the first two companies and rethrows.
                        for (int i = 0; i < strCompanies.size(); i++) {
                            JsonObject json = strCompanies.get(i).getAsJsonObject();
                            Company company = new Gson().fromJson(json.get("zh-cn"), Company.class);
                            companies.add(company);
                        }
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSearchCompany(false, companies, companyName, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSearchCompany(false, companies, companyName, "");
                    throw e;
                }
                if (mCallback != null)
                    mCallback.onSearchCompany(success, companies, companyName, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // HTTP failures still pass a null list, so a listener of this method must handle
                // both null and a partial list when success is false.
                if (mCallback != null)
                    mCallback.onSearchCompany(false, null, companyName, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Posts every editable Company field. When company.id is 0 the path stays /v1/company;
     * otherwise the id is appended, so id 42 gives /v1/company/42.
     */
    public void setCompany(Company company) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("fullname", company.fullname);
        requestParams.put("abbrname", company.abbrname);
        requestParams.put("summary", company.summary);
        requestParams.put("content", company.content);
        requestParams.put("countrycode", company.countrycode);
        requestParams.put("province", company.province);
        requestParams.put("city", company.city);
        requestParams.put("county", company.county);
        requestParams.put("address", company.address);
        requestParams.put("street", company.street);
        requestParams.put("telephone", company.telephone);
        requestParams.put("fax", company.fax);
        requestParams.put("email", company.email);
        requestParams.put("zipcode", company.zipcode);
        requestParams.put("urlsite", company.urlsite);
        // The logo goes as a file upload only when filelogo holds a non-empty path. Any exception
        // while attaching it is ignored, so the other fields are still posted without a logo.
        if (!TextUtils.isEmpty(company.filelogo))
            try {
                requestParams.put("filelogo", new File(company.filelogo));
            } catch (Exception ignored) {
            }
        String url = "/v1/company";
        if (company.id != 0l) {
            url += "/" + company.id;
        }
        HttpRequest.post(url, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // On success the whole response body, not a nested field, is parsed as the
                        // resulting Company.
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSetCompany(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Posts the company id and eventId to /v1/proceeding, plus an optional booth id, i18n value
     * and logo file. The reply is parsed as a Company and reported through onSetCompany, the same
     * callback that setCompany uses.
     */
    public void setProceeding(Company company, long eventId, String i18n) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        // boothid is skipped when it is null, empty, or the literal text "null". This way a value
        // that became "null" through string conversion is never sent.
        if (company.boothid != null && !"".equals(company.boothid) && !"null".equals(company.boothid))
            requestParams.put("boothid", company.boothid);
        requestParams.put("eventid", eventId);
        requestParams.put("companyid", company.id);
        // i18n is added only when non-empty; otherwise the request carries no i18n parameter at
        // all.
        if (!TextUtils.isEmpty(i18n)) requestParams.put("i18n", i18n);

        if (!TextUtils.isEmpty(company.filelogo))
            try {
                requestParams.put("filelogo", new File(company.filelogo));
            } catch (Exception ignored) {
            }
        String url = "/v1/proceeding";
        HttpRequest.post(url, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSetCompany(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Posts only fullname and status to the same company path as setCompany. A companyId of 0
     * leaves the id off the path. Results also arrive through onSetCompany.
     */
    public void certifyEnterprise(String fullname, long companyId, int status) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("fullname", fullname);
        requestParams.put("status", status);
        String url = "/v1/company";
        if (companyId != 0) {
            url += "/" + companyId;
        }
        HttpRequest.post(url, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSetCompany(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Delegates with status -1, the marker meaning that no status parameter is sent.
     */
    public void createCompany(String fullname) {
        createCompany(fullname, -1);
    }

    public void createCompany(String fullname, int status) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("fullname", fullname);
        // Because -1 is the omit marker, a status value of -1 can never be posted from here.
        if (status != -1) {
            params.put("status", status);
        }
        // Unlike setCompany, the path never carries an id, and results go to onCreateCompany
        // instead of onSetCompany.
        HttpRequest.post("/v1/company", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onCreateCompany(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onCreateCompany(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onCreateCompany(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onCreateCompany(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * The id is appended as-is, so any long value, including 0 or a negative one, becomes part of
     * the path. The body is parsed as a Company for onGetCompanyDetail.
     */
    public void getCompanyDetail(long companyId) {
        RequestParams params = NetworkConfig.getSystemParams();
        HttpRequest.get("/v1/company/" + companyId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetCompanyDetail(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onGetCompanyDetail(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetCompanyDetail(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetCompanyDetail(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Each argument set to -1 is left out of the request, and usertrueflag is sent under the name
     * status. For example, getCompanyList(0, 20, -1) sends start=0 and num=20 with no status.
     */
    public void getCompanyList(int start, int num, int usertrueflag) {
        RequestParams params = NetworkConfig.getSystemParams();
        if (start != -1) params.put("start", start);
        if (num != -1) params.put("num", num);
        if (usertrueflag != -1) params.put("status", usertrueflag);
        HttpRequest.get("/v1/company/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ArrayList<UserCompany> userCompanies = null;
                Pagination pagination = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The list is parsed before pagination. If pagination is missing, the
                        // error branches below pass the already-parsed list together with a null
                        // pagination.
                        userCompanies = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<UserCompany>>() {}.getType());
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetCompanyList(false, userCompanies, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null)
                        mCallback.onGetCompanyList(false, userCompanies, null, "");
                    throw e;
                }
                if (mCallback != null)
                    mCallback.onGetCompanyList(success, userCompanies, pagination, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // HTTP failures report null for both the list and the pagination.
                if (mCallback != null)
                    mCallback.onGetCompanyList(false, null, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Single-user form: it passes an empty uids string, which the three-argument version then
     * omits.
     */
    public void setUserToCompany(long uid, long companyId) {
        setUserToCompany(uid, "", companyId);
    }

    /**
     * Posts to /v1/user/company with companyId always set. A uid of -1 and an empty uids are left
     * out, so a caller can send one id, a uids string, or both. The reply is parsed as a Company
     * and reported through onSetCompany.
     */
    public void setUserToCompany(long uid, String uids, long companyId) {
        RequestParams params = NetworkConfig.getSystemParams();
        if (uid != -1) params.put("uid", uid);
        if (!TextUtils.isEmpty(uids)) params.put("uids", uids);
        params.put("companyid", companyId);
        HttpRequest.post("/v1/user/company", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetCompany(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSetCompany(success, company, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

}
