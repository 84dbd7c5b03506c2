/*
 * Shows a screen titled for setting the current event, with an EventFragment in its container. The
 * existing-fragment check keeps the fragment from being added twice when the container already
 * holds one.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.fragment.EventFragment;

public class SetCurrentEventActivity extends WebExpoActivity {

	@BindView(R.id.fragment_container)
	FrameLayout fragmentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_set_current_event);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("设置当前活动");

		// The fragment is added only when the container does not already hold one.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, EventFragment.newInstance(100));
			// This commits even after the state has been saved, so no exception is thrown then.
			// The cost is that the add may be lost if the state is restored later.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

}
