/*
 * Base list screen that pages through server results. Pull-to-refresh resets the load state and
 * fetches again, and load-more fetches the next page; subclasses implement getList and pass each
 * response to onGetListResult. That method merges the items into the adapter, moves mStart to the
 * server's next cursor, and marks the list fully loaded when no cursor comes back. The logged-in
 * user is stored as JSON in the instance state so it can be restored when the activity is
 * recreated.
 */
package cn.velravo.webexpo.activity.base;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.text.TextUtils;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.List;

import network.user.model.Pagination;
import network.user.model.User;
import network.user.util.NetworkConfig;

@SuppressWarnings("unchecked")
public abstract class WebExpoListActivity extends BaseListActivity {

    protected int mCountPerPage = NetworkConfig.COUNT_PER_PAGE;

    protected String mSearchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the JSON that onSaveInstanceState stored under "user"; a missing or empty
            // value leaves the application's user unchanged.
            String userStr = savedInstanceState.getString("user");
            if (!TextUtils.isEmpty(userStr)) {
                WebExpoApplication.getInstance().setUser(new Gson().fromJson(userStr, User.class));
            }

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (WebExpoApplication.getInstance().getUser_2() != null)
            outState.putString("user", new Gson().toJson(WebExpoApplication.getInstance().getUser_2()));

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {

        super.initViews();

        View view = findViewById(R.id.iv_actionbar_gray_line);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // The load state is reset before fetching, so a refresh is not treated as a continuation
        // of the earlier paging.
        resetLoadState();
        getList();
    }

    @Override
    public void onLoadMore() {
        getList();
    }

    protected abstract void getList();

    /**
     * Subclasses call this with each response. A null result ends paging and still updates the
     * empty-state text through the finally block.
     */
    protected void onGetListResult(ListResult<?> result) {
        try {
            onLoadfinished();
            if (result == null) {
                isHasLoadedAll = true;
                return;
            }
            List<?> list = result.list;
            Pagination pagination = result.pagination;
            // Duplicates are skipped, so pages that overlap do not repeat rows.
            mAdapter.addAllWithoutDuplicate(list);
            // For example, next = 20 makes the following getList start at 20, while next = -1 or
            // no pagination stops any further loading.
            if (pagination != null && pagination.next != -1) {
                mStart = pagination.next;
            } else {
                isHasLoadedAll = true;
            }
        } finally {
            // This runs even after the early return or an exception, so the "no data" label always
            // matches the adapter's item count.
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无相关数据");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCustomToast(String message) {
        WebExpoApplication.showCustomToast(message);
    }

}
