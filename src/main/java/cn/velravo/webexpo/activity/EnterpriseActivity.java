/*
 * Hosts one EnterpriseFragment in R.id.fragment_container and passes task results from
 * TaskActivity on to it. initViews either reuses the fragment the manager already holds or adds
 * the new instance, then sets up the title bar by flavor. onActivityResult parses a returned Task
 * from JSON and hands it to that same fragment, so mFragment must point at the attached instance.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.EnterpriseFragment;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

public class EnterpriseActivity extends WebExpoActivity {

    public EnterpriseFragment mFragment = new EnterpriseFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // After recreation the manager already holds the fragment. Adopting it avoids adding a
        // second copy and keeps results going to the visible one.
        EnterpriseFragment restored = (EnterpriseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored != null) {
            mFragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
        // Only the refrigeration flavor keeps the action bar and sets a title; every other flavor
        // hides the bar.
        if (Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_REFRIGERATION) {
            mTopView.hideActionBar();
        } else {
            setTitle("企业");
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // The target task is passed whole, while the sign-in task below passes only its id.
            case TaskActivity.REQUEST_CODE_TARGET_TASK: {
                Task targetTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mFragment.getExhibitorTargetTask(targetTask);
                break;
            }
            case TaskActivity.REQUEST_CODE_SIGN_TASK: {
                Task signInTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mFragment.getExhibitorSignTask(signInTask.id);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
