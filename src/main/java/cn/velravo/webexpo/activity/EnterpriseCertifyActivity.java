/*
 * Shows EnterpriseCertifyFragment in R.id.fragment_container under a fixed title, reusing the
 * fragment the manager already holds after recreation instead of adding a second one.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EnterpriseCertifyFragment;

public class EnterpriseCertifyActivity extends WebExpoActivity {

    public EnterpriseCertifyFragment mFragment = new EnterpriseCertifyFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise_certify);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A non-null result means the fragment survived recreation, so only the field is repointed
        // and no transaction runs.
        EnterpriseCertifyFragment restored = (EnterpriseCertifyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored != null) {
            mFragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
        setTitle("企业客户");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}
