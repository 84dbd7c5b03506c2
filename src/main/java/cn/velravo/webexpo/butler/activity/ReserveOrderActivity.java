/*
 * Lists reservation orders page by page for one event. initViews reads the event id and installs
 * an adapter that starts empty and fills each row from an OrderDetail, preferring its Person when
 * one is present. onRefresh resets the BaseListActivity paging state and fetches, while onLoadMore
 * fetches the next page. getOrderList sends a GET to /v1/order/listing with start set to mStart.
 * On a successful result it appends the rows, moves mStart to pagination.next, and shows or hides
 * the no-data UI.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveOrderActivity extends BaseListActivity {

    /**
     * Event filter for the request; -1 means the eventid parameter is left out.
     */
    private long eventid;
    /**
     * The last pagination received; only its next value is used, to set mStart.
     */
    private Pagination pagination = null;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约订单");
        // Falls back to the current event in MainTabActivity when the intent carries no event_id.
        eventid = getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);
        mAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this, new ArrayList<OrderDetail>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                OrderDetail item = getItem(position);
                TextView tv_order_type = (TextView) holder.get(R.id.tv_order_type);
                ImageView iv_avatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tv_name = (TextView) holder.get(R.id.tv_name);
                TextView tv_mobile = (TextView) holder.get(R.id.tv_mobile);
                TextView tv_company_and_title = (TextView) holder.get(R.id.tv_company_and_title);
                TextView tv_order_count = (TextView) holder.get(R.id.tv_order_count);
                TextView tv_order_cost = (TextView) holder.get(R.id.tv_order_cost);
                TextView tv_order_status = (TextView) holder.get(R.id.tv_order_status);
                TextView tv_date = (TextView) holder.get(R.id.tv_date);
                TextView tv_order_id = (TextView) holder.get(R.id.tv_order_id);
                TextView tv_promos = (TextView) holder.get(R.id.tv_promos);
                TextView tv_creator = (TextView) holder.get(R.id.tv_creator);
                TextView tv_recommendor = (TextView) holder.get(R.id.tv_recommendor);
                TextView tv_origin_price = (TextView) holder.get(R.id.tv_origin_price);
                ImageView iv_action = (ImageView) holder.get(R.id.iv_action);
                // These visibilities and the text size are set on every bind, whatever the item
                // holds.
                iv_action.setVisibility(View.GONE);
                tv_promos.setVisibility(View.GONE);
                tv_creator.setVisibility(View.GONE);
                tv_recommendor.setVisibility(View.GONE);
                tv_origin_price.setVisibility(View.GONE);
                tv_order_count.setVisibility(View.VISIBLE);
                tv_order_count.setTextSize(15);
                tv_order_type.setText(item.subject);
                // With a Person, the row shows that Person's data, using realname unless it is
                // null or empty and fullname otherwise.
                if (item.getPerson() != null) {
                    Person person = item.getPerson();
                    NetworkUtils.displayAvatar(person.avatarurl, person.gender, iv_avatar, PixelUtil.dp2px(60));
                    if (!TextUtils.isEmpty(person.realname)) {
                        tv_name.setText(person.realname);
                    } else {
                        tv_name.setText(person.fullname);
                    }
                    tv_mobile.setText(person.cellphone);
                    // A null company or title becomes an empty string, with a single space between
                    // them.
                    tv_company_and_title.setText((person.company != null ? person.company : "") + " " + (person.title != null ? person.title : ""));
                } else {
                    // Without a Person, the order's own realname, cellphone, corp and title are
                    // shown, and a null corp or title becomes an empty string.
                    tv_name.setText(item.realname);
                    tv_mobile.setText(item.cellphone);
                    tv_company_and_title.setText((item.corp != null ? item.corp : "") + " " + (item.title != null ? item.title : ""));
                }
                tv_order_count.setText(item.summary);
                // dealamount is divided by 100 as a float; for example, 5000 shows ¥50.0 and 12345
                // shows ¥123.45.
                tv_order_cost.setText("订单金额: ¥" + item.dealamount / 100f);
                // The shown creation time comes from mtime.
                tv_date.setText("创建时间：" + Utils.getDateString(item.mtime));
                tv_order_id.setText("订单号：" + item.id);

                // Only paystatus values 100 and 4 have their own labels; every other value,
                // including 0, shows the default label.
                switch (item.paystatus) {
                    case 100:
                        tv_order_status.setText("已付款");
                        break;
                    case 4:
                        tv_order_status.setText("线下支付");
                        break;
                    default:
                        tv_order_status.setText("待付款");
                        break;
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person_order, parent, false);
            }
        };
        // The row click listener is registered but its body is empty.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View vChild, Integer position, Object object) {
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRefresh() {
        // resetLoadState runs before the fetch, so the request reads mStart after that reset.
        resetLoadState();
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // Uses mStart as the last successful response left it.
        getOrderList();
    }

    public void getOrderList() {
        RequestParams params = HttpConfig.getSystemParams();
        // Leaves out the event filter when eventid is -1.
        if (eventid != -1) {
            params.put("eventid", eventid);
        }
        // start is the offset taken from the previous page, num is the fixed page size, and type
        // is always 7.
        params.put("start", mStart);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("type",7);
        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Ends the loading state before parsing, so it happens even when the result check
                // fails or JSON parsing throws.
                onLoadfinished();
                try {
                    if (HttpConfig.isHttpResultSuccess(ReserveOrderActivity.this, response)) {
                        // Both list and pagination are required. A missing key throws
                        // JSONException, which is caught below, and then nothing is appended and
                        // mStart is unchanged.
                        JSONArray jarr = response.getJSONArray("list");
                        ArrayList<OrderDetail> li = new Gson().fromJson(jarr.toString(), new TypeToken<List<OrderDetail>>() {
                        }.getType());
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        // mStart takes next directly; for example, next 20 makes the next request
                        // use start 20. A next of -1 also marks everything as loaded.
                        mStart = pagination.next;
                        if(mStart==-1){
                            isHasLoadedAll=true;
                        }
                        mAdapter.addAllWithoutDuplicate(li);
                        // Checked after appending, so an empty first page shows the failure UI
                        // with the no-data text, and any rows hide it.
                        if (mAdapter.getItemCount() == 0) {
                            showLoadFaiedUI("暂无相关数据");
                        } else {
                            hideLoadFailedUI();
                        }
                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed, and the list is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // Failures are passed to the base handler unchanged.
                super.onFailure(statusCode, errorResponse);
            }
        });

    }
}
