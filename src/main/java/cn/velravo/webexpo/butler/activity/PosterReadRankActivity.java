/*
 * Hosts a PosterReadRankFragment in R.id.fragment_container and reads the share id and share type
 * from the launching Intent. When the activity is recreated, it reuses the fragment the
 * FragmentManager already holds instead of adding a second one, so afterwards mFragment refers to
 * the fragment on screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.PosterReadRankFragment;

public class PosterReadRankActivity extends WebExpoActivity {

    /**
     * This initial instance is replaced in initViews, either by the restored fragment or by one
     * built from the Intent.
     */
    public PosterReadRankFragment mFragment = new PosterReadRankFragment();
    public long objId;// 分享的Id
    public int kind;// 分享类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_read_rank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报分享情况排名");
        // Both extras default to 0 when the caller omits them.
        objId = getIntent().getLongExtra("objid", 0);
        kind = getIntent().getIntExtra("kind", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment found here was restored from saved state, and returning early stops a
        // duplicate from being added on top of it.
        Fragment restored = fragmentManager.findFragmentById(R.id.fragment_container);
        if (restored instanceof PosterReadRankFragment) {
            mFragment = (PosterReadRankFragment) restored;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, mFragment=PosterReadRankFragment.newInstance(getIntent()));
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // such an add may be lost on a later restore.
        transaction.commitAllowingStateLoss();
    }
}
