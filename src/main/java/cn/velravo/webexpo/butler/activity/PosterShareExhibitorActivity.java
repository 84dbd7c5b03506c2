/*
 * Adds a PosterShareExhibitorFragment to the container and passes the objid extra from the
 * launching Intent as the fragment's only argument. The fragment is added only when the container
 * is empty, so a recreated activity keeps the fragment that was restored.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.PosterShareExhibitorFragment;

public class PosterShareExhibitorActivity extends WebExpoActivity {

    /**
     * The fragment shown on screen is created by newInstance, not this field.
     */
    public PosterShareExhibitorFragment mFragment = new PosterShareExhibitorFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_share_exhibitor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报分享情况排名");
        // Defaults to -1 when the caller supplies no objid.
        long objId = getIntent().getLongExtra("objid", -1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putLong("objid", objId);
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            transaction.add(R.id.fragment_container, PosterShareExhibitorFragment.newInstance(bundle));
        }
        // Commits even when nothing was added, which on recreation is an empty transaction.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
