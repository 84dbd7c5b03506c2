/*
 * Shows the participation-info screen: onCreate inflates its layout into the base activity and
 * initViews sets the title, while initEvents adds nothing.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

/**
 * 参与会议信息Activity
 */
public class MemberInfoActivity extends WebExpoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_member_info);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("参会信息");
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

}
