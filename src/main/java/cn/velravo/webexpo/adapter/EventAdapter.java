/*
 * Binds events to RecyclerView rows whose layout is picked per app flavor or passed by the caller,
 * filling name, logo, type label, address, dates and an open or ended status. Which buttons and
 * bottom bar a row shows depends on the build flavor, the hosting activity and the layout id.
 * Inside EventMeetingInfoActivity each row also shows ticket, sign-up, sign-in and badge counts,
 * fetched once per event id through StatisticsService and kept in mMap. The click listeners
 * registered in init read that same map, so the count containers only open PersonActivity once an
 * entry for the event exists. showAttend and setBtnHide change flags and rebind every row.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MeetingRecordActivity;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.HashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示event行列局都在此
 *
 * @see android.pattern.adapter.BaseRecyclerViewAdapter
 */
public class EventAdapter extends BaseRecyclerViewAdapter<EventItem> {

    private BaseActivity mActivity;

    /**
     * Chooses whether the shared event content is inflated into the row's linear_container or its
     * frame_container.
     */
    private boolean mIsLinearStyle;
    private int mScope;
    /**
     * Used to inflate every row and also compared in bindView to tell the discover and subject
     * layouts apart.
     */
    private int mAdapterLayoutId;
    private boolean mShowAttend;
    /**
     * Counts per event id: no entry or a null value means nothing is loaded, and a blank
     * EventStats marks a request already sent, which keeps bindView from sending another.
     */
    private HashMap<Long, EventStats> mMap = new HashMap<>();
    /**
     * Loaded once in init from R.array.event_type and indexed directly by EventItem.type.
     */
    private String[] mEventTypes;

    public EventAdapter(BaseActivity activity, List<EventItem> data, int scope, boolean isLinearStyle) {
        super(activity, data);
        // Without an explicit layout, the CIEA flavor gets its own row layout and every other
        // flavor the default one.
        init(activity, data, scope, isLinearStyle,
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIEA ? R.layout.adapter_item_ciea_event : R.layout.adapter_item_event);
    }

    public EventAdapter(BaseActivity activity, List<EventItem> data, int scope, boolean isLinearStyle, int layoutId) {
        super(activity, data);
        init(activity, data, scope, isLinearStyle, layoutId);
    }

