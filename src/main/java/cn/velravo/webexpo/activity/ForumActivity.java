/*
 * Forum screen that hosts an EventFragment, created with argument 0, in fragment_container, and
 * shows the logo next to an empty title.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventFragment;

public class ForumActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_forum);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.logo, 0);
        setTitle("");
        // If the container already holds a fragment, for example one restored after recreation,
        // returning here avoids adding a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, EventFragment.newInstance(0));
        // Allows the commit even after state has been saved, at the cost that the transaction may
        // be lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
