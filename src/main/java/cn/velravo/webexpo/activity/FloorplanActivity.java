/*
 * Floor plan screen with a fixed title and a map icon in the top bar. Tapping the icon opens
 * LocationActivity at a fixed venue position with a fixed address text. The lifecycle overrides
 * only call super.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;

public class FloorplanActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_floorplan);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展位图");
        mTopView.setRightCompoundDrawables(0, 0, R.drawable.icon_ditu, 0);
    }

    @Override
    public void onRightClicked(View view) {
        Bundle bundle = new Bundle();
        // Both coordinates are float literals widened to double, so they carry float precision
        // rather than every digit written. The key is spelled "longtitude", and a receiver must
        // read that exact spelling.
        bundle.putDouble("longtitude", 120.2384185791f);
        bundle.putDouble("latitude", 30.2386035919f);
        bundle.putString("title", "展位图");
        bundle.putString("address", "杭州国际会展中心\n中国国际丝绸博览会暨中国国际女装展览会\n2016.10.14-16");
        startActivity(LocationActivity.class, bundle);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
