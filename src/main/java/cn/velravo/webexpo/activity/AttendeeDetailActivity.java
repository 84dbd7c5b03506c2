/*
 * Shows one attendee's profile, the reservation orders linked to them and the events they attend,
 * and sends taps on to other screens. initViews decodes the attendee from the intent as JSON and
 * fills the header views. It then builds two list adapters and starts the requests: getOrderList
 * fills the order list and its count label from its own HTTP call, and the attendee controller's
 * detail result fills the event list through onGetAttendeeDetail. mAttendee is the shared state
 * that every handler reads, and several handlers serialize it back to JSON to pass it to the next
 * screen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.FreedomIssueActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.ReserveInfoActivity;
import cn.velravo.webexpo.butler.activity.ReserveSettingActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嘉宾信息页面
 */

public class AttendeeDetailActivity extends BaseEventActivity implements CommonPopupListWindow.OnPopupItemClickListener, IAttendeeCallback, IOrderCallback {

    /**
     * These view fields are assigned by the constructor of AttendeeDetailActivity_ViewBinding from
     * the matching layout ids, and its unbind sets them back to null.
     */
    @BindView(R.id.iv_attendee_avatar)
    ImageView ivAttendeeAvatar;
    @BindView(R.id.tv_attendee_name)
    TextView tvAttendeeName;
    @BindView(R.id.tv_attendee_company)
    TextView tvAttendeeCompany;
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.tv_attendee_count)
    TextView tvAttendeeCount;
    @BindView(R.id.rv_attendee)
    RecyclerViewForScrollView rvAttendee;
    @BindView(R.id.rv_event)
    RecyclerViewForScrollView rvEvent;

    /**
     * Set once in initViews and read by every click handler, so those handlers depend on initViews
     * having run. onRightClicked and the iv_edit_attendee branch overwrite its id with uid.
     */
    private Attendee mAttendee;
    /**
     * Order rows, filled only by the success handler in getOrderList.
     */
    private BaseRecyclerViewAdapter<OrderDetail> mOrderAdapter;
    /**
     * Event rows, filled only by onGetAttendeeDetail.
     */
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    private AttendeeService mAttendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);

    /**
     * This activity is passed in and implements IAttendeeCallback; the detail request made with it
     * in initViews is consumed by onGetAttendeeDetail.
     */
    private AttendeeController mAttendeeController = new AttendeeController(this, this);

    private OrderController mOrderController = new OrderController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_attendee_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("嘉宾信息");
        // Precondition: the starting intent must carry "attendee" as Attendee JSON. Without that
        // extra, Gson returns null and the lines below fail on mAttendee.
        mAttendee = new Gson().fromJson(getIntent().getStringExtra("attendee"), Attendee.class);

        NetworkUtils.displayAvatar(mAttendee.avatarurl, mAttendee.gender, ivAttendeeAvatar, PixelUtil.dp2px(85));
        Utils.setNameView(tvAttendeeName, mAttendee);
        // Company and title are joined with a single space on one line.
        tvAttendeeCompany.setText(mAttendee.company + " " + mAttendee.title);
        tvAboutAttendee.setText(mAttendee.summary);
        tvMobile.setText(mAttendee.cellphone);
        tvEmail.setText(mAttendee.email);

        // Icon for the top bar's right button; a tap on it is handled by onRightClicked.
        mTopView.setRightBackground(R.drawable.td_person);

        // Starts empty. Each row shows fullname, a date range built from opentime and closetime,
        // and address, each behind its fixed label.
        mEventAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem event = getItem(position);

                TextView tvEventSubject = (TextView) holder.get(R.id.tv_event_subject);
                TextView tvEventDate = (TextView) holder.get(R.id.tv_event_date);
                TextView tvEventAddress = (TextView) holder.get(R.id.tv_event_address);

                tvEventSubject.setText("会议主题:" + event.fullname);
                tvEventDate.setText("时间: " + Utils.getDateString(event.opentime, event.closetime));
                tvEventAddress.setText("地点: " + event.address);
            }

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_guest_event, parent, false);
            }

        };

        rvEvent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEvent.setAdapter(mEventAdapter);

        // A tap on an event row's container looks the item up again by position and opens
        // EventDetailActivity with that item as "event" JSON.
        mEventAdapter.setOnInViewClickListener(R.id.ll_event_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ItemView, Integer position, Object model) {
                EventItem event = mEventAdapter.getItem(position);

                Bundle args = new Bundle();
                args.putString("event", new Gson().toJson(event));
                startActivity(EventDetailActivity.class, args);
            }
        });
        mOrderAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this, new ArrayList<>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                OrderDetail order = getItem(position);
                // order.person is itself a JSON string. When it parses to null, the company line
                // is cleared.
                Person person = new Gson().fromJson(order.person, Person.class);

                TextView tvReserveName = (TextView) holder.get(R.id.tv_reserve_name);
                TextView tvReserveCompany = (TextView) holder.get(R.id.tv_reserve_company);
                TextView tvReserveSubject = (TextView) holder.get(R.id.tv_reserve_subject);
                TextView tvReserveTime = (TextView) holder.get(R.id.tv_reserve_time);

                // The name line is realname followed by title in parentheses. For example,
                // realname "Ann" and title "CEO" give "Ann(CEO)".
                tvReserveName.setText(order.realname + "(" + order.title + ")");
                tvReserveCompany.setText(person != null ? person.company : "");
                tvReserveSubject.setText(order.subject);
                tvReserveTime.setText(DateUtils.formatDataForDisplay(order.ctime));
            }

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }

        };

        rvAttendee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAttendee.setAdapter(mOrderAdapter);

        // A tap on an order row's root_container opens ReserveInfoActivity with that order
        // serialized as "orderDetail" JSON.
        mOrderAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ItemView, Integer p, Object m) {
                OrderDetail order = mOrderAdapter.getItem(p);
                Bundle args = new Bundle();
                args.putString("orderDetail", new Gson().toJson(order));
                startActivity(ReserveInfoActivity.class, args);
            }
        });

        // Every order callback in this class has an empty body, so the visible order list comes
        // from the direct request on the next line and not from this one.
        mOrderController.getOrderList(0, 100, mAttendee.eventid, null, 7, -1, -1, -1, -1, -1);
        // Requests start 0, up to 100 rows, type 7, with goodid set to mAttendee.id. This runs
        // before any handler copies uid into id, so it still uses the attendee's own id.
        getOrderList(0, 100, mAttendee.eventid, 7, mAttendee.id);
        // Events are looked up by the main tab's current event id and the attendee's uid, not by
        // mAttendee.eventid.
        mAttendeeController.getAttendeeDetail(MainTabActivity.sEvent.id, mAttendee.uid);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    // 获取嘉宾预约列表
    public void getOrderList(int pagination, int num, long eventId, int kind, long goodid) {
        // An argument of -1 for eventId, kind or goodid leaves that query parameter out, while
        // start and num are always sent. For example, (0, 100, 12, 7, -1) sends eventid=12,
        // start=0, num=100, type=7 and no goodid.
        RequestParams params = HttpConfig.getSystemParams();
        if (eventId != -1)
            params.put("eventid", eventId);

        params.put("start", pagination);
        params.put("num", num);

        if (kind != -1)
            params.put("type", kind);

        if (goodid != -1)
            params.put("goodid", goodid);

        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(this, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                try {
                    if (HttpConfig.isHttpResultSuccess(AttendeeDetailActivity.this, response)) {
                        // The response must hold a "list" array and a "pagination" object. A
                        // missing key throws JSONException, which is caught below, and the list
                        // and count label stay unchanged.
                        ArrayList<OrderDetail> orders = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<OrderDetail>>() {
                                }.getType());
                        Pagination page = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        // An empty page keeps the rows already shown, and a non-empty one replaces
                        // them. Clearing first means duplicates are dropped only within the new
                        // page.
                        if (orders.size() > 0) {
                            mOrderAdapter.clear();
                            mOrderAdapter.addAllWithoutDuplicate(orders);
                        }
                        // The label shows page.total, the server-side count, not the number of
                        // rows. With more than 100 orders, the count is higher than the rows
                        // shown.
                        tvAttendeeCount.setText("预约列表" + "(" + page.total +")");

                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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

    @Override
    public void onRightClicked(View view) {
        // Copies uid into id before serializing, so PersonDetailActivity receives the user id in
        // the id field. This also changes mAttendee for the rest of the activity's life.
        mAttendee.id = mAttendee.uid;
        Bundle extras = new Bundle();
        extras.putString("key_contact", new Gson().toJson(mAttendee));
        startActivity(PersonDetailActivity.class, extras);
    }

    @Override
    public void onPopupItemClick(View convertView, int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putString("attendee", new Gson().toJson(mAttendee));
                startActivity(ReserveSettingActivity.class, bundle);
                break;
            case 1:
                bundle.putString("attendee", new Gson().toJson(mAttendee));
                startActivity(FreedomIssueActivity.class, bundle);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle serves whichever branch runs; the branches that start no activity leave it
        // unused.
        Bundle bundle = new Bundle();
        switch(v.getId()) {

            case R.id.iv_message:
                // The same cellphone value serves both the SMS branch and the call branch. The
                // email branch passes an empty subject and body.
                Utility.sendMessage(AttendeeDetailActivity.this, mAttendee.cellphone, "");
                break;

            case R.id.iv_call:
                Utility.callPhone(AttendeeDetailActivity.this, mAttendee.cellphone);
                break;

            case R.id.iv_email:
                Utility.sendEmail(AttendeeDetailActivity.this, mAttendee.email, "", "");
                break;

            case R.id.iv_edit_attendee:
                mAttendee.id = mAttendee.uid;
                bundle.putString("key_contact", new Gson().toJson(mAttendee));
                startActivity(PersonDetailActivity.class, bundle);
                break;

            case R.id.tv_reserve_setting:
                ArrayList<String> list = new ArrayList<>();
                list.add("预约设置");
                list.add("自由议题");
                // Anchored to sv_root_container, full width and as tall as its two items. Because
                // this activity is set as listener, the choice comes back to onPopupItemClick.
                CommonPopupListWindow popupWindow = new CommonPopupListWindow(this, findViewById(R.id.sv_root_container), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, list, null, R.layout.layout_action_window_popup_list_item);
                popupWindow.setOnPopupItemClickListener(this);
                popupWindow.showAtLocation((View) findViewById(R.id.sv_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.tv_poster_setting:
                // The two poster branches differ only in type: 1 here and 2 for tv_guest_poster.
                // Both pass uid as "attendeeid" with kind 3.
                bundle.putSerializable("attendeeid", mAttendee.uid);
                bundle.putBoolean("guest", true);
                bundle.putString("title", "海报预览");
                bundle.putInt("type", 1);
                bundle.putLong("kind", 3);
                startActivity(PosterListActivity.class, bundle);
                break;

            case R.id.tv_guest_poster:
                bundle.putSerializable("attendeeid", mAttendee.uid);
                bundle.putBoolean("guest", true);
                bundle.putString("title", "海报预览");
                bundle.putInt("type", 2);
                bundle.putLong("kind", 3);
                startActivity(PosterListActivity.class, bundle);
                break;

            case R.id.tv_guest_schedule:
                bundle.putString("person", new Gson().toJson(mAttendee));
                startActivity(PersonScheduleActivity.class, bundle);
                break;

            default:
                // Any id not listed above goes to the base activity's handler.
                super.onClick(v);
                break;

        }
    }

    /**
     * These callbacks from both interfaces have empty bodies, so their results cause no change on
     * this screen.
     */
    @Override
    public void onCreateOrder(boolean result, OrderDetail order, String message) {

    }

    @Override
    public void onGetOrderList(boolean result, ArrayList<OrderDetail> orders, Pagination page, String message) {

    }

    @Override
    public void onSearchOrder(boolean result, ArrayList<OrderDetail> orders, Pagination page, String message) {

    }

    @Override
    public void onGetOrderCatalogList(boolean result, ArrayList<Catalog> catalogs, String message) {

    }

    @Override
    public void onGetOrderDetail(boolean result, OrderDetail order, String message) {

    }

    @Override
    public void onGetUserOrderList(boolean result, ArrayList<OrderDetail> orders, Pagination page, String message) {

    }

    @Override
    public void onAddAttendee(boolean result, Attendee attendee, String message) {

    }

    @Override
    public void onApplyAttendee(boolean result, Attendee attendee, String message) {

    }

    @Override
    public void onGetAttendeeDetail(boolean result, Attendee attendee, String message) {
        // Acts only on success. A non-empty eventlist replaces the rows, and an empty one leaves
        // the adapter as it was, which is empty on first load.
        if (result) {
            ArrayList<EventItem> events = attendee.eventlist;
            if (events.size() > 0) {
                mEventAdapter.clear();
                mEventAdapter.addAllWithoutDuplicate(events);
            }
        }
    }

    @Override
    public void onCheckInAttendee(boolean result, Person person, String qrCode, String message) {

    }

    @Override
    public void onGetAttendeeList(boolean result, ArrayList<Attendee> attendees, Pagination page, int type, long eventId, int scope, String message) {

    }

    @Override
    public void onSearchAttendee(boolean result, ArrayList<Attendee> attendees, Pagination page, String message) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean result, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean result, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean result, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetUserAttendeeList(boolean result, ArrayList<EventItem> eventItems, String message) {

    }

    @Override
    public void onDeleteUserAttendee(boolean result, String message) {

    }
}
