/*
 * Lists advertisements in a paged recycler list and lets the user edit one or add a new one. The
 * base list activity drives loading. It calls getList, which asks the advertise service for one
 * page starting at mStart, and the result goes back through onGetListResult, or null if the call
 * failed. Both a row tap and the right-hand top button open SetAdvertiseActivity with request code
 * 909, and an OK result from it triggers onRefresh so the list reloads from the server.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Advertise;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.AdvertiseService;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertiseActivity extends WebExpoListActivity {

    /**
     * Retrofit proxy built once per activity instance from the application-wide Retrofit object;
     * getList uses it for every page request.
     */
    private AdvertiseService mAdvertiseService = WebExpoApplication.retrofit.create(AdvertiseService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("广告");
        // This right-hand top text is the add action that onRightClicked handles.
        mTopView.setRightText("新增");

        // The adapter starts with an empty list; rows appear only when onGetListResult delivers
        // server data.
        mAdapter = new BaseRecyclerViewAdapter<Advertise>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Advertise advertise = getItem(position);

                ImageView ivAdvertise = (ImageView) holder.get(R.id.iv_advertise);
                TextView tvTitle = (TextView) holder.get(R.id.tv_title);
                TextView tvWaplink = (TextView) holder.get(R.id.tv_waplink);

                // The cover loads asynchronously into the row's ImageView with the shared display
                // options, while title and link text are set at once.
                ImageLoader.getInstance().displayImage(advertise.coverurl, ivAdvertise, ImageLoadOptions.getOptions());
                tvTitle.setText(advertise.title);
                tvWaplink.setText(advertise.linkurl);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_advertise, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView, Integer position, Object itemModel) {
                Bundle bundle = new Bundle();
                // The tapped item is serialized to JSON under the key "advertise". The add path in
                // onRightClicked sends no bundle, so an edit carries the item and an add carries
                // nothing.
                bundle.putString("advertise", new Gson().toJson(itemModel));
                // This uses the same request code as the add path, so onActivityResult
                // refreshes the list after either one.
                startActivityForResult(SetAdvertiseActivity.class, bundle, SetAdvertiseActivity.REQUEST_CODE_SET_ADVERTISE);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        startActivityForResult(SetAdvertiseActivity.class, SetAdvertiseActivity.REQUEST_CODE_SET_ADVERTISE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns here, before the switch, so a cancelled screen neither
        // refreshes the list nor reaches the superclass handler.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case SetAdvertiseActivity.REQUEST_CODE_SET_ADVERTISE:
                onRefresh();
                break;
            default:
                // OK results for other request codes are left to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void getList() {
        // mStart is the offset field inherited from the list base class, and COUNT_PER_PAGE is the
        // page size; the fourth argument is passed as null.
        mAdvertiseService.getAdvertiseList(NetworkConfig.getQueryMap(), mStart, NetworkConfig.COUNT_PER_PAGE, null).enqueue(new Callback<ListResult<Advertise>>() {
            @Override
            public void onResponse(Call<ListResult<Advertise>> call, Response<ListResult<Advertise>> response) {
                // Retrofit gives a null body for non-2xx responses, so an HTTP error reaches
                // onGetListResult as null, just like a network failure.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Advertise>> call, Throwable t) {
                // Network or parsing failures pass null to the same entry point, so the base list
                // handles the empty or failed case.
                onGetListResult(null);
            }
        });
    }
}
