/*
 * Wraps the order endpoints of the HTTP API for one activity: each public method builds a
 * RequestParams from HttpConfig.getSystemParams(), sends a GET or POST through HttpRequest and
 * answers through one method of the shared IOrderCallback. Every response handler follows the same
 * pattern: HttpConfig.isHttpResultSuccess decides success, Gson turns the JSON into model objects,
 * and the callback gets exactly one report per handled response. A JSON parsing error reports
 * failure with an empty message, and any other error reports failure and is then rethrown. The
 * callback is always called after the try block, so an exception thrown inside the callback never
 * triggers a second failure report. Calls are asynchronous and independent, so several requests
 * may be in flight at once and their callbacks may arrive in any order.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; the activity and callback given to the constructor are shared by
 * every request this instance starts.
 */
public class OrderController {

    /**
     * Passed to every response handler and to HttpConfig.isHttpResultSuccess, so it must stay
     * usable until the last response arrives.
     */
    private BaseActivity mActivity;

    /**
     * May be null: every report is guarded by a null check, so a controller without a callback
     * still sends its requests but reports no results.
     */
    private IOrderCallback mCallback;

    public OrderController(BaseActivity activity, IOrderCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Static so callers can build the order form without a controller and then send it themselves
     * through createOrder(RequestParams).
     */
    public static RequestParams assembleOrderParams(Order order, Person person) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("type", order.type);
        // goods is sent as one JSON string rather than as separate form fields, so the server
        // receives the whole goods collection in a single parameter.
        params.put("goods", new Gson().toJson(order.goods));
        params.put("invoicetitle", order.invoicetitle);
        params.put("invoicememo", order.invoicememo);
        params.put("address", order.address);
        params.put("zipcode", order.zipcode);
        params.put("promocode", order.promocode);
        params.put("sn", order.sn);
        params.put("deduction", order.deduction);
        params.put("discount", order.discount);
        params.put("salesuid", order.salesuid);
        // extdata, certno and adminmemo are added only when non-empty, while the other order
        // fields are put without that check.
        if (!TextUtils.isEmpty(order.extdata)) {
            params.put("extdata", order.extdata);
        }
        if (!TextUtils.isEmpty(order.certno)) {
            params.put("certno", order.certno);
        }
        // With a null person, no buyer contact fields are added and the order goes out with only
        // the order fields.
        if (person != null) {
            // Name fallback: with realname "" and fullname "Ann Lee", the form gets realname=Ann
            // Lee; if both are empty, the empty fullname is sent.
            if (!TextUtils.isEmpty(person.realname)) {
                params.put("realname", person.realname);
            } else {
                params.put("realname", person.fullname);
            }
            params.put("email", person.email);
            params.put("cellphone", person.cellphone);
            params.put("title", person.title);
            // The person's company field is sent under the key "corp".
            params.put("corp", person.company);
            params.put("telephone", person.telephone);
            params.put("companyid", person.companyid);
        }
        if (!TextUtils.isEmpty(order.adminmemo)) {
            params.put("adminmemo", order.adminmemo);
        }
        params.put("type", order.type);
        params.put("status", order.status);
        params.put("currency", order.currency);

        LogUtil.d("createOrder:" + params.toString());
        return params;
    }

    /**
     * A Profile is passed where a Person is expected, so it supplies the contact fields through
     * the Person fields read in assembleOrderParams.
     */
    public void createOrder(Order order, Profile profile) {
        RequestParams params = assembleOrderParams(order, profile);
        createOrder(params);
    }

