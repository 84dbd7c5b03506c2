/*
 * Shows exhibitors in an alphabet-indexed list and routes taps on a row. Each row reads the
 * exhibitor's `company` JSON object: its "zh-cn" entry supplies the logo, name and booth number,
 * and its "proceeding" entry controls a status label. In select mode, a tap hands the chosen
 * exhibitor back to the calling activity as JSON and closes it. Otherwise, a tap opens either the
 * company screen or the proceeding screen, depending on whether "proceeding" parses to a value.
 * The `isSelect` flag is read on every tap, so `setSelect` takes effect for later taps without
 * rebuilding anything.
 */
package cn.velravo.webexpo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.ProceedingActivity;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class ExhibitorAdapter extends AlphabetAdapter<Exhibitor> {

    /**
     * The default of false means taps navigate; only `setSelect(true)` turns taps into returning a
     * result.
     */
    private boolean isSelect = false; // 是否为选择模式

    public ExhibitorAdapter(final BaseActivity context, List<Exhibitor> list, boolean withAlphabet) {
        super(context, list, withAlphabet);
        // This listener is registered on each row's root container, and the base adapter supplies
        // the tapped row's position and item.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(android.view.View v, android.view.View v2, Integer position, Object values) {
                if (isSelect) {
                    Exhibitor exhibitor = (Exhibitor) values;
                    Intent intent = new Intent();
                    // The whole exhibitor is serialized under "result", so the caller can rebuild
                    // it with Gson.
                    intent.putExtra("result", new Gson().toJson(exhibitor));
                    // The result is set before `finish()` so that it is delivered to the activity
                    // waiting for it.
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                } else {
                    Bundle bundle = new Bundle();
                    // `getAsJsonObject` throws if `company` holds anything other than a JSON
                    // object.
                    JsonObject company = ((Exhibitor) getItem(position)).company.getAsJsonObject();
                    // A missing "proceeding" key parses to null, which selects the company screen;
                    // any parsed value selects the proceeding screen.
                    Company proceeding = new Gson().fromJson(company.get("proceeding"), Company.class);

                    if (proceeding == null) {
                        bundle.putString("exhibitor", new Gson().toJson(values));
                        context.startActivity(CompanyActivity.class, bundle);
                    } else {
                        // The whole company object, not only its "proceeding" entry, is passed
                        // under the "proceeding" key.
                        bundle.putString("proceeding", new Gson().toJson(company));
                        context.startActivity(ProceedingActivity.class, bundle);
                    }
                }
            }
        });
    }

    public void setSelect(boolean _isSelect) {
        isSelect = _isSelect;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_exhibitor_list, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Exhibitor e = (Exhibitor) getItem(position);
        JsonObject company = e.company.getAsJsonObject();
        JsonElement zhCN = company.get("zh-cn");
        // Both entries are parsed again on every bind rather than cached.
        Company company_zh = new Gson().fromJson(zhCN, Company.class);
        Company proceeding = new Gson().fromJson(company.get("proceeding"), Company.class);
        ImageView iv_logo = (ImageView) holder.get(R.id.iv_logo);
        TextView tv_company = (TextView) holder.get(R.id.tv_company);
        TextView tv_exhibitor_no = (TextView) holder.get(R.id.tv_exhibitor_no);
        TextView tv_company_en = (TextView) holder.get(R.id.tv_company_en);
        TextView tv_proceeding_status = (TextView) holder.get(R.id.tv_proceeding_status);

        // 设置企业相关信息
        Utils.setCompanyLogoAndName(company_zh, tv_company, iv_logo);

        // 设置展位号
        if (null == company_zh.boothid) {
            // The exhibitor's own booth id is the fallback when the "zh-cn" entry has none.
            tv_exhibitor_no.setText("展位号: " + e.boothid);
        } else {
            tv_exhibitor_no.setText("展位号: " + company_zh.boothid);
        }

        // 设置直播状态
        if (null == proceeding) {
            // The label is shown only when there is no proceeding entry and is hidden otherwise.
            tv_proceeding_status.setVisibility(View.VISIBLE);
        } else {
            tv_proceeding_status.setVisibility(View.GONE);
        }
    }
}
