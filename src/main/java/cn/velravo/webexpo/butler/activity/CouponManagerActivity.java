/*
 * Shows a list of coupons loaded through CouponController. The intent's "type" chooses the mode:
 * type 1 returns a picked coupon, and the default manages coupons. An optional "product" JSON
 * limits the list to that product's id, or to -1 when there is none. initEvents loads the list,
 * and a successful create or edit in CreateCouponActivity reloads it. onGetCouponList replaces the
 * adapter contents and shows the empty-state text when nothing comes back. In manage mode, tapping
 * a row opens a menu to edit the coupon or open the product's poster read ranking.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ICouponCallback;
import cn.velravo.webexpo.butler.controller.CouponController;
import cn.velravo.webexpo.butler.model.Coupon;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManagerActivity extends WebExpoActivity implements ICouponCallback {

    @BindView(R.id.rv_coupon_manage)
    RecyclerView rvCouponManage;
    @BindView(R.id.tv_coupon_content)
    TextView tvCouponContent;
    /**
     * The adapter starts empty; onGetCouponList fills it.
     */
    private BaseRecyclerViewAdapter<Coupon> mAdapter;
    //type 为1 表示选择优惠券，否则是管理优惠券
    private static final int TYPE_MANAGER = -1;
    private static final int TYPE_CHOOSE = 1;
    /**
     * Built when the field is set up, with this activity as both its context and the
     * ICouponCallback that receives the list.
     */
    private CouponController mCouponController = new CouponController(this, this);
    private Product mProduct;
    /**
     * Stays in manage mode unless the intent asks for type 1.
     */
    private int mType = TYPE_MANAGER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_coupon_manager);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("管理优惠券");
        mType = getIntent().getIntExtra("type", TYPE_MANAGER);
        if (mType == TYPE_MANAGER) {
            // The add icon appears only in manage mode.
            mTopView.setRightCompoundDrawables(R.drawable.friend_add, 0, 0, 0);
        }

        // Gson returns null for a missing "product" extra, which sends later requests with -1
        // instead of a product id.
        mProduct = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
        (mAdapter = new BaseRecyclerViewAdapter<Coupon>(this, new ArrayList<Coupon>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_coupon_manager, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final Coupon couponItem = getItem(position);
                TextView tvCouponName = holder.get(R.id.tv_coupon_name);
                TextView tvCouponStatus = holder.get(R.id.tv_coupon_status);
                TextView tvCouponPrice = holder.get(R.id.tv_coupon_price);
                TextView tvCouponNum = holder.get(R.id.tv_coupon_num);
                TextView tvCouponExpireTime = holder.get(R.id.tv_coupon_expiretime);
                TextView tvSummary = holder.get(R.id.tv_summary);
                tvCouponName.setText(couponItem.title);
                // Status 1 shows as active in green; any other value shows as inactive in red.
                if (couponItem.status == 1) {
                    tvCouponStatus.setText("已生效");
                    tvCouponStatus.setTextColor(Color.rgb(116, 182, 49));
                } else {
                    tvCouponStatus.setText("未生效");
                    tvCouponStatus.setTextColor(Color.rgb(255, 0, 0));
                }
                // The value is in cents, so 1250 shows as "¥12.50".
                tvCouponPrice.setText("¥" + String.format("%.2f", couponItem.value / 100f));
                // Shown as extnum/maxnum, for example "3/10".
                tvCouponNum.setText(couponItem.extnum + "/" + couponItem.maxnum);
                // expiretime is in seconds. Multiplying by the long literal 1000L gives
                // milliseconds as a long, so large values do not overflow int.
                tvCouponExpireTime.setText(Utility.getDateTimeByMillisecond(couponItem.expiretime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                tvSummary.setText(couponItem.summary);
            }
        }).setOnInViewClickListener(R.id.ll_coupon_detail_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentView, View v, Integer position, final Object item) {
                // Choose mode returns the tapped coupon as JSON under "coupon" and closes the
                // screen.
                if (mType == TYPE_CHOOSE) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", new Gson().toJson(item));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Menu positions match the order of this list: 0 edit, 1 poster, 2 leads.
                    final ArrayList<String> data = new ArrayList<>();
                    data.add("编辑");
                    data.add("生成海报");
                    data.add("客户线索");
                    CommonPopupListWindow popupListWindow = new CommonPopupListWindow(CouponManagerActivity.this, v,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, data, null, R.layout.layout_action_window_popup_list_item);
                    popupListWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View itemView, int position) {
                            Bundle bundle = new Bundle();
                            switch (position) {
                                case 0:
                                    // Edit uses create's code, so a successful save reloads the list
                                    // in onActivityResult.
                                    bundle.putString("coupon", new Gson().toJson(item));
                                    bundle.putString("product", new Gson().toJson(mProduct));
                                    startActivityForResult(CreateCouponActivity.class, bundle, CreateCouponActivity.REQUEST_CODE_ADD_COUPON);
                                    break;
                                case 1:
                                    break;
                                case 2: //海报线索
                                    // The read-ranking screen needs a product id, so nothing opens
                                    // without a product.
                                    if (mProduct == null) {
                                        break;
                                    }
                                    // Opens the poster read ranking for this product, with kind
                                    // set to 1 and the product id as objid.
                                    bundle.putInt("kind", 1);
                                    bundle.putLong("objid", mProduct.id);
                                    startActivity(PosterReadRankActivity.class, bundle);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    popupListWindow.showAsDropDown(v);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCouponManage.setLayoutManager(linearLayoutManager);
        rvCouponManage.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mProduct == null) {
            // -1 stands for "no product", and the same calls are repeated after a successful
            // create or edit.
            mCouponController.getCouponList(-1, 1);
        } else {
            mCouponController.getCouponList(mProduct.id, 1);
        }
    }

    @Override
    public void onRightClicked(View view) {
        // The add icon is set only in manage mode, but this handler starts a create in any mode.
        super.onRightClicked(view);
        // Create uses the same request code as edit, so either one reloads the list on
        // success. The new coupon is the listed product's.
        Bundle bundle = new Bundle();
        bundle.putString("product", new Gson().toJson(mProduct));
        startActivityForResult(CreateCouponActivity.class, bundle, CreateCouponActivity.REQUEST_CODE_ADD_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled create or edit screens leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CreateCouponActivity.REQUEST_CODE_ADD_COUPON:
                if (mProduct == null) {
                    mCouponController.getCouponList(-1, 1);
                } else {
                    mCouponController.getCouponList(mProduct.id, 1);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    public void getCouponList(long ectplid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("ectplid", ectplid);
        HttpRequest.get("/v1/ecoupon/extlist", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LogUtil.d("kimpp promoses:" + response.toString());
                String message;
                try {
                    boolean success = HttpConfig.isHttpResultSuccess(CouponManagerActivity.this, response);
                    if (success) {
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
            }
        });


    }

    @Override
    public void onGetModifyCoupon(boolean success, Coupon entity, String message) {

    }

    @Override
    public void onGetCouponList(boolean success, ArrayList<Coupon> entities, String message) {
        if (success) {
            // Old rows are cleared first, so the list shows only the latest reply.
            if (mAdapter != null && mAdapter.getList().size() > 0) {
                mAdapter.clear();
            }
            // Zero coupons shows the empty-state text, and any coupons hide it.
            if (entities.size() > 0) {
                tvCouponContent.setVisibility(View.GONE);
            } else {
                tvCouponContent.setVisibility(View.VISIBLE);
            }
            mAdapter.addAllWithoutDuplicate(entities);
            // A failed reply skips all of this and keeps the rows already shown.
            mAdapter.notifyDataSetChanged();
        }
    }
}
