/*
 * Binds member order records to rows of a recycler list, filling each row with avatar, name,
 * member number, member type, company and title, an optional sales person, the order status and
 * the creation time. bindView reads the item at the row's position and sets every field. The type
 * label comes from the order screen's member type table, and the status label comes from the
 * static setOrderStatus, which takes the activity so it can read string resources.
 */
package cn.velravo.webexpo.butler.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.AddMemberOrderActivity;
import cn.velravo.webexpo.butler.model.MemberOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class MemberOrderAdapter extends BaseRecyclerViewAdapter<MemberOrder> {

    private BaseActivity mActivity;

    public MemberOrderAdapter(BaseActivity activity, ArrayList<MemberOrder> data) {
        super(activity, data);
        mActivity = activity;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        MemberOrder item = getItem(position);
        ImageView iv_avatar = holder.get(R.id.iv_avatar);
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_sn = holder.get(R.id.tv_sn);
        TextView tv_member_type = holder.get(R.id.tv_member_type);
        TextView tv_sales_person = holder.get(R.id.tv_sales_person);
        TextView tv_order_status = holder.get(R.id.tv_order_status);
        TextView tv_create_time = holder.get(R.id.tv_create_time);
        final TextView tv_company_and_title = holder.get(R.id.tv_company_and_title);

        NetworkUtils.displayPictureWithoutResize(item.avatarurl, R.drawable.default_avatar, iv_avatar);
        String name = item.realname;
        tv_name.setText(name);
        tv_sn.setText("会员编号：" + item.sn);
        // type is 1-based, so type 1 maps to index 0; for example type 3 gives diff 2, the third
        // table entry. The subtraction is done in long, so the range check happens before the
        // narrowing cast.
        long diff = item.type - 1L;
        // Both bounds are checked, so type 0, negative types and types past the table's end all
        // take the else branch.
        if(diff < AddMemberOrderActivity.MEMBER_TYPE_ARRAY.length && diff >= 0) {
            tv_member_type.setText("会员类型：" + AddMemberOrderActivity.MEMBER_TYPE_ARRAY[(int) diff]);
        } else {
            // 类型超出范围时，默认显示为高级会员
            tv_member_type.setText("会员类型：" + "高级会员：10万/年");
        }
        tv_company_and_title.setText(item.company + " " + item.title);

        // Hiding the view when there is no sales person also clears a recycled row that showed
        // another order's sales person.
        if (item.sales != null) {
            tv_sales_person.setText("销售员：" + item.sales.realname);
            tv_sales_person.setVisibility(View.VISIBLE);
        } else {
            tv_sales_person.setVisibility(View.GONE);
        }
        setOrderStatus(mActivity, item.status, tv_order_status);
        // ctime is multiplied by 1000, so it is read as seconds and turned into milliseconds
        // before formatting; for example 1600000000 becomes 1600000000000.
        tv_create_time.setText("创建时间："+ Utility.getDateTimeByMillisecond((item.ctime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Statuses -2 and -1 both read as cancelled, and 100 reads as paid. Any other value is used
     * directly as an index into the order_status string array, so status 2 shows that array's
     * third entry.
     */
    public static void setOrderStatus(BaseActivity activity, int status, TextView tv_order_status) {
        if (status == -2 || status == -1) {
            tv_order_status.setText("订单状态: 取消订单");
        }  else if(status == 100) {
            tv_order_status.setText("订单状态: 已付款");
        } else {
            tv_order_status.setText("订单状态: " +
                    activity.getResources().getStringArray(R.array.order_status)[status]);
        }
    }

    @Override
    public View createView(ViewGroup viewgroup, int i) {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the row still
        // gets the parent's layout params.
        return mInflater.inflate(R.layout.adapter_item_member_order, viewgroup,false);
    }
}
