/*
 * Builds a list screen of events: newInstance stores an event id in the fragment's arguments, and
 * initViews reads it back into the inherited mEventId and installs an adapter that fills one row
 * layout per EventItem with its name, logo, address and date range. Tapping a row's root container
 * opens EventDetailActivity with that item's id and a fixed title string.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;

public class EventScheduleFragment extends BaseEventListFragment {

    /**
     * The id travels in the arguments Bundle rather than a constructor parameter because Android
     * restores a fragment's arguments when it recreates the fragment.
     */
    public static EventScheduleFragment newInstance(long event_id) {
        EventScheduleFragment fragment = new EventScheduleFragment();
        Bundle args = new Bundle();
        args.putLong("event_id", event_id);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mPullToLoadView)
    PullToLoadView mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    @Override
    protected void initViews() {
        // The base setup runs before this fragment reads its id and assigns its own adapter to
        // mAdapter.
        super.initViews();

        // With no arguments at all, mEventId keeps its inherited value; with arguments that lack
        // the key, it becomes -1.
        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);
        }

        // The adapter starts with an empty list, so rows appear only after items are added to it.
        mAdapter = new BaseRecyclerViewAdapter<EventItem>(mActivity, new ArrayList<>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem event = getItem(position);
                ImageView picture = (ImageView) holder.get(R.id.picture);
                TextView abbrname = (TextView) holder.get(R.id.abbrname);
                TextView location = (TextView) holder.get(R.id.location);
                TextView date = (TextView) holder.get(R.id.date);

                // The view with the abbrname id shows the event's fullname.
                abbrname.setText(event.fullname);
                ImageLoader.getInstance().displayImage(event.logourl, picture, ImageLoadOptions.getOptions());
                location.setText(event.address);
                // The date line is built from both opentime and closetime, so one text shows the
                // event's whole span.
                date.setText(Utils.getDateString(event.opentime, event.closetime));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_event_schedule, parent, false);
            }
        };
        // Only clicks on each row's root_container reach this listener; values is cast to
        // EventItem, so anything else passed there would throw ClassCastException.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v2, Integer position, Object values) {
                Bundle b = new Bundle();
                b.putLong("event_id", ((EventItem) values).id);
                b.putString("title", "日程");
                startActivity(EventDetailActivity.class, b);
            }
        });
    }

}
