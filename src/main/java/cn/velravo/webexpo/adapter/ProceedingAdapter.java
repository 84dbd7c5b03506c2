/*
 * Lists exhibitors with logo, Chinese and English names and booth number, and runs in one of two
 * modes. In select mode a tap returns the tapped exhibitor as JSON to the calling activity and
 * finishes it; otherwise a tap opens ProceedingActivity with that exhibitor. setSelect switches
 * the mode, and the flag is read at click time, so it can be changed after construction.
 */
package cn.velravo.webexpo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ProceedingActivity;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class ProceedingAdapter extends AlphabetAdapter<Exhibitor> {

    /**
     * Defaults to browse mode, so taps open the detail screen unless setSelect(true) has been
     * called.
     */
    private boolean isSelect=false;


    public ProceedingAdapter(final BaseActivity context, List<Exhibitor> list, boolean showAlphabet) {
        super(context, list, showAlphabet);

        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                if(isSelect){
                    // 返回结果
                    Exhibitor exhibitor = (Exhibitor) values;

                    Intent resultIntent = new Intent();

                    String jsonExhibitor = new Gson().toJson(exhibitor);
                    // The calling activity reads the returned exhibitor JSON under the key
                    // "result".
                    resultIntent.putExtra("result", jsonExhibitor);
                    context.setResult(Activity.RESULT_OK, resultIntent);
                    // finish follows setResult so that the caller's onActivityResult receives
                    // RESULT_OK together with the intent.
                    context.finish();

                }else{
                    Bundle bundle  = new Bundle();
                    String jsonExhibitor = new Gson().toJson(values);
                    bundle.putString("exhibitor", jsonExhibitor);
                    context.startActivity(ProceedingActivity.class, bundle);
                }
            }
        });
    }

    public void setSelect(boolean b){
        isSelect = b;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Exhibitor exhibitor = (Exhibitor) getItem(position);

        ImageView logoView = holder.get(R.id.iv_logo);
        TextView nameView = holder.get(R.id.tv_company);
        TextView exhibitorNo = holder.get(R.id.tv_exhibitor_no);
        TextView nameView_en = holder.get(R.id.tv_company_en);

        NetworkUtils.displayPictureWithoutResize(exhibitor.logourl, R.drawable.exhibition_logo, logoView);

        // The abbreviated name is preferred, and the full name is used when the abbreviation is
        // null or empty.
        if (!TextUtils.isEmpty(exhibitor.abbrname)) {
            nameView.setText(exhibitor.abbrname);
        } else {
            nameView.setText(exhibitor.fullname);
        }
        // When en is null, the English name view is cleared on this bind.
        if(exhibitor.en!=null){
            if (!TextUtils.isEmpty(exhibitor.en.abbrname)) {
                nameView_en.setText(exhibitor.en.abbrname);
            } else {
                nameView_en.setText(exhibitor.en.fullname);
            }
        }else{
            nameView_en.setText("");
        }

        exhibitorNo.setText("展位号: "+exhibitor.boothid);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_exhibitor_list, parent, false);
    }

}
