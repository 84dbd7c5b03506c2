/*
 * Hosts a PackageTicketFragment in the shared fragment-container layout, under a fixed title.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.PackageTicketFragment;

public class MyTicketActivity extends WebExpoActivity {

    // Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("购票");

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one. commitAllowingStateLoss lets the
        // add go through even after the state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, new PackageTicketFragment());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}
