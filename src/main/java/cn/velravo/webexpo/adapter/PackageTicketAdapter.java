/*
 * Lists admission tickets, with one row per ticket. Each row shows the holder's name followed by
 * the companion names parsed from `extdata`, the certificate number and the ticket type. The
 * activity name and the available-time text depend on the build flavor constant. Tapping a row
 * opens the QR screen through the static `showQR`, which other code can call with any activity and
 * admission.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.dialog.ShowQrActivity;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.AdminMemo;
import network.user.model.Admission;

public class PackageTicketAdapter extends BaseRecyclerViewAdapter<Admission> {

    /**
     * This activity is kept so the row click listener can start the QR screen from it.
     */
    private BaseActivity mActivity;

    public PackageTicketAdapter(final BaseActivity activity, ArrayList<Admission> list) {
        super(activity, list);
        mActivity = activity;
        setOnInViewClickListener(R.id.ll_ticket_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View v2, Integer position, Object values) {
                // `values` is the tapped row's `Admission`.
                PackageTicketAdapter.showQR(mActivity, (Admission) values);
            }
        });
    }

    /**
     * 显示二维码
     */
    public static void showQR(BaseActivity activity, Admission values) {
        Bundle bundle = new Bundle();
        // The full admission JSON and the bare `qr` string are passed separately, so the QR screen
        // does not need to parse the admission to get the code.
        bundle.putString("admission", new Gson().toJson(values));
        bundle.putString("qr_code", values.qr);
        activity.startActivity(ShowQrActivity.class, bundle);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_ticket_invite, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Admission admission = getItem(position);
        // The flag passed to the holder is false only when `status` equals 1.
        holder.setVisibility(admission.status != 1);

        TextView tv_name = (TextView) holder.get(R.id.tv_name);
        TextView tv_order_no = (TextView) holder.get(R.id.tv_order_no);
        TextView tv_ticket_type = (TextView) holder.get(R.id.tv_ticket_type);
        TextView tv_available_time = (TextView) holder.get(R.id.tv_available_time);
        TextView tv_activity_name = (TextView) holder.get(R.id.tv_activity_name);

        tv_name.setText(admission.realname);
        try{
            // Companion names are appended with comma separators; for example, holder "A" with
            // memo items "B" and "C" shows "A, B, C". A parse failure is ignored and leaves only
            // the holder's name.
            AdminMemo memo = new Gson().fromJson(admission.extdata, AdminMemo.class);
            if (memo != null && memo.list != null) {
                for (AdminMemo.AdminMemoItem item : memo.list) {
                    tv_name.append(", " + item.realname);
                }
            }
        }catch (Exception e){}

        // 数博会展名称
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            tv_activity_name.setText("数博会");
            tv_available_time.setVisibility(View.GONE);
        }

        // `ticket` is dereferenced without a null check, so every admission must carry one.
        Admission.Ticket ticket = admission.ticket;
        tv_order_no.setText(admission.certno);
        tv_ticket_type.setText(ticket.name);

        // 设置可用时间
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
            tv_available_time.setText("可用时间：2019年7月27日-28日");
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            tv_available_time.setText("可用时间：2019年5月26日-27日");
        } else {
            tv_available_time.setText("可用时间：2019年4月9日-11日");
        }
    }
}
