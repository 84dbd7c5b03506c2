/*
 * Lists booth orders in an AlphabetAdapter, showing company logo, name, order number, summary,
 * first salesperson, status and creation time for each row. Tapping a row serializes the order to
 * JSON and opens ExhibitorInfoActivity with order_type 1.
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
import cn.velravo.webexpo.butler.model.BoothOrder;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

import network.user.util.NetworkUtils;

public class OrderExhibitorAdapter extends AlphabetAdapter<BoothOrder> {

    private BaseActivity mActivity;

    public OrderExhibitorAdapter(final BaseActivity context, List<BoothOrder> list, boolean isHeader) {
        // isHeader is passed unchanged to AlphabetAdapter.
        super(context, list, isHeader);
        mActivity = context;
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {

                Bundle bundle = new Bundle();
                // order_type 1 marks a booth order for the detail screen; the whole order goes
                // along as JSON.
                bundle.putInt("order_type", 1);
                bundle.putString("order", new Gson().toJson(values));
                context.startActivity(ExhibitorInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        BoothOrder bean = getItem(position);

        ImageView icon = holder.get(R.id.iv_company_logo);
        TextView name = holder.get(R.id.tv_company_name);
        TextView sn = holder.get(R.id.tv_sn);
        TextView type = holder.get(R.id.tv_booth_type);
        TextView sales = holder.get(R.id.tv_sales_person);
        TextView status = holder.get(R.id.tv_order_status);
        TextView createTime = holder.get(R.id.tv_create_time);

        // bean.company is dereferenced for the logo and name, so each order needs a company.
        NetworkUtils.displayPictureWithoutResize(bean.company.logourl, R.drawable.exhibition_logo, icon);
        name.setText(bean.company.fullname);
        sn.setText("订单号：" + bean.sn);
        type.setText(bean.summary);
        // Only the first salesperson is shown; a null or empty list hides the view.
        if (bean.saleList != null && bean.saleList.size() > 0) {
            sales.setText(bean.saleList.get(0).fullname);
            sales.setVisibility(View.VISIBLE);
        } else {
            sales.setVisibility(View.GONE);
        }

        // Status -1 shows withdrawn from the exhibition and -2 shows cancelled. Any other value
        // indexes R.array.order_status, so it must lie within that array's range.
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

        // ctime holds seconds and is scaled to milliseconds, for example 1 becomes 1000, then
        // formatted as date and time.
        createTime.setText("创建时间：" + Utility.getDateTimeByMillisecond(bean.ctime * 1000L,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_order_exhibitor, parent, false);
    }
}
