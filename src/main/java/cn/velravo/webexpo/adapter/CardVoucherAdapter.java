/*
 * Lists admission vouchers. Each card shows the ticket name, an expiry line, the memo and the
 * summary, and cards whose status is 1 are hidden. Tapping a card shows its QR code through
 * PackageTicketAdapter.showQR.
 */
package cn.velravo.webexpo.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import java.text.SimpleDateFormat;
import java.util.List;

import network.user.model.Admission;

public class CardVoucherAdapter extends BaseRecyclerViewAdapter<Admission> {

    private BaseActivity mActivity;

    public CardVoucherAdapter(BaseActivity context, List<Admission> list) {
        super(context, list);
        mActivity = context;
        setOnInViewClickListener(R.id.cv_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Admission entity = (Admission) values;
                // Reuses PackageTicketAdapter's static QR dialog, passing the hosting activity and
                // the clicked admission.
                PackageTicketAdapter.showQR(mActivity, entity);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Admission cv = getItem(position);
        // Only status 1 hides the row; every other status shows it.
        holder.setVisibility(cv.status != 1);
        TextView name = (TextView) holder.get(R.id.tv_name);
        TextView summary = (TextView) holder.get(R.id.tv_summary);
        TextView tip = (TextView) holder.get(R.id.tv_tip);
        TextView title = (TextView) holder.get(R.id.tv_title);
        Admission.Ticket ticket = cv.ticket;
        name.setText(ticket.name);
        {
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            sb.append("有效期至: ");
            // expiredate is in seconds and is multiplied by 1000L as a long so large values do not
            // overflow int. For example, 86400 becomes 86400000 ms, which is then formatted as
            // yyyy-MM-dd.
            sb.append(Utility.getDateTimeByMillisecond(ticket.expiredate * 1000L, formatter));
            summary.setText(sb.toString());
        }
        // The memo goes into the tip view, and the ticket summary goes into the title view.
        tip.setText(ticket.memo);
        title.setText(ticket.summary);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_card_voucher, parent, false);
    }

}
