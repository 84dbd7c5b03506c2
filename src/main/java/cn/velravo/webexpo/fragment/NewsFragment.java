/*
 * Shows a paged list of news items, with a banner of pinned items above it. getNewsList picks the
 * page size, channel and type for each build flavor and sends one or two NewsController requests.
 * Replies come back through onGetNewsList, which moves the per-tab page cursor in mPageArray
 * forward, puts pinned items into mTopNews for the banner and adds the rest to the adapter.
 * onRefresh resets the load state before fetching, while onLoadMore just fetches the next page.
 * Tapping a row or a banner item turns the item into JSON with Gson and opens NewsDetailActivity;
 * article search results replace the list.
 */
package cn.velravo.webexpo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.activity.base.BaseEventListFragment;
import cn.velravo.webexpo.callback.IArticalCallback;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.ArticalController;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkUtils;

/**
 * 新闻Fragment，用作继承基类。
 */
public class NewsFragment extends BaseEventListFragment implements INewsCallback, IArticalCallback {

    /**
     * Stays null until bindHeadView runs, so flipNews checks it before use.
     */
    protected Banner mBanner;

    protected ArticalController mArticalController;

    protected ImageView ivBackTop;

    /**
     * Configurable count, held as state for subclasses.
     */
    protected int mBackShowCount = 4;

    /**
     * Defaults to 1 and is overwritten by the "channel" argument in initViews.
     */
    protected int mChannel = 1;

    public int mCurrentChannel;

    /**
     * Pinned items shown in the banner; null means they have not been fetched since the last
     * reset, which getNewsList and onGetNewsList test for the NUANTONG flavor.
     */
    protected ArrayList<NewsItem> mTopNews;
    protected List<NewsItem> mOriginNewsList = new ArrayList<>();

