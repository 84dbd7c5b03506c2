/*
 * Alphabet-grouped list of the user's companies, showing each logo and full name; the status label
 * is always hidden. Tapping a row opens EnterpriseInfoActivity with the company as JSON under
 * "company", and companies whose status is 50 also receive "type" = 1.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class EnterpriseCertifyAdapter extends AlphabetAdapter<UserCompany> {

    private BaseActivity mActivity;


    public EnterpriseCertifyAdapter(final BaseActivity context, List<UserCompany> list, boolean showAlphabet) {
        super(context, list, showAlphabet);
        // Stored for the adapter, although the click listener uses the constructor parameter
        // directly.
        mActivity = context;
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                UserCompany company = (UserCompany) values;

                Bundle arguments = new Bundle();
                arguments.putString("company", new Gson().toJson(company));
                // Only status 50 adds the "type" extra. Any other status sends the company alone,
                // so the receiving screen gets no "type" key.
                if (company.status == 50) {
                    arguments.putInt("type", EnterpriseInfoActivity.TYPE_CERTIFY_ENTERPRISE);
                }
                context.startActivity(EnterpriseInfoActivity.class, arguments);
            }
        });
    }


   @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        UserCompany company = (UserCompany) getItem(position);

        ImageView pic = (ImageView) holder.get(R.id.iv_company_logo);
        TextView name = (TextView) holder.get(R.id.tv_company_name);
        TextView tvStatus = (TextView) holder.get(R.id.tv_company_status);

        // Hidden on every bind, so a recycled row never shows a status.
        tvStatus.setVisibility(View.GONE);


        // exhibition_logo is passed as the drawable for this logo load.
        NetworkUtils.displayPicture(company.logourl, R.drawable.exhibition_logo, pic);
        name.setText(company.fullname);

    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        return mInflater.inflate(R.layout.item_company_layout, parent, false);
    }

}
