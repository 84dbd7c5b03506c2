/*
 * Lists service orders with the same row layout as the booth order list: company logo and name,
 * order number, summary, salesperson, status and creation time. Tapping a row serializes the order
 * to JSON and opens ExhibitorInfoActivity for a result, with order_type 2.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.model.ServiceOrder;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class OrderServiceAdapter extends AlphabetAdapter<ServiceOrder> {

    private BaseActivity mActivity;

    public OrderServiceAdapter(final BaseActivity context, List<ServiceOrder> list, boolean isHeader) {
        // isHeader is passed unchanged to AlphabetAdapter.
        super(context, list, isHeader);

        mActivity = context;

        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {

                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(values));
                // order_type 2 marks a service order. REQUEST_CODE_VIEW_EXHIBITION_INFO lets the
                // host react when the detail screen returns.
                bundle.putInt("order_type", 2);
                context.startActivityForResult(ExhibitorInfoActivity.class, bundle, ExhibitorInfoActivity.REQUEST_CODE_VIEW_EXHIBITION_INFO);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        ServiceOrder bean = getItem(position);

        ImageView icon = holder.get(R.id.iv_company_logo);
        TextView name = holder.get(R.id.tv_company_name);
        TextView sn = holder.get(R.id.tv_sn);
        TextView type = holder.get(R.id.tv_booth_type);
        TextView sales = holder.get(R.id.tv_sales_person);
        TextView status = holder.get(R.id.tv_order_status);
        TextView createTime = holder.get(R.id.tv_create_time);

        // bean.company is dereferenced for the logo and name, so each service order needs a
        // company.
        NetworkUtils.displayPictureWithoutResize(bean.company.logourl, R.drawable.exhibition_logo, icon);
        name.setText(bean.company.fullname);
        sn.setText("订单号: " + bean.sn);
        type.setText(bean.summary);
        // A service order has a single salesperson object; when it is null the view is hidden,
        // otherwise the name is shown after a "salesperson" label.
        if (bean.sales != null) {
            sales.setText("销售员: " + bean.sales.fullname);
            sales.setVisibility(View.VISIBLE);
        } else {
            sales.setVisibility(View.GONE);
        }

        // Status -1 shows withdrawn from the exhibition and -2 shows cancelled. Any other value
        // indexes R.array.order_status and must lie within that array's range.
        switch (bean.status) {
            case -1:
                status.setText("退展");
                break;
            case -2:
                status.setText("取消订单");
                break;
            default:
                status.setText("订单状态：" +
                        mActivity.getResources().getStringArray(R.array.order_status)[bean.status]);
        }

        // ctime goes through Long.valueOf and is scaled from seconds to milliseconds. Unlike the
        // booth list, it uses the getDateTimeByMillisecond overload that takes no format argument.
        createTime.setText("创建时间：" + Utility.getDateTimeByMillisecond(Long.valueOf(bean.ctime) * 1000L));
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Reuses the booth order row layout, so both adapters depend on the same view ids.
        return mInflater.inflate(R.layout.adapter_item_order_exhibitor, parent, false);
    }
}
