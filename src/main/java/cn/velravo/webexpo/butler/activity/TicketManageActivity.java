/*
 * Shows the ticket types of the current event and lets the user open, add or annotate them. The
 * event comes from the static MainTabActivity.sEvent: its memo fills the description at once, and
 * its id drives an event-detail request and a ticket-list request whose callbacks refresh the memo
 * and the list. Tapping a ticket row or the add button opens the ticket screen, and an OK result
 * from it reloads the list; the memo editor returns new text that replaces the description. The
 * class answers both the ticket and event callback interfaces, but only the ticket list and event
 * detail results are used.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * 管理票种
 */
public class TicketManageActivity extends WebExpoActivity implements ITicketCallback, IEventCallback {

    //***************************************************
    // 成员变量
    //***************************************************

    private TicketController mTicketController = new TicketController(this, this);

    /**
     * Both controllers are built with this activity as context and as callback target, so their
     * results arrive in the callback methods below.
     */
    private EventController mEventController = new EventController(this, this);

    private EventItem mEvent;

    /**
     * Assigned by TicketManageActivity_ViewBinding, which writes these fields directly, so they
     * stay non-private and must be bound before initViews reads them.
     */
    @BindView(R.id.rv_ticket_manage)
    RecyclerView rvTicketManage;

    @BindView(R.id.tv_ticket_desc)
    TextView tvTicketDesc;

    private BaseRecyclerViewAdapter<Admission.Ticket> mAdapter;

