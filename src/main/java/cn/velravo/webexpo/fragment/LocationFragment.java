/*
 * Shows a map centred on the location held by MainTabActivity, or on fixed coordinates when none
 * is known. It adds a pin, an address bubble, and reverse geocoding of any tapped point into the
 * shared static lastLocation. initViews builds the map and asks for location permissions; the
 * permission result for request 100 runs initBaiduMap again, which re-registers the receiver for
 * SDK key and network errors. MyLocationListenner follows live fixes once a LocationClient is
 * started. onDestroy stops location updates, destroys the map view, unregisters the receiver and
 * recycles the marker icon.
 */
package cn.velravo.webexpo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationFragment extends WebExpoFragment {

	/**
	 * Keys for the extras set in setLocationResult.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGTITUDE = "longtitude";
	public static final String ADDRESS = "address";

	public static final int REQUEST_CODE_LOCATION_SELECT = 0x321;

	// 定位相关
	LocationClient mLocClient;
	/**
	 * Static, so the chosen point and its address outlive a single fragment instance and are
	 * shared across instances. initCurrentLocation, the geocoder callback and the location
	 * listener all overwrite it.
	 */
	static BDLocation lastLocation;
	/**
	 * Created with the fragment and registered with the LocationClient in initLocClient.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;

	MapView mMapView;
	BaiduMap mBaiduMap;

	private BaiduReceiver mReceiver;
	BitmapDescriptor bdgeo;
	private boolean mIsSendEnabled = true;

	public LocationFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_map_location, container, false);
		ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initViews() {
		// The map is set up before permissions are requested, so the first pass uses whatever
		// location the activity already holds; onRequestPermissionsResult runs initBaiduMap again.
		initBaiduMap();

		requestPermissions();
	}

	public void initBaiduMap() {
		//准备 bd09 坐标数据
		try{
			// A failure to load the icon is swallowed and leaves bdgeo null. The marker step below
			// and onDestroy both check for null.
			bdgeo = BitmapDescriptorFactory.fromResource(R.drawable.oval_76);
		} catch (Exception e) {

		}

		//获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Zoom is clamped between 13 and 18, so the level 15 set below falls inside the range.
		mBaiduMap.setMaxAndMinZoomLevel(18, 13);

		//注册SDK广播监听者
		IntentFilter iFilter = new IntentFilter();
		// Plain action strings that BaiduReceiver compares against one by one.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		// initBaiduMap runs a second time after the permission result. Unregistering the earlier
		// receiver first keeps each broadcast from toasting twice, and keeps the first receiver
		// from being left registered with nothing referring to it.
		if (mReceiver != null) {
			mActivity.unregisterReceiver(mReceiver);
		}
		mReceiver = new BaiduReceiver();
		mActivity.registerReceiver(mReceiver, iFilter);

		//设置初始地图缩放比例
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().zoom(15).build());
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// Reached through the static sInstance, so MainTabActivity must already exist when this
		// fragment builds its views.
		BDLocation bdLocation = MainTabActivity.sInstance.mLocation;
		String address = "示例省示例市示例路1号";
		LatLng point = new LatLng(30.2361121888, 120.2471812038);

		// With a known location, both the point and the text come from it. getAddrStr may be null
		// or empty there, and then no bubble is shown below.
		if (bdLocation != null) {
			point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			address = bdLocation.getAddrStr();
			LogUtil.d("latlng:" + point.toString());
		}
		// Centres on point while keeping the zoom of 15 applied just above.
		mBaiduMap.setMapStatus(
				MapStatusUpdateFactory.newLatLng(point));

		//显示markers
		if (bdgeo != null) {
			new MarkerOptions().position(point).icon(bdgeo).zIndex(9);
		}

		if (!TextUtils.isEmpty(address)) {
			//显示气泡框
			showPopupOverlay(point, address);
			// On the first pass lastLocation is usually still null, because initCurrentLocation
			// creates it afterwards. On the pass after the permission result, the object from the
			// first pass receives the address.
			if (lastLocation != null) {
				lastLocation.setAddrStr(address);
			}
		}

		initCurrentLocation();
	}

	private void initCurrentLocation() {
		// Fallback used when the activity holds no location.
		double lng = 120.244815;
		double lat = 30.23606;

		BDLocation bdLocation = MainTabActivity.sInstance.mLocation;
		if (bdLocation != null) {
			lat = bdLocation.getLatitude();
			lng = bdLocation.getLongitude();
		}

		// A zero latitude or longitude counts as no fix. For example, a location reporting 0.0,
		// 0.0 leaves lastLocation unchanged, adds no pin and starts no geocode.
		if (lat != 0 && lng != 0) {
			lastLocation = new BDLocation();
			lastLocation.setLongitude(lng);
			lastLocation.setLatitude(lat);
			LatLng point = new LatLng(lat, lng);
			setMapOverlay(point);
			getInfoFromLAL(point);
		}
		// Each map tap replaces the pin and starts a new reverse geocode for the tapped point. POI
		// taps return false and are otherwise ignored.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				LogUtil.d("map click" + latLng.longitude + "，" + latLng.latitude);
				setMapOverlay(latLng);
				getInfoFromLAL(latLng);
			}
		});
	}

	private void setMapOverlay(final LatLng point) {
		// Clearing every overlay first keeps a single pin on the map at any time.
		mBaiduMap.clear();

		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.oval_76);

		MarkerOptions option = new MarkerOptions()
				.position(point)
				.icon(bitmap);
		mBaiduMap.addOverlay(option);
		LogUtil.d("zheng overlay set:");
	}

	private void getInfoFromLAL(final LatLng point) {
		// 地理编码
		final GeoCoder geoCoder = GeoCoder.newInstance();
		ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(point);
		geoCoder.reverseGeoCode(option);
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				LogUtil.e("onGetGeoCodeResult:" + geoCodeResult.getAddress());
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				// Destroyed at the start of the callback, whether or not a result came back, so
				// each GeoCoder serves exactly one request.
				geoCoder.destroy();
				// On a null result or any error code, lastLocation keeps its previous coordinates
				// and address.
				if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					LogUtil.e("发起反地理编码请求, 未能找到结果");
					return;
				}

				// lastLocation must already exist here. It comes from initCurrentLocation or the
				// location listener, and this overwrites it with the tapped point and its address.
				lastLocation.setLatitude(point.latitude);
				lastLocation.setLongitude(point.longitude);
				lastLocation.setAddrStr(reverseGeoCodeResult.getAddress());
				LogUtil.d("zhengpp address:" + reverseGeoCodeResult.getAddress());
			}
		});
	}

	private void showPopupOverlay(final LatLng point, final String address) {
		//弹出具体信息覆盖物
		Button btnPop = new Button(mActivity.getApplicationContext());

		// Padding differs by side: 8dp left against 54.7dp right narrows the text area. Together
		// with the fixed 204dp width and the END ellipsis, a long address is cut to one visible
		// run ending in an ellipsis.
		btnPop.setPadding(PixelUtil.dp2px(8), PixelUtil.dp2px(6), PixelUtil.dp2px(54.7f), PixelUtil.dp2px(15));
		btnPop.setBackgroundResource(R.drawable.group_2);
		btnPop.setTextSize(10);
		btnPop.setWidth(PixelUtil.dp2px(204));
		btnPop.setMinHeight(PixelUtil.dp2px(59));
		btnPop.setEllipsize(TextUtils.TruncateAt.END);
		btnPop.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		btnPop.setText(address);
		btnPop.setTextColor(Color.WHITE);

		btnPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		//创建InfoWindow展示的view,构造InfoWindow.
		InfoWindow mInfoWindow = new InfoWindow(btnPop, point, -PixelUtil.dp2px(16));
		//显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	private void setLocationResult() {
		if (lastLocation != null) {
			Intent intent = new Intent();
			intent.putExtra("longitude", lastLocation.getLongitude());
			intent.putExtra(LATITUDE, lastLocation.getLatitude());
			intent.putExtra(ADDRESS, lastLocation.getAddrStr());
		} else {
			showCustomToast("获取地理位置信息失败!");
		}
	}

	private void initLocClient() {
		// The device's location layer is switched on before the client starts, so fixes passed to
		// setMyLocationData by the listener can be drawn.
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		mBaiduMap.setMyLocationConfigeration(locationConfiguration);

		// 定位初始化
		mLocClient = new LocationClient(mActivity);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setProdName("bmobim");
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms. The listener stops the client once two fixes match, so the
		// scan does not run forever while the device stays still.
		option.setScanSpan(1000);
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setIgnoreKillProcess(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// requestLocation is issued only after the client reports it has started.
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.requestLocation();

		// Moves the map to the stored point right away, before the first new fix arrives.
		if (lastLocation != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.stop();
		// 关闭定位图层
		if(mBaiduMap != null)
			mBaiduMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时执行mMapView.onDestroy，实现地图生命周期管理
		if (mMapView != null) {
			// Nulling mMapView is what makes the listener ignore any fix that arrives after
			// destruction.
			mMapView.onDestroy();
			mMapView = null;
		}
		// Unregisters the receiver from initBaiduMap; this assumes initBaiduMap has run at least
		// once.
		mActivity.unregisterReceiver(mReceiver);

		super.onDestroy();
		// The finally block nulls bdgeo even if recycle throws, so it is never recycled twice.
		if (bdgeo != null)
			try{
			bdgeo.recycle();
		} finally {
				bdgeo = null;
			}
	}

	/**
	 * 接收SDK广播
	 */
	public class BaiduReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any action other than the two registered strings is ignored.
			if (action.equals("permission check error")) {
				showCustomToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
			} else if (action.equals("network error")) {
				showCustomToast("网络出错");
			}
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			//mMapView 销毁后不在处理新接收的位置
			if (location != null && mMapView != null) {
				// A fix with exactly the same latitude and longitude as the stored one stops the
				// client. For example, after initCurrentLocation stores the activity's location, a
				// first fix at that very point ends updates at once.
				if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude() &&
						lastLocation.getLongitude() == location.getLongitude()) {
					LogUtil.i("获取坐标相同");
					mLocClient.stop();
					return;
				}
				// The SDK's own object becomes lastLocation, replacing any address an earlier
				// geocode stored.
				lastLocation = location;
				LogUtil.i("lontitude = " + lastLocation.getLongitude() +
						",latitude = " + lastLocation.getLatitude() +
						",地址 = " + lastLocation.getAddrStr());

				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
								// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				String address = location.getAddrStr();
				if(address != null && !address.equals("")){
					lastLocation.setAddrStr(address);
				}

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				// Every accepted fix recentres the map with an animation.
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onConnectHotSpotMessage(String s, int i) {
		}
	}

	public void requestPermissions() {
		String permissions[] = {"android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_FINE_LOCATION"};
		// On API level 29, background location is requested as well.
		if (Build.VERSION.SDK_INT == 29) {
			String permissions2[] = {"android.permission.ACCESS_COARSE_LOCATION",
					"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
			permissions = permissions2;
		}
		for (String permission : permissions) {
			ContextCompat.checkSelfPermission(getActivity(), permission);
		}
		// Asked through the fragment, so that the result comes to its onRequestPermissionsResult.
		requestPermissions(permissions, 100);
	}

	/**
	 * 请求权限的回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Grant results are not examined: any answer to request 100 rebuilds the map, re-registers
		// the receiver and re-reads the activity's location.
		if (requestCode == 100) {
			initBaiduMap();
		}
	}

}
