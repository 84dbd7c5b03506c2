/*
 * Shows one floor image in a zoomable PhotoView. The screen title comes from the "title" extra and
 * the drawable resource id from "floor_res_id".
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import uk.co.senab.photoview.PhotoView;

public class FloorDetailInfoActivity extends WebExpoActivity {
    @BindView(R.id.photoview)
    PhotoView photoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_floor_detail_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getIntent().getStringExtra("title"));
        // The id defaults to 0 when the extra is absent.
        photoview.setImageResource(getIntent().getIntExtra("floor_res_id", 0));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
