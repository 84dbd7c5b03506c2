/*
 * Sends company and proceeding requests and reports their results to the IProceedingCallback given
 * at construction. setCompany turns a Company into form fields plus an optional logo file and
 * posts them, choosing the path from the company id; the server's reply comes back as a fresh
 * Company. removeProceeding sends a DELETE to /v1/proceeding keyed by an event id and a company
 * id. Each handler calls the callback once, from onSuccess or onFailure.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IProceedingCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ProceedingController {
    private BaseActivity mActivity;
    private IProceedingCallback mCallback;

    public ProceedingController(BaseActivity activity, IProceedingCallback proceedingCallback) {
        mActivity = activity;
        mCallback = proceedingCallback;
    }

    /**
     * company must not be null. Each listed text field is put as it stands, while the logo is
     * attached only when filelogo holds a non-empty path.
     */
    public void setCompany(Company company) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("fullname", company.fullname);
        params.put("abbrname", company.abbrname);
        params.put("summary", company.summary);
        params.put("content", company.content);
        params.put("countrycode", company.countrycode);
        params.put("province", company.province);
        params.put("city", company.city);
        params.put("county", company.county);
        params.put("address", company.address);
        params.put("street", company.street);
        params.put("telephone", company.telephone);
        params.put("fax", company.fax);
        params.put("email", company.email);
        params.put("zipcode", company.zipcode);
        params.put("urlsite", company.urlsite);

        // filelogo is used as a local file path. If the file cannot be attached, the empty catch
        // drops it and the company is still posted.
        if (!TextUtils.isEmpty(company.filelogo)) {
            try {
                params.put("filelogo", new File(company.filelogo));
            } catch (Exception e) {
            }
        }
        String url;
        // An id of 0 means no id, and the request posts to /v1/company; otherwise the id is
        // appended, so 17 posts to /v1/company/17.
        if (company.id != 0) {
            url = "/v1/company/" + company.id;
        } else {
            url = "/v1/company";
        }

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                // This local shadows the parameter, so the callback receives the server's version
                // parsed from the top-level response, not the object that was sent.
                Company company = null;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson g = new Gson();
                        company = g.fromJson(response.toString(), Company.class);
                        bRet = true;
                    } else {
                        strMessage = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetCompany(bRet, company, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * The request is an HTTP DELETE carrying both ids, with i18n always fixed to zh-cn.
     */
    public void removeProceeding(long eventId, long companyId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("companyid", companyId);
        params.put("i18n", "zh-cn");

        HttpRequest.delete("/v1/proceeding", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LogUtil.d("setExhibitorContact:" + response.toString());
                boolean bRet = false;
                String strMessage = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        bRet = true;
                    } else {
                        // A missing message key throws a JSONException, which is caught below,
                        // leaving false with an empty message.
                        strMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally gives exactly one onRemoveProceeding per successful HTTP
                    // response; onFailure covers the remaining responses, unless the callback is
                    // null.
                    if (mCallback != null) {
                        mCallback.onRemoveProceeding(bRet, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onRemoveProceeding(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
