/*
 * Shows a paged list of orders of one type and routes taps to payment or result screens. initViews
 * reads the type, builds an adapter that renders amounts, pay state and, in the butler flavour,
 * buyer details, and creates an OrderController that calls back into this fragment. onRefresh and
 * onLoadMore go through getOrderList, which picks one of two controller requests. The matching
 * list callback saves the next page for the current tab in mPageArray and appends the rows. Row
 * taps and pay-button taps both lead to startToPay, which opens payment channels for unpaid orders
 * and a result screen for paid ones.
 */
package cn.velravo.webexpo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MyOrdersActivity;
import cn.velravo.webexpo.activity.PayMultiResultActivity;
import cn.velravo.webexpo.activity.PayResultActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.dialog.PayChannelActivity;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

public class MyOrdersFragment extends BaseListFragment implements IOrderCallback {
    private OrderController mOrderController;
    /**
     * Order type read from the "type" argument, 0 by default. It chooses the request in
     * getOrderList. In startToPay, type 0 sends paid orders to the poster screen or the multi-item
     * result screen.
     */
    private int mOrderType = 0;

    /**
     * The type travels in the fragment arguments, which Android keeps across fragment re-creation.
     * initViews reads it back under the same "type" key.
     */
    public static MyOrdersFragment newInstance(int type) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without arguments the type stays 0.
        if (getArguments() != null) {
            mOrderType = getArguments().getInt("type", 0);
        }
        mAdapter = new BaseRecyclerViewAdapter<OrderDetail>(mActivity, new ArrayList<OrderDetail>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_order, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                OrderDetail mOrder = getItem(position);
                ((TextView) holder.get(R.id.tv_order_subject)).setText(mOrder.subject);
                ((TextView) holder.get(R.id.tv_order_cost)).setText("订单金额：￥" + Utility.formatDouble2(mOrder.dealamount / 100));
                TextView tvPayAmount = ((TextView) holder.get(R.id.tv_order_pay_amount));
                // The actual-paid row appears only for paid orders (paystatus 100) whose paid
                // amount differs from the order amount. For example, a deal of 10000 with a
                // payment of 8000 shows 实付金额：￥80.00.
                if (mOrder.dealamount != mOrder.payamount && mOrder.paystatus == 100) {
                    tvPayAmount.setText("实付金额：￥" + Utility.formatDouble2((float) mOrder.payamount / 100));
                    tvPayAmount.setVisibility(View.VISIBLE);
                } else {
                    tvPayAmount.setVisibility(View.GONE);
                }
                TextView tvPayNow = (TextView) holder.get(R.id.tv_pay_now);
                // Rows are recycled, so the alpha is reset here. Otherwise a row that last showed
                // an offline-payment order would keep the 0.6 dimming.
                tvPayNow.setAlpha(1.0F);
                if (mOrder.paystatus == 100) {
                    tvPayNow.setText("已付款");
                    tvPayNow.setBackgroundResource(R.drawable.gray_real_rectangle);
                    tvPayNow.setTextColor(Color.DKGRAY);
                } else if (mOrder.paysource == 4) {
                    tvPayNow.setText("线下付款");
                    tvPayNow.setBackgroundResource(R.drawable.red_real_rectangle);
                    tvPayNow.setTextColor(Color.WHITE);
                    tvPayNow.setAlpha(0.6F);
                } else {
                    tvPayNow.setText("立即付款");
                    tvPayNow.setBackgroundResource(R.drawable.red_real_rectangle);
                    tvPayNow.setTextColor(Color.WHITE);
                }

                // In the butler flavour each row also shows the buyer block. It is taken from the
                // attached person when there is one, and otherwise from the order's own name,
                // phone and company fields.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    ((LinearLayout) holder.get(R.id.ll_butler_container)).setVisibility(View.VISIBLE);
                    ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                    TextView tvName = (TextView) holder.get(R.id.tv_name);
                    TextView tvCellphone = (TextView) holder.get(R.id.tv_cellphone);
                    TextView tvCompanyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
                    TextView tvDeliveryMethod = (TextView) holder.get(R.id.tv_delivery_method);
                    TextView tvPayStatus = (TextView) holder.get(R.id.tv_pay_status);
                    if (mOrder.getPerson() != null) {
                        Person person = mOrder.getPerson();
                        NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60));
                        if (!TextUtils.isEmpty(person.realname)) {
                            tvName.setText(person.realname);
                        } else {
                            tvName.setText(person.fullname);
                        }
                        // Reads the static MainTabActivity.sInstance, which must be set while this
                        // list is shown. Super managers see the raw cellphone; everyone else sees
                        // the value returned by Utils.settingphone.
                        if (MainTabActivity.sInstance.mIsSuperManager) {
                            tvCellphone.setText(person.cellphone);
                        } else {
                            tvCellphone.setText(Utils.settingphone(person.cellphone));
                        }

