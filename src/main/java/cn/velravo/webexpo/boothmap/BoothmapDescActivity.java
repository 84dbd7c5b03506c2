package cn.velravo.webexpo.boothmap;

import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * One hall of the booth map. From the map (from = -1) it gets the hall's "hallId", its "title" and
 * the map picture "locUrl"; from a booth link (from = 0, Utils.viewBoothMap) only "hallno".
 */
public class BoothmapDescActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_boothmap_desc);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String hall = extras.getInt("from", 0) == -1 ? extras.getString("hallId") : extras.getString("hallno");
        String title = extras.getString("title");
        setTitle(TextUtils.isEmpty(title) ? (hall == null ? getString(R.string.boothmap_title) : hall) : title);
        ((TextView) findViewById(R.id.tv_hall)).setText(hall);
        String locUrl = extras.getString("locUrl");
        if (!TextUtils.isEmpty(locUrl)) {
            ImageLoader.getInstance().displayImage(locUrl, (ImageView) findViewById(R.id.iv_hall_map), ImageLoadOptions.getOptions());
        }
    }
}