    /**
     * Sends an already built form, so callers can add or change fields after assembleOrderParams
     * and before the request goes out.
     */
    public void createOrder(RequestParams params) {


        HttpRequest.post("/v1/order", params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        OrderDetail orderDetail = null;
                        String message = null;
                        boolean success;
                        try {
                            // The response counts as a success only when
                            // HttpConfig.isHttpResultSuccess says so; a reply that fails this
                            // check is read for its message field instead.
                            success = HttpConfig.isHttpResultSuccess(mActivity, response);
                            if (success) {
                                Gson gson = new Gson();
                                // On success the whole response body, not a nested field, is
                                // mapped onto OrderDetail.
                                orderDetail = gson.fromJson(response.toString(), OrderDetail.class);
                            } else {
                                // getString throws JSONException when the failure reply has no
                                // message, which leads to the empty-message failure report below.
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (mCallback != null) {
                                mCallback.onCreateOrder(false, null, "");
                            }
                            return;
                        } catch (Throwable e) {
                            // Any non-JSON error, such as a Gson mapping error, still produces a
                            // failure report before it propagates, so the caller is not left
                            // waiting.
                            if (mCallback != null) {
                                mCallback.onCreateOrder(false, null, "");
                            }
                            throw e;
                        }

                        // Reporting happens outside the try so that an exception thrown by
                        // onCreateOrder is not caught above and reported a second time as a
                        // failure.
                        if (success) {
                            if (mCallback != null) {
                                mCallback.onCreateOrder(true, orderDetail, "");
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onCreateOrder(false, null, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject response) {
                        super.onFailure(statusCode, response);

                        if (mCallback != null) {
                            // The message is taken from the error body through
                            // HttpConfig.getMessage, so the callback sees the server's explanation
                            // when one is present.
                            mCallback.onCreateOrder(false, null, HttpConfig.getMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // This overload only delegates to the base class and makes no
                        // onCreateOrder call, so no result is reported to mCallback on this path.
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * The order id is part of the path: id 42 requests "/v1/order/42", with only the system
     * parameters as query.
     */
    public void getOrderDetail(long orderId) {
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/order/" + orderId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                OrderDetail orderDetail = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        Gson gson = new Gson();
                        // As with order creation, the whole response body is mapped onto one
                        // OrderDetail.
                        orderDetail = gson.fromJson(response.toString(), OrderDetail.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onGetOrderDetail(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetOrderDetail(false, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onGetOrderDetail(true, orderDetail, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onGetOrderDetail(false, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetOrderDetail(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    public void getOrderCatalogList(long orderId) {
        RequestParams params = HttpConfig.getSystemParams();
        // Unlike getOrderDetail, the order id travels as the "orderid" query parameter rather than
        // in the path.
        params.put("orderid", orderId);
        HttpRequest.get("/v1/order/catalog/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Catalog> catalogList = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        // A TypeToken is needed because a plain List.class would lose the Catalog
                        // element type to erasure and Gson would not know to build Catalog
                        // objects.
                        Type catalogType = new TypeToken<List<Catalog>>(){}.getType();
                        // As with the other listing endpoints, the "list" field is mapped to the
                        // catalog list.
                        catalogList = gson.fromJson(response.getJSONArray("list").toString(), catalogType);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onGetOrderCatalogList(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetOrderCatalogList(false, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onGetOrderCatalogList(true, catalogList, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onGetOrderCatalogList(false, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetOrderCatalogList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Passes -1 for every extra filter; in the full overload -1 means that type, uid, goodid,
     * impto and impscope are not sent.
     */
    public void getOrderList(int start, int num, long eventId, EventItem eventItem) {
        getOrderList(start, num, eventId, eventItem, -1, -1, -1, -1, -1, -1);
    }

    /**
     * Searches by free text: the word is sent only when non-empty, while fuzzy=1 is always sent,
     * so a null word still sends fuzzy=1 with eventid, start and num.
     */
    public void searchOrder111(int start, int num, long eventId, String searchWord) {
        RequestParams params = HttpConfig.getSystemParams();
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        params.put("start", start);
        params.put("num", num);
        if (!TextUtils.isEmpty(searchWord)) {
            params.put("word", searchWord);
            // 关键字模糊查询
        }
        // fuzzy is put outside the word check, so it is part of every request from this method.
        params.put("fuzzy", 1);

        HttpRequest.get("/v1/search/order", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<OrderDetail> orders = null;
                Pagination page = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        Type orderListType = new TypeToken<List<OrderDetail>>(){}.getType();
                        // List responses keep the items under "list" and the paging data under
                        // "pagination"; each is read separately and mapped with Gson.
                        orders = gson.fromJson(response.getJSONArray("list").toString(), orderListType);
                        // If "list" parsed but "pagination" is missing, getJSONObject throws
                        // JSONException and the callback below receives the orders already parsed
                        // together with a null page.
                        page = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // orders is passed as is, so this failure report may carry a partly parsed
                    // result instead of null.
                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, orders, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, orders, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(true, orders, page, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onSearchOrder(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Field search over the order listing: each of eventId and type is sent only when it is not
     * -1, and each text filter only when non-empty, so all-default arguments list every order the
     * server returns for start and num.
     */
    public void searchOrder(long eventId, int start, int num, int type, String realname, String email, String phone) {
        RequestParams params = HttpConfig.getSystemParams();
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        if (type != -1) {
            params.put("type", type);
        }
        params.put("start", start);
        params.put("num", num);

        if (!TextUtils.isEmpty(realname)) {
            params.put("realname", realname);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        // The phone argument is sent under the key "cellphone".
        if (!TextUtils.isEmpty(phone)) {
            params.put("cellphone", phone);
        }

        // Uses the same endpoint as getOrderList but reports through onSearchOrder, so the
        // callback can tell search results from plain list results.
        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<OrderDetail> orders = null;
                Pagination page = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        Type orderListType = new TypeToken<List<OrderDetail>>(){}.getType();
                        orders = gson.fromJson(response.getJSONArray("list").toString(), orderListType);
                        page = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, orders, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, orders, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(true, orders, page, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onSearchOrder(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onSearchOrder(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Full list query: each filter argument is mapped to its own query key, and the sentinel that
     * means "not sent" is -1 for most filters but 0 for payStatus.
     */
    public void getOrderList(int start, final int num, long eventId, EventItem eventItem, int orderType,
                      long uid, int payStatus, long goodid, long impTeamId, int importStatus) {
        RequestParams params = HttpConfig.getSystemParams();


        params.put("start", start);
        params.put("num", num);

        if (orderType != -1) {
            params.put("type", orderType);
        }
        if (uid != -1) {
            params.put("uid", uid);
        }

        if (goodid != -1) {
            params.put("goodid", goodid);

        }

        // For an event with a nonzero pid, eventId is sent under "refid" as well as under
        // "eventid" below, provided eventId is not -1.
        if (eventItem != null && eventItem.pid != 0) {
            // 作为分会活动，必须有refid
            params.put("refid", eventId);
        }

        if (eventId != -1) {
            params.put("eventid", eventId);
        }


        // payStatus mapping: 0 sends nothing; 100 sends paystatus=100 plus hadpay=1; 1 sends
        // paystatus=100 without hadpay; any other value, such as 2, is sent unchanged as
        // paystatus=2.
        if (payStatus != 0) {
            params.put("paystatus", payStatus);
            if (payStatus == Utils.ORDER_STATUS_PAYED) {
                params.put("hadpay", 1);
            }
            // A second put under the same key replaces the value stored by the first put, so only
            // paystatus=100 reaches the server for payStatus 1.
            if (payStatus == 1) {
                params.put("paystatus", Utils.ORDER_STATUS_PAYED);
            }
        }
        // The import filters go out under the keys "impto" and "impscope".
        if (impTeamId != -1) {
            params.put("impto", impTeamId);
        }
        if (importStatus != -1) {
            params.put("impscope", importStatus);
        }


        // This handler is built with false as its second argument, whereas most requests in this
        // controller pass true.
        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<OrderDetail> orders = null;
                Pagination page = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        Type orderListType = new TypeToken<List<OrderDetail>>(){}.getType();
                        orders = gson.fromJson(response.getJSONArray("list").toString(), orderListType);
                        page = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        // As in the search handlers, a missing "pagination" leaves orders parsed,
                        // so the failure report may carry a non-null list.
                        mCallback.onGetOrderList(false, orders, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(false, orders, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(true, orders, page, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetOrderList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    // 获取订单相关订单的列表
    public void getUserOrderRcmdsList(int start, int num, long eventId, int orderType, long uid) {
        // Lists related orders for a user: eventid, type and uid are each sent only when not -1,
        // while start and num are always sent.
        RequestParams params = HttpConfig.getSystemParams();

        if (eventId != -1) {
            params.put("eventid", eventId);
        }

        params.put("start", start);
        params.put("num", num);

        if (orderType != -1) {
            params.put("type", orderType);
        }

        if (uid != -1) {
            params.put("uid", uid);
        }

        HttpRequest.get("/v1/user/order/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<OrderDetail> orders = null;
                Pagination page = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        Type orderListType = new TypeToken<List<OrderDetail>>(){}.getType();
                        orders = gson.fromJson(response.getJSONArray("list").toString(), orderListType);
                        // 订单没有人员列表时，用订单上的联系人信息补一条
                        for (Order order : orders) {
                            // Gives every order at least one person: an order whose personList is
                            // empty gets one Person built from the order's own realname,
                            // cellphone, corp and title. personList must be non-null here; a null
                            // list would throw and go to the Throwable branch, which reports
                            // failure and rethrows.
                            if (order.personList.size() == 0) {
                                Person person = new Person();
                                person.realname = order.realname;
                                person.cellphone = order.cellphone;
                                person.company = order.corp;
                                person.title = order.title;
                                // Only the four contact fields are copied into the added person;
                                // its other fields keep their defaults.
                                order.personList.add(person);
                            }
                        }
                        // Pagination is read after the person lists are filled, so a missing
                        // "pagination" causes a failure report that already carries the filled
                        // orders.
                        page = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        // Results are reported through onGetOrderList, the same method used by
                        // getOrderList, so a callback shared by both requests cannot tell which
                        // request a report belongs to.
                        mCallback.onGetOrderList(false, orders, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(false, orders, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(true, orders, page, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onGetOrderList(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetOrderList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Lists orders of the current user filtered by type, reporting through onGetUserOrderList.
     */
    public void getUserOrderList(int orderType, int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();

        // type is sent unconditionally here, so -1 goes out as type=-1 instead of being treated as
        // "not sent" as in the other list methods.
        params.put("type", orderType);
        params.put("start", start);
        params.put("num", num);

        HttpRequest.get("/v1/user/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<OrderDetail> orders = null;
                Pagination page = null;
                String message = null;
                boolean success;

                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        final Gson gson = new Gson();
                        Type orderListType = new TypeToken<List<OrderDetail>>(){}.getType();
                        // The same "list" and "pagination" layout as the other listing endpoints
                        // is expected, and a missing key leads to the empty-message failure
                        // report.
                        orders = gson.fromJson(response.getJSONArray("list").toString(), orderListType);
                        page = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onGetUserOrderList(false, orders, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetUserOrderList(false, orders, null, "");
                    }
                    throw e;
                }

                if (success) {
                    if (mCallback != null) {
                        mCallback.onGetUserOrderList(true, orders, page, "");
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onGetUserOrderList(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onGetUserOrderList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
