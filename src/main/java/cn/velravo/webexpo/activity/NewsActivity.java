/*
 * Shows a paged news list whose channel can be switched with tabs, loading items through
 * NewsController and rendering them with an inline RecyclerView adapter. initViews picks the
 * channel id for each tab from the build flavor and style. Selecting a tab sets mNewsChannel and
 * calls onRefresh, which runs resetLoadState and then requests a page starting at mStart.
 * onGetNewsList is the controller's callback: it stores the next cursor in mStart and appends
 * items, and onLoadMore reuses that cursor for the following page. Binding a row also starts a
 * staggered entrance animation, driven by lastAnimatedPosition and animateCount.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class NewsActivity extends BaseListActivity implements INewsCallback {

    private   TabLayout mSegmentedTab;
    // for animation
    private boolean animateItems = true;
    /**
     * Number of rows whose entrance animation is queued or running. Each newly animated row waits
     * animateCount * 150 ms, so three rows bound together start at 0, 150 and 300 ms. The count
     * drops as each animation ends.
     */
    private int animateCount = 0;
    /**
     * Highest position animated so far. Rows at or below it are shown without animating, so
     * scrolling back up does not replay the effect.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Channel id sent with every list request. It changes when a tab is selected or when a flavor
     * override applies.
     */
    private int mNewsChannel = 0;
    private NewsController mNewsController = new NewsController(this, this);

    /**
     * Maps a tab index to a channel id. The default two tabs map to channels 0 and 4.
     */
    private int[] mNewsChannels = new int[]{0, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_news);
    }

    @Override
    protected void initViews() {
        super.initViews();

        View lineView = findViewById(R.id.iv_actionbar_gray_line);
        if (lineView != null) {
            lineView.setVisibility(View.VISIBLE);
        }

        mTopView.setRightBackground(R.drawable.fenxiang);

        String[] channelTitles = new String[]{"展会新闻", "展商新闻"};

        // These flavors show three tabs, so the channel array is replaced with three ids to keep
        // its length equal to channelTitles, since tab position indexes it.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            channelTitles = new String[]{"展会新闻", "行业新闻", "展商新闻"};
            mNewsChannels = new int[]{2, 3, 4};
        }

        // Starts on the first tab's channel.
        mNewsChannel = mNewsChannels[0];

        // EXPOPLUS loads channel 10 first, but it keeps this value only until a tab is selected.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXPOPLUS) {
            mNewsChannel = 10;
        }

        mTopView.setTabLayout(channelTitles, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, in a three-tab flavor the second tab (position 1) selects channel
                // 3, and then the list reloads from the start.
                mNewsChannel = mNewsChannels[tab.getPosition()];

                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A non-exhibition style, or the IIEE or CHILDWOMEN flavors, hide the tabs and show a
        // single titled list. CHILDWOMEN also switches that list to channel 2.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.EXHIBITION ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
            setTitle("新闻");
            mTopView.showTabLayout(false);

            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
                mNewsChannel = 2;
            }
        }
        // A non-empty "title" extra overrides any title set above.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        }

        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(this, new ArrayList<NewsItem>()) {

            @Override
            public View createView(ViewGroup parent, int type) {
                return getLayoutInflater().inflate(R.layout.adapter_item_home_news, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int pos) {
                final NewsItem item = getItem(pos);
                ImageView iv = (ImageView) holder.get(R.id.picture);
                ImageView av = (ImageView) holder.get(R.id.iv_author_avatar);
                TextView tv = (TextView) holder.get(R.id.abbrname);
                TextView ts = (TextView) holder.get(R.id.tv_summary);
                TextView ta = (TextView) holder.get(R.id.tv_author_name);
                TextView tt = (TextView) holder.get(R.id.tv_date);
                View dv = holder.get(R.id.v_item_divider);

                tv.setText(item.title);
                // The summary, author, date, avatar and divider views are all null-checked, so a
                // row layout without them still binds.
                if (ts != null) {
                    ts.setText(item.summary);
                }
                ImageLoader.getInstance().displayImage(item.coverurl, iv, ImageLoadOptions.getOptions());

                runEnterAnimation(holder.itemView, pos);
                if (ta != null) {
                    ta.setText(item.authorname);
                }
                if(tt != null) {
                    // ctime is in seconds. The long literal 1000L keeps the product from
                    // overflowing int: for example, 1,500,000,000 * 1000 is far beyond int range.
                    tt.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("MM/dd")));
                }
                if(av != null) {
                    NetworkUtils.displayPicture(item.authoravatarurl, R.drawable.ic_launcher, av, PixelUtil.dp2px(40));
                }
                if (dv != null) {
                    dv.setVisibility(View.VISIBLE);
                }
            }
        };
        // Tapping a row's root serializes the clicked value to JSON under "news" and opens
        // NewsDetailActivity with it.
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("news", new Gson().toJson(values));
                startActivity(NewsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 调用分享
     */
    @Override
    public void onRightClicked(View v) {
        // Shares a fixed link, title and description, independent of the list being shown.
        ShareUtils.showShare(this,
                "http://share.example/article/listing?channel=10&from=singlemessage&isappinstalled=0",
                "【GMIC+极智节·杭州站】",
                "GMIC+极智节将在全国多个城市巡回举办，旨在让消费者深入感受到人工智能时代将如何深刻地影响...",
                ShareUtils.getShareLogo(this), true);
    }

    @Override
    public void onGetNewsList(boolean success, final NewsBean bean, int channel, String message) {
        // Runs before the success check, so the loading state ends on failure as well.
        onLoadfinished();
        if (success) {
            // A next cursor of -1 marks the last page. mStart is still set to -1 below, but
            // isHasLoadedAll is set too.
            if (bean.pagination.next == -1) {
                isHasLoadedAll = true;
            }
            mStart = bean.pagination.next;

            // Appends without duplicates, so an item that appears on overlapping pages shows only
            // once.
            mAdapter.addAllWithoutDuplicate(bean.list);

        } else {
            showCustomToast(message);
        }
    }

    /**
     * 入场动画
     *
     * @param viewToAnimate 出现的View
     * @param position      位置
     */
    protected void runEnterAnimation(View viewToAnimate, int position) {
        // animateItems starts true and nothing in this class changes it.
        if (!animateItems) {
            return;
        }
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The view starts 160 px lower and fully transparent, then rises and fades in over 700
            // ms with a strong deceleration.
            viewToAnimate.setTranslationY(160);
            viewToAnimate.setAlpha(0.f);
            // And now we animate it's translationY to 0, alpha 1
            viewToAnimate.animate().translationY(0).alpha(1.f)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The guard keeps the counter from going below zero.
                    if (animateCount > 0) {
                        animateCount--;
                    }
                }
            }).setStartDelay(animateCount * 150);
            animateCount++;
        }
    }

    private void getNews() {
        // Requests COUNT_PER_PAGE items from cursor mStart on the current channel. The reply
        // arrives in onGetNewsList.
        mNewsController.getNewsList(mStart, HttpConfig.COUNT_PER_PAGE, mNewsChannel);
    }

    @Override
    public void onRefresh() {
        // resetLoadState runs before the request, so the fetch uses whatever start value the reset
        // leaves.
        resetLoadState();
        getNews();
    }

    @Override
    public void onLoadMore() {
        getNews();
    }

    /**
     * Detail replies are not used by this screen.
     */
    @Override
    public void onGetNewsDetail(boolean success, NewsItem item, String message) {

    }

}
