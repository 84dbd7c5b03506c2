/*
 * Shows the meeting-participation screen: onCreate inflates its layout into the base activity and
 * initViews sets the title, while initEvents adds nothing.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

/**
 * 参与会议讲座Activity
 */
public class MeetingRecordActivity extends WebExpoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_meeting_record);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("参与会议");
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

}
