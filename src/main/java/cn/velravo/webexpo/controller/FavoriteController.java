/*
 * Manages a user's favorites on the server: paging through saved events, exhibitors or products,
 * and adding or removing one favorite. In getFavoriteList, the type argument sets the request's
 * type field. It also picks which model list Gson builds and which of three callback methods
 * receives it. Every branch on type must therefore stay in step across the success, finally and
 * failure paths. Add and remove send only identifiers and report success or the server's message
 * to the IFavoriteCallback given at construction.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteController {

    private BaseActivity mActivity;
    private IFavoriteCallback mCallback;

    public FavoriteController(BaseActivity activity, IFavoriteCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * type is final because the anonymous handler reads it after this method returns to pick the
     * parser and the callback; the page size comes from HttpConfig.COUNT_PER_PAGE.
     */
    public void getFavoriteList(int start, final int type) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", HttpConfig.COUNT_PER_PAGE);
        params.put("type", type);

        HttpRequest.get("/v1/favorites/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Only the list matching type is ever filled; the other two stay null and are
                // never passed on.
                ArrayList<EventItem> objList = null;
                ArrayList<Company> companyList = null;
                ArrayList<Product> productList = null;
                String errMsg = "";
                boolean isSuccess = false;

                try {
                    if (HttpConfig.isHttpResultSuccess(FavoriteController.this.mActivity, response)) {
                        Gson gson = new Gson();

                        // 1: events, 2: exhibitors, 3: products
                        switch (type) {
                            case Utils.FAVORITE_TYPE_EVENT:
                                // Each branch reads "list" itself; if the key is absent, the
                                // JSONException skips isSuccess and the finally block reports
                                // failure with an empty errMsg.
                                objList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<EventItem>>() {}.getType());
                                break;
                            case Utils.FAVORITE_TYPE_EXHIBITOR:
                                companyList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Company>>() {}.getType());
                                break;
                            case Utils.FAVORITE_TYPE_PRODUCT:
                                productList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Product>>() {}.getType());
                                break;
                        }
                        // Reached even when type matched no case, so success is declared with no
                        // list parsed.
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // With a type outside the three constants no callback method runs, here or
                        // in onFailure, so the caller is never told the request finished.
                        switch (type) {
                            case Utils.FAVORITE_TYPE_EVENT:
                                mCallback.onGetFavoriteEventList(isSuccess, objList, errMsg);
                                break;
                            case Utils.FAVORITE_TYPE_EXHIBITOR:
                                mCallback.onGetFavoriteExhibitorList(isSuccess, companyList, errMsg);
                                break;
                            case Utils.FAVORITE_TYPE_PRODUCT:
                                mCallback.onGetFavoriteProductList(isSuccess, productList, errMsg);
                                break;
                        }
                    }
                }
            }

            // Failure goes to the same type-specific callback as success, always with a null list
            // and the message from HttpConfig.getMessage.
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    switch (type) {
                        case Utils.FAVORITE_TYPE_EVENT:
                            mCallback.onGetFavoriteEventList(false, null, HttpConfig.getMessage(response));
                            break;
                        case Utils.FAVORITE_TYPE_EXHIBITOR:
                            mCallback.onGetFavoriteExhibitorList(false, null, HttpConfig.getMessage(response));
                            break;
                        case Utils.FAVORITE_TYPE_PRODUCT:
                            mCallback.onGetFavoriteProductList(false, null, HttpConfig.getMessage(response));
                            break;
                    }
                }
            }
        });
    }

    /**
     * objid, type and refid are all sent as given; unlike the optional ids in the other
     * controllers, there is no -1 value that omits a field.
     */
    public void addFavorite(long objid, int type, long refid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("objid", objid);
        params.put("type", type);
        params.put("refid", refid);

        HttpRequest.post("/v1/favorites", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";
                try {
                    // No data is parsed from an add reply; only the success check and, on refusal,
                    // the server's message matter.
                    if (HttpConfig.isHttpResultSuccess(FavoriteController.this.mActivity, response)) {
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onAddFavorite(isSuccess, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onAddFavorite(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Removal identifies the favorite by objid and type alone, without refid, so the same pair
     * must be enough for the server to find it.
     */
    public void removeFavorite(long objid, int type) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("objid", objid);
        params.put("type", type);

        HttpRequest.delete("/v1/favorites", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(FavoriteController.this.mActivity, response)) {
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the check passed, failed or threw, so onRemoveFavorite is
                    // called exactly once per successful HTTP response.
                    if (mCallback != null) {
                        mCallback.onRemoveFavorite(isSuccess, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onRemoveFavorite(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

}
