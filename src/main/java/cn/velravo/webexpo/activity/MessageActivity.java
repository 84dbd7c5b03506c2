/*
 * Shows the message screen: onCreate inflates its layout into the base activity and initViews sets
 * the title, while initEvents adds nothing.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

/**
 * 消息Activity
 */
public class MessageActivity extends WebExpoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_message);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("消息");
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

}
