/*
 * Sends the app's product-related HTTP requests and hands each outcome to one IProductCallback.
 * Every public method starts its RequestParams from HttpConfig.getSystemParams(), then issues a
 * GET or POST through HttpRequest with a response handler bound to the stored activity. The method
 * returns at once, and the result arrives later in onSuccess or onFailure. onSuccess asks
 * HttpConfig.isHttpResultSuccess whether the body means success, then either decodes the data with
 * Gson or reads the server message, and reports through the matching callback method. The activity
 * and callback are set once in the constructor and shared by all requests, so several calls in
 * flight all report to the same callback.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductController {

    /**
     * Given to every response handler and to HttpConfig.isHttpResultSuccess whenever a response
     * body is checked.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every report below checks it first, so with a null callback the requests still
     * run and their results are dropped.
     */
    private IProductCallback mCallback;

    /**
     * Stores both references for all later requests; neither is checked here, and a null callback
     * is accepted.
     */
    public ProductController(BaseActivity mActivity, IProductCallback callback) {
        this.mActivity = mActivity;
        this.mCallback = callback;
    }

    /**
     * Same as the six-argument form with categoryId set to -1, so no category filter is sent.
     */
    public void getProductList(int start, int scope, long companyId, int isRecommend, long eventId) {
        getProductList(start, scope, companyId, isRecommend, eventId, -1);
    }

    /**
     * Requests one page of products: start is the offset, and the page size is always
     * NetworkConfig.COUNT_PER_PAGE. companyId, isRecommend and categoryId use -1 to mean "omit",
     * while eventId is always sent. Example: getProductList(0, 1, -1, -1, 7) sends start=0, num,
     * scope=1 and eventid=7, and nothing else.
     */
    public void getProductList(int start, int scope, long companyId, int isRecommend, long eventId, long categoryId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("scope", scope);
        if (companyId != -1) {
            params.put("companyid", companyId);
        }
        params.put("eventid", eventId);
        if (categoryId != -1) {
            params.put("cateid", categoryId);
        }
        if (isRecommend != -1) {
            params.put("isrcmd", isRecommend);
        }
        // The outcome arrives in onSuccess or onFailure below; this method returns before either
        // runs.
        HttpRequest.get("/v1/product/listing", params, new HttpRequest.HttpResponseHandler(
                mActivity,
                false
        ) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Declared outside the try so the JSONException branch can report whatever was
                // decoded before the failure.
                ArrayList<Product> list = null;
                Pagination pagination = null;
                String message = null;
                boolean success;
                try {
                    // The outcome is read from the body, so a response that reached onSuccess can
                    // still be a failure carrying a server message.
                    success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                    if (success) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Product>>() {
                                }.getType());
                        // Decoded after the list, so a missing "pagination" makes getJSONObject
                        // throw after the list is filled. For example, a body with three products
                        // and no pagination reaches the callback as false plus those three
                        // products.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination")
                                .toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type in the body lands here. The callback gets
                    // false with an empty message instead of server text, and the return skips the
                    // report below.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetProductList(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) {
                        mCallback.onGetProductList(false, list, null, "");
                    }
                    // JSONException is taken by the earlier clause, so this one sees other errors,
                    // such as Gson's unchecked parse exceptions; these reach the caller after the
                    // callback has been told.
                    throw e;
                }
                // Reached only when parsing finished: success passes the decoded page and
                // pagination, and failure passes null data with the server message.
                if (mCallback != null) {
                    if (success) {
                        mCallback.onGetProductList(true, list, pagination, "");
                    } else {
                        mCallback.onGetProductList(
                                false,
                                null,
                                null,
                                message
                        );
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // Failures at the transport or HTTP-status level come here; the message is
                // whatever HttpConfig.getMessage extracts from the error body.
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProductList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });

    }

    /**
     * Sends a product search for one event; word is passed as given, with no client-side check for
     * null or empty. The result is not paged, so no pagination is decoded.
     */
    public void searchProduct(long eventId, String word, int scope) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("word", word);
        params.put("scope", scope);

        HttpRequest.get("/v1/search/product", params, new HttpRequest.HttpResponseHandler(
                mActivity,
                false
        ) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Product> list = null;
                String message = null;
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                    if (success) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Product>>() {
                                }.getType());
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        // Reports false with no list and an empty message when the body cannot be
                        // read.
                        mCallback.onSearchProduct(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) {
                        mCallback.onSearchProduct(false, null, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    if (success) {
                        mCallback.onSearchProduct(true, list, "");
                    } else {
                        mCallback.onSearchProduct(
                                false,
                                null,
                                message
                        );
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSearchProduct(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Fetches the whole category list using only the system parameters, with no paging or filter.
     */
    public void getProductCategoryList() {
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/product/category", params, new HttpRequest
                .HttpResponseHandler(
                mActivity,
                false
        ) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Logs the raw body on every success response, before it is checked.
                LogUtil.d("jordan product category:" + response.toString());
                ArrayList<ProductCategory> list = null;
                String message = null;
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                    if (success) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<ProductCategory>>() {}.getType());
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        // The third argument of onGetProductCategoryList is passed as null in
                        // every outcome from this class.
                        mCallback.onGetProductCategoryList(false, null, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) {
                        mCallback.onGetProductCategoryList(false, null, null, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    if (success) {
                        mCallback.onGetProductCategoryList(true, list, null, "");
                    } else {
                        mCallback.onGetProductCategoryList(
                                false,
                                null,
                                null,
                                message
                        );
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProductCategoryList(
                            false,
                            null,
                            null,
                            HttpConfig.getMessage(response)
                    );
                }
            }
        });
    }

    /**
     * Fetches one product by id, which goes into the path; for example, productId 42 requests
     * /v1/product/42.
     */
    public void getProductDetail(long productId) {
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get(
                "/v1/product/" + productId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        Product product = null;
                        String message = null;
                        boolean success;
                        try {
                            success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                            if (success) {
                                // The whole response object, not a nested key, is decoded as the
                                // Product.
                                product = new Gson().fromJson(response.toString(), Product
                                        .class);
                            } else {
                                message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mCallback != null) {
                                mCallback.onGetProductDetail(false, null, "");
                            }
                            return;
                        } catch (Throwable e) {
                            // report the failure, then let the error propagate
                            if (mCallback != null) {
                                mCallback.onGetProductDetail(false, null, "");
                            }
                            throw e;
                        }
                        if (mCallback != null) {
                            if (success) {
                                mCallback.onGetProductDetail(true, product, "");
                            } else {
                                mCallback.onGetProductDetail(false, null, message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject response) {
                        super.onFailure(statusCode, response);
                        if (mCallback != null) {
                            mCallback.onGetProductDetail(false, null, HttpConfig.getMessage(response));
                        }
                    }
                });
    }

    /**
     * Creates or updates a product, chosen by product.id: 0 posts to /v1/product, and any other id
     * posts to /v1/product/{id}. product must not be null, since its fields are read before any
     * request is made. companyId and eventId come from the arguments, not from product.
     */
    public void setProduct(Product product, long companyId, long eventId) {
        String url = "/v1/product";
        if (product.id != 0) {
            url = "/v1/product/" + product.id;
        }

        RequestParams params = HttpConfig.getSystemParams();
        params.put("companyid", companyId);
        params.put("eventid", eventId);
        // Text and numeric fields are sent as they stand on product; put is called for each one
        // whatever its value.
        params.put("name", product.name);
        params.put("brand", product.brand);
        params.put("scale", product.scale);
        params.put("price", product.price);
        params.put("oprice", product.oprice);
        params.put("pcs", product.pcs);
        params.put("summary", product.summary);
        params.put("cateid", product.cateid);
        try {
            // coverurl and sliderurls are read as local file paths; a cover that is still the
            // server's URL (an edit that kept it) is not sent again.
            if (product.coverurl != null && !product.coverurl.startsWith("http")) {
                params.put("filecover", new File(product.coverurl));
            }
            // An empty slider list adds no fileslider[] part, the same as null.
            if (product.sliderurls != null && product.sliderurls.size() > 0) {
                File[] files = new File[product.sliderurls.size()];
                int count = 0;
                for (String sliderUrl : product.sliderurls) {
                    // For example, two paths give a File array of length 2, filled in list order
                    // and sent under the single key fileslider[].
                    files[count++] = new File(sliderUrl);
                }
                params.put("fileslider[]", files);
            }
        } catch (FileNotFoundException e) {
            // a file part could not be added, so the save is not sent and is reported as failed
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onSetProduct(false, null, "");
            }
            return;
        }

        // This is the only handler in the class built with true as its second argument; all the
        // reads pass false.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Product product = null;
                String message = null;
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                    if (success) {
                        // As with the detail request, the product is decoded from the whole
                        // response, so callers receive the server's copy rather than the object
                        // they passed in.
                        product = new Gson().fromJson(response.toString(), Product
                                .class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSetProduct(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) {
                        mCallback.onSetProduct(false, null, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    if (success) {
                        mCallback.onSetProduct(true, product, "");
                    } else {
                        // A rejected save reports null and the server message; the Product that
                        // was passed in is not handed back.
                        mCallback.onSetProduct(false, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetProduct(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }


    /**
     * Lists items from /v1/item/listing with the same paging as getProductList but no filters.
     * Results go through onGetProductList, so a callback cannot tell this page from a product
     * listing page unless it tracks which call it made.
     */
    public void getShopProductList(int start, int scope) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("scope", scope);

        HttpRequest.get("/v1/item/listing", params, new HttpRequest
                .HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Product> list = null;
                Pagination pagination = null;
                String message = null;
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(ProductController.this.mActivity, response);
                    if (success) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Product>>() {}.getType());
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        // As in the product listing, the list may already hold decoded items here
                        // when only the pagination failed.
                        mCallback.onGetProductList(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) {
                        mCallback.onGetProductList(false, list, null, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    if (success) {
                        mCallback.onGetProductList(true, list, pagination, "");
                    } else {
                        mCallback.onGetProductList(false, null, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport failures are reported the same way as for the product listing,
                    // with null data and the extracted message.
                    mCallback.onGetProductList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
