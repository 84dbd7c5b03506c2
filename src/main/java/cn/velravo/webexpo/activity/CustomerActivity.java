/*
 * Pages through the current event's attendees of one kind and shows each as a card with name,
 * company, title and registration time. The screen title, passed in the intent, decides which
 * attendee type is requested. Refresh resets paging, while load-more continues from mStart.
 * AttendeeController reports back through onGetAttendeeList, which advances paging and appends
 * rows. Tapping a card opens ContactDetailActivity with that attendee serialized as JSON.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

public class CustomerActivity extends BaseListActivity implements IAttendeeCallback {
    private String[] mCustomerTypes;
    private AttendeeController mAttendeeController = new AttendeeController(this, this);
    private int mType;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getIntent().getStringExtra("title"));
        mCustomerTypes = getResources().getStringArray(R.array.customer_type_list);

        mAdapter = new BaseRecyclerViewAdapter<Attendee>(this, new ArrayList<Attendee>()) {
            @Override
            public View createView(ViewGroup container, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_customer, container, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Attendee attendee = getItem(position);
                ImageView avatar = holder.get(R.id.avatar);
                TextView tv_name = holder.get(R.id.name);
                TextView tv_company_title = holder.get(R.id.tv_company_title);
                TextView tv_sign_up_time = holder.get(R.id.tv_sign_up_time);

                tv_name.setText(attendee.fullname);
                tv_company_title.setText(attendee.company + "  " + attendee.title);
                // Formats ctime (seconds) with the pattern yyyy-MM-dd HH:mm:ss, building a new
                // SimpleDateFormat for every bound row.
                tv_sign_up_time.setText("注册时间: " + Utility.getDateTimeByMillisecond(attendee.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

                ImageLoader.getInstance().displayImage(attendee.avatarurl, avatar, ImageLoadOptions.getOptions());
            }
        };

        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View mParentView, Integer position, Object mValue) {
                Bundle bundle = new Bundle();
                // The detail screen receives a Gson JSON string under key_contact rather than the
                // object, and has to parse it back.
                bundle.putString("key_contact", new Gson().toJson(mValue));
                startActivityForResult(ContactDetailActivity.class, bundle, 114);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRefresh() {
        // Paging state is reset through the base class before the request is sent.
        resetLoadState();
        getCustomerList();
    }

    @Override
    public void onLoadMore() {
        getCustomerList();
    }

    private void getCustomerList(){
        // 按页面标题决定查询的参会人类型 (the title the screen was opened with, before any count)
        switch (getIntent().getStringExtra("title")) {
            case "注册来宾":
                mAttendeeController.getAttendeeList(mStart, NetworkConfig.COUNT_PER_PAGE,0,
                        0, MainTabActivity.sEvent.id);
                break;
            case "参会嘉宾":
                mAttendeeController.getAttendeeList(mStart, NetworkConfig.COUNT_PER_PAGE,0,
                        10, MainTabActivity.sEvent.id);
                break;
            case "展商工作人员":
                mAttendeeController.getAttendeeList(mStart, NetworkConfig.COUNT_PER_PAGE,0,
                        2, MainTabActivity.sEvent.id);
                break;
        }
    }

    @Override
    public void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> attendeeList, Pagination pagination, int type, long eventId, int scope, String message) {

        // Called on every response, whether or not it succeeded.
        onLoadfinished();
        if(isSuccess){
            // Only the first page adds the total to the title: a total of 25 turns the title into
            // the label followed by "(25人)".
            if (mStart == 0) {
                setTitle(getIntent().getStringExtra("title") + "(" + pagination.total + "人)");
            }
            // The server's next offset becomes the start of the following load-more request. For
            // example, next 20 makes the next request start at 20, and -1 marks the last page, so
            // everything is flagged as loaded.
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(attendeeList);
        }

        // The empty-state message depends on the adapter's item count, not on success. A failed
        // later page therefore keeps the rows already shown.
        if(mAdapter.getItemCount() == 0){
            showLoadFaiedUI("暂无相关数据");
        }else{
            hideLoadFailedUI();
        }
    }

    /**
     * The remaining IAttendeeCallback methods have empty bodies, so those results are ignored on
     * this screen.
     */
    @Override
    public void onAddAttendee(boolean isSuccess, Attendee attendee, String message) {

    }

    @Override
    public void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> attendeeList, Pagination pagination, String message) {

    }

    @Override
    public void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> userAttendeeList, String message) {

    }

    @Override
    public void onApplyAttendee(boolean isSuccess, Attendee attendee, String message) {

    }

    @Override
    public void onCheckInAttendee(boolean isSuccess, Person person, String qrCode, String message) {

    }

    @Override
    public void onDeleteUserAttendee(boolean isSuccess, String message) {

    }

    @Override
    public void onGetAttendeeDetail(boolean isSuccess, Attendee attendee, String message) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> attendeeList, String message) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> attendeeList, String message) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> attendeeList, String message) {

    }
}