    /**
     * Stores the channel under "channel" in the arguments so initViews can read it back after the
     * fragment is recreated.
     */
    public static NewsFragment newInstance(int param1) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("channel", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // News pages are numbered from 0, so this is assigned before super.initViews() runs.
        INIT_PAGE_NUMBER = 0; // 新闻从0开始
        super.initViews();
        if (getArguments() != null) {
            mChannel = getArguments().getInt("channel", 1);
        }

        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(mActivity, new ArrayList()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                NewsItem item = getItem(position);
                ImageView imageView = (ImageView) holder.get(R.id.picture);
                TextView abstractName = (TextView) holder.get(R.id.abbrname);
                TextView summaryView = (TextView) holder.get(R.id.tv_summary);
                TextView tv_author_name = (TextView) holder.get(R.id.tv_author_name);
                TextView tv_date = (TextView) holder.get(R.id.tv_date);
                abstractName.setText(item.title);
                summaryView.setText(item.summary);
                tv_author_name.setText(item.authorname);
                // ctime is in seconds; the multiplication uses 1000L so it is done in long
                // arithmetic, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms, which would
                // overflow an int.
                tv_date.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("yyyy/MM/dd")));
                NetworkUtils.displayPicture(item.coverurl, imageView);
            }

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_news, viewGroup, false);
            }
        };

        // A click anywhere on a row's root view sends the clicked item as JSON under "news" to
        // NewsDetailActivity.
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("news", new Gson().toJson(values));
                mActivity.startActivity(NewsDetailActivity.class, bundle);
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row and hides the button until the list logic shows it
                // again.
                mRecyclerView.smoothScrollToPosition(0);
                ivBackTop.setVisibility(View.GONE);
            }
        });

        // The fragment is the callback target, so search results arrive in onSearchArticle.
        mArticalController = new ArticalController(mActivity, this);
    }

    /**
     * 轮播图片
     */
    protected void flipNews(ArrayList<NewsItem> pictures) {

        //check alive
        if (mBanner != null && !mActivity.isFinishing()) {
            // Skipped while the banner is unbound or the activity is finishing, so views of a
            // closing screen are never updated.
            Utils.updateBanner(pictures, mBanner);
        } else {
            LogUtil.d("alpha mBanner is null:" + (mBanner==null));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetNewsList(boolean isSuccess, NewsBean newsPager, int paramType, String errorMsg) {
        // Runs for both success and failure so the refresh or load-more indicator always stops.
        onLoadfinished();
        if (isSuccess) {
            // The server gives the next page number, and -1 means there are no more pages.
            mPageArray[mCurrentTabPosition] = newsPager.pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true; // 没有更多
            }

            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.NUANTONG) {
                // For NUANTONG the first reply after a reset holds the pinned items; the page
                // cursor is then reset and a second request is sent, which no longer takes the
                // pinned branch of getNewsList because mTopNews is now non-null.
                if (mTopNews == null) {
                    LogUtil.d("alpha mTopNews == null");
                    mTopNews = new ArrayList<>();
                    // 置顶
                    mTopNews.addAll(newsPager.list);
                    mPageArray[mCurrentTabPosition] = INIT_PAGE_NUMBER; // 再重新获取数据一次
                    isHasLoadedAll = false;
                    getNewsList();
                } else {
                    mAdapter.addAllWithoutDuplicate(newsPager.list);
                }
            } else {
                // In these styles and flavors, a reply with paramType 1 replaces the banner's
                // pinned items instead of adding to the list.
                if (paramType == 1 && (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.COMMUNITY || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER
                        || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED
                        || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN
                        || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIBAS || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION
                        || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC)) {
                    // 置顶
                    mTopNews = new ArrayList<>();
                    mTopNews.addAll(newsPager.list);
                } else {
                    mAdapter.addAllWithoutDuplicate(newsPager.list);
                    // 首页才需添加查看更多
                    if ((this instanceof HomeFragment || this instanceof HomeNewsFragment) &&
                            ((NewsItem) mAdapter.getItem(mAdapter.getItemCount() - 1)).id != 0) {
                        mAdapter.add(new NewsItem());
                    }
                }
                // HomeFragment loads only one page except in HZEXHIBITION, and HomeNewsFragment
                // only one except in EXHIBITION_BUTLER_PRO.
                if (this instanceof HomeFragment && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                    isHasLoadedAll = true; // 没有更多
                }

                if (this instanceof HomeNewsFragment && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PRO) {
                    isHasLoadedAll = true; // 没有更多
                }
            }

        } else {
            showCustomToast(errorMsg);
        }
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            ArrayList<Object> imageUrls = new ArrayList<>();
            if (mBanner != null) {
                // This loader reads each image entry as a drawable resource id instead of a URL.
                mBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setImageResource((int) path);
                    }
                });
                mBanner.setImages(imageUrls);
                mBanner.setDelayTime(5000); // 轮播间隔时间
                mBanner.start();
            }
        } else {
            // The banner is redrawn after every reply, including failures, whenever pinned items
            // are held.
            if (mTopNews != null) {
                flipNews(mTopNews);
            }
        }
    }

    /**
     * Each call reads the cursor of the current tab; flavors that send two requests get two
     * onGetNewsList calls, and those are told apart by paramType.
     */
    public void getNewsList() {
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.NUANTONG && mTopNews == null) {
            // NUANTONG's first request fetches pinned items (type 1) from the fragment's channel.
            new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, mChannel, 1); // 置顶
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.COMMUNITY || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, mChannel, -1); // 最新
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                // HZEXHIBITION asks for up to 100 pinned items from mCurrentChannel rather than
                // mChannel.
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 100, mCurrentChannel, 1); // 置顶
            } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PRO) {
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, mCurrentChannel, 1); // 置顶
            } else {
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, 0, 1); // 置顶
            }
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            // IIEE only requests the latest items (type -1) for the fragment's channel, so it
            // never fills the banner.
            LogUtil.d("beta mChannel:" + mChannel);
            new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, mChannel, -1);
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIBAS) {
            // These flavors always request the latest items of channel 1 first; the branch below
            // adds a second request that differs per flavor.
            new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, 1, -1);
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED) {
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, 0, 1);
            }else if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA){
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 20, 1, -1); // 最新
            } else if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC){
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 20, 3, -1); // 最新
            }else {
                new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, 2, 1);
            }
        } else {
            // All other flavors request pinned items from channel 0.
            new NewsController(mActivity, this).getNewsList(mPageArray[mCurrentTabPosition], 10, 0, 1); // 置顶
        }
    }

    @Override
    protected void resetLoadState() {
        super.resetLoadState();
        // Clearing mTopNews makes the next reply rebuild the banner and, for NUANTONG, starts the
        // two-step fetch again.
        mTopNews = null;
        // 首页才需添加查看更多
        if (this instanceof HomeFragment) {
            mAdapter.add(new NewsItem());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Runs after super.onRefresh() and before getNewsList() so the request starts from a
        // cleared cursor and banner state.
        resetLoadState();
        getNewsList();
        findViewById(R.id.tv_no_content).setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // The cursor was already moved forward by the previous reply, so this fetches the next
        // page; once it reaches -1 the list is marked as fully loaded.
        getNewsList();
    }

    @Override
    public void onSearchArticle(boolean isSuccess, ArrayList<NewsItem> result, String errorMsg) {
        if (isSuccess) {
            // A successful search replaces the whole list; a failed one leaves the list unchanged
            // and shows the error.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(result);
        } else {
            showCustomToast(errorMsg);
        }
        // The empty-state view follows the final item count, so a failed search on an empty list
        // still shows it.
        if (mAdapter.getItemCount() == 0) {
            findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_content).setVisibility(View.GONE);
        }
        Utility.hideSoftInput(mActivity);
    }

    @Override
    public void onGetNewsDetail(boolean isSuccess, NewsItem result, String errorMsg) {

    }

    @Override
    public void onGetEventList(boolean isSuccess, EventBean result, String errorMsg) {

    }

    protected void bindHeadView(RecyclerViewHolder holder) {
        // Binds the banner from the header view holder; flipNews does nothing before this has run.
        mBanner = (Banner) holder.get(R.id.banner);
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtil.d("setOnBannerClickListener");
                // Banner taps do nothing in IIEE and BIGDATA.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
                    return;
                }
                // Most exhibition-style flavors open the current event from
                // MainTabActivity.sEvent, whatever item was tapped.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.EXHIBITION && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.HZEXHIBITION && Constants.APP_FLAVOR_2 != FlavorConstants
                        .APP_FLAVOR.REFRIGERATION && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHINAMED && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHIC) {
                    LogUtil.d("setOnBannerClickListener EXHIBITION");
                    Bundle bundle = new Bundle();
                    bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                    startActivity(EventDetailActivity.class, bundle);
                    return;
                }
                // Subtracting 1 turns the banner's position into a list index, which means the
                // banner counts positions from 1.
                NewsItem item = mTopNews.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("news", new Gson().toJson(item));
                mActivity.startActivity(NewsDetailActivity.class, bundle);
            }
        });
    }
}
