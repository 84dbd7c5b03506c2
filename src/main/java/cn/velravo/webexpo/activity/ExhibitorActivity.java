/*
 * Shows the activity_exhibitor layout under the exhibitor directory title and adds nothing else to
 * the base activity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

public class ExhibitorActivity extends WebExpoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_exhibitor);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("展商名录");
	}
}
