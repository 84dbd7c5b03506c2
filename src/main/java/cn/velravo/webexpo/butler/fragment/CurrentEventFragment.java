/*
 * Shows a dashboard for the event held in MainTabActivity.sEvent: a header of counts and shortcut
 * buttons above a list of sub-events kept in a ScheduleAdapter. The controllers are created in
 * onAttach with this fragment as their callback, so network results come back through the
 * interface methods below, which write totals into header views or rows into the adapter. Header
 * views are looked up only when the adapter calls bindHeadView, which then calls updateInfo.
 * updateInfo fetches the sub-event list and the event statistics at most once per reset, guarded
 * by mNeedUpdateEvent. onClick sends each header shortcut to an activity with a Bundle of extras,
 * many of them carrying the current event id.
 */
package cn.velravo.webexpo.butler.fragment;

import android.content.Context;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProceedingListActivity;
import cn.velravo.webexpo.activity.PublishEventActivity;
import cn.velravo.webexpo.activity.RegisterStatisticActivity;
import cn.velravo.webexpo.adapter.ScheduleAdapter;
import cn.velravo.webexpo.butler.activity.ApplyExhibitionActivity;
import cn.velravo.webexpo.butler.activity.ApplySpeakActivity;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.butler.activity.ExhibitProductListActivity;
import cn.velravo.webexpo.butler.activity.MyMarketingStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.QiandaoActivity;
import cn.velravo.webexpo.butler.activity.ReserveAudienceActivity;
import cn.velravo.webexpo.butler.activity.ReserveExhibitorActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.PotentialPersonController;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IQRCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the controller callbacks and ScheduleAdapter.BindHeadListener lets one object
 * receive both request results and the adapter's call to bind its header; mView, mAdapter,
 * mActivity, unbinder and isHasLoadedAll are inherited, since they are not declared here.
 */
