/*
 * Shows the audience applications for the current event, loaded through a Retrofit exhibitor
 * service with one row per application. Each row combines the applicant's own name and phone with
 * the avatar and name of the linked person. Tapping a row passes that application as JSON to an
 * info screen. getList is called by the list base class and hands the response body, or null on
 * failure, to onGetListResult.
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
import cn.velravo.webexpo.butler.model.ReserveAudience;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ExhibitorService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 申请列表
 */
public class ReserveAudienceActivity extends WebExpoListActivity {
    /**
     * Created once per activity instance from the application-wide Retrofit instance and reused
     * for each list request.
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

        // The adapter starts empty; rows are added later by onGetListResult after getList
        // finishes.
        mAdapter = new BaseRecyclerViewAdapter<ReserveAudience>(this, new ArrayList<ReserveAudience>()){
            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                ReserveAudience item = getItem(position);

                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvPhone = (TextView) holder.get(R.id.tv_phone);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tvMemo = (TextView) holder.get(R.id.tv_memo);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvAudienceName = (TextView) holder.get(R.id.tv_audience_name);

                tvName.setText(item.realname);
                // The avatar and audience name come from the nested person, while name, phone and
                // memo come from the application itself, so a row can show two different names.
                NetworkUtils.displayPicture(item.person.avatarurl, ivAvatar);
                // The phone is wrapped in parentheses, so 123 shows as "(123)".
                tvPhone.setText("(" + item.cellphone + ")");
                tvMemo.setText(item.memo);
                tvDate.setText(Utils.getDateString(item.ctime));
                tvAudienceName.setText(item.person.realname);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_reserve_audience, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The tapped item is serialized with Gson under "reserveAudience", so the info
                // screen must parse it back from that extra.
                bundle.putString("reserveAudience", new Gson().toJson(values));
                startActivity(ReserveAudienceInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Overridden with an empty body, so taps on the top bar's right button do nothing on this
     * screen.
     */
    @Override
    public void onRightClicked(View v) {

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // The request is keyed on the current event from MainTabActivity.sEvent, with 0 as its
        // last argument.
        mExhibitorService.getReserveAudienceList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id ,0).enqueue(new Callback<ListResult<ReserveAudience>>() {
            @Override
            public void onResponse(Call<ListResult<ReserveAudience>> call, Response<ListResult<ReserveAudience>> response) {
                // body() is null for an unsuccessful HTTP status, so that case reaches
                // onGetListResult just like the null passed on failure.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<ReserveAudience>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }
}
