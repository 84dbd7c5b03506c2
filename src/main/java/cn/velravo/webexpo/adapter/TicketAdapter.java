/*
 * Lists the admission tickets of one event with their prices, any matching promotion and buy
 * buttons. Each row has a normal buy button and two family-package buttons, and all three go to
 * buyTicket with a different ticket type. buyTicket asks a logged-out user to log in, and
 * otherwise starts the enrolment confirmation screen with the event, the ticket and the type as
 * JSON and int extras. Promotions come in later through setPromostList, which redraws the list so
 * each row can look up a promo whose code equals the ticket's coupon.
 */
package cn.velravo.webexpo.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseFragment;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Admission;

public class TicketAdapter extends BaseRecyclerViewAdapter<Admission.Ticket> {

    /**
     * Sent as the "ticket_type" extra so the confirmation screen knows whether a single or a 3- or
     * 4-person package was chosen.
     */
    public static final int TICKET_TYPE_COMMON = 0;
    public static final int TICKET_TYPE_FAMILY_TICKET_3 = 1;
    public static final int TICKET_TYPE_FAMILY_TICKET_4 = 2;

    private ArrayList<Promos> mPromosList;
    /**
     * Required before any buy click by a logged-in user, because buyTicket reads its id and
     * serializes it.
     */
    private EventItem mEventItem;
    private BaseActivity mActivity;

    public TicketAdapter(final BaseActivity activity, final BaseFragment fragment,
                         ArrayList<Admission.Ticket> list, EventItem item) {
        super(activity, list);
        mActivity = activity;
        mEventItem = item;

        setOnInViewClickListener(R.id.tv_ticket_buy, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemv, Integer p, Object values) {
                final Admission.Ticket ticket = (Admission.Ticket) values;
                buyTicket(activity, fragment, ticket, TICKET_TYPE_COMMON);
            }
        });

        // 家庭套票 3人套票
        setOnInViewClickListener(R.id.tv_ticket_3, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemv, Integer p, Object values) {
                final Admission.Ticket ticket = (Admission.Ticket) values;
                buyTicket(activity, fragment, ticket, TICKET_TYPE_FAMILY_TICKET_3);

            }
        });
        // 4人套票
        setOnInViewClickListener(R.id.tv_ticket_4, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemv, Integer p, Object values) {
                final Admission.Ticket ticket = (Admission.Ticket) values;
                buyTicket(activity, fragment, ticket, TICKET_TYPE_FAMILY_TICKET_4);
            }
        });
    }

    /**
     * Unlike setPromostList, this does not redraw; it only changes what later buy clicks send.
     */
    public void setEvent(EventItem item) {
        mEventItem = item;
    }

    public void setPromostList(ArrayList<Promos> promosList) {
        this.mPromosList = promosList;
        notifyDataSetChanged();
    }

    private void buyTicket(BaseActivity activity, BaseFragment fragment, Admission.Ticket ticket, int ticketType) {
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            // The login prompt goes through the fragment when there is one, or else through the
            // activity.
            if (fragment != null) {
                ConfirmActivity.startActivity(fragment, "", "您还没有登录，现在去登录？", "确定", "取消");
            } else {
                ConfirmActivity.startActivity(activity, "", "您还没有登录，现在去登录？", "确定", "取消");
            }
        } else {
            final Bundle bundle = new Bundle();
            // For forum tickets the whole adapter list is passed too, cast to ArrayList, so it
            // must really be one.
            if (EnlistConfirmActivity.isForumTicket(mEventItem.id)) {
                bundle.putSerializable("ticket_list", (ArrayList<Admission.Ticket>) this.getList());
            }
            Gson gson = new Gson();
            bundle.putString("event", gson.toJson(mEventItem));
            bundle.putString("ticket", gson.toJson(ticket));
            bundle.putInt("ticket_type", ticketType);
            activity.startActivity(EnlistConfirmActivity.class, bundle);
        }
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        TextView ticketType = (TextView) holder.get(R.id.ticket_type);
        TextView ticketPrice = (TextView) holder.get(R.id.ticket_price);
        TextView ticketDetail = (TextView) holder.get(R.id.ticket_detail);
        TextView ticketOriginPrice = (TextView) holder.get(R.id.ticket_origin_price);
        TextView tvTicketBuy = (TextView) holder.get(R.id.tv_ticket_buy);

        final Admission.Ticket item = getItem(position);

        // The strike-through is set on every bind, since the hidden view of a recycled row keeps
        // the same paint.
        ticketOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Promos promos = getPromos(item);
        if (promos != null) {
            // With a promotion, updatePromosInfo fills the price view and the full price is shown
            // struck through beside it.
            EnlistConfirmActivity.updatePromosInfo(mActivity, ticketPrice, promos, item);
            // Prices are stored in hundredths, e.g. 12800 is shown as "原价：￥128.0" because float
            // division keeps one decimal.
            ticketOriginPrice.setText("原价：￥" + (item.price / 100f));
            ticketOriginPrice.setVisibility(View.VISIBLE);
        } else {
            ticketOriginPrice.setVisibility(View.GONE);
            ticketPrice.setText("￥" + item.price / 100f);
        }

        ticketType.setText(item.name);
        // An empty or null summary falls back to memo.
        if (!TextUtils.isEmpty(item.summary)) {
            ticketDetail.setText(item.summary);
        } else {
            ticketDetail.setText(item.memo);
        }
        // 处理家庭套票的显示
        handlePackageTicket(holder, item);

        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY) {
            holder.get(R.id.tv_ticket_buy).setVisibility(View.GONE);
        }

        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            tvTicketBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first promo whose scode equals the ticket's coupon. TextUtils.equals also treats
     * two nulls as equal, and a null promo list gives null.
     */
    private Promos getPromos(Admission.Ticket ticket) {
        if (mPromosList != null) {
            for (Promos promos : mPromosList) {
                if (TextUtils.equals(promos.scode, ticket.coupon)) {
                    return promos;
                }
            }
        }

        return null;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_event_ticket, parent, false);
    }

    /**
     * 处理家庭套票的显示
     */
    private void handlePackageTicket(RecyclerViewHolder holder, Admission.Ticket ticket) {
        // 家庭套票
        if (TextUtils.equals(ticket.name, "家庭套票")) {
            holder.get(R.id.ll_package_ticket_container).setVisibility(View.VISIBLE);
            holder.get(R.id.tv_ticket_buy).setVisibility(View.GONE);
        } else {
            holder.get(R.id.ll_package_ticket_container).setVisibility(View.GONE);
            // The else branch resets both views, because a recycled row may have been a package
            // ticket.
            holder.get(R.id.tv_ticket_buy).setVisibility(View.VISIBLE);
        }
    }

}
