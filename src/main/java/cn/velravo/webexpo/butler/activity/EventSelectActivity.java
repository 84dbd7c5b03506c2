/*
 * Shows a list of events and returns the one the user taps to the calling activity as JSON, under
 * the "result" extra with RESULT_OK. initViews starts the fetch through EventController and builds
 * an adapter that starts empty. The controller reports back through the IEventCallback methods,
 * and only onGetEventList does anything. It replaces the list on each successful reply and puts
 * MainTabActivity.sEvent at the top.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 选择活动
 */

public class EventSelectActivity extends WebExpoActivity implements IEventCallback {
    @BindView(R.id.tv_event_count)
    TextView tvEventCount;
    @BindView(R.id.rv_event)
    RecyclerView rvEvent;
    /**
     * Built with this activity, which implements IEventCallback, so the list reply arrives in
     * onGetEventList below.
     */
    private EventController mEventController = new EventController(this, this);
    private BaseRecyclerViewAdapter<EventItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择活动");
        // Asks for one page of HttpConfig.COUNT_PER_PAGE items, passing the id of
        // MainTabActivity.sEvent, so that field must already be set when this screen opens.
        mEventController.getEventList(0, HttpConfig.COUNT_PER_PAGE, 0, MainTabActivity.sEvent.id);
        // The adapter starts with an empty list and is only filled by onGetEventList.
        mAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_live_event, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final EventItem item = getItem(position);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView name = (TextView) holder.get(R.id.name);
                TextView createTime = (TextView) holder.get(R.id.tv_create_time);
                TextView companyTitle = (TextView) holder.get(R.id.tv_company_title);

                // The logo is shown rounded, with default_img as the placeholder.
                ImageLoader.getInstance().displayImage(item.logourl,
                        avatar,
                        ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // The short name is preferred; the full name is used when abbrname is null or
                // empty.
                if (!TextUtils.isEmpty(item.abbrname)) {
                    name.setText(item.abbrname);
                } else {
                    name.setText(item.fullname);
                }
                companyTitle.setText(item.address);
                // ctime is in seconds and is scaled to milliseconds; the 1000L keeps the product
                // in long, since a value like 1,500,000,000 seconds times 1000 is far beyond the
                // int range.
                createTime.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
        };

        // Only taps on a row's root_container count; the values argument is cast to EventItem, so
        // it carries that row's item.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                EventItem item = (EventItem) values;
                Intent intent = new Intent();
                // The whole item is serialised with Gson, and the caller must parse "result" back
                // into an EventItem.
                intent.putExtra("result", new Gson().toJson(item));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rvEvent.setLayoutManager(new LinearLayoutManager(this));
        rvEvent.setAdapter(mAdapter);
    }


    @Override
    public void onGetEventList(boolean success, EventBean result, String reason) {
        if (success) {
            // A successful reply clears the list, adds the fetched events without duplicates, then
            // inserts the current event at index 0. On failure the reason is shown as a toast and
            // the list is left as it was.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(result.list);
            mAdapter.add(0, MainTabActivity.sEvent);
        } else {
            showCustomToast(reason);
        }
    }

    /**
     * This and the remaining IEventCallback methods are required by the interface but do nothing
     * on this screen.
     */
    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> list, String reason) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem result, String reason) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem result, String reason) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> result, String reason) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean result, String reason) {

    }

    @Override
    public void onParticipantEvent(boolean success, String reason) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> result, String reason) {

    }

    @Override
    public void onPublishEvent(boolean success, String reason) {

    }
}
