package cn.velravo.webexpo.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import com.baidu.mapapi.map.MapView;

/**
 * Shows a Baidu map view under the title "交通出行" and passes the activity's resume, pause and
 * destroy calls on to it.
 */
public class TrafficTravelActivity extends WebExpoActivity {

    @BindView(R.id.bmapView)
    MapView bmapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_traffic_travel);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("交通出行");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own handling runs, and resumed
        // only after it.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
    }
}
