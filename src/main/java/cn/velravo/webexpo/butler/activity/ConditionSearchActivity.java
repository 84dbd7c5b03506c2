/*
 * Hosts a ConditionSearchFragment set up with three integer search flags (phone, email, address)
 * read from the intent. It also passes a task picked in TaskActivity on to that fragment. The
 * fragment is created only once per container, and results are routed to it by request code.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.fragment.ConditionSearchFragment;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

public class ConditionSearchActivity extends BaseEventActivity {
    public int strPhone;
    public int strEmail;
    public int strAddress;
    public ConditionSearchFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("客户");
        // A missing extra defaults to 0 for each flag.
        strPhone = getIntent().getIntExtra("strPhone", 0);
        strEmail = getIntent().getIntExtra("strEmail", 0);
        strAddress = getIntent().getIntExtra("strAddress", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle conditions = new Bundle();
        conditions.putInt("strPhone", strPhone);
        conditions.putInt("strAddress", strAddress);
        conditions.putInt("strEmail", strEmail);
        // When the activity is recreated, the fragment already in the container is reused, so a
        // second one is never added. A reused fragment keeps its original arguments, and this new
        // bundle is ignored.
        mFragment = (ConditionSearchFragment) fm.findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            mFragment = ConditionSearchFragment.newInstance(conditions);
            transaction.add(R.id.fragment_container, mFragment);
        }
        // Commits even after state has been saved; the transaction is committed even when it adds
        // nothing.
        transaction.commitAllowingStateLoss();
    }

    @Override

    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
        super.onClick(view);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns here for every request code, including those the base class
        // would handle.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The request returns a Task as JSON under "result". Only its id is passed on to the
            // fragment.
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mFragment.getConditionTask(task.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
