/*
 * Shows the ticket lists for one event and offers an invite-sharing button. The caller passes the
 * event as JSON under "event". initViews decodes it and builds four ticket adapters, then
 * initEvents requests the full event detail. That detail's callback replaces mEventItem, fills the
 * general or exhibition list through updateTicketUI, and asks for promo details for each ticket's
 * coupon. Every promo result is merged into one shared list that is pushed to all four adapters.
 * For one app flavor with a given activity title, two more events are fetched through
 * mEventCallback to fill the forum and advanced lists.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.TicketActivity;
import cn.velravo.webexpo.adapter.TicketAdapter;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * Serves as the ITicketCallback for TicketController and as its own click listener.
 * EventController reports to this class through onGetEventDetail, which it overrides from its
 * base.
 */
public class TicketFragment extends BaseEventFragment implements ITicketCallback, View.OnClickListener {

    @BindView(R.id.tv_exhibition_ticket)
    TextView tvExhibitionTicket;
    @BindView(R.id.rv_exhibition_ticket_list)
    RecyclerViewForScrollView rvExhibitionTicketList;
    @BindView(R.id.ll_exhibition_ticket_container)
    LinearLayout llExhibitionTicketContainer;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.rv_ticket_list)
    RecyclerView rvTicketList;
    @BindView(R.id.ll_ticket_container)
    LinearLayout llTicketContainer;

    /**
     * Exhibition section list; it is filled only when EventDetailFragment.isBuyTicketUI is true
     * for the host activity.
     */
    private TicketAdapter mExhibitionTicketAdapter;

    /**
     * General section list; it is filled by updateTicketUI outside buy-ticket mode and by
     * onGetTicketListing.
     */
    private TicketAdapter mTicketAdapter;

    /**
     * Event whose tickets are shown: first the copy decoded from the arguments, later the fetched
     * detail.
     */
    private EventItem mEventItem;

    /**
     * Fetches the main event's detail, which comes back in this fragment's onGetEventDetail.
     */
    private EventController mEventController;

    /**
     * Requests promo details per ticket coupon; each result arrives in onGetPromosDetail.
     */
    private TicketController mTicketController;

    /**
     * Promos gathered from every section's coupons and shared by all four adapters.
     */
    private ArrayList<Promos> mPromosList = new ArrayList<>();

    /**
     * The bundle must hold the event as JSON under "event", since initViews decodes it and
     * initEvents then reads its id.
     */
    public static TicketFragment newInstance(Bundle bundle) {

        TicketFragment fragment = new TicketFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated into mView and bound before the base method runs; the bindings
        // are kept in unbinder, and the base method's result is returned.
        mView = inflater.inflate(R.layout.fragment_ticket, container, false);

        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEventController = new EventController(mActivity, this);
        mTicketController = new TicketController(mActivity, this);

        mEventItem = new Gson().fromJson(getArguments().getString("event"), EventItem.class);
        LogUtil.d("devlogp mEventItem:" + new Gson().toJson(mEventItem));
        // Adapters are built after mEventItem is decoded because each one receives it at
        // construction.
        initTicketAdapter();
        // The invite row is made visible only when the host is TicketActivity; elsewhere it keeps
        // its layout visibility.
        if (mActivity instanceof TicketActivity) {
            findViewById(R.id.fl_invite_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Everything the main lists show follows from the answer to this request, in
        // onGetEventDetail.
        mEventController.getEventDetail(mEventItem.id);

        tvInviteFriend.setOnClickListener(this);

        // Applies only to the BIGDATA flavor when the activity title equals this exact text. Both
        // requests share mEventCallback, which tells them apart by the two fixed ids.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA && TextUtils.equals(mActivity.getTitle(), "购票")) {
            // 获取论坛票与高端票所属的活动
            new EventController(mActivity, mEventCallback).getEventDetail(1440859781L);
            new EventController(mActivity, mEventCallback).getEventDetail(1440859782L);
        }

    }

    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.fl_invite_container)
    FrameLayout flInviteContainer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_friend:
                // Shares a fixed link, title and text with the app's share logo; the invite button
                // is the only view handled here.
                ShareUtils.showShare(mActivity, "http://a.app.qq.com/o/simple.jsp?pkgname=com.wb.expoplus&from=singlemessage&isappinstalled=0", "注册\"跨界APP\"，了解GMIC+极智节攻略", "互联网科技与产业创新者社群", ShareUtils.getShareLogo(mActivity), true);
                break;
        }
    }

    /**
     * Puts mEventItem.ticketlist into one of the two main lists and sets section visibility. In
     * buy-ticket mode, the exhibition list is refilled and shown if non-empty, and the general
     * list is left as it was; otherwise the general list is refilled. Either way, the general
     * section ends visible exactly when its adapter holds items. For example, one free ticket
     * outside buy-ticket mode gives the adapter one item, so the section shows. With no tickets
     * the section is hidden unless items remain from an earlier fill.
     */
    private void updateTicketUI() {
        // 票务
        if (mEventItem != null && mEventItem.ticketlist != null && mEventItem.ticketlist.size() > 0) {
            Admission.Ticket maxPriceTicket = Utils.getMaxPriceTicket(mEventItem);
            if (mEventItem.ticketlist.size() == 1 && maxPriceTicket.price == 0) {
                llTicketContainer.setVisibility(View.GONE);
            }
            if (EventDetailFragment.isBuyTicketUI(mActivity)) {
                mExhibitionTicketAdapter.clear();
                // Clearing before adding makes a repeated detail answer replace rows rather than
                // stack them.
                mExhibitionTicketAdapter.addAllWithoutDuplicate(mEventItem.ticketlist);
                if (mExhibitionTicketAdapter.getItemCount() > 0) {
                    llExhibitionTicketContainer.setVisibility(View.VISIBLE);
                }
            } else {
                mTicketAdapter.clear();
                mTicketAdapter.addAllWithoutDuplicate(mEventItem.ticketlist);
            }

            // Whatever the branch above did, the general adapter's count decides the section's
            // visibility here.
            if (mTicketAdapter.getItemCount() > 0) {
                llTicketContainer.setVisibility(View.VISIBLE);
            } else {
                llTicketContainer.setVisibility(View.GONE);
            }
        } else {
            llTicketContainer.setVisibility(View.GONE);
        }

        // Items left in the general adapter, for example from onGetTicketListing, show the section
        // even when the event has no tickets.
        if (mTicketAdapter.getItemCount() > 0) {
            llTicketContainer.setVisibility(View.VISIBLE);
        }
        // In buy-ticket mode the general section's heading is replaced with a fixed label.
        if (EventDetailFragment.isBuyTicketUI(mActivity)) {
            tvTicket.setText("论坛票");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored whatever their request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request code 200 is acted on; other successful results are dropped.
        if (requestCode == 200) {
            //跳转签到二维码识别活动
            startActivity(SignInActivity.class);
        }

    }

    /**
     * Creates four adapters, each starting on an empty list. Each has its own vertical
     * LinearLayoutManager because one layout manager can be attached to only one RecyclerView. All
     * four must exist before any callback arrives, since onGetPromosDetail updates each of them.
     */
    private void initTicketAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mTicketAdapter = new TicketAdapter(mActivity,this,new ArrayList<Admission.Ticket>(),mEventItem);
        rvTicketList.setLayoutManager(layoutManager);
        rvTicketList.setAdapter(mTicketAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mExhibitionTicketAdapter = new TicketAdapter(mActivity,this,new ArrayList<Admission.Ticket>(),mEventItem);
        rvExhibitionTicketList.setLayoutManager(layoutManager2);
        rvExhibitionTicketList.setAdapter(mExhibitionTicketAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mForumTicketAdapter = new TicketAdapter(mActivity,this,new ArrayList<Admission.Ticket>(),mEventItem);
        rvForumTicketList.setLayoutManager(layoutManager3);
        rvForumTicketList.setAdapter(mForumTicketAdapter);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mAdvancedTicketAdapter = new TicketAdapter(mActivity,this,new ArrayList<Admission.Ticket>(),mEventItem);
        rvAdvanceTicketList.setLayoutManager(layoutManager4);
        rvAdvanceTicketList.setAdapter(mAdvancedTicketAdapter);

        // The forum and advanced adapters get their own events later, in mEventCallback; only the
        // two main ones are pointed at mEventItem here.
        if (mTicketAdapter != null) {
            mTicketAdapter.setEvent(mEventItem);
        }

        if (mExhibitionTicketAdapter != null) {
            mExhibitionTicketAdapter.setEvent(mEventItem);
        }
    }

    /**
     * Keeps tickets with non-zero status in the general list. Each coupon is sent for promo lookup
     * before the status check, so zero-status tickets still add promos. The adapter is cleared once
     * before the loop, so it ends holding every kept ticket. For example, statuses 1, 0, 2 leave the
     * first and the third ticket.
     */
    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String info) {
        if(success){
        LogUtil.d("devlog tickets:" + new Gson().toJson(tickets));
            mTicketAdapter.clear();
            for (Admission.Ticket ticket : tickets) {
                mTicketController.getPromosDetail(null,ticket.coupon);
                if (ticket.status == 0) {
                    continue;
                }
                mTicketAdapter.addWithoutDuplicate(ticket);
            }
            // The section is only ever shown here, so a result with no kept tickets leaves its
            // visibility as it was.
            if (mTicketAdapter.getItemCount() > 0) {
                llTicketContainer.setVisibility(View.VISIBLE);
            }
            LogUtil.d("dev mTicketAdapter:" + mTicketAdapter.getItemCount());
        }
    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String info, String couponsStr) {
        if(success){
            if (!mPromosList.contains(promos)) {
                mPromosList.add(promos);
            }
            LogUtil.d("promoses:" + new Gson().toJson(mPromosList));
            mTicketAdapter.setPromostList(mPromosList);
            mExhibitionTicketAdapter.setPromostList(mPromosList);
            mForumTicketAdapter.setPromostList(mPromosList);
            mAdvancedTicketAdapter.setPromostList(mPromosList);
        }
    }

    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String info) {
        super.onGetEventDetail(success, eventItem, info);

        // A reply that comes after the view is gone (the screen was turned while it loaded) is
        // dropped; the new fragment asks again.
        if (success && mView != null) {
            mEventItem = eventItem;
            mTicketAdapter.setEvent(mEventItem);
            mExhibitionTicketAdapter.setEvent(mEventItem);
            updateTicketUI();
            // 票务
            LogUtil.d("devlog mEventItem.ticketlist:" + new Gson().toJson(mEventItem.ticketlist));
            // A response may carry no ticket list, so the promo loop is guarded against null.
            if (mEventItem.ticketlist != null) {
                for (Admission.Ticket ticket : mEventItem.ticketlist) {
                    mTicketController.getPromosDetail(null,ticket.coupon);
                }
            }
        }
    }

    /**
     * This screen does not use ticket detail, promo edits or promo lists, so these callbacks do
     * nothing.
     */
    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String info) {


    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String info) {


    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promos, String info) {


    }

    @BindView(R.id.tv_forum_ticket)
    TextView tvForumTicket;
    @BindView(R.id.rv_forum_ticket_list)
    RecyclerViewForScrollView rvForumTicketList;
    @BindView(R.id.ll_forum_ticket_container)
    LinearLayout llForumTicketContainer;
    @BindView(R.id.tv_advance_ticket)
    TextView tvAdvanceTicket;
    @BindView(R.id.rv_advance_ticket_list)
    RecyclerViewForScrollView rvAdvanceTicketList;
    @BindView(R.id.ll_advance_ticket_container)
    LinearLayout llAdvanceTicketContainer;


    /**
     * Created in initTicketAdapter and filled only from mEventCallback.
     */
    private TicketAdapter mForumTicketAdapter, mAdvancedTicketAdapter;
    /**
     * The two events fetched by fixed id, kept once their detail arrives.
     */
    private EventItem mAdvancedEventItem,mForumEventItem;

    /**
     * 获取论坛票，高端票
     */
    private IEventCallback mEventCallback = new IEventCallback() {
        // Of this listener's callbacks, only onGetEventDetail does any work.
        @Override
        public void onGetEventList(boolean success, EventBean eventBean, String info) {

        }

        @Override
        public void onGetUserEventList(boolean success, ArrayList<EventItem> eventItems, String info) {

        }

        // Routes each answer by its id into the forum or the advanced section. For a match, it
        // stores the event, shows the section, points the adapter at the event and appends its
        // tickets without duplicates. An answer with any other id fills no section, but its
        // coupons are still sent for promo lookup.
        @Override
        public void onGetEventDetail(boolean success, EventItem eventItem, String info) {
            if (success && mView != null) {
                if (eventItem.id == 1440859781L) {
                    mForumEventItem = eventItem;
                    llForumTicketContainer.setVisibility(View.VISIBLE);
                    if(mForumTicketAdapter != null){
                        mForumTicketAdapter.setEvent(mForumEventItem);
                    }
                    mForumTicketAdapter.addAllWithoutDuplicate(mForumEventItem.ticketlist);
                } else if (eventItem.id == 1440859782L) {
                    mAdvancedEventItem = eventItem;
                    llAdvanceTicketContainer.setVisibility(View.VISIBLE);
                    if(mAdvancedTicketAdapter != null) {
                        mAdvancedTicketAdapter.setEvent(mAdvancedEventItem);
                    }
                    mAdvancedTicketAdapter.addAllWithoutDuplicate(mAdvancedEventItem.ticketlist);
                }
                LogUtil.d("devlog eventItem.ticketlist:" + new Gson().toJson(eventItem.ticketlist));
                // These coupons feed the same shared promo list as the main event's coupons.
                if (eventItem.ticketlist != null) {
                    for (Admission.Ticket ticket : eventItem.ticketlist) {
                        mTicketController.getPromosDetail(null,ticket.coupon);
                    }
                }
            }
        }

        @Override
        public void onCreateOrModifyEvent(boolean success, EventItem eventItem, String info) {

        }

        @Override
        public void onPublishEvent(boolean success, String info) {

        }

        @Override
        public void onParticipantEvent(boolean success, String info) {

        }

        @Override
        public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String info) {

        }

        @Override
        public void onGetEventFileList(boolean success, ArrayList<EventFile> files, String info) {

        }

        @Override
        public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> exhibitors, String info) {

        }
    };

}