    private void init(BaseActivity activity, List<EventItem> data, int scope, boolean isLinearStyle, int layoutId) {
        this.mActivity = activity;
        mEventTypes = mActivity.getResources().getStringArray(R.array.event_type);
        this.mScope = scope;
        this.mIsLinearStyle = isLinearStyle;
        this.mAdapterLayoutId = layoutId;
        // One share listener serves both the share and iv_share views, because layouts may carry
        // either id.
        BaseRecyclerViewAdapter.OnInternalClickListener listener = new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                EventDetailFragment.shareToFriends(mActivity, (EventItem) item);
            }
        };
        setOnInViewClickListener(R.id.share, listener);
        setOnInViewClickListener(R.id.iv_share, listener);
        setOnInViewClickListener(R.id.tv_attend, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                Bundle bundle = new Bundle();
                // The event travels both as JSON and as its id.
                bundle.putString("event", new Gson().toJson(getItem(position)));
                bundle.putLong("event_id", getItem(position).id);
                mActivity.startActivity(EventDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_ticket_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                EventItem eventItem = getItem(position);
                EventStats stats = mMap.get(eventItem.id);
                // Clicks are ignored until mMap holds an entry for this event; while a request is
                // pending the blank placeholder is passed on.
                if (stats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_ticket");
                bundle.putLong("event_id", eventItem.id);
                bundle.putString("event", new Gson().toJson(eventItem));
                // Only the ticket view also receives the stats as JSON; ticket and badge use scope
                // 0, sign-up and sign-in use scope 1.
                bundle.putInt("scope", 0);
                bundle.putString("event_stats", new Gson().toJson(stats));
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_sign_up_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                EventItem eventItem = getItem(position);
                EventStats stats = mMap.get(eventItem.id);
                if (stats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", eventItem.id);
                bundle.putInt("scope", 1);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_sign_in_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                EventItem eventItem = getItem(position);
                EventStats stats = mMap.get(eventItem.id);
                if (stats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_sign_in");
                bundle.putLong("event_id", eventItem.id);
                bundle.putInt("scope", 1);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_badge_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                EventItem eventItem = getItem(position);
                EventStats stats = mMap.get(eventItem.id);
                if (stats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_badge");
                bundle.putLong("event_id", eventItem.id);
                bundle.putInt("scope", 0);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
    }

    /**
     * Changing the flag calls notifyDataSetChanged so every visible row rebinds with the attend
     * button shown or hidden.
     */
    public void showAttend(boolean isShow) {
        this.mShowAttend = isShow;
        notifyDataSetChanged();
    }

    /**
     * True hides the current-project button; false does not show it again by itself, since later
     * flavor branches in bindView decide that.
     */
    private boolean btnHide = false;

    public void setBtnHide(boolean btnHide) {
        this.btnHide = btnHide;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        EventItem mItem = getItem(position);
        // A row without the picture view has not yet received the shared event content, so it is
        // inflated into the container once; later binds of the same holder find the picture and
        // skip this.
        if (holder.get(R.id.picture) == null) {
            ViewGroup itemLayout = mIsLinearStyle ? (ViewGroup) holder.get(R.id.linear_container) : (ViewGroup) holder.get(R.id.frame_container);
            mInflater.inflate(R.layout.layout_adapter_item_event, itemLayout, true);
        }
        ImageView picture = (ImageView) holder.get(R.id.picture);// 图片
        ImageView share = (ImageView) holder.get(R.id.share);// 分享按钮
        TextView abbrName = (TextView) holder.get(R.id.abbrname);// 名称
        TextView location = (TextView) holder.get(R.id.location);// 地址
        TextView date = (TextView) holder.get(R.id.date);// 日期
        TextView status = (TextView) holder.get(R.id.tv_event_status);// 展会状态
        TextView conference = (TextView) holder.get(R.id.conference);// 展会类型
        ImageView mIvAuthorAvatar = (ImageView) holder.get(R.id.iv_author_avatar);// 头像
        ImageView iv_share = (ImageView) holder.get(R.id.iv_share);// 分享
        TextView mAuthorName = (TextView) holder.get(R.id.tv_author_name);// 作者姓名
        TextView mAttend = (TextView) holder.get(R.id.tv_attend);// 参与
        TextView tv_set_as_current_project = (TextView) holder.get(R.id.tv_set_as_current_project);// 设为当前项目
        TextView tv_set_as_online_project = (TextView) holder.get(R.id.tv_set_as_online_project);// 设为线上
        TextView tv_set_as_offline_project = (TextView) holder.get(R.id.tv_set_as_offline_project);// 设为线下
        if (btnHide) {
            tv_set_as_current_project.setVisibility(View.GONE);
        }
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            tv_set_as_current_project.setVisibility(View.GONE);
        }

        // 封装对应数据
        abbrName.setText(mItem.fullname);
        String logoUrl = mItem.logourl;
        // With no logo, the first slider image stands in; if both are missing the loader gets a
        // null URL.
        if (TextUtils.isEmpty(logoUrl) && mItem.sliderurls != null && mItem.sliderurls.size() > 0) {
            logoUrl = mItem.sliderurls.get(0);
        }
        if (!Utils.showShare()) {//不显示分享
            if (share != null) {
                share.setVisibility(View.GONE);
            }
        }
        mAttend.setVisibility(mShowAttend ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(logoUrl, picture, ImageLoadOptions.getOptions());
        if (conference != null) {
            // Type -1 hides the label and 50 has its own fixed text; any other value must be a
            // valid index into mEventTypes, so type 2 shows the array's third entry.
            if (mItem.type == -1) {
                conference.setVisibility(View.GONE);
            } else {
                if (mItem.type == 50) {
                    conference.setText("展位直播");
                } else {
                    conference.setText(mEventTypes[mItem.type]);
                }
                conference.setVisibility(View.VISIBLE);
            }
        }
        location.setText(mItem.address);
        date.setText(Utils.getDateString(mItem.opentime, mItem.closetime));
        // The bottom bar is shown by default except in meeting records, on the discover layout and
        // in the BIGDATA and CHIC flavors; the flavor branches below may hide it again.
        if (!(mActivity instanceof MeetingRecordActivity)//会议记录页面不显示
                && mAdapterLayoutId != R.layout.adapter_item_discover_event//发现页面的展会不显示
                && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.BIGDATA//大数据版底部栏不显示
                && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHIC) {//整个底部栏不显示
            holder.get(R.id.ll_bottom_container).setVisibility(View.VISIBLE);//显示底部栏
        } else {
            holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);//不显示底部栏
        }
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            // In IIEE the first row acts as a banner, with picture and no icons or bottom bar,
            // while later rows drop the picture and show blue date and map icons.
            if (position == 0) {
                picture.setVisibility(View.VISIBLE);
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
                date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else
                {
                picture.setVisibility(View.GONE);
                holder.get(R.id.ll_bottom_container).setVisibility(View.VISIBLE);
                date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_date_icon, 0, 0, 0);
                location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_map_icon, 0, 0, 0);
            }
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN && mActivity instanceof MainTabActivity) {
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            conference.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            // Reads the current tab from the static MainTabActivity instance, so that instance
            // must exist while this flavor binds rows.
            if (MainTabActivity.sInstance.mCurrentTabIndex == 2)//底部栏不显示
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
        } else if (Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXPOPLUS &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY && Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            // In the butler style inside MainTabActivity the bottom bar is replaced by project
            // buttons.
            if (mActivity instanceof MainTabActivity) {
                tv_set_as_current_project.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);

                // Status 0 offers only "set online"; any other status offers "set as current" and
                // "set offline".
                if (mItem.status == 0) {
                    tv_set_as_current_project.setVisibility(View.GONE);
                    tv_set_as_offline_project.setVisibility(View.GONE);
                    tv_set_as_online_project.setVisibility(View.VISIBLE);
                } else {
                    tv_set_as_current_project.setVisibility(View.VISIBLE);
                    tv_set_as_offline_project.setVisibility(View.VISIBLE);
                    tv_set_as_online_project.setVisibility(View.GONE);
                    tv_set_as_current_project.setText("设为当前项目");
                    tv_set_as_current_project.setBackgroundResource(R.drawable.btn_accent_rectangle_selector);
                }
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
            if (mActivity instanceof EventMeetingInfoActivity) {
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
            if (mAdapterLayoutId == R.layout.adapter_item_subject_event) {
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);//不显示底部栏
            }
        }

        // closetime is in seconds while currentTimeMillis is in milliseconds; the L suffix keeps
        // the product in long arithmetic.
        if (System.currentTimeMillis() > mItem.closetime * 1000L) {
            status.setText("已结束");
            status.setBackgroundResource(R.drawable.dark_rectangle);
        } else {
            status.setText("报名中");
            status.setBackgroundResource(R.drawable.green_rectangle);
        }
        LinearLayout root = (LinearLayout) holder.get(R.id.ll_root_container);
        if (root != null) {
            // A lone event stretches to full width; the left padding view is hidden for every row
            // that has a root container.
            if (getItemCount() == 1) {
                root.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                root.invalidate();
            }
            holder.get(R.id.v_left_padding).setVisibility(View.GONE);
        }

        if (mActivity instanceof EventMeetingInfoActivity) {
            ViewGroup ll_event_meeting_info = (ViewGroup) holder.get(R.id.ll_event_meeting_info);
            TextView tv_ticket_count = (TextView) holder.get(R.id.tv_ticket_count);
            TextView tv_sign_up_count = (TextView) holder.get(R.id.tv_sign_up_count);
            TextView tv_badge_count = (TextView) holder.get(R.id.tv_badge_count);
            TextView tv_sign_in_count = (TextView) holder.get(R.id.tv_sign_in_count);
            ll_event_meeting_info.setVisibility(View.VISIBLE);
            ll_event_meeting_info.setTag(mItem.id);
            EventStats stats = mMap.get(mItem.id);
            // A placeholder whose num is still null matches neither branch, so the counts keep
            // their layout text and no second request is sent.
            if (stats != null && stats.num != null) {
                // Top-level events (pid 0) show order as tickets, child events show reforder; the
                // rest is the same.
                if (mItem.pid == 0) {
                    tv_ticket_count.setText(stats.num.order + "");// 已领票
                    // Sign-ins show chkin and ec joined by a plus, so 12 and 3 display as "12+3".
                    tv_sign_in_count.setText(stats.num.chkin + "+" + stats.num.ec);// 已签到
                    tv_sign_up_count.setText(stats.num.register + "");// 已注册
                    tv_badge_count.setText(stats.num.badge + "");// 已出票
                } else {
                    tv_ticket_count.setText(stats.num.reforder + "");// 已领票
                    tv_sign_in_count.setText(stats.num.chkin + "+" + stats.num.ec);// 已签到
                    tv_sign_up_count.setText(stats.num.register + "");// 已注册
                    tv_badge_count.setText(stats.num.badge + "");// 已出票
                }
            } else if (stats == null) {
                // The placeholder goes in before the request is sent, so rebinding the row while
                // the call is in flight does not start another one.
                mMap.put(mItem.id, new EventStats());
                WebExpoApplication.retrofit.create(StatisticsService.class).getEventStatus(NetworkConfig.getQueryMap(), mItem.id).enqueue(new Callback<EventStats>() {
                    @Override
                    public void onResponse(Call<EventStats> call, Response<EventStats> response) {
                        EventStats mEventStats = response.body();
                        LogUtil.d("mEventStats:" + new Gson().toJson(mEventStats));
                        if (mEventStats != null) {
                            mMap.put(mItem.id, mEventStats);
                            if (!Long.valueOf(mItem.id).equals(ll_event_meeting_info.getTag())) {
                                return;
                            }
                            if (mItem.pid == 0) {
                                tv_ticket_count.setText(mEventStats.num.order + "");
                                tv_sign_in_count.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);// 已签到
                                tv_sign_up_count.setText(mEventStats.num.register + "");
                                tv_badge_count.setText(mEventStats.num.badge + "");
                            } else {
                                tv_ticket_count.setText(mEventStats.num.reforder + "");
                                tv_sign_in_count.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);// 已签到
                                tv_sign_up_count.setText(mEventStats.num.register + "");
                                tv_badge_count.setText(mEventStats.num.badge + "");
                            }
                        } else mMap.put(mItem.id, null);
                    }

                    @Override
                    public void onFailure(Call<EventStats> call, Throwable t) {
                        // A failed call resets the entry to null as well, so the next bind of this
                        // event retries.
                        mMap.put(mItem.id, null);
                    }
                });
            }
        }
    }

    @Override
    public View createView(ViewGroup parent, final int viewType) {
        // Every view type inflates the same layout; header rows are not distinguished here.
        return mActivity.getLayoutInflater().inflate(mAdapterLayoutId, parent, false);
    }
}