public class CurrentEventFragment extends BasePdaScanFragment implements IRoledexCallback, IPotentialPersonCallback, View.OnClickListener,
        IWorkerCallback, IEventCallback, IQRCallback, IOrderCallback, ScheduleAdapter.BindHeadListener {

    /**
     * Bound by ButterKnife in onCreateView; its IME search action opens PersonActivity in search
     * mode with the typed text.
     */
    @BindView(R.id.search)
    ExtendEditText search;
    /**
     * Checked for null in onGetEventList before it is shown or hidden.
     */
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    /**
     * These are built once the fragment is attached, so they receive the host activity.
     */
    private WorkerController mWorkerController;

    private OrderController mOrderController;//平台订单控制层
    private RoledexController mRoledexController;//通讯录控制层
    /**
     * The only controller this class calls directly: updateInfo requests the sub-event list, and
     * the result arrives in onGetEventList.
     */
    private EventController mEventController;
    /**
     * Its list results arrive in onGetPotentialPersonList, which writes the total into
     * tvTargetPersonCount.
     */
    private PotentialPersonController mTargetPersonController;//目标客户控制层

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each controller gets this fragment as its listener, which is why the class implements
        // every matching callback interface, even those whose methods do nothing here.
        mWorkerController = new WorkerController(mActivity, this);
        mOrderController = new OrderController(mActivity, this);
        mRoledexController = new RoledexController(mActivity, this);
        mEventController = new EventController(mActivity, this);
        mTargetPersonController = new PotentialPersonController(mActivity, this);
    }

    /**
     * These header views stay null until bindHeadView runs; updateInfo uses tvEventName being
     * non-null as its sign that the header is bound.
     */
    private TextView tvSeat, tvHotel, tvTraffic, tvSignIn, tvExhibitApply, tvSpeakApply, tvExhibitorList, tvMarketing, tvAttendGuest, tvImportantAttendee;
    private LinearLayout llTicketContainer, llMakeCertificationContainer;
    private TextView tvTicketCount, tvStaffCount, tvAttendGuestCount, tvTargetPersonCount, tvSignInCount, tvSignUpCount, tvMakeCertificationCount, tvEventName, tvEventLocation, tvEventDate, tvExhibitorCount, tvExhibitProductList, tvExhibitProductCount, tvReserveExhibitor, tvReserveAudience;
    private ImageView ivEventCover, ivShare;
    private ImageView ivAddSubEvent;

    /**
     * Loaded from the customer_type_list resource in initViews; onGetUserList reads index 2, so
     * the array needs at least three entries.
     */
    private String[] mCustomerTypes;
    /**
     * Maps a customer type label to a total; onGetUserList writes it under mCustomerTypes[2].
     */
    private HashMap<String, Integer> mCustomerCountMap = new HashMap<>();
    /**
     * Body of the last statistics response. It is null until a response arrives, or when Retrofit
     * returns no body. The sign-in shortcut checks it, and other shortcuts pass it on as it is.
     */
    private EventStats mEventStats;
    /**
     * True means the next updateInfo that passes its checks will fetch. It is cleared right after
     * a fetch starts, and set again by resetLoadState or by a failed check.
     */
    private boolean mNeedUpdateEvent = true;

    /**
     * The layout must be inflated into mView and bound before delegating, and the view returned is
     * whatever super.onCreateView returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_base_list, container, false);

        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the search bar, loads the customer type labels and creates the adapter with this
     * fragment as its head-bind listener.
     */
    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        search.setHint("搜索客户／手机号／姓名／公司");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchString = textView.getEditableText().toString();
                    // An empty query shows a toast and still consumes the action, so nothing is
                    // launched.
                    if (TextUtils.isEmpty(searchString)) {
                        showCustomToast("请输入搜索内容");
                        return true;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type_search");
                    bundle.putString("word", searchString);
                    startActivity(PersonActivity.class, bundle);
                    return true;
                }
                return false;
            }
        });

        mCustomerTypes = getResources().getStringArray(R.array.customer_type_list);

        // The adapter starts empty; resetLoadState adds an EventItem and onGetEventList adds the
        // fetched sub-events.
        mAdapter = new ScheduleAdapter(mActivity, new ArrayList<>(), this);
    }

    /**
     * Re-arms the fetch flag so the next updateInfo requests fresh data, and adds an empty
     * EventItem to the adapter after the base reset.
     */
    @Override
    protected void resetLoadState() {
        super.resetLoadState();
        mNeedUpdateEvent = true;
        mAdapter.add(new EventItem());
    }

    /**
     * Called with the header's view holder: it caches the header views, wires their clicks to
     * onClick, then calls updateInfo, whose tvEventName check can now pass.
     */
    @Override
    public void bindHeadView(RecyclerViewHolder viewHolder) {
        tvSeat = (TextView) viewHolder.get(R.id.tv_seat);
        tvHotel = (TextView) viewHolder.get(R.id.tv_hotel);
        tvTraffic = (TextView) viewHolder.get(R.id.tv_traffic);
        tvSignIn = (TextView) viewHolder.get(R.id.tv_sign_in);
        tvExhibitApply = (TextView) viewHolder.get(R.id.tv_exhibit_apply);
        tvSpeakApply = (TextView) viewHolder.get(R.id.tv_speak_apply);
        tvExhibitorList = (TextView) viewHolder.get(R.id.tv_exhibitor_list);
        tvMarketing = (TextView) viewHolder.get(R.id.tv_marketing);
        tvAttendGuest = (TextView) viewHolder.get(R.id.tv_attend_guest);
        tvImportantAttendee = (TextView) viewHolder.get(R.id.tv_important_attendee);
        llTicketContainer = (LinearLayout) viewHolder.get(R.id.ll_ticket_container);
        llMakeCertificationContainer = (LinearLayout) viewHolder.get(R.id.ll_make_certification_container);
        tvExhibitProductList = (TextView) viewHolder.get(R.id.tv_exhibit_product_list);
        tvTicketCount = (TextView) viewHolder.get(R.id.tv_ticket_count);
        tvStaffCount = (TextView) viewHolder.get(R.id.tv_staff_count);
        tvAttendGuestCount = (TextView) viewHolder.get(R.id.tv_attend_guest_count);
        tvTargetPersonCount = (TextView) viewHolder.get(R.id.tv_target_person_count);
        tvSignInCount = (TextView) viewHolder.get(R.id.tv_sign_in_count);
        tvSignUpCount = (TextView) viewHolder.get(R.id.tv_sign_up_count);
        tvMakeCertificationCount = (TextView) viewHolder.get(R.id.tv_make_certification_count);
        tvEventName = (TextView) viewHolder.get(R.id.tv_event_name);
        tvEventLocation = (TextView) viewHolder.get(R.id.tv_event_location);
        tvEventDate = (TextView) viewHolder.get(R.id.tv_event_date);
        ivEventCover = (ImageView) viewHolder.get(R.id.iv_event_cover);
        tvExhibitorCount = (TextView) viewHolder.get(R.id.tv_exhibitor_count);
        tvExhibitProductCount = (TextView) viewHolder.get(R.id.tv_exhibit_product_count);
        tvReserveExhibitor = (TextView) viewHolder.get(R.id.tv_reserve_exhibitor);
        tvReserveAudience = (TextView) viewHolder.get(R.id.tv_reserve_audience);
        ivShare = (ImageView) viewHolder.get(R.id.iv_share);

        // In the lite flavor the service section is hidden, but its views are still looked up and
        // given click listeners below.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_LITE) {
            viewHolder.get(R.id.ll_service_container).setVisibility(View.GONE);
        }

        ivAddSubEvent = (ImageView) viewHolder.get(R.id.iv_add_sub_event);

        tvSeat.setOnClickListener(this);
        tvHotel.setOnClickListener(this);
        tvTraffic.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvExhibitApply.setOnClickListener(this);
        tvSpeakApply.setOnClickListener(this);
        tvExhibitorList.setOnClickListener(this);
        tvMarketing.setOnClickListener(this);
        tvAttendGuest.setOnClickListener(this);
        tvImportantAttendee.setOnClickListener(this);
        llTicketContainer.setOnClickListener(this);
        llMakeCertificationContainer.setOnClickListener(this);
        viewHolder.get(R.id.tv_staff_worker).setOnClickListener(this);
        viewHolder.get(R.id.tv_target_person).setOnClickListener(this);
        viewHolder.get(R.id.ll_sign_up_container).setOnClickListener(this);
        viewHolder.get(R.id.ll_sign_in_container).setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvExhibitProductList.setOnClickListener(this);
        tvReserveAudience.setOnClickListener(this);
        tvReserveExhibitor.setOnClickListener(this);
        ivAddSubEvent.setOnClickListener(this);

        LogUtil.d("dev mNeedUpdateEvent tvEventName != null:" + (tvEventName != null));
        LogUtil.d("dev mNeedUpdateEvent mNeedUpdateEvent:" + mNeedUpdateEvent);
        // Runs after the lookups above so that updateEventUi and the statistics callback have
        // views to write to.
        updateInfo();

        // The cover image gets its own listener instead of onClick and passes the whole current
        // event as Gson JSON under "event".
        viewHolder.get(R.id.iv_event_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                startActivity(EventMeetingInfoActivity.class, bundle);

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * After the base refresh, updateInfo fetches again only if mNeedUpdateEvent is true at this
     * point.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        LogUtil.d("dev onRefresh");
        updateInfo();
    }

    /**
     * Fills the header from MainTabActivity.sEvent. It is called only from updateInfo, after
     * sEvent and tvEventName have been checked for null.
     */
    private void updateEventUi() {
        ImageLoader.getInstance().displayImage(MainTabActivity.sEvent.logourl, ivEventCover, ImageLoadOptions.getOptions());
        LogUtil.d("dev event/listing CurrentEventFragment updateInfo true sEvent.id:" + MainTabActivity.sEvent.id);
        tvEventName.setText(MainTabActivity.sEvent.fullname);
        tvEventLocation.setText(MainTabActivity.sEvent.address);
        // One date string is built from the open and close times.
        tvEventDate.setText(Utils.getDateString(MainTabActivity.sEvent.opentime, MainTabActivity.sEvent.closetime));
    }

    @Override
    public void updateInfo() {
        super.updateInfo();
        // Runs only when the view exists, the current event is set, the header has been bound
        // (tvEventName is non-null), and no fetch has been made since the last reset. If any
        // check fails, the else branch sets mNeedUpdateEvent back
        // to true, so the next call from bindHeadView or onRefresh tries again.
        if (null != mView && !(null == MainTabActivity.sEvent || null == tvEventName)&&mNeedUpdateEvent) {
            // Requests the sub-event list for the current event; the result comes back through
            // onGetEventList.
            mEventController.getEventList(0,HttpConfig.COUNT_PER_PAGE,100,MainTabActivity.sEvent.id);
            updateEventUi();
            // The statistics request is queued on the shared Retrofit instance, and its result
            // fills the four counts when it arrives.
            WebExpoApplication.retrofit.create(StatisticsService.class)
                    .getEventStatus(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id)
                    .enqueue(new Callback<EventStats>() {
                        @Override
                        public void onResponse(Call<EventStats> call, Response<EventStats> response) {
                            // Retrofit gives a null body for unsuccessful responses, so the null
                            // check below also covers server errors.
                            mEventStats = response.body();
                            LogUtil.d("dev mEventStats:" + new Gson().toJson(mEventStats));
                            if (mEventStats != null) {

                                // The ticket count depends on whether the event has a parent: pid
                                // 0 shows num.order, and any other pid, such as 5, shows
                                // num.reforder. Sign-in, sign-up and badge counts use the same
                                // fields in both branches.
                                if (MainTabActivity.sEvent.pid==0) {
                                    tvTicketCount.setText(mEventStats.num.order + "");
                                    tvSignInCount.setText(mEventStats.num.subchkin + "");
                                    tvSignUpCount.setText(mEventStats.num.register + "");
                                    tvMakeCertificationCount.setText(mEventStats.num.badge + "");
                                } else {
                                    tvTicketCount.setText(mEventStats.num.reforder + "");
                                    tvSignInCount.setText(mEventStats.num.subchkin + "");
                                    tvSignUpCount.setText(mEventStats.num.register + "");
                                    tvMakeCertificationCount.setText(mEventStats.num.badge + "");
                                }
                            }
                        }

                        // On failure the counts keep whatever text they already had.
                        @Override
                        public void onFailure(Call<EventStats> call, Throwable t) {

                        }
                    });
            // The flag is cleared when the requests are sent, not when they answer, so a second
            // updateInfo before the response does not start another fetch.
            mNeedUpdateEvent = false;
        } else {
            mNeedUpdateEvent = true;
            LogUtil.d("dev event/listing CurrentEventFragment updateInfo false");
        }
    }



    /**
     * Only a successful result changes the exhibitor count; a failure leaves the old text.
     */
    @Override
    public void onGetExhibitorList(boolean flag, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errorMsg) {
        if (flag) {
            tvExhibitorCount.setText(pagination.total + "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * After the base class handles the check-in, the shown sign-in count goes up by one: for
     * example "12" becomes "13". The view's text must hold a plain integer, or Integer.valueOf
     * throws NumberFormatException.
     */
    @Override
    public void onCheckInAttendee(boolean flag, Person profile, String checkinUrl, String errorMsg) {
        super.onCheckInAttendee(flag, profile, checkinUrl, errorMsg);

        if (flag) {
            tvSignInCount.setText(Integer.valueOf(tvSignInCount.getText().toString()) + 1 + "");
        }
    }

    /**
     * One Bundle is built per click and filled by the case that matches the clicked view's id; ids
     * with no case do nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_add_sub_event:
                bundle.putLong("eventid", MainTabActivity.sEvent.id);
                startActivity(PublishEventActivity.class, bundle);
                break;
            case R.id.iv_share:
                final ArrayList<String> shareItems = new ArrayList<>();
                shareItems.add("转发活动链接");
                shareItems.add("生成活动海报");
                shareItems.add("发送活动短连接");
                // The popup fills the width, is anchored to the share icon and lists shareItems in
                // order.
                CommonPopupListWindow shareWindow = new CommonPopupListWindow(mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, shareItems, null, R.layout.layout_action_window_popup_list_item);
                shareWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View anchor, int position) {

                        // This Bundle shadows the outer one, because the item click runs later,
                        // after onClick has returned.
                        Bundle bundle = new Bundle();
                        // Positions follow the order of shareItems: 0 shares the event link
                        // and 1 opens the poster list.
                        switch (position){

                            case 0:
                                EventDetailFragment.shareToFriends(mActivity, MainTabActivity.sEvent);
                                break;
                            case 1:
                                // Opens the poster list with the signed-in profile, the event id
                                // and the event as JSON.
                                bundle.putSerializable("person", MainTabActivity.sProfile);
                                bundle.putInt("delay", 0);//延时
                                bundle.putLong("eventid", MainTabActivity.sEvent.id);

                                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                                bundle.putInt("type", 2);
                                startActivity(PosterListActivity.class, bundle);
                                break;
                        }

                    }
                });
                shareWindow.showAsDropDown(view);
                break;
            // Opens the sign-up statistics, passing mEventStats as a Serializable even when it is
            // still null.
            case R.id.ll_sign_up_container:
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                bundle.putSerializable("event_stats", mEventStats);

                startActivity(RegisterStatisticActivity.class, bundle);

                break;

            case R.id.ll_sign_in_container:

                // Until statistics have loaded, tapping the sign-in container does nothing.
                if (null != mEventStats) {
                    bundle.putSerializable("event_stats", mEventStats);
                    startActivity(QiandaoActivity.class, bundle);
                }

                break;

            case R.id.ll_ticket_container:

                bundle.putString("type", "type_ticket");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                bundle.putInt("scope", 0);

                // Here the statistics go as a Gson string, not a Serializable, so the ticket
                // screen must parse JSON.
                bundle.putString("event_stats", new Gson().toJson(mEventStats));

                startActivity(PersonActivity.class, bundle);
                break;

            // Badge list for the current event; unlike the ticket case, no event JSON or
            // statistics are passed.
            case R.id.ll_make_certification_container:
                bundle.putString("type", "type_badge");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                startActivity(PersonActivity.class, bundle);
                break;

            case R.id.tv_exhibit_product_list:
                startActivity(ExhibitProductListActivity.class);
                break;
            case R.id.tv_reserve_exhibitor:
                startActivity(ReserveExhibitorActivity.class);
                break;
            case R.id.tv_reserve_audience:
                startActivity(ReserveAudienceActivity.class);
                break;

            // The potential-customer list gets no event id, only the type and a flag to show
            // posters.
            case R.id.tv_target_person:
                bundle.putString("type", "type_target_person");
                bundle.putBoolean("show_poster", true);

                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.tv_staff_worker:
                startActivity(WorkerActivity.class);
                break;
            // The title includes the guest count currently shown, for example "演讲嘉宾(8人)" when the
            // view reads 8. Type 10 is the same type that onGetAttendeeList writes into
            // tvAttendGuestCount.
            case R.id.tv_attend_guest:
                bundle.putString("title", "演讲嘉宾(" + tvAttendGuestCount.getText() + "人)");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putBoolean("show_alphabet", false);
                bundle.putInt("scope", 0);
                bundle.putInt("type", 10);
                startActivity(AttendeeActivity.class, bundle);
                break;
            // Unlike the guest case, no event id or scope is passed.
            case R.id.tv_important_attendee:
                bundle.putString("title", "重要来宾");
                bundle.putBoolean("show_alphabet", false);
                bundle.putInt("type", 20);
                startActivity(AttendeeActivity.class, bundle);
                break;
            case R.id.tv_exhibit_apply:
                startActivity(ApplyExhibitionActivity.class);
                break;
            case R.id.tv_speak_apply:
                startActivity(ApplySpeakActivity.class);
                break;
            // On a PDA device a dedicated scan activity gets the event id; otherwise the camera QR
            // scan starts with this fragment passed in.
            case R.id.tv_sign_in:
                if (Utils.isPdaMode()) {
                    bundle.putLong("event_id", MainTabActivity.sEvent.id);
                    startActivity(PdaScanActivity.class, bundle);
                } else {
                    Utils.startQRScan(this);
                }
                break;
            // Hotel, traffic and seat open the same PersonActivity and differ only in their type
            // and title extras.
            case R.id.tv_hotel:
                bundle.putString("type", "type_hotel");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                bundle.putString("title", "酒店安排情况");

                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.tv_traffic:

                bundle.putString("type", "type_traffic");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                bundle.putString("title", "交通安排情况");

                startActivity(PersonActivity.class, bundle);
                break;

            // The exhibitor directory uses ProceedingListActivity with the event id and a fixed
            // title.
            case R.id.tv_exhibitor_list:
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putString("title", "展商名录");
                startActivity(ProceedingListActivity.class, bundle);
                break;

            case R.id.tv_seat:

                bundle.putString("type", "type_seat");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                bundle.putString("title", "座位安排情况");

                startActivity(PersonActivity.class, bundle);
                break;

            // Marketing statistics need only the event id.
            case R.id.tv_marketing:

                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                startActivity(MyMarketingStatisticsActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * Only successful results are shown, and the type picks the view: 0 goes to sign-in, 10 to
     * guests and 1000 to sign-up. Other types are ignored. These views are also written by the
     * statistics callback, so the later answer wins.
     */
    @Override
    public void onGetAttendeeList(boolean flag, ArrayList<Attendee> attendees, Pagination pagination, int type, long eventId, int scope, String errorMsg) {

        if (flag) {
            switch (type) {
                case 0:
                    tvSignInCount.setText(pagination.total + "");
                    break;
                case 10:
                    tvAttendGuestCount.setText(pagination.total + "");
                    break;
                case 1000:
                    tvSignUpCount.setText(pagination.total + "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the total under the third customer type label; a failure leaves the map unchanged.
     */
    @Override
    public void onGetUserList(boolean flag, ArrayList<Profile> profiles, Pagination pagination, String errorMsg) {
        if (flag) {
            mCustomerCountMap.put(mCustomerTypes[2], pagination.total);
        }
    }

    /**
     * Only successful results update the potential-customer count.
     */
    @Override
    public void onGetPotentialPersonList(boolean flag, ArrayList<PotentialPerson> potentialPersons, Pagination pagination, String errorMsg) {
        if (flag) {
            tvTargetPersonCount.setText(pagination.total + "");
        }
    }

    /**
     * Only successful results update the staff count.
     */
    @Override
    public void onGetWorkerList(boolean flag, ArrayList<Worker> workers, Pagination pagination, String errorMsg) {
        if (flag) {
            tvStaffCount.setText(pagination.total + "");
        }
    }

    /**
     * Ends the loading state and marks the list as fully loaded whether or not the request
     * succeeded. Only a success adds rows, with duplicates skipped.
     */
    @Override
    public void onGetEventList(boolean flag, EventBean eventBean, String errorMsg) {
        onLoadfinished();
        isHasLoadedAll = true;

        if(flag){
            mAdapter.addAllWithoutDuplicate(eventBean.list);
        }
        LogUtil.d("dev onGetEventList:"+mAdapter.getItemCount());

        if (tvNoContent !=null) {
            // An empty adapter shows the "暂无数据" message; any rows hide it.
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无数据");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shares tvTicketCount with the statistics callback, so whichever result arrives last sets the
     * text.
     */
    @Override
    public void onGetOrderList(boolean flag, ArrayList<OrderDetail> orders, Pagination pagination, String errorMsg) {
        if (flag) {
            tvTicketCount.setText(pagination.total + "");
        }
    }

    // =================================== 无关方法 =================================
    @Override
    public void onGetRoledexList(boolean flag, ArrayList<Roledex> roledexes, String errorMsg) {

    }

    /**
     * Like the callbacks before and after it, this only fulfils an implemented interface and
     * discards its result here.
     */
    @Override
    public void onSearchOrganizationRoledex(boolean flag, ArrayList<Profile> profiles, String errorMsg) {
    }

    @Override
    public void onGetOrganizationRoledexList(boolean flag, ArrayList<Profile> profiles, Pagination pagination, String errorMsg) {
    }

    @Override
    public void onSetRoledex(boolean flag, Roledex roledex, String errorMsg) {

    }

    @Override
    public void onDeleteRoledex(boolean flag, String errorMsg) {

    }

    @Override
    public void onAddPotentialPerson(boolean flag, Profile profile, String errorMsg) {

    }

    @Override
    public void onJudgePotentialPerson(boolean flag, int potential, String errorMsg) {

    }

    @Override
    public void onDeletePotentialPerson(boolean flag, String errorMsg) {

    }

    @Override
    public void onGetAttendeeDetail(boolean flag, Attendee attendee, String errorMsg) {

    }

    @Override
    public void onAddWorker(boolean flag, String errorMsg) {

    }

    @Override
    public void onGetStaffList(boolean flag, ArrayList<Staff> staffs, Pagination pagination, String errorMsg) {

    }

    @Override
    public void onParticipantEvent(boolean flag, String errorMsg) {

    }

    /**
     * Event create and modify results are not used by this dashboard.
     */
    @Override
    public void onCreateOrModifyEvent(boolean flag, EventItem avitem, String errorMsg) {


    }

    @Override
    public void onGetEventParticipantList(boolean flag, EventParticipantBean eventBean, String errorMsg) {

    }

    @Override
    public void onPublishEvent(boolean flag, String newid) {

    }

    /**
     * Order creation and detail results are ignored; the ticket count comes only from
     * onGetOrderList and the statistics call.
     */
    @Override
    public void onCreateOrder(boolean flag, OrderDetail order, String errorMsg) {

    }

    @Override
    public void onGetOrderDetail(boolean flag, OrderDetail order, String errorMsg) {

    }

    @Override
    public void onGetEventFileList(boolean flag, ArrayList<EventFile> fileList, String errorMsg) {

    }

    @Override
    public void onGetUserOrderList(boolean flag, ArrayList<OrderDetail> orders, Pagination pagination, String errorMsg) {

    }

    /**
     * Event detail results are discarded; the header reads MainTabActivity.sEvent instead.
     */
    @Override
    public void onGetEventDetail(boolean flag, EventItem item, String errorMsg) {
    }

    @Override
    public void onGetUserEventList(boolean flag, ArrayList<EventItem> events, String errorMsg) {

    }

    /**
     * The fully qualified Exhibitor here is the same class as the imported one.
     */
    @Override
    public void onGetUserEventAuth(boolean flag, ArrayList<cn.velravo.webexpo.model.Exhibitor> authArray, String errorMsg) {

    }

    @Override
    public void onSearchOrder(boolean flag, ArrayList<OrderDetail> orderList, Pagination pagination, String errorMsg) {
    }

    @Override
    public void onUpdateBusinessCard(boolean flag, Roledex roledex, String errorMsg) {

    }

    /**
     * Catalog results are ignored like the other callbacks that are only implemented to fulfil an
     * interface.
     */
    @Override
    public void onGetOrderCatalogList(boolean flag, ArrayList<Catalog> catalogs, String errorMsg) {
    }
}
