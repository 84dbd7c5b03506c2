package android.pattern;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import android.pattern.adapter.BaseRecyclerViewAdapter;

/**
 * A screen with a paged list (@id/mPullToLoadView, and @id/tv_no_content for "nothing here"). Unless
 * mUseDefaultLayout is cleared before onCreate, it shows the framework's list layout. Once the
 * subclass has made mAdapter in initViews, the list is set up and the first page asked for with
 * onRefresh. Scrolling to the end asks onLoadMore for the next page (from mStart), unless a load
 * is running or all is loaded; subclasses call onLoadfinished when a page has come.
 */
public abstract class BaseListActivity extends BaseActivity implements PullCallback {

    /** Whether onCreate puts the framework's list layout (fragment_base_list) on the screen. */
    protected boolean mUseDefaultLayout = true;
    /** Shows the list as a grid of two columns. */
    protected boolean mIsGridView;

    protected BaseRecyclerViewAdapter mAdapter;
    /** Where the next page starts (the server's next cursor; 0 for the first page). */
    protected int mStart = 0;
    protected boolean isHasLoadedAll;
    protected boolean isLoading;

    protected TextView tvNoContent;
    /** The search box of the list layout (shown by making @id/in_search_container visible). */
    protected EditText search;
    protected TextView cancelSearch;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mManager;
    protected PullToLoadView mPullToLoadView;

    private final PullCallback mPullCallback = new PullCallback() {
        @Override
        public void onLoadMore() {
            if (isLoading || isHasLoadedAll) {
                return;
            }
            isLoading = true;
            BaseListActivity.this.onLoadMore();
        }

        @Override
        public void onRefresh() {
            isLoading = true;
            BaseListActivity.this.onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUseDefaultLayout) {
            setBaseContent(R.layout.fragment_base_list);
        }
    }

    @Override
    protected void initViews() {
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        search = (EditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
    }

    @Override
    protected void initEvents() {
        initPullLoadView();
    }

    /** Puts mAdapter in the list and asks for the first page. */
    protected void initPullLoadView() {
        if (mPullToLoadView == null) {
            mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
            if (mPullToLoadView == null) {
                return;
            }
        }
        mRecyclerView = mPullToLoadView.getRecyclerView();
        if (mManager == null || (mManager instanceof GridLayoutManager) != mIsGridView) {
            mManager = mIsGridView ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this);
        }
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        mPullToLoadView.setPullCallback(mPullCallback);
        mPullToLoadView.initLoad();
    }

    /** Back to the first page: empties the list. */
    protected void resetLoadState() {
        mStart = 0;
        isHasLoadedAll = false;
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    /** A load has ended. */
    protected void onLoadfinished() {
        isLoading = false;
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
    }

    @Override
    public void onRefresh() {
    }
}
