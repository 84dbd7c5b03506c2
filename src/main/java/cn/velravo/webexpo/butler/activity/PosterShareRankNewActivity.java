/*
 * Shows the poster share ranking in the activity_poster_share_rank layout, under the same title as
 * the list version. All the logic here is the title and the base-class setup.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.PosterShareRankFragment;

public class PosterShareRankNewActivity extends WebExpoActivity {

    public PosterShareRankFragment mFragment = new PosterShareRankFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_share_rank);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报分享情况排名");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
