/*
 * Adds paged loading to the parent list fragment: refresh resets the load state and fetches again,
 * load more fetches the next page, and subclasses implement getList and hand each response to
 * onGetListResult.
 */
package cn.velravo.webexpo.fragment.base;

import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.model.ListResult;

import java.util.List;

import network.user.model.Pagination;

public abstract class WebExpoListFragment extends android.pattern.fragment.BaseListFragment {
	@Override
	protected void initViews() {
		super.initViews();
		View ivLine = findViewById(R.id.iv_actionbar_gray_line);
		if(ivLine!=null) {
			ivLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		resetLoadState();

		getList();
	}

	@Override
	public void onLoadMore() {
		getList();
	}

	/**
	 * Appends items through addAllWithoutDuplicate and stores the next page for the current tab. A
	 * null result, a missing pagination or a next of -1 marks everything loaded, and the finally
	 * block updates the empty text even when appending throws.
	 */
	protected void onGetListResult(ListResult result) {
		try {
			onLoadfinished();

			if (result == null) {
				isHasLoadedAll = true;
				return;
			}

			List list = result.list;
			Pagination pagination = result.pagination;

			mAdapter.addAllWithoutDuplicate(list);

			if(pagination != null && pagination.next != -1) {
				mPageArray[mCurrentTabPosition] = pagination.next;
			} else {
				isHasLoadedAll = true;
			}
		} finally {
			if(mAdapter.getItemCount() == 0) {
				tvNoContent.setVisibility(View.VISIBLE);
				tvNoContent.setText("暂无相关数据");
			} else {
				tvNoContent.setVisibility(View.GONE);
			}
		}
	}

	protected abstract void getList();

	@Override
	public void showCustomToast(String msg) {
		WebExpoApplication.showCustomToast(msg);
	}
}
