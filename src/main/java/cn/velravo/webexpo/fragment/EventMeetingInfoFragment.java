/*
 * Shows one event's summary screen. initViews parses the event JSON from the arguments, fills the
 * header (logo, short name, dates, address) and four counters, and builds an empty list for
 * rvMeeting. initEvents wires the buttons and asks an EventController for related events, which
 * arrive in onGetEventList. The counters come from a Retrofit call to StatisticsService, cached
 * per event id in mMap, a map that initViews and its async callback share. onClick turns each
 * button into a Bundle and an activity launch, and the switch-project choice returns through
 * onActivityResult.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.activity.WechatGroupMarketingActivity;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.butler.activity.LiveRoomManageActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonListActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterShareRankNewActivity;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会议详情界面
 */
public class EventMeetingInfoFragment extends BasePdaScanFragment implements View.OnClickListener, IEventCallback {

    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    @BindView(R.id.rv_event)
    RecyclerView rvEvent;

    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_abbrname)
    TextView tvAbbrname;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_live_room_manage)
    TextView tvLiveRoomManage;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_ticket_container)
    LinearLayout llTicketContainer;
    @BindView(R.id.tv_ticket_count)
    TextView tvTicketCount;
    @BindView(R.id.ll_sign_up_container)
    LinearLayout llSignUpContainer;
    @BindView(R.id.tv_sign_up_count)
    TextView tvSignUpCount;
    @BindView(R.id.ll_badge_container)
    LinearLayout llBadgeContainer;
    @BindView(R.id.tv_badge_count)
    TextView tvBadgeCount;
    @BindView(R.id.ll_sign_in_container)
    LinearLayout llSignInContainer;
    @BindView(R.id.tv_sign_in_count)
    TextView tvSignInCount;
    @BindView(R.id.tv_set_as_current_project)
    TextView tvSetAsCurrentProject;
    @BindView(R.id.tv_event_manage)
    TextView tvEventManage;
    @BindView(R.id.tv_wechat_group)
    TextView tvWechatGroup;
    @BindView(R.id.tv_private_manage)
    TextView tvPrivateManage;
    @BindView(R.id.tv_access_control)
    TextView tvAccessControl;
    @BindView(R.id.tv_set_event_poster)
    TextView tvSetEventPoster;
    @BindView(R.id.tv_log)
    TextView tvLog;
    @BindView(R.id.tv_discount_code)
    TextView tvDiscountCode;
    @BindView(R.id.tv_poster_statistics)
    TextView tvPosterStatistics;

    @BindView(R.id.tv_check_more)
    TextView tvCheckMore;
    @BindView(R.id.rv_meeting)
    RecyclerViewForScrollView rvMeeting;


    private EventItem mEvent;

    /**
     * Packs the event JSON under the "event" key; initViews reads that key back and parses it with
     * Gson into an EventItem, so the string must be JSON shaped like an EventItem.
     */
    public static EventMeetingInfoFragment newInstance(String eventJSON) {
        EventMeetingInfoFragment fragment = new EventMeetingInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("event", eventJSON);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the fields here, storing the view and the binder in the
        // base-class fields mView and unbinder, then returns whatever super.onCreateView gives
        // back.
        mView = inflater.inflate(R.layout.fragment_event_meeting_info, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mEvent is set only here, from the "event" argument, and everything below reads its
        // fields directly.
        if (getArguments() != null) {
            String eventJSON = getArguments().getString("event");
            mEvent = new Gson().fromJson(eventJSON, EventItem.class);

        }

        ImageLoader.getInstance().displayImage(mEvent.logourl, ivPicture, ImageLoadOptions.getOptions());
        tvAbbrname.setText(mEvent.abbrname);
        tvDate.setText(Utils.getDateString(mEvent.opentime, mEvent.closetime));
        tvLocation.setText(mEvent.address);

        // A cached entry with a non-null num shows its counters at once. A missing entry starts a
        // network request. An entry whose num is null does neither, so the counters keep the text
        // from the layout.
        mEventStats = mMap.get(mEvent.id);

        if (mEventStats != null && mEventStats.num != null) {
            // A pid of 0 puts the order count in the ticket field, and any other pid shows
            // reforder instead. The sign-in field joins two counts, so chkin 12 and ec 3 display
            // as "12+3".
            if (mEvent.pid == 0) {
                tvTicketCount.setText("" + mEventStats.num.order);
                tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                tvSignUpCount.setText("" + mEventStats.num.register);
                tvBadgeCount.setText("" + mEventStats.num.badge);
            } else {
                tvTicketCount.setText("" + mEventStats.num.reforder);
                tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                tvSignUpCount.setText("" + mEventStats.num.register);
                tvBadgeCount.setText("" + mEventStats.num.badge);
            }

        } else if (mEventStats == null) {
            // placeholder entry so the stats are requested only once
            mMap.put(mEvent.id, new EventStats());
            StatisticsService service = WebExpoApplication.retrofit.create(StatisticsService.class);
            Call<EventStats> getEventStatus = service.getEventStatus(NetworkConfig.getQueryMap(), mEvent.id);
            getEventStatus.enqueue(new Callback<EventStats>() {
                @Override
                public void onResponse(Call<EventStats> call, Response<EventStats> response) {
                    // The result goes into mEventStats and, when it has num, replaces the mMap placeholder.
                    // A null body or null num leaves the counters unchanged.
                    mEventStats = response.body();
                    LogUtil.d("mEventStats:" + new Gson().toJson(mEventStats));
                    if (mEventStats == null || mEventStats.num == null) {
                        return;
                    }
                    mMap.put(mEvent.id, mEventStats);
                    // This uses the same mapping as the cached branch above, applied once the
                    // response arrives.
                    if (mEvent.pid == 0) {
                        tvTicketCount.setText("" + mEventStats.num.order);
                        tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                        tvSignUpCount.setText("" + mEventStats.num.register);
                        tvBadgeCount.setText("" + mEventStats.num.badge);
                    } else {
                        tvTicketCount.setText("" + mEventStats.num.reforder);
                        tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                        tvSignUpCount.setText("" + mEventStats.num.register);
                        tvBadgeCount.setText("" + mEventStats.num.badge);
                    }
                }

                @Override
                public void onFailure(Call<EventStats> call, Throwable t) {
                    // Storing null makes mMap.get return null again, so the next pass through
                    // initViews sends a new request instead of skipping it as the placeholder
                    // would.
                    mMap.put(mEvent.id, null);
                }
            });
        }


        // The adapter starts empty; onGetEventList fills it once the controller returns the list
        // requested in initEvents.
        mMeetingInfoAdapter = new EventAdapter(mActivity, new ArrayList<EventItem>(), 0, true);
        rvMeeting.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvMeeting.setAdapter(mMeetingInfoAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        findViewById(R.id.tv_check_more).setOnClickListener(this);
        tvLiveRoomManage.setOnClickListener(this);
        llTicketContainer.setOnClickListener(this);
        llSignUpContainer.setOnClickListener(this);
        llBadgeContainer.setOnClickListener(this);
        llSignInContainer.setOnClickListener(this);
        tvSetAsCurrentProject.setOnClickListener(this);
        tvEventManage.setOnClickListener(this);
        tvWechatGroup.setOnClickListener(this);
        tvPrivateManage.setOnClickListener(this);
        tvAccessControl.setOnClickListener(this);
        tvSetEventPoster.setOnClickListener(this);
        tvLog.setOnClickListener(this);
        tvDiscountCode.setOnClickListener(this);
        tvPosterStatistics.setOnClickListener(this);
        // Needs mEvent, which initViews sets. The controller reports back to this fragment, its
        // IEventCallback, through onGetEventList.
        new EventController(mActivity, this).getEventList(0, 100, 0, mEvent.id);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a fresh Bundle, and each case fills only the keys for its own target;
        // the poster-statistics case passes it empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The badge, sign-in, sign-up and ticket tiles all open PersonActivity and differ only
            // in the "type" string and extras. Only sign-up uses scope -1 and adds distinct 1.
            case R.id.ll_badge_container: // badge
                bundle.putString("type", "type_badge");
                bundle.putLong("event_id", mEvent.id);
                bundle.putInt("scope", 0);
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_sign_in_container: // sign in
                bundle.putString("type", "type_sign_in");
                bundle.putLong("event_id", mEvent.id);
                bundle.putInt("scope", 0);
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_sign_up_container: // sign up
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", mEvent.id);
                bundle.putInt("distinct", 1);
                bundle.putInt("scope", -1);
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_ticket_container: // ticket
                bundle.putString("type", "type_ticket");
                bundle.putLong("event_id", mEvent.id);
                bundle.putString("event", new Gson().toJson(mEvent));
                bundle.putInt("scope", 0);
                // If the stats request has not finished, mEventStats may be null or may lack num.
                // Gson then writes "null", or an object without num.
                bundle.putString("event_stats", new Gson().toJson(mEventStats));
                startActivity(PersonActivity.class, bundle);
                break;

            case R.id.tv_live_room_manage:  // 直播
                bundle.putLong("event_id", mEvent.id);
                startActivity(LiveRoomManageActivity.class, bundle);
                break;

            case R.id.tv_access_control: // 扫码
                Utils.startQRScan(this);
                break;

            case R.id.tv_check_more:
                bundle.putString("event", new Gson().toJson(mEvent));
                startActivity(EventDetailActivity.class, bundle);
                break;

            case R.id.tv_set_as_current_project:
                // The answer comes back through onActivityResult, which switches the project on
                // REQUEST_CODE_CONFIRM with RESULT_OK.
                ConfirmActivity.startActivity(this, "", "切换到项目[" + mEvent.fullname + "]?", "切换", "取消");
                break;

            case R.id.tv_event_manage:
                bundle.putString("event", new Gson().toJson(mEvent));
                bundle.putLong("event_id", mEvent.id);
                // REQUEST_CODE_EVENT_DETAIL has no case in onActivityResult, so its result goes to
                // the base class.
                startActivityForResult(EventDetailActivity.class, bundle, EventDetailActivity.REQUEST_CODE_EVENT_DETAIL);
                break;

            case R.id.tv_wechat_group: // 微信群营销

                bundle.putString("event", new Gson().toJson(mEvent));
                startActivity(WechatGroupMarketingActivity.class, bundle);

                break;

            case R.id.tv_set_event_poster:
                bundle.putString("event", new Gson().toJson(mEvent));
                bundle.putLong("eventid", mEvent.id);
                bundle.putInt("type", 1);
                startActivity(PosterListActivity.class, bundle);
                break;

            case R.id.tv_log: // 日志
                bundle.putLong("objid", mEvent.id);
                bundle.putInt("type", 0);
                startActivity(PersonListActivity.class, bundle);
                break;

            case R.id.tv_discount_code: // 优惠码
                startActivity(PromosStatisticsActivity.class);
                break;

            case R.id.tv_poster_statistics: // 数据统计
                startActivity(PosterShareRankNewActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here for every request code, so the base
        // class never sees those results either.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case ConfirmActivity.REQUEST_CODE_CONFIRM: // 切换项目确认
                // The switch uses this fragment's mEvent, the same event the confirm dialog named.
                EventFragment.switchProject(mActivity, mEvent);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected EventAdapter mEventAdapter;
    /**
     * The adapter behind rvMeeting, created in initViews and refilled in onGetEventList.
     */
    protected BaseRecyclerViewAdapter mMeetingInfoAdapter;

    /**
     * Holds the last stats received or taken from the cache. The network callback overwrites it,
     * and the ticket click serializes it.
     */
    private EventStats mEventStats;
    /**
     * Per-fragment cache from event id to stats. A new fragment starts with an empty map, so its
     * first initViews always sends a request.
     */
    private HashMap<Long, EventStats> mMap = new HashMap<>();

    @Override
    public void onGetEventList(boolean success, EventBean bean, String msg) {
        // On failure the previous list stays. On success clear then addAll replaces the rows
        // rather than appending to them.
        if (success) {
            mMeetingInfoAdapter.clear();
            mMeetingInfoAdapter.addAll(bean.list);
        }
    }

    /**
     * This method and the remaining IEventCallback methods have empty bodies; the fragment acts
     * only on onGetEventList.
     */
    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String msg) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem eventItem, String msg) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> files, String msg) {

    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int what, long refid, int type, String msg) {

    }

    @Override
    public void onParticipantEvent(boolean success, String msg) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean bean, String msg) {

    }

    @Override
    public void onPublishEvent(boolean success, String msg) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> list, String msg) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> itemList, String msg) {

    }
}
