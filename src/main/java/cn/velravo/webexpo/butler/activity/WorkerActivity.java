/*
 * Shows the worker list by hosting a WorkerFragment that is built from a scope and a company id,
 * taken either from the app style or from the launching intent.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.fragment.WorkerFragment;

import flavor.constants.Constants;

import flavors.FlavorConstants;

/**
 * 成员
 */
public class WorkerActivity extends WebExpoActivity {

	private WorkerFragment mWorkerFragment;

    private int scope;
    private long companyid;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.activity_fragment_container);
	}

	@Override
	protected void initViews() {
		super.initViews();

        setTitle("工作人员");

        // The assistant app style always uses scope 1 and the company held in
        // MainTabActivity.sCompanyId; other styles read scope (default 0) and companyid (default
        // -1) from the intent.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            scope = 1;
            companyid = MainTabActivity.sCompanyId;
        } else {
            scope = getIntent().getIntExtra("scope", 0);
            companyid = getIntent().getLongExtra("companyid", -1);
        }

        // Scope 1 shows the add icon in the top bar, and onRightClicked acts only under that same
        // scope.
        if (scope == 1) {
            mTopView.setRightBackground(R.drawable.friend_add);
        }

        LogUtil.d("dev" + " scope:" + scope + " companyid:" + companyid);

		FragmentManager fm = getSupportFragmentManager();
		mWorkerFragment = (WorkerFragment) fm.findFragmentById(R.id.fragment_container);
		if (mWorkerFragment != null) {
			return;
		}
		FragmentTransaction transaction = fm.beginTransaction();
		// The fragment is kept in mWorkerFragment so the add button can reach it, and
		// commitAllowingStateLoss lets the commit proceed even after state has been saved.
		transaction.add(R.id.fragment_container, mWorkerFragment = WorkerFragment.newInstance(scope, companyid));
		transaction.commitAllowingStateLoss();
	}

    @Override
    public void onRightClicked(View v) {
        // Under any other scope the top-bar click does nothing.
        if (scope == 1) {
            mWorkerFragment.addWorker();
        }
    }

}
