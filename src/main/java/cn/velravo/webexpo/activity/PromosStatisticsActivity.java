/*
 * Shows the current event's discount codes page by page from StatisticsService, optionally
 * filtered by a keyword typed in the search box, and opens PromosUseStatisticsActivity for a
 * chosen code. initViews wires the search field, the TicketController and the list adapter.
 * onRefresh and onLoadMore both go through getPromosList, which reads mIsInSearchMode and
 * mKeywords to decide whether to filter. Submitting a search also asks the controller for that
 * code's detail, and the onGetPromosDetail callback opens the same usage screen with the code
 * passed as JSON. MainTabActivity.sEvent must be set before any list request runs.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PromosUseStatisticsActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.PromosResult;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosStatisticsActivity extends BaseListActivity implements ITicketCallback {
	private TicketController mTicketController;
	/**
	 * Holds the last submitted search text; it goes into list requests only while mIsInSearchMode
	 * is true.
	 */
	private String mKeywords = "";
	/**
	 * Turns true on a search submit and false again in cancelSearch.
	 */
	public boolean mIsInSearchMode;

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("折扣码");

		findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
		search.setHint("搜索折扣码");

		mTicketController = new TicketController(this, this);

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false for any other
				// action leaves it to the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mKeywords = v.getText().toString();
					// Empty input only shows a toast, so search mode and the previous keywords
					// stay as they were.
					if (TextUtils.isEmpty(mKeywords)) {
						showCustomToast("请输入搜索内容");
						return false;
					}
					startSearch();

					// 隐藏软键盘
					Utility.hideSoftInput(PromosStatisticsActivity.this);
					return true;
				}
				return false;
			}
		});

		// The adapter starts with an empty list, and getPromosList fills it.
		mAdapter = new BaseRecyclerViewAdapter<Promos>(this, new ArrayList<Promos>()) {
			@Override
			public View createView(ViewGroup root, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_promos_statistics, root, false);
			}

			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				Promos p = getItem(position);
				TextView tvName = (TextView) holder.get(R.id.tv_name);
				TextView tvTitle = (TextView) holder.get(R.id.tv_title);
				TextView tvPromos = (TextView) holder.get(R.id.tv_promos);
				TextView tvPromosTimes = (TextView) holder.get(R.id.tv_promos_times);
				TextView tvCreateTime = (TextView) holder.get(R.id.tv_create_time);

				tvName.setText(p.title);
				tvTitle.setText(p.memo);
				tvPromos.setText(p.code);
				// For example, usenum 3 and maxnum 10 shows "已使用3次，最多可用10次".
				tvPromosTimes.setText("已使用" + p.usenum + "次，最多可用" + p.maxnum + "次");
				tvCreateTime.setText(Utils.getDateString(p.ctime));
			}
		};
		// A tapped row is serialised with Gson under the "promos" key, the same key
		// onGetPromosDetail uses.
		mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View inView, Integer position, Object values) {
				Promos p = (Promos) values;
				Bundle bundle = new Bundle();
				bundle.putString("promos", new Gson().toJson(p));
				startActivity(PromosUseStatisticsActivity.class, bundle);
			}
		});
	}

	@Override
	protected void initEvents() {
		super.initEvents();

	}

	private void startSearch() {
		mIsInSearchMode = true;
		// The cancel button appears only when the box holds text.
		if (search != null && !TextUtils.isEmpty(search.getText())) {

			//显示取消按钮
			cancelSearch.setVisibility(View.VISIBLE);
		}
		// The search does not reload the list itself; the result comes back in onGetPromosDetail.
		// Because mKeywords stays set, any later refresh or load-more also filters by it.
		mTicketController.getPromosDetail(null, mKeywords);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消搜索
		case R.id.cancel_search:
			cancelSearch();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 取消搜索
	 */
	private void cancelSearch() {
		mIsInSearchMode = false;
		// The text is cleared and search mode is switched off before onRefresh, so the refresh
		// asks for the unfiltered list.
		search.setText("");
		onRefresh();
		Utility.hideSoftInput(this);
		findViewById(R.id.cancel_search).setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Only a refresh resets the load state; onLoadMore goes on from mStart, the number of
		// codes received so far.
		resetLoadState();
		getPromosList();
	}

	@Override
	public void onLoadMore() {
		getPromosList();
	}

	private void getPromosList() {
		StatisticsService adminService = WebExpoApplication.retrofit.create(StatisticsService.class);
		// Null keywords mean an unfiltered request.
		String keywords = null;
		if (mIsInSearchMode) keywords = mKeywords;
		// Sends the current event's id, the mStart offset and the page size
		// NetworkConfig.COUNT_PER_PAGE.
		adminService.getEventPromosList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mStart, NetworkConfig.COUNT_PER_PAGE, keywords)
				.enqueue(new Callback<PromosResult>() {
					@Override
					public void onResponse(Call<PromosResult> call, Response<PromosResult> response) {
						onLoadfinished();
						LogUtil.d("promoses:" + new Gson().toJson(response.body()));
						if (response.body() != null) {
							// The first page replaces the shown rows; a load-more adds to them.
							if (mStart == 0) mAdapter.clear();
							if (response.body().list != null && response.body().list.size() > 0) {
								for (Promos p : response.body().list) {
									// Only codes with status 100 are kept. Each is added at
									// the end, so a later page follows the rows already shown.
									if (p.status == 100) mAdapter.addWithoutDuplicate(p);
								}
								mStart += response.body().list.size();
							}
							// A short page marks everything as loaded, for example 7 items when
							// the page size is 20. A null list leaves the flag unchanged.
							if (response.body().list != null && response.body().list.size() < NetworkConfig.COUNT_PER_PAGE) {
								isHasLoadedAll = true;
							}
						}
						// This check also runs when the body is null, so an empty adapter shows
						// the placeholder text either way.
						if (mAdapter.getItemCount() == 0) {
							tvNoContent.setVisibility(View.VISIBLE);
							tvNoContent.setText("暂无优惠码数据");
						} else {
							tvNoContent.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(Call<PromosResult> call, Throwable t) {
						LogUtil.d("promoses t:" + t.getMessage());
						onLoadfinished();
						// A failed request sets the same all-loaded flag that a short page sets.
						isHasLoadedAll = true;
					}
				});
	}

	/**
	 * This screen does not use the ticket callbacks, so they are left empty.
	 */
	@Override
	public void onGetTicketDetail(boolean isSuccess, Admission.Ticket ticket, String errorMsg) {

	}

	@Override
	public void onGetTicketListing(boolean isSuccess, ArrayList<Admission.Ticket> tickets, String errorMsg) {

	}

	@Override
	public void onGetPromosDetail(boolean isSuccess, Promos promos, String errorMsg, String keywords) {
		// Opens the usage screen only when the lookup succeeded and returned a code.
		if (!isSuccess || promos == null) {
			showCustomToast(TextUtils.isEmpty(errorMsg) ? "未找到该折扣码" : errorMsg);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("promos", new Gson().toJson(promos));
		startActivity(PromosUseStatisticsActivity.class, bundle);
	}

	@Override
	public void onGetModifyPromos(boolean isSuccess, Promos promos, String errorMsg) {

	}

	@Override
	public void onGetPromosList(boolean isSuccess, ArrayList<Promos> list, String errorMsg) {

	}
}
