package android.pattern.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import java.util.Arrays;

/**
 * A fragment with a paged list (@id/mPullToLoadView, @id/tv_no_content), by default the framework's
 * list layout. Each of its mTabCount tabs keeps its page in mPageArray. Once the subclass has made
 * mAdapter in initViews, the list is set up and the first page asked for with onRefresh. Scrolling
 * to the end asks onLoadMore for the next page, unless a load is running or all is loaded;
 * subclasses call onLoadfinished when a page has come.
 */
public abstract class BaseListFragment extends BaseFragment implements PullCallback {

    /** The first page's start: the server's start is the offset of the first row (next page = pagination.next). */
    public static int INIT_PAGE_NUMBER = 0;

    protected int mTabCount = 1;
    protected int[] mPageArray;
    protected int mCurrentTabPosition;

    protected BaseRecyclerViewAdapter mAdapter;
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
            BaseListFragment.this.onLoadMore();
        }

        @Override
        public void onRefresh() {
            isLoading = true;
            BaseListFragment.this.onRefresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        search = (EditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
        mPageArray = newPageArray(mTabCount);
    }

    @Override
    protected void initEvents() {
        initPullLoadView();
    }

    private static int[] newPageArray(int tabCount) {
        int[] pages = new int[Math.max(1, tabCount)];
        Arrays.fill(pages, INIT_PAGE_NUMBER);
        return pages;
    }

    /** Puts mAdapter in the list and asks for the first page (also on a change of tab). */
    protected void initPullLoadView() {
        if (mPageArray == null || mPageArray.length < mTabCount) {
            int[] pages = newPageArray(mTabCount);
            if (mPageArray != null) {
                System.arraycopy(mPageArray, 0, pages, 0, mPageArray.length);
            }
            mPageArray = pages;
        }
        if (mPullToLoadView == null) {
            return;
        }
        mRecyclerView = mPullToLoadView.getRecyclerView();
        if (mManager == null) {
            mManager = new LinearLayoutManager(getActivity());
        }
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        mPullToLoadView.setPullCallback(mPullCallback);
        mPullToLoadView.initLoad();
    }

    /** Back to the first page of the current tab: empties the list. */
    protected void resetLoadState() {
        if (mPageArray == null) {
            mPageArray = newPageArray(mTabCount);
        }
        mPageArray[mCurrentTabPosition] = INIT_PAGE_NUMBER;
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
