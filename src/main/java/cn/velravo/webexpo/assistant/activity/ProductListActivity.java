/*
 * Shows the exhibit list by hosting a single ProductFragment in the activity's fragment container.
 */
package cn.velravo.webexpo.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.assistant.fragment.ProductFragment;

public class ProductListActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("展品");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so this check keeps a second copy from being added on top.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new ProductFragment());
            // Commits even if state was already saved, in which case this transaction may be lost
            // on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
