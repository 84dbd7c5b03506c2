/*
 * Adds paged-list handling on top of BaseListActivity. A refresh resets the load state.
 * onGetListResult merges each page into the adapter without duplicates and moves the cursor mStart
 * to the next page. It marks the list fully loaded when there is no next page and shows or hides
 * the no-data message.
 */
package cn.velravo.webexpo.activity.base;

import android.pattern.BaseListActivity;
import android.view.View;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.util.BaseListResponse;

/**
 * 列表activity基类
 */
public class BaseWebExpoListActivity extends BaseListActivity {


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        resetLoadState();
    }


    /**
     * 处理分页列表结果，并更新空数据提示
     *
     * @param result
     */
    protected void onGetListResult(BaseListResponse result) {
        try {
            onLoadfinished();

            // A null result means nothing more can be loaded. The finally block still updates the
            // empty-data hint.
            if (result == null) {
                isHasLoadedAll = true;
                return;
            }
            mAdapter.addAllWithoutDuplicate(result.getList());
            // A missing pagination counts as the last page: mStart becomes -1, the same sentinel
            // as pagination.next == -1, and either one sets isHasLoadedAll.
            if (result.getPagination() == null) {
                mStart = -1;
            } else {
                mStart = result.getPagination().next;
            }
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
        } finally {
            // 判断是否是空数据
            if (mAdapter.getItemCount() == 0) {
                // This runs from finally, even after a null result or a failing addAll, so the
                // hint always matches the adapter's final item count.
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无相关数据");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }
}
