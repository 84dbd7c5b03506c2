/*
 * Lists exhibitors in an alphabet-indexed recycler view and opens an exhibitor detail screen when
 * a row is tapped. The constructor sends the row click through the given fragment with request
 * code 400. bindView fills in the company, contact person, avatar and creation time for each row.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.fragment.EnterpriseFragment;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

import network.user.util.NetworkUtils;

public class ButlerExhibitorAdapter extends AlphabetAdapter<Exhibitor> {

    public ButlerExhibitorAdapter(BaseActivity ctx, EnterpriseFragment fragment, List<Exhibitor> data, boolean islabel) {
        super(ctx, data, islabel);

        this.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                Exhibitor exhibitor = (Exhibitor) values;
                // Company info is assembled on the exhibitor before serialization, so the JSON in
                // the bundle carries it.
                Utils.assembleCompanyInfo(exhibitor);
                bundle.putString("exhibitor", new Gson().toJson(exhibitor));
                // Started through the fragment with request code 400, with the exhibitor JSON
                // under "exhibitor".
                fragment.startActivityForResult(ExhibitorInfoActivity.class, bundle, 400);
            }
        });

    }

    @Override
    public View createView(ViewGroup viewGroup, int position) {
        return mInflater.inflate(R.layout.adapter_item_butler_exhibitor, viewGroup, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {

        Exhibitor exhibitor = (Exhibitor) getItem(position);

        ImageView iv_avatar = (ImageView) holder.get(R.id.iv_avatar);
        TextView tv_company = (TextView) holder.get(R.id.tv_company);
        TextView tv_name  = (TextView) holder.get(R.id.tv_name);
        TextView tv_department  = (TextView) holder.get(R.id.tv_department);
        // Below, ctime is multiplied by 1000 to turn seconds into milliseconds, so 1,600,000,000
        // becomes 1,600,000,000,000; the L suffix keeps the product in long arithmetic.
        TextView tv_create_time  = (TextView) holder.get(R.id.tv_create_time);

        //公司名称
        if(exhibitor.company_zh != null) {
            // The company name falls back from the Chinese record to the English record, then to
            // the exhibitor's own fullname.
            tv_company.setText(exhibitor.company_zh.fullname);
        }else if(exhibitor.company_en != null) {
            tv_company.setText(exhibitor.company_en.fullname);
        }else {
            tv_company.setText(exhibitor.fullname);
        }
        // Without a person, the name, avatar and department views are cleared.
        if(exhibitor.person != null) {
            // The real name is preferred; fullname is used when it is null or empty.
            if(!TextUtils.isEmpty(exhibitor.person.realname)){
                tv_name.setText(exhibitor.person.realname);
            }else {
                tv_name.setText(exhibitor.person.fullname);
            }
            NetworkUtils.displayPicture(exhibitor.person.avatarurl, iv_avatar, PixelUtil.dp2px(60));
            //部门或职位
            tv_department.setText(exhibitor.person.title);
        }else {
            tv_name.setText("");
            iv_avatar.setImageDrawable(null);
            tv_department.setText("");
        }
        //创建时间
        tv_create_time.setText("创建时间：" + Utility.getDateTimeByMillisecond(exhibitor.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }

}
