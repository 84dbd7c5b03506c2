/*
 * Drives the booth-order work: saving an order, loading one order in detail, and paging through
 * followed exhibitors, order listings and approval receipts for an event. Each public method
 * builds request parameters, fires an asynchronous GET or POST through HttpRequest, and answers
 * through one matching method of the callback held since construction. That answer is a success
 * flag, the parsed data and a server message. The listing calls share one pattern: the list array
 * and the pagination object of the response are parsed with Gson, and an int argument of -1 leaves
 * its filter out of the request. Fields holding people that may arrive as either an object or an
 * array are turned into lists before the callback sees them.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.util.HttpConfig;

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

public class BoothOrderController {

    private IBoothOrderCallback mCallback;
    private BaseActivity mActivity;

    public BoothOrderController(BaseActivity activity, IBoothOrderCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Reuses the generic order parameters from OrderController and adds only the event id. Booth
     * orders therefore carry the same fields as other orders, plus eventid.
     */
    private RequestParams assembleOrderParams(BoothOrder order, Person profile, long eventId) {
        RequestParams params = OrderController.assembleOrderParams(order, profile);
        params.put("eventid", eventId);
        return params;
    }

    public void setBoothOrder(BoothOrder order, Person profile, long eventId) {
        LogUtil.d("kim profile:" + new Gson().toJson(profile));
        RequestParams params = assembleOrderParams(order, profile, eventId);
        // An order id of 0 creates the order through /v1/bthorder. A stored id such as 7 updates
        // it through /v1/bthorder/7.
        String url = order.id == 0 ? "/v1/bthorder" : "/v1/bthorder/" + order.id;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String msg = "";
                try {
                    // Only the flag and the message are reported. The saved order is not parsed
                    // back from the response.
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        result = true;
                    } else {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        mCallback.onSetBoothOrder(result, msg);
                    }
                }
            }

            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                String msg = NetworkConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onSetBoothOrder(false, msg);
                }
            }

        });
    }

    public void getBoothOrderDetail(long oid) {
        RequestParams params = HttpConfig.getSystemParams();
        // The order id goes in the path, and the parameters hold only the system set.
        HttpRequest.get("/v1/bthorder/" + oid, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                BoothOrder order = null;
                boolean result = false;
                String msg = "";
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole response is the order object itself.
                        order = gson.fromJson(response.toString(), BoothOrder.class);
                        // creator arrives either as a single object or as an array. A single
                        // object is appended to creatorList, while an array replaces creatorList
                        // entirely.
                        if (order.creator != null && order.creator.isJsonObject()) {
                            order.creatorList.add(new Gson().fromJson(order.creator, Person.class));
                        } else if (order.creator != null) {
                            order.creatorList = new Gson().fromJson(order.creator,
                                    new TypeToken<List<Person>>() {
                                    }.getType());
                            // A null or empty parsed array is swapped for a new empty list, so an
                            // array-shaped creator always leaves creatorList non-null.
                            if (order.creatorList == null || order.creatorList.size() == 0) {
                                order.creatorList = new ArrayList<Person>();
                            }
                        }
                        // Runs on every successful parse, and only after creatorList has been
                        // settled from creator.
                        order.getPerson();
                        result = true;
                    } else {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        mCallback.onGetBoothOrderDetail(result, order, msg);
                    }
                }
            }

            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // A failed request reports a null order. No partial parse happens on this path.
                String msg = NetworkConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onGetBoothOrderDetail(false, null, msg);
                }
            }

        });
    }

    public void getFollowExhibitorList(long eventId, int start) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // A start of -1 omits the offset, so the server picks its default. A start of 20, for
        // example, sends start=20.
        if (start != -1) {
            params.put("start", start);
        }
        HttpRequest.get("/v1/bthorder/follow", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<BoothOrder> list = null;
                Pagination pagination = null;
                boolean result = false;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // list is passed to the callback whether or not result is true. If the
                        // pagination lookup throws after the list has parsed, the callback
                        // receives false with a non-null list and null pagination.
                        list = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<BoothOrder>>() {
                                }.getType());
                        pagination = gson.fromJson(response.getJSONObject("pagination")
                                .toString(), Pagination.class);
                        result = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        mCallback.onGetFollowExhibitorList(result, list, result ? pagination : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                String msg = HttpConfig.getMessage(response);
                if (mCallback != null) {
                    // On a failed request both the list and the pagination are null.
                    mCallback.onGetFollowExhibitorList(false, null, null, msg);
                }
            }

        });
    }

    public void getBoothOrderListing(long eid, int status, int start, long companyid, long impto,
            int impscope) {
        // eventid, status and the page size num are always sent. Each of start, companyid, impto
        // and impscope is left out when it is -1. For example, start 0 and companyid 5 with the
        // others at -1 give a query of eventid, status, num, start=0 and companyid=5.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eid);
        params.put("status", status);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        if (start != -1) {
            params.put("start", start);
        }
        if (companyid != -1) {
            params.put("companyid", companyid);
        }
        if (impto != -1) {
            params.put("impto", impto);
        }
        if (impscope != -1) {
            params.put("impscope", impscope);
        }

        HttpRequest.get("/v1/bthorder/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<BoothOrder> list = null;
                Pagination pagination = null;
                boolean result = false;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        list = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<BoothOrder>>() {
                                }.getType());
                        // sales, like creator in the detail call, may be one object or an array.
                        // An object is appended to saleList, and an array replaces saleList. No
                        // empty-list fallback follows here, so an array that parses to null leaves
                        // saleList null.
                        for (BoothOrder order : list) {
                            if (order.sales != null && order.sales.isJsonObject()) {
                                order.saleList.add(new Gson().fromJson(order.sales, Person.class));
                            } else if (order.sales != null) {
                                order.saleList = new Gson().fromJson(order.sales,
                                        new TypeToken<List<Person>>() {
                                        }.getType());
                            }
                        }
                        // Pagination is parsed only after every order's sales has been handled. A
                        // missing pagination key therefore still leaves a processed list in the
                        // callback, with result false.
                        pagination = gson.fromJson(response.getJSONObject("pagination")
                                .toString(), Pagination.class);
                        result = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        // As in the follow listing, pagination is withheld on failure but list is
                        // passed as it stands.
                        mCallback.onGetBoothOrderList(result, list, result ? pagination : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                String msg = HttpConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onGetBoothOrderList(false, null, null, msg);
                }
            }

        });
    }

    /**
     * Looks up the approval receipts for one order by its id. Results go to onGetReceiptList, in
     * the same list-and-pagination shape as the other listings.
     */
    public void getApprovalListing(long oid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("orderid", oid);
        HttpRequest.get("/v1/approval/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<ReceiptInfo> rlist = null;
                Pagination pagination = null;
                boolean result = false;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        rlist = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<ReceiptInfo>>() {
                                }.getType());
                        pagination = gson.fromJson(response.getJSONObject("pagination")
                                .toString(), Pagination.class);
                        result = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        // Pagination is nulled when result is false, but rlist is passed as
                        // parsed.
                        mCallback.onGetReceiptList(result, rlist, result ? pagination : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                String msg = HttpConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onGetReceiptList(false, null, null, msg);
                }
            }
        });

    }
}
