/*
 * Lets the user pick an address by moving a map and returns it to the caller. onCreate starts the
 * MapView, and initData configures the map and then requests a single location fix; when the fix
 * arrives, the camera is animated to it. Every time a camera move finishes, the centre's
 * coordinates are stored, the pin image pulses and a reverse-geocode request is sent, whose result
 * fills the address text. Pressing the right-hand save button returns longitude, latitude and
 * address with RESULT_OK. The MapView must receive every lifecycle call, which the overrides at
 * the bottom forward.
 */
package cn.velravo.webexpo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;

/**
 * 编辑地址
 */
public class MapActivity extends WebExpoActivity implements View.OnClickListener
        , AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private EditText etLocation;//地址输入框
    private AMap aMap = null;
    private AnimatorSet animatorSet;
    /**
     * Coordinates of the map centre after the last finished camera move; both stay 0.0 until the
     * first move finishes.
     */
    private double latitude, longitude;
    /**
     * Formatted address from the last successful reverse geocode. It is null until one succeeds
     * and is not cleared when a later lookup fails, so it can lag behind latitude and longitude.
     */
    private String address;
    private AppCompatImageView ivLocation;
    private RecyclerView rv;
    private View rvHeadView;
    private BaseRecyclerViewAdapter<PoiItem> mAdapter;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private GeocodeSearch geocoderSearch;
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_map);
        mMapView = (MapView) findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMap is called in initData,
        // which is why initData runs after this line.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        setTitle("编辑地址");

        ivLocation = (AppCompatImageView) findViewById(R.id.iv_location);
        rv = (RecyclerView) findViewById(R.id.rv);

        etLocation = (EditText) findViewById(R.id.etLocation);
        // Not focusable, so the keyboard cannot edit it; its text comes only from
        // onRegeocodeSearched.
        etLocation.setFocusable(false);
        mAdapter = new BaseRecyclerViewAdapter<PoiItem>(MapActivity.this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder pHold, int pPosition) {
                PoiItem item = getItem(pPosition);
                TextView tvTitle = pHold.get(R.id.tvTitle);
                TextView tvContent = pHold.get(R.id.tvContent);
                tvTitle.setText(item.getTitle());
                tvContent.setText(item.getSnippet());
            }

            @Override
            public View createView(ViewGroup parent, int pViewType) {
                View view = mInflater.inflate(R.layout.item_maplocation_msg, parent, false);
                return view;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View convertView, Integer position, Object item) {
                PoiItem poiItem = (PoiItem) item;
            }
        });
        // The nearby-place list scrolls sideways, and each row shows a PoiItem's title and
        // snippet.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(mAdapter);
    }

    protected void initData() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
//----------------蓝点---------------------
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        myLocationStyle.myLocationType(5);// 定位蓝点模式
		myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Both colours have alpha 0, so the accuracy circle around the location dot is fully
        // transparent.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//设置放大倍数，为保持显示清晰，值越小越模糊
//-----------------------------------------设置地图对象UI样式

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);///设置是否可缩放,默认true,期其效果与设置缩放控件可见性效果相同
        settings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        settings.setScaleControlsEnabled(true); //设置比例尺
        settings.setLogoPosition(0); //	设置logo的位置，onCreate()方法通过setLogoPosition来进行设置，默认左下方

//--------------------------获取当前位置经纬度
        goLocation();

        //操作地图---变化状态--获取地图的变化状态
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override   // 移动过程
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override   // 移动结束
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only a finished move is handled, so a drag produces one geocode request rather
                // than one per frame.
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                animTranslate();
                getGeocodeSearch(cameraPosition.target);
            }
        });
    }

    private void goLocation() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置连续定位间隔，单位毫秒
        mLocationOption.setInterval(-1000);
        //单次定位设置
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        mlocationClient.startLocation();
    }

    public void animTranslate() {
        // The animator set is built once and restarted on each call; each axis scales the pin from
        // 1.0 down to 0.5 and back within 300 ms.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(ivLocation, "scaleX", 1.0f, 0.5f, 1.0f).setDuration(300),
                    ObjectAnimator.ofFloat(ivLocation, "scaleY", 1.0f, 0.5f, 1.0f).setDuration(300)
            );
        }
        animatorSet.start();
    }

    /**
     * 响应逆地理编码
     */
    private void getGeocodeSearch(LatLng target) {
        if (null == geocoderSearch) {
            geocoderSearch = new GeocodeSearch(this);
        }
        // The listener is set on every call, although only the first call creates the search
        // object; results come back asynchronously in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latlonPoint = new LatLonPoint(target.latitude, target.longitude);
        // Looks up the address within a radius of 1000 around the point, with coordinates given in
        // the AMap system.
        RegeocodeQuery query = new RegeocodeQuery(latlonPoint, 1000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any result code other than 1000 is ignored, leaving the address and the text field as
        // they were.
        if (rCode != 1000) {
            return;
        }
        address = result.getRegeocodeAddress().getFormatAddress();
        etLocation.setText(result.getRegeocodeAddress().getFormatAddress());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }


    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // Every right-hand view lands in the default branch. The coordinate key is spelled
        // longtitude, so the caller must read that exact key, and address may be null if no lookup
        // has succeeded.
        switch (v.getId()) {
            default:
                Intent intent = new Intent();
                intent.putExtra("longtitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // The switch has no cases, so every click goes straight to the base class.
        super.onClick(v);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null fix with error code 0 moves the camera; on failure the map stays where
        // it was.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                setMapCenter(aMapLocation);
            }
        }
		// The client is stopped and destroyed after the first callback whatever the outcome, so no
		// further fixes arrive, and locating again needs a new client from goLocation.
		releaseLocationClient();
    }

    private void releaseLocationClient() {
		mlocationClient.stopLocation();//停止定位
        //销毁定位客户端，同时销毁本地定位服务。
        mlocationClient.onDestroy();
        mlocationClient = null;
    }

    private void setMapCenter(AMapLocation amapLocation) {
        // Uses zoom 15 with tilt and bearing 0; the 300 ms animation ends in onCameraChangeFinish,
        // which geocodes the new centre.
        CameraPosition position = new CameraPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 15, 0, 0);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 300, null);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            releaseLocationClient();
        }
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
