package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Shows one place on the map: a marker at the extras "latitude" and "longtitude" (spelled as the
 * callers and LocationFragment spell it), with the extra "address" under the map and the extra
 * "title" as the screen's title when it is not empty.
 */
public class LocationActivity extends WebExpoActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_location);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = extras.getString("title");
        setTitle(TextUtils.isEmpty(title) ? "位置" : title);
        ((TextView) findViewById(R.id.tv_address)).setText(extras.getString("address"));

        LatLng point = new LatLng(extras.getDouble("latitude"), extras.getDouble("longtitude"));
        mMapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap map = mMapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build()));
        map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_ditu)));
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
