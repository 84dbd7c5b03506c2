/*
 * Variant of the business-circle list with its own layout and a segmented control that picks the
 * note kind. Changing the segment sets mKind and reloads, and the top back view closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.velravo.webexpo.R;

/**
 * 新版业务圈 List Activity
 *
 */
public class BusinessCircleNewActivity extends BusinessCircleActivity
{
	@BindView(R.id.tv_top_back)
	TextView tvTopBack;


	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        mUseDefaultLayout = false;
        // 必须先设置好布局，再调用super
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_business_circle_new);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
		setTitle("业务圈");
		// A "note_circle" extra of 1 hides the action bar; when the extra is missing it defaults
		// to -1 and the bar stays.
		int whichCircle = getIntent().getIntExtra("note_circle", -1);
		if (whichCircle == 1){
			mTopView.hideActionBar();
		}

		SegmentControlView controlView = (SegmentControlView) findViewById(R.id.scv);
		controlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener()
		{
			@Override
			public void onSegmentChanged(int position)
			{
				// Maps segment 0 to kind 0, segment 1 to kind 1, and segment 2 to kind 3.
				if (position == 2) { mKind = 3; } else { mKind = position; }
				onRefresh();
			}
		});
    }

	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
			case R.id.tv_top_back:
				finish();
				break;
			default:
				super.onClick(view);
		}
	}
	
}
