/*
 * Shows hotels from HotelService.getPoiList in the shared list screen of WebExpoListActivity.
 * initViews installs the row adapter into the inherited mAdapter. getList, overridden from the
 * base class, issues the request and always hands onGetListResult either the response body or
 * null. Each row shows the hotel's first slider image, name, province and district names, and
 * address. Tapping a row opens HotelActivity. The map entry opens the exhibition location through
 * Utils.
 */
package cn.velravo.webexpo.activity;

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
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 酒店列表
 */
public class HotelListActivity extends WebExpoListActivity {
    /**
     * Created when the field is initialised, from the application-wide Retrofit instance.
     */
    private HotelService mHotelService = WebExpoApplication.retrofit.create(HotelService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("酒店列表");
        mTopView.setRightBackground(R.drawable.friend_add);

        // The adapter starts empty; rows arrive through onGetListResult.
        mAdapter = new BaseRecyclerViewAdapter<Hotel>(this, new ArrayList<Hotel>()) {
            @Override
            public void bindView(RecyclerViewHolder helper, int position) {
                Hotel hotel = getItem(position);


                ImageView ivPicture = (ImageView) helper.get(R.id.iv_picture);
                TextView tvHotelName = (TextView) helper.get(R.id.tv_hotel_name);
                TextView tvHoetelProvince = (TextView) helper.get(R.id.tv_hotel_province);
                TextView tvHotelAddress = (TextView) helper.get(R.id.tv_hotel_address);

                // Every hotel must carry at least one slider URL, since element 0 is read
                // unconditionally.
                ImageLoader.getInstance().displayImage(hotel.sliderurls.get(0), ivPicture, ImageLoadOptions.getOptions());
                tvHotelName.setText(hotel.name);
                // Province and district names are joined with one space.
                tvHoetelProvince.setText(hotel.pname + " " + hotel.adname);
                tvHotelAddress.setText(hotel.address);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_hotel_list, parent, false);
            }
        };

        // The whole row acts as the tap target. No hotel data is passed, so every row opens the
        // same HotelActivity screen.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object model) {
                startActivity(HotelActivity.class);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goto_map:
                Utils.viewExhibitionLocation(this);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void getList() {
        // The query map comes from NetworkConfig; the call runs asynchronously and both outcomes
        // end in onGetListResult.
        mHotelService.getPoiList(NetworkConfig.getQueryMap()).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                // A non-success response also gives a null body here, the same value the failure
                // path passes.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                // Passing null signals failure to the base list handling.
                onGetListResult(null);
            }
        });
    }
}
