/*
 * Lists the signed-in user's membership purchase orders page by page. The base list activity calls
 * getList, which asks OrderController for a page starting at mStart. The controller answers
 * through onGetOrderList, which hands the page to the base class as a ListResult. Each row shows
 * the deal amount, the paid state and the creation date. The other order callbacks are required by
 * the interface but do nothing here.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

public class CommunityMemberBuyRecordActivity extends WebExpoListActivity implements IOrderCallback {

    /**
     * Created during field initialization with this activity as both context and callback, so it
     * exists before onCreate runs.
     */
    private OrderController mOrderController = new OrderController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("交易明细");
        // Debug log of how many pixels one dp is on this device.
        LogUtil.d("alex pixel:" + PixelUtil.dp2px(1f));
        // The adapter starts with an empty list and casts each item to Order when binding a row.
        mAdapter = new BaseRecyclerViewAdapter<Order>(this, new ArrayList<Order>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final Order order = (Order) getItem(position);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvStatus = (TextView) holder.get(R.id.tv_status);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvPrice = (TextView) holder.get(R.id.tv_price);

                // Amounts are kept in hundredths, so a dealamount of 9900 shows as 99 in both the
                // title and the price.
                tvName.setText("VIP会员(" + Utility.formatDouble2(order.dealamount / 100f) + ")");
                // Only status 100 counts as paid; every other value shows as unpaid.
                if (order.status == Utils.ORDER_STATUS_PAYED) {
                    tvStatus.setText("已支付");
                } else {
                    tvStatus.setText("未支付");
                }

                tvPrice.setText("￥" + Utility.formatDouble2(order.dealamount / 100f));
                // The creation time is shown as year-month-day only, with a new SimpleDateFormat
                // made for each row.
                tvDate.setText(Utils.getDateString(order.ctime, new SimpleDateFormat("yyyy-MM-dd")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_member_buy_record, parent, false);
            }
        };
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // mStart and COUNT_PER_PAGE give the page window. Type 2 matches the type set when the buy
        // screen creates an order, and the uid of the cached profile limits the list to the
        // current user.
        mOrderController.getOrderList(mStart, NetworkConfig.COUNT_PER_PAGE, -1L, null, 2, MainTabActivity.sProfile.uid, -1, -1L, -1L, -1);
    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail data, String msg) {

    }

    @Override
    public void onGetOrderCatalogList(boolean success, ArrayList<Catalog> orderClassList, String msg) {

    }

    @Override
    public void onGetOrderList(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {
        // Wrapping the page and its pagination lets the base class treat it like any list result.
        // On failure null is passed instead, and msg is not shown.
        if (success) {
            ListResult listResult = new ListResult();
            listResult.list = orderList;
            listResult.pagination = pagination;
            onGetListResult(listResult);
        } else {
            onGetListResult(null);
        }
    }

    @Override
    public void onSearchOrder(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail order, String msg) {

    }

    @Override
    public void onGetUserOrderList(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {

    }
}
