/*
 * Lists ticket orders for one user and event, taken from the intent extras "uid" and "eventid". A
 * top-bar menu lets the user share a link or import the orders into a chosen task. getList and the
 * task import both go through getUserOrderRcmdsList, which calls the order endpoint with
 * HttpRequest and parses the JSON by hand. The importTask flag is set in onActivityResult just
 * before the import request; it tells the shared response handler to show a toast instead of
 * adding rows and advancing mStart. Tapping an order opens an admission QR code screen for the
 * order's contact.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Task;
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

public class RegisterTicketOrderActivity extends WebExpoListActivity {
    /**
     * Filled from the "uid" extra in initViews; -1 means the extra was absent, and the uid query
     * parameter is then left out.
     */
    private long uid = -1;
    /**
     * Same -1 convention as uid, for the "eventid" extra and the eventid parameter.
     */
    private long eventid = -1;
    protected Person mPerson;
    /**
     * Popup menu labels; their order matters because onPopupItemClick acts on the position, with 0
     * sharing and any other position importing.
     */
    private ArrayList<String> mSelect = new ArrayList<>();
    /**
     * Set when a task is chosen. The next order response only shows a toast and is not added to
     * the list.
     */
    private boolean importTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_register_ticket_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("票务订单");
        mTopView.setRightBackground(R.drawable.open_more);
        mSelect.add("转发链接");
        mSelect.add("导出任务");
        uid = getIntent().getLongExtra("uid", -1);
        eventid = getIntent().getLongExtra("eventid",-1);
        mAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this,new ArrayList<OrderDetail>()){
            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                final OrderDetail item = getItem(position);

                TextView tvOrderType = (TextView) holder.get(R.id.tv_order_type);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tvUserName = (TextView) holder.get(R.id.tv_name);
                TextView tvMobile = (TextView) holder.get(R.id.tv_mobile);
                TextView tvCompanyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
                TextView tvOrderCount = (TextView) holder.get(R.id.tv_order_count);
                TextView tvOrderCost = (TextView) holder.get(R.id.tv_order_cost);
                TextView tvOrderStatus = (TextView) holder.get(R.id.tv_order_status);
                TextView tvOrderDate = (TextView) holder.get(R.id.tv_date);
                TextView tvOrderId = (TextView) holder.get(R.id.tv_order_id);
                TextView tvPromos = (TextView) holder.get(R.id.tv_promos);
                TextView tvCreator = (TextView) holder.get(R.id.tv_creator);
                TextView tvReccomandor = (TextView) holder.get(R.id.tv_recommendor);
                TextView tvOriginPrice = (TextView) holder.get(R.id.tv_origin_price);
                ImageView ivAction = (ImageView) holder.get(R.id.iv_action);

                tvOrderType.setText(item.subject);
                ivAction.setVisibility(View.GONE);

                // Orders with an attached person use its profile fields and a formatted phone;
                // otherwise the order's own fields are shown, with the phone as stored.
                if (item.getPerson() != null) {
                    Person person = item.getPerson();

                    NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60));

                    // realname wins when non-empty; an empty or null realname falls back to
                    // fullname.
                    if (!TextUtils.isEmpty(person.realname)) {
                        tvUserName.setText(person.realname);
                    } else {
                        tvUserName.setText(person.fullname);
                    }

                    tvMobile.setText(Utils.settingphone(person.cellphone));
                    // A null company or title is shown as an empty string, with a single space
                    // between them.
                    tvCompanyAndTitle.setText((person.company != null ? person.company : "") + " " + (person.title != null ? person.title : ""));
                } else {
                    tvUserName.setText(item.realname);
                    tvMobile.setText(item.cellphone);
                    tvCompanyAndTitle.setText((item.corp != null ? item.corp : "")  + " " + (item.title != null ? item.title : ""));
                }

                tvOrderCount.setText(item.summary);
                // Amounts are divided by 100 and printed with two decimals, so a dealamount of
                // 12345 shows as ¥123.45.
                tvOrderCost.setText("订单金额: " + "¥" + String.format("%.2f", (float) item.dealamount/100));
                tvOrderId.setText("订单号：" + item.id);
                tvOrderDate.setText(Utils.getDateString(item.mtime));

                item.getCreatorList();
                tvCreator.setVisibility(View.GONE);

                tvReccomandor.setVisibility(View.GONE);

                tvPromos.setVisibility(View.GONE);
                // Both branches set visibility because row views are reused. The list price
                // appears struck through only when it differs from the charged amount: amount
                // 20000 with dealamount 15000 shows 200 crossed out beside the 150 charged.
                if (item.dealamount != item.amount) {
                    tvOriginPrice.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags, so anti-aliasing is set again alongside
                    // the strike-through.
                    tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvOriginPrice.setText("¥ " + Utility.formatDouble(item.amount / 100.0F, 2));
                } else {
                    tvOriginPrice.setVisibility(View.GONE);
                }

                // Status 4 is labelled offline payment and 100 is labelled paid; every other
                // value, including 0, is labelled awaiting payment.
                switch (item.paystatus) {
                    case 4:
                        tvOrderStatus.setText("线下支付");
                        break;
                    case 100:
                        tvOrderStatus.setText("已付款");
                        break;
                    default:
                        tvOrderStatus.setText("待付款");
                        break;
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person_order, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                // The contact is rebuilt from the order's own uid, name, title, company and phone
                // rather than from getPerson, so these fields are filled even when no person is
                // attached.
                OrderDetail orderDetail = (OrderDetail) values;
                Person person = new Person();
                person.id = orderDetail.uid;
                person.realname = orderDetail.realname;
                person.title = orderDetail.title;
                person.corp = orderDetail.corp;
                person.cellphone = orderDetail.cellphone;

                Bundle bundle = new Bundle();
                bundle.putString("title", "注册凭证");
                bundle.putString("summary", "入场凭证, 换取胸卡");
                // Passed as a Serializable under "key_contact", together with fixed title and
                // summary texts.
                bundle.putSerializable("key_contact", person);
                startActivity(AdmissionQRCodeActivity.class,bundle);
            }
        });


    }
    @Override
    public void onRightClicked(View v) {
     // A new popup is built on every tap, listing the labels in mSelect.
     CommonPopupListWindow popupWindow = new CommonPopupListWindow(RegisterTicketOrderActivity.this,
                v, -1,-2,mSelect,null, R.layout.layout_action_window_popup_list_item);
        popupWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(View view, int position) {
                if(position == 0){
                    // The shared link carries the current event's id from MainTabActivity.sEvent
                    // and this screen's uid, and uses the event summary and logo as the share text
                    // and image.
                    ShareUtils.showShare(
                            RegisterTicketOrderActivity.this,
                            "http://share.portal.example/user/order/rcmds?" + "eventid="+ MainTabActivity.sEvent.id + "&uid=" + uid,
                            "分享给朋友",
                            MainTabActivity.sEvent.summary,
                            MainTabActivity.sEvent.logourl,
                            true);

                }else{
                    //跳转到自定义的导出任务
                    Bundle bundle = new Bundle();
                    // is_selecting asks TaskActivity for a selection; the chosen task comes back
                    // in onActivityResult under REQUEST_CODE_SELECT_TASK.
                    bundle.putBoolean("is_selecting", true);
                    startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);
                }

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.ll_root_container),
                Gravity.CENTER, 0, 0);
    }

    @Override
    protected void getList() {
        // A plain page load sends type 0 and passes -1 for schuid, taskid and tasktype. So impto
        // and impscope are omitted, while impexecutor goes out as -1.
        getUserOrderRcmdsList(mStart,NetworkConfig.COUNT_PER_PAGE,eventid,0,uid,-1,-1,-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns before the switch, including a cancelled task selection, so
        // importTask stays false.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                //选择任务
                importTask = true;
                // The chosen task arrives as JSON in the "result" extra and is parsed back with
                // Gson.
                String strTask = data.getStringExtra("result");
                Task task = new Gson().fromJson(strTask, Task.class);
                // The import uses the current mStart and page size. It passes
                // MainTabActivity.sProfile.id as executor, the chosen task's id as impto and 0 as
                // the scope.
                getUserOrderRcmdsList(mStart,NetworkConfig.COUNT_PER_PAGE,eventid,0,uid,MainTabActivity.sProfile.id,task.id,0);

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Builds the query from HttpConfig's system parameters plus paging and filters, with start and
     * count sent as start and num. Any of eventid, restatus, uid, taskid and tasktype that equals
     * -1 is omitted. schuid is always sent as impexecutor, even when it is -1.
     */
    public void getUserOrderRcmdsList(int start, int count,long eventid, int restatus, long uid,long schuid,long taskid, int tasktype) {
        RequestParams params = HttpConfig.getSystemParams();
        if(eventid!=-1)
            params.put("eventid", eventid);
        params.put("start", start);
        params.put("num", count);
        if(restatus != -1)
            params.put("type", restatus);
        if(uid!=-1)
            params.put("uid", uid);
        if(taskid !=-1)
            params.put("impto",taskid);
       if(tasktype !=-1)
            params.put("impscope",tasktype);

        params.put("impexecutor",schuid);
        HttpRequest.get("/v1/user/order/rcmds", params, new HttpRequest.HttpResponseHandler(this,false) {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // Called before the result is checked, so the loading state ends both on success
                // and on a server-reported error.
                onLoadfinished();
                try {
                    // Only a result HttpConfig accepts is parsed; "list" holds the orders and
                    // "pagination" the cursor for the next page.
                    if (HttpConfig.isHttpResultSuccess(RegisterTicketOrderActivity.this, result)) {

                        // 解析结果
                        JSONArray jsonArray = result.getJSONArray("list");
                        Gson gson = new Gson();
                        ArrayList<OrderDetail> resultList = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<OrderDetail>>() {
                                }.getType());
                        Gson gsonpg = new Gson();
                        Pagination pagination = gsonpg.fromJson(result.getJSONObject("pagination").toString(),Pagination.class);
                        // The flag is cleared here so that only this one response is treated as an
                        // import; its list is parsed but discarded, and mStart is left untouched.
                        if(importTask){
                            importTask = false;
                            showCustomToast("导入完成");
                        }else {
                            // pagination.next becomes the start of the following request; a value
                            // of -1 marks the last page and sets isHasLoadedAll.
                            mStart = pagination.next;
                            if (mStart == -1)
                                isHasLoadedAll = true;
                            mAdapter.addAll(resultList);
                            // Checked after addAll, so the empty message shows only when no rows
                            // have been loaded on any page.
                            if (mAdapter.getItemCount() == 0) {
                                showLoadFaiedUI("暂无相关数据");
                            } else {
                                hideLoadFailedUI();
                            }
                        }
                    } else {
                        result.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
            }
        });
    }


}
