/*
 * Shows a paged list of exhibitor applications for the current event. initViews installs an
 * adapter that starts empty and renders each Exhibitor row. It also adds a row click that hands
 * the item as JSON to ApplyExhibitionInfoActivity. getList asks ExhibitorService for the page at
 * offset mStart; each response appends its items, then either advances mStart from the pagination
 * or marks the list complete, and finally shows or hides the empty-list text. mAdapter, mStart,
 * isHasLoadedAll and tvNoContent belong to WebExpoListActivity and are state shared with it.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ExhibitorService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveExhibitorActivity extends WebExpoListActivity {
    /**
     * Built from the application-wide Retrofit instance when the activity object is created.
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
        setTitle("申请列表");
        // The adapter starts with an empty list; rows only arrive through getList.
        mAdapter = new BaseRecyclerViewAdapter<Exhibitor>(this, new ArrayList<Exhibitor>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Exhibitor exhibitor = getItem(position);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvCompany = (TextView) holder.get(R.id.tv_company);
                TextView tvMemo = (TextView) holder.get(R.id.tv_memo);
                TextView tvExhibitorName = (TextView) holder.get(R.id.tv_exhibitor_name);
                // Called before the company_zh and company_en fields are read below.
                Utils.assembleCompanyInfo(exhibitor);
                // Any exception while showing the company is swallowed, so the name, date, company
                // and memo below are still set.
                try {
                    // Prefers the Chinese company and falls back to the English one. When both are
                    // null, the logo and exhibitor name are not set for this row.
                    Company exhibitorCompany = exhibitor.company_zh != null ? exhibitor.company_zh : exhibitor.company_en;
                    if (exhibitorCompany != null) {
                        NetworkUtils.displayPicture(exhibitorCompany.logourl, ivAvatar);
                        tvExhibitorName.setText(exhibitorCompany.fullname);
                    }
                } catch (Exception e) {
                }
                tvName.setText(exhibitor.realname);
                // ctime is turned into text by Utils.getDateString.
                tvDate.setText(Utils.getDateString(exhibitor.ctime));
                tvCompany.setText(exhibitor.companyname);
                tvMemo.setText(exhibitor.memo);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_reserve_exhibitor, parent, false);
            }
        };

        // Clicks are registered on each row's ll_root_container, and object is the item at that
        // position.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View vChild, Integer position, Object object) {
                Bundle bundle = new Bundle();
                // The whole clicked item is passed as JSON under "exhibition".
                bundle.putString("exhibition", new Gson().toJson(object));
                // Started with ApplyExhibitionInfoActivity.REQUEST_CODE_APPLY_EXHIBITION as the
                // request code.
                startActivityForResult(ApplyExhibitionInfoActivity.class, bundle, ApplyExhibitionInfoActivity.REQUEST_CODE_APPLY_EXHIBITION);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // The request always uses the current event id from MainTabActivity, type 1, and the
        // current offset in mStart.
        mExhibitorService.getReserveExhibitorList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 1, mStart)
                .enqueue(new Callback<ListResult<Exhibitor>>() {
                    @Override
                    public void onResponse(Call<ListResult<Exhibitor>> call, Response<ListResult<Exhibitor>> response) {
                        try {
                            // Called first, so the loading state ends even when the body is null
                            // and the method returns early.
                            ReserveExhibitorActivity.this.onLoadfinished();
                            // Retrofit gives a null body for a non-2xx response, and the list is
                            // then marked as fully loaded.
                            if (response.body() == null) {
                                isHasLoadedAll = true;
                                return;
                            }
                            List<Exhibitor> list = response.body().list;
                            Pagination pagination = response.body().pagination;
                            mAdapter.addAll(list);
                            // A missing pagination, or a next value of -1, ends paging. Otherwise
                            // next becomes the offset of the following request; for example, next
                            // 20 makes the next call use start 20.
                            if (pagination != null && pagination.next != -1) {
                                mStart = pagination.next;
                            } else {
                                isHasLoadedAll = true;
                            }

                        } finally {
                            // Sits in finally, so it also runs after the early return. An adapter
                            // with zero items shows the no-data text, and any other count hides
                            // it.
                            if (mAdapter.getItemCount() == 0) {
                                tvNoContent.setVisibility(View.VISIBLE);
                                tvNoContent.setText("暂无相关数据");
                            } else {
                                tvNoContent.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResult<Exhibitor>> call, Throwable t) {
                        // Failures go to the base class's onGetListResult with null. Neither
                        // onLoadfinished nor the empty-text logic above runs on this path.
                        onGetListResult(null);
                    }
                });
    }
}
