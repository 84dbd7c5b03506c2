/*
 * Creates service orders for an event and lists existing ones, reporting each outcome to the
 * IServiceCallback given at construction. Both methods start from HttpConfig.getSystemParams and
 * send one request through HttpRequest. Their handlers report through the callback exactly once
 * per reply. Creation reports only a success flag and message. Listing parses a ServiceOrder list
 * and a Pagination object.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.callback.IServiceCallback;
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

public class ServiceController {

    private BaseActivity mActivity;
    /**
     * May be null; every handler checks it before reporting.
     */
    private IServiceCallback mCallback;

    public ServiceController(BaseActivity activity, IServiceCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 创建服务
     */
    public void createService(long eventId, Catalog serviceCatalog) {
        // Each catalog field is copied into a request parameter, so serviceCatalog must not be
        // null or the first field access throws NullPointerException.
        RequestParams requestParams = HttpConfig.getSystemParams();
        requestParams.put("eventid", eventId);
        requestParams.put("sn", serviceCatalog.sn);
        requestParams.put("hallno", serviceCatalog.hallno);
        requestParams.put("type", serviceCatalog.type);
        requestParams.put("area", serviceCatalog.area);
        requestParams.put("width", serviceCatalog.width);
        requestParams.put("length", serviceCatalog.length);
        requestParams.put("discount", serviceCatalog.discount);
        requestParams.put("deduction", serviceCatalog.deduction);
        requestParams.put("memo", serviceCatalog.memo);
        String apiPath = "/v1/servorder";
        HttpRequest.post(apiPath, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                boolean success = false;
                String errorMsg = "";
                try {
                    // Creation judges the reply with NetworkConfig and reads its message key,
                    // while the listing handler below uses HttpConfig.
                    if (NetworkConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                        success = true;
                    } else {
                        errorMsg = jsonObject.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Only a flag and message are reported; the created order is not parsed
                        // from the reply.
                        mCallback.onCreateService(success, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                super.onFailure(i, jsonObject);
                if (mCallback != null) {
                    // On failure, the message comes from NetworkConfig.getMessage rather than
                    // HttpConfig.getMessage.
                    mCallback.onCreateService(false, NetworkConfig.getMessage(jsonObject));
                }
            }

        });
    }

    /**
     * 获取服务列表
     */
    public void getServiceList(long companyId, int type) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        // -1 means no company filter
        if (companyId != -1L) {
            // For example, companyId 7 adds companyid=7, while -1 sends only type and the system
            // params.
            requestParams.put("companyid", companyId);
        }
        requestParams.put("type", type);
        // The handler's second argument is false here, whereas createService passes true.
        HttpRequest.get("/v1/servorder/listing", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        String errorMsg = "";
                        ArrayList<ServiceOrder> serviceOrders = null;
                        Pagination pagination = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                                // A missing "list" array throws JSONException, caught below,
                                // leaving serviceOrders null so the callback reports failure.
                                serviceOrders = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<ServiceOrder>>() {
                                        }.getType());
                                // Kept in its own try so that a missing "pagination" object does
                                // not discard the parsed orders.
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
                                // Success needs both orders and pagination; orders without
                                // pagination are still passed along, but with false.
                                mCallback.onGetServiceList(serviceOrders != null && pagination != null, serviceOrders, pagination, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, JSONObject jsonObject) {
                        super.onFailure(i, jsonObject);
                        if (mCallback != null) {
                            // Failure passes neither list nor pagination, only the extracted
                            // message.
                            mCallback.onGetServiceList(false, null, null, HttpConfig.getMessage(jsonObject));
                        }
                    }

                }

        );
    }

}
