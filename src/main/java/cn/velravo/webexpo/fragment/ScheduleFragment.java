/*
 * Shows a pull-to-load list of events as schedule cards and reacts to taps in one of two modes,
 * chosen by the fragment arguments. initViews reads the event id and the selecting flag, then
 * builds an adapter whose rows show the name, address, date range, logo and a weekday-plus-time
 * label. In browsing mode a tap turns the event into JSON and opens its detail screen. In
 * selecting mode a tap stores the event and asks for confirmation, and onActivityResult switches
 * the schedule to that stored event only after an OK result.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.base.BaseEventListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.srx.widget.PullToLoadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日程
 */

public class ScheduleFragment extends BaseEventListFragment {

    @BindView(R.id.mPullToLoadView)
    PullToLoadView mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    private boolean mIsSelecting;// 是否用于选择
    private EventItem mSelectedEvent;// 选择的活动

    /**
     * Arguments may carry a long "event_id" and a boolean "is_selecting". Both are read in
     * initViews, which uses -1 and false when a key is missing.
     */
    public static ScheduleFragment newInstance(Bundle bundle) {
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Without arguments, mEventId keeps whatever the base class holds and mIsSelecting stays
        // false, so taps open the detail screen.
        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);

            mIsSelecting = getArguments().getBoolean("is_selecting", false);
        }

        // 列表
        mAdapter = new BaseRecyclerViewAdapter<EventItem>(mActivity, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_day_schedule, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem item = getItem(position);
                ImageView mPicture = (ImageView) holder.get(R.id.picture);
                TextView abbrname = (TextView) holder.get(R.id.abbrname);
                TextView location = (TextView) holder.get(R.id.location);
                TextView mDate = (TextView) holder.get(R.id.date);
                TextView mTime = (TextView) holder.get(R.id.time);

                abbrname.setText(item.abbrname);
                // 星期
                String temp = DateUtils.getWeekOfDate(new Date(item.opentime * 1000L)) + "\n";

                String time = Utility.getDateTimeByMillisecond(item.opentime * 1000L, new SimpleDateFormat("HH:mm"));
                temp += time;
                // The hour is parsed back from the formatted HH:mm text, so "18:05" gives 18 and
                // "09:30" gives 9.
                int hour = Integer.valueOf(time.split(":")[0]);
                // 根据小时追加上午、中午或下午
                if (hour < 12) { // 00:00-11:59 上午
                    temp += " 上午";
                } else if (hour == 12) { // 12:00-12:59 中午
                    temp += " 中午";
                } else { // 13:00-23:59 下午
                    temp += " 下午";
                }
                // For an 18:05 start the label is the weekday, a line break, then "18:05 下午". A
                // 12:45 start ends in " 中午" instead.
                mTime.setText(temp);
                ImageLoader.getInstance().displayImage(item.logourl, mPicture, ImageLoadOptions.getOptions());

                location.setText(item.address);
                mDate.setText(Utils.getDateString(item.opentime, item.closetime));
            }

        };
        // 点击日程item
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View view, View v, Integer position, Object values) {
                // mSelectedEvent must be set before the confirm screen opens, because its result
                // arrives later in onActivityResult.
                if (mIsSelecting) { // 用于选择日程的
                    mSelectedEvent = (EventItem) values;
                    ConfirmActivity.startActivity(ScheduleFragment.this, "", "切换到日程[" + mSelectedEvent.fullname + "]?", "切换", "取消");

                } else { // 正常浏览日程
                    Bundle b = new Bundle();
                    // The whole item travels as a JSON string under "event", so the detail screen
                    // rebuilds it from text rather than receiving the object.
                    String json = new Gson().toJson(values);
                    b.putString("event", json);
                    b.putString("title", "日程");
                    startActivity(EventDetailActivity.class, b);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not OK is dropped for every request code, including codes the base
        // class would otherwise handle.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                // Uses the event kept from the most recent tap in selecting mode.
                EventFragment.switchSchedule(mActivity, mSelectedEvent);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
