/*
 * Shows a day's event schedule in a list, with an optional header row supplied by a
 * BindHeadListener. getItemViewType puts the header at position 0 only when a listener was given,
 * and createView and bindView both branch on that type. Event rows show the logo, name, address,
 * date range and a weekday plus time with a part-of-day label. Tapping a row opens a detail screen
 * chosen by the app style, and the share icon passes that row's item to
 * EventDetailFragment.shareToFriends.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends BaseRecyclerViewAdapter<EventItem> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * When null, no header row exists and every position is an event row.
     */
    private BindHeadListener mBindHeadListener;
    private BaseActivity mActivity;
    /**
     * Set after the first header bind, so the listener runs at most once for the adapter's
     * lifetime.
     */
    private boolean mIsHeadBinded;

    public interface BindHeadListener {
        void bindHeadView(RecyclerViewHolder holder);
    }

    public ScheduleAdapter(final BaseActivity activity, List<EventItem> list, BindHeadListener listener) {
        super(activity, list);
        mActivity = activity;
        mBindHeadListener = listener;
        // The clicked row's value is serialized to JSON under "event", so the target screen
        // receives a copy in the Bundle rather than a shared object.
        setOnInViewClickListener(R.id.root, new OnInternalClickListener() {
            @Override
            public void onClick(final View v, View itemv, Integer p, Object values) {
                final Bundle bundle = new Bundle();
                final Gson gson = new Gson();
                bundle.putString("event", gson.toJson(values));
                // The BUTLER style opens the meeting-info screen without a title, while every
                // other style opens the event detail screen with the agenda title.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    activity.startActivity(EventMeetingInfoActivity.class, bundle);
                } else {
                    bundle.putString("title", activity.getString(R.string.conference_agenda));
                    activity.startActivity(EventDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are required: without a listener, position 0 is an ordinary event row.
        if (mBindHeadListener != null && position == 0) {
            return TYPE_HEAD;
        }

        return TYPE_ITEM;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // A recycled or rebound header holder is skipped after the first bind, so header
            // contents set by the listener are never refreshed by the adapter.
            if (!mIsHeadBinded) {
                if (mBindHeadListener != null) {
                    mBindHeadListener.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }
            return;
        }

        final EventItem item = getItem(position);
        ImageView pictureView = (ImageView) holder.get(R.id.picture);
        TextView abbrnameView = (TextView) holder.get(R.id.abbrname);
        TextView locationView = (TextView) holder.get(R.id.location);
        TextView dateView = (TextView) holder.get(R.id.date);
        TextView timeView = (TextView) holder.get(R.id.time);
        ImageView ivSubShare = (ImageView) holder.get(R.id.iv_sub_share);
        abbrnameView.setText(item.abbrname);

        // opentime is in seconds and is scaled to milliseconds; the 1000L keeps the product in
        // long arithmetic.
        String week = DateUtils.getWeekOfDate(new Date(item.opentime * 1000L)) + "\n";
        String time = Utility.getDateTimeByMillisecond(item.opentime * 1000L, new SimpleDateFormat("HH:mm"));
        // The "HH:mm" string is split to read the 24-hour hour, e.g. "09:30" gives 9 and gets the
        // morning label, "12:15" gets the noon label, and "15:05" gets the afternoon label.
        String[] values = time.split(":");
        int hour = Integer.valueOf(values[0]);
        if (hour < 12) {
            time += " 上午";
        } else if (hour == 12) {
            time += " 中午";
        } else {
            time += " 下午";
        }
        // Weekday and time are shown on two lines because of the newline appended to the weekday.
        timeView.setText(week + time);

        ImageLoader.getInstance().displayImage(item.logourl, pictureView, ImageLoadOptions.getOptions());
        locationView.setText(item.address);
        // Unlike the time line, the raw second-based open and close times are passed here without
        // scaling.
        dateView.setText(Utils.getDateString(item.opentime, item.closetime));

        // A new listener is attached on every bind, so the recycled icon always shares the item
        // now shown.
        ivSubShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDetailFragment.shareToFriends(mActivity, item);
            }
        });
    }

    @Override
    public View createView(final ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == TYPE_HEAD) {
            // The header layout is inflated into the same list as the rows, with attachToRoot
            // false so the RecyclerView adds it itself.
            v = mActivity.getLayoutInflater().inflate(R.layout.layout_head_current_event, parent, false);
        } else {
            v = mActivity.getLayoutInflater().inflate(R.layout.adapter_item_day_schedule, parent, false);
        }

        return v;
    }

}
