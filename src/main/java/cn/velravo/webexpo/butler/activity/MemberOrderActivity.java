/*
 * Lists member orders page by page through OrderController and, when opened with the "importing"
 * flag, returns a tapped order to the caller. getList asks the controller for a page, and the
 * controller answers through the IOrderCallback methods. Only onGetOrderList acts on its answer,
 * turning the result into a ListResult for the base list activity. The adapter built in initViews
 * draws each Order, and the click listener reads from that same adapter by position.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

public class MemberOrderActivity extends WebExpoListActivity implements IOrderCallback {

    /**
     * The controller gets this activity twice: once as the context and once as the IOrderCallback
     * that receives its results.
     */
    private OrderController mOrderController = new OrderController(this, this);

    /**
     * Read once from the intent in initViews. It is false when the extra is absent, and then row
     * taps do nothing.
     */
    private boolean mIsImportingPersons; // 是否作为导入用戶

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员订单");

        mIsImportingPersons = getIntent().getBooleanExtra("importing", false);

        mAdapter = new BaseRecyclerViewAdapter<Order>(this, new ArrayList<Order>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_memberorder, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Order order = getItem(position);

                // The creator field holds JSON text that is parsed again on every bind, and only
                // the avatarurl of the parsed Person is used.
                Person creator = new Gson().fromJson(order.creator, Person.class);

                ImageView iv_avatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tv_name = (TextView) holder.get(R.id.tv_name);
                TextView tv_member_type = (TextView) holder.get(R.id.tv_member_type);
                TextView tv_order_status = (TextView) holder.get(R.id.tv_order_status);
                TextView tv_create_time = (TextView) holder.get(R.id.tv_create_time);
                TextView tv_company_and_title = (TextView) holder.get(R.id.tv_company_and_title);

                NetworkUtils.displayPictureWithoutResize(creator.avatarurl, R.drawable.default_avatar, iv_avatar);
                tv_name.setText(order.realname);
                tv_member_type.setText(order.summary);
                tv_company_and_title.setText(order.corp + " " + order.title);

                // Only paystatus 100 and 4 get their own labels. Every other value, including 0 or
                // any unknown code, gets the default label.
                switch (order.paystatus) {
                    case 100:
                        tv_order_status.setText("已支付");
                        break;
                    case 4:
                        tv_order_status.setText("线下支付");
                        break;
                    default:
                        tv_order_status.setText("未支付");
                        break;
                }
                // The amount is divided by 100 before formatting and added on a second line under
                // the status label. For example, an amount of 12345 is formatted from the value
                // 123.45.
                tv_order_status.append("\n¥ " + Utility.formatDouble(order.amount / 100f, 2));

                // ctime is multiplied by 1000 to give milliseconds, and the long literal keeps the
                // product in long arithmetic. Only the date part is formatted.
                tv_create_time.setText(Utility.getDateTimeByMillisecond(order.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer position, Object values) {
                if (mIsImportingPersons) {
                    // The tapped order is wrapped in a one-element list, so the "result" extra
                    // always holds a JSON array.
                    Order order = (Order) MemberOrderActivity.this.mAdapter.getItem(position);
                    ArrayList<Order> orders = new ArrayList<>();
                    orders.add(order);

                    Intent i = new Intent();
                    i.putExtra("result", new Gson().toJson(orders));
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // Passes the current offset mStart and the shared page size. The other literal arguments
        // go to the controller unchanged.
        mOrderController.getOrderList(mStart, NetworkConfig.COUNT_PER_PAGE, -1L, null, 2, -1L, 0, -1L, -1L, -1);
    }

    @Override
    public void onGetOrderDetail(boolean done, OrderDetail order, String msg) {

    }

    @Override
    public void onGetUserOrderList(boolean done, ArrayList<OrderDetail> orderList, Pagination mPagination, String msg) {

    }

    @Override
    public void onCreateOrder(boolean done, OrderDetail order, String msg) {

    }

    @Override
    public void onSearchOrder(boolean done, ArrayList<OrderDetail> orderList, Pagination mPagination, String msg) {

    }

    @Override
    public void onGetOrderCatalogList(boolean done, ArrayList<Catalog> catalogList, String msg) {

    }

    @Override
    public void onGetOrderList(boolean done, ArrayList<OrderDetail> orderList, Pagination mPagination, String msg) {
        // On failure the base class gets null rather than an empty list. On success it gets the
        // orders and the server's pagination together.
        if (done) {
            ListResult<OrderDetail> listResult = new ListResult<>();
            listResult.list = orderList;
            listResult.pagination = mPagination;
            onGetListResult(listResult);
        } else {
            onGetListResult(null);
        }
    }

}