    //***************************************************
    // View 初始化
    //***************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_ticket_manage);
    }

    /**
     * View 初始化
     */
    @Override
    protected void initViews() {

        super.initViews();
        setTitle("管理票种");
        mTopView.setRightCompoundDrawables(R.drawable.friend_add, 0, 0, 0);
        // Shows the cached memo right away; onGetEventDetail overwrites it once the fresh detail
        // arrives.
        tvTicketDesc.setText(MainTabActivity.sEvent.ticketmemo);

        // 票种列表
        mAdapter = new BaseRecyclerViewAdapter<Admission.Ticket>(TicketManageActivity.this, new ArrayList<Admission.Ticket>()) {

            // Status 1 shows as active in green, any other value as inactive in red.
            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {

                Admission.Ticket ticket = getItem(position);

                TextView tvTicketName = (TextView) viewHolder.get(R.id.tv_ticket_name);
                TextView tvTicketStatus = (TextView) viewHolder.get(R.id.tv_ticket_status);
                TextView tvTicketPrice = (TextView) viewHolder.get(R.id.tv_ticket_price);
                TextView tvSummary = (TextView) viewHolder.get(R.id.tv_summary);

                tvTicketName.setText(ticket.name);
                if (ticket.status == 1) {
                    tvTicketStatus.setText("已生效");
                    tvTicketStatus.setTextColor(Color.rgb(116, 182, 49));
                } else {
                    tvTicketStatus.setText("未生效");
                    tvTicketStatus.setTextColor(Color.rgb(255, 0, 0));
                }
                // Price is kept in hundredths and shown with two decimals: 1999 becomes "¥ 19.99".
                tvTicketPrice.setText("¥ " + String.format("%.2f", ticket.price / 100f));
                tvSummary.setText(ticket.summary);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {

                return mInflater.inflate(R.layout.adapter_item_ticket_manager, parent, false);
            }
        };

        // Only taps on the row's detail container react; the row's item arrives as values.
        mAdapter.setOnInViewClickListener(R.id.ll_ticket_detail_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {

                Bundle bundle = new Bundle();
                // The ticket is sent to the ticket screen as a JSON string under "ticket".
                bundle.putString("ticket", new Gson().toJson(values));
                // It reuses the add request code, so an OK result from an edit also reloads the
                // list in onActivityResult.
                startActivityForResult(CreateTicketActivity.class, bundle, CreateTicketActivity.REQUEST_CODE_ADD_TICKET);
            }
        });

        rvTicketManage.setLayoutManager(new LinearLayoutManager(this));
        rvTicketManage.setAdapter(mAdapter);
    }

    /**
     * 事件处理
     */
    @Override
    protected void initEvents() {

        super.initEvents();
        // Both requests start together and their replies may arrive in either order, since each
        // updates a different view.
        mEventController.getEventDetail(MainTabActivity.sEvent.id);

        getTicketList();
    }

    //***************************************************
    // 界面事件处理
    //***************************************************

    @Override
    public void onClick(View v) {

        Bundle bundle;
        switch (v.getId()) {
            // The memo text currently shown is passed to the editor as its starting value.
            case R.id.tv_set_ticket_desc:

                bundle = new Bundle();
                bundle.putString("ticketmemo", tvTicketDesc.getText().toString());
                // The memo request expects the edited memo back under "ticketmemo".
                startActivityForResult(EditTicketMemoActivity.class, bundle, EditTicketMemoActivity.REQUEST_CODE_EDIT_TICKET_MEMO);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * The top-right button opens the ticket screen with no ticket, for adding a new one.
     */
    @Override
    public void onRightClicked(View v) {

        super.onRightClicked(v);
        startActivityForResult(CreateTicketActivity.class, CreateTicketActivity.REQUEST_CODE_ADD_TICKET);
    }

    //***************************************************
    // Activity 数据回传
    //***************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results return here without reaching the superclass handler.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            case CreateTicketActivity.REQUEST_CODE_ADD_TICKET:

                // A new or edited ticket triggers a full reload through getTicketList rather than
                // a local insert.
                getTicketList();
                break;
            case EditTicketMemoActivity.REQUEST_CODE_EDIT_TICKET_MEMO:

                // The returned memo replaces the description text.
                String memo = data.getStringExtra("ticketmemo");
                tvTicketDesc.setText(memo);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //***************************************************
    // 网络请求接口实现
    //***************************************************

    public void getTicketList() {

        mTicketController.getTicketList(MainTabActivity.sEvent.id, -1L);
    }

    @Override
    public void onGetTicketListing(boolean result, ArrayList<Admission.Ticket> ticketList, String msg) {

        // A failed response leaves the current list unchanged.
        if (result) {

            // Clearing first makes the reply replace the list instead of adding to it; clearing is
            // skipped when it is already empty.
            if (mAdapter != null && mAdapter.getList().size() > 0) {

                mAdapter.clear();
            }
            mAdapter.addAllWithoutDuplicate(ticketList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the other empty callbacks are required by the two interfaces and ignore their
     * results.
     */
    @Override
    public void onGetEventParticipantList(boolean result, EventParticipantBean participants, String msg) {

    }

    @Override
    public void onGetTicketDetail(boolean result, Admission.Ticket tickets, String msg) {

    }

    @Override
    public void onGetEventDetail(boolean result, EventItem event, String msg) {

        // Only a successful reply updates the memo, so on failure the cached text from initViews
        // stays.
        if (result) {
            tvTicketDesc.setText(event.ticketmemo);
        }
    }

    @Override
    public void onCreateOrModifyEvent(boolean result, EventItem event, String msg) {

    }

    @Override
    public void onPublishEvent(boolean result, String msg) {

    }

    @Override
    public void onParticipantEvent(boolean result, String msg) {

    }

    @Override
    public void onGetUserEventList(boolean result, ArrayList<EventItem> eventList, String msg) {

    }

    @Override
    public void onGetEventFileList(boolean result, ArrayList<EventFile> eventFileList, String msg) {

    }

    @Override
    public void onGetPromosDetail(boolean result, Promos promosDetail, String msg, String code) {

    }

    @Override
    public void onGetModifyPromos(boolean result, Promos promos, String msg) {

    }

    @Override
    public void onGetUserEventAuth(boolean result, ArrayList<Exhibitor> userEventAuths, String msg) {

    }

    @Override
    public void onGetPromosList(boolean result, ArrayList<Promos> promosList, String msg) {


    }

    @Override
    public void onGetEventList(boolean result, EventBean eventBean, String msg) {

    }
}
