/*
 * Shows the exhibition applications for the current event and opens one for detail. Loading
 * follows the base list pattern. getList requests all applications for MainTabActivity.sEvent in a
 * single call, with no offset or page size, and passes the body to onGetListResult, or null on
 * failure. Tapping a row sends the applicant as JSON to ApplyExhibitionInfoActivity with
 * REQUEST_CODE_APPLY_EXHIBITION, and an OK result for that code reloads the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ExhibitorService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyExhibitionActivity extends WebExpoListActivity {
    /**
     * Retrofit proxy for the exhibitor endpoints, created together with the activity.
     */
    private ExhibitorService mExhibitorService = WebExpoApplication.retrofit.create(ExhibitorService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("参展申请");

        // Each row shows the applicant name, creation date, company and memo; the list stays empty
        // until onGetListResult fills it.
        mAdapter = new BaseRecyclerViewAdapter<Exhibitor>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Exhibitor exhibitor = getItem(position);

                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvCompany = (TextView) holder.get(R.id.tv_company);
                TextView tvExhibitionMemo = (TextView) holder.get(R.id.tv_exhibition_memo);

                tvName.setText(exhibitor.realname);
                // ctime is turned into display text by Utils.getDateString rather than shown raw.
                tvDate.setText(Utils.getDateString(exhibitor.ctime));
                tvCompany.setText(exhibitor.companyname);
                tvExhibitionMemo.setText(exhibitor.memo);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_apply_exhibition, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView, Integer position, Object itemModel) {
                Bundle bundle = new Bundle();
                // The key "exhibition" must match what ApplyExhibitionInfoActivity reads in
                // initViews; renaming one side leaves that screen without its data.
                bundle.putString("exhibition", new Gson().toJson(itemModel));
                // The request code is the constant from the detail activity (808), so both screens
                // share one value.
                startActivityForResult(ApplyExhibitionInfoActivity.class, bundle, ApplyExhibitionInfoActivity.REQUEST_CODE_APPLY_EXHIBITION);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results stop here, so a cancelled detail screen causes no reload and is not
        // passed to the superclass.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ApplyExhibitionInfoActivity.REQUEST_CODE_APPLY_EXHIBITION:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void getList() {
        // MainTabActivity.sEvent is a static that must already hold the selected event; if it is
        // null, reading its id throws before any request is sent.
        mExhibitorService.getApplicationList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<ListResult<Exhibitor>>() {
            @Override
            public void onResponse(Call<ListResult<Exhibitor>> call, Response<ListResult<Exhibitor>> response) {
                // Retrofit gives a null body for a non-2xx response, so such a response reaches
                // onGetListResult the same way a failure does.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Exhibitor>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }
}