                        // A missing company or title becomes an empty string, so with both null
                        // the text is a single space.
                        tvCompanyAndTitle.setText((person.company != null ? person.company : "") + " " + (person.title != null ? person.title : ""));
                    } else {
                        tvName.setText(mOrder.realname);
                        if (MainTabActivity.sInstance.mIsSuperManager) {
                            tvCellphone.setText(mOrder.cellphone);
                        } else {
                            tvCellphone.setText(Utils.settingphone(mOrder.cellphone));
                        }
                        tvCompanyAndTitle.setText((mOrder.corp != null ? mOrder.corp : "") + " " + (mOrder.title != null ? mOrder.title : ""));
                    }

                    tvDeliveryMethod.setText(mOrder.address);

                    // Butler rows hide the pay button and show the paid state in tvPayStatus
                    // instead.
                    tvPayNow.setVisibility(View.GONE);
                    // Here any nonzero paystatus counts as paid, while the other checks in this
                    // method test for exactly 100.
                    if (mOrder.paystatus != 0) {
                        tvPayStatus.setText("已付款");
                        tvPayStatus.setTextColor(MyOrdersFragment.this.mActivity.getResources().getColor(R.color.colorAccent));
                    } else {
                        tvPayStatus.setText("未付款");
                        tvPayStatus.setTextColor(Color.RED);
                    }
                }

                ((TextView) holder.get(R.id.tv_order_summary)).setText(mOrder.summary);
                ((TextView) holder.get(R.id.tv_order_id)).setText("订单号：" + mOrder.id);
                ((TextView) holder.get(R.id.tv_order_date)).setText("创建时间：" + Utils.getDateString(mOrder.mtime));
                TextView tvOrderStatus = (TextView) holder.get(R.id.tv_order_status);
                if (mOrder.paystatus == 100) {
                    tvOrderStatus.setText("订单状态：已付款");
                } else {
                    tvOrderStatus.setText("订单状态：未付款");
                }
            }
        };
        // 立即付款
        mAdapter.setOnInViewClickListener(R.id.tv_pay_now, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ivInternal, Integer position, Object data) {
                OrderDetail mOrder = (OrderDetail) data;
                // Taps on paid orders are ignored here; unpaid orders go on to payment.
                if (mOrder.paystatus == 100) {
                    return;
                }
                startToPay(mOrder);
            }
        });
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ivInternal, Integer position, Object data) {
                OrderDetail mOrder = (OrderDetail) data;
                // Outside the butler flavour a row tap also calls startToPay, which opens a result
                // screen for paid orders instead of payment.
                if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
                    startToPay(mOrder);
                }
            }
        });

        // The controller reports back through this fragment's IOrderCallback methods.
        mOrderController = new OrderController(mActivity, this);
    }

    /**
     * Builds one bundle for both outcomes. It holds the first event's id when the order has
     * events, the whole order as Gson JSON, and fixed values of 0 for delay and 2 for type.
     */
    private void startToPay(OrderDetail mOrder) {
        Bundle bundle = new Bundle();
        if (mOrder.events != null && mOrder.events.size() > 0) {
            bundle.putLong("eventid", mOrder.events.get(0).id);
        }
        bundle.putInt("delay", 0);
        bundle.putString("order", new Gson().toJson(mOrder));
        bundle.putInt("type", 2);
        // Paid orders open a result screen chosen by list type and item count. Type 0 with
        // numgoods 1 goes to PosterListActivity, type 0 with more goods goes to
        // PayMultiResultActivity, and any other type goes to PayResultActivity.
        if (mOrder.paystatus == 100) {
            if (mOrderType == 0 && mOrder.numgoods == 1) {  // 只购买一个商品，海报
                startActivity(PosterListActivity.class, bundle);
            } else if (mOrderType == 0) {   // 购买多个商品
                startActivity(PayMultiResultActivity.class, bundle);
            } else {
                startActivity(PayResultActivity.class, bundle);
            }
        } else {
            // Unpaid orders go to channel selection with price set to dealamount / 100, so 5000
            // becomes 50.
            bundle.putFloat("price", (mOrder.dealamount / 100));
            ((MyOrdersActivity) mActivity).mOrder = mOrder;
            // Before launching, the host is cast to MyOrdersActivity and given the order. This
            // fragment must therefore be hosted there, and that activity receives the result under
            // request code 109.
            mActivity.startActivityForResult(PayChannelActivity.class, bundle, 109);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * IOrderCallback requires these callbacks, but this fragment only requests lists, so only the
     * two list callbacks below do any work.
     */
    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String message) {

    }

    @Override
    public void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> catalogs, String message) {

    }

    @Override
    public void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orderList, Pagination pagination, String message) {
        // Called first so the loading state ends on both success and failure.
        onLoadfinished();
        if (isSuccess) {
            // Stores the server's next page for the current tab, and the next onLoadMore requests
            // it. A value of -1 means everything has been loaded and sets isHasLoadedAll.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }
            // The adapter appends the rows and skips duplicates. The empty view shows only when
            // the adapter holds no rows at all.
            mAdapter.addAllWithoutDuplicate(orderList);
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orderList, Pagination pagination, String message) {
        // Same handling as onGetOrderList, for the per-user request.
        onLoadfinished();
        if (isSuccess) {
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(orderList);
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, OrderDetail orderDetail, String message) {

    }

    @Override
    public void onSearchOrder(boolean isSuccess, ArrayList<OrderDetail> orderList, Pagination pagination, String message) {

    }

    private void getOrderList() {
        // The butler flavour and order types 5 and 6 use the general order query with an account
        // id. All other types use the per-user query with just the type, the page and the page
        // size.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || mOrderType == 5 || mOrderType == 6) {
            // the butler flavour lists orders of all accounts
            long accountId = MainTabActivity.sProfile.id;
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                accountId = -1;
            }
            // Outside the butler flavour, types 5 and 6 query with MainTabActivity.sProfile.id.
            // Both paths request the page stored for the current tab.
            mOrderController.getOrderList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, -1, null, mOrderType, accountId, -1, -1, -1, -1);
        } else {
            mOrderController.getUserOrderList(mOrderType, mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE);
        }
    }

    @Override
    public void onRefresh() {
        // The load state is reset before fetching, because getOrderList reads the page to request
        // from mPageArray[mCurrentTabPosition].
        resetLoadState();
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // Requests the page saved by the last list callback.
        getOrderList();
    }
}
