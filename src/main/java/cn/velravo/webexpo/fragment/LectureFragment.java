/*
 * Lists lecture events: each refresh fetches events of the type given in the fragment arguments,
 * replaces the adapter contents and shows a notice when the list ends up empty. The row at
 * position 0 uses a large picture layout and every later row a compact layout; both show only the
 * first guest, if any. Tapping a row's container serializes that row's value to JSON and opens the
 * event detail screen with it. onLoadMore does nothing, and both request callbacks set
 * isHasLoadedAll.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 讲座活动列表页
 */

public class LectureFragment extends BaseListFragment {

	/**
	 * Event type sent with the list request. Without arguments it stays 11; with arguments that
	 * lack a "type" key, initViews sets it to -1.
	 */
	private int mType = 11;

	public static LectureFragment newInstance(Bundle args) {
		LectureFragment fragment = new LectureFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews() {
		super.initViews();
		if (getArguments() != null) {
			mType = getArguments().getInt("type", -1);
		}
		mAdapter = new BaseRecyclerViewAdapter<EventItem>(mActivity, new ArrayList<EventItem>()) {
			private static final int TYPE_MAIN = 0;
			private static final int TYPE_CHILD = 1;

			@Override
			public int getItemViewType(int position) {
				// The layout is chosen by position alone: whichever event comes first in the
				// response gets the main layout, and all others get the child layout.
				if (position == 0) {
					return TYPE_MAIN;
				} else {
					return TYPE_CHILD;
				}
			}

			@Override
			public void bindView(RecyclerViewHolder h, int position) {
				EventItem item = getItem(position);
				int type = getItemViewType(position);
				switch (type) {
					case TYPE_MAIN: {
						ImageView picture = h.get(R.id.picture);
						ImageView avatar = h.get(R.id.iv_avatar);
						TextView tvName = h.get(R.id.tv_name);

						ImageLoader.getInstance().displayImage(item.logourl, picture, ImageLoadOptions.getOptions());
						// A null or empty guest list hides the avatar and name. This also resets
						// recycled rows that earlier showed a guest.
						if (item.guests != null && item.guests.size() > 0) {
							NetworkUtils.displayAvatar(item.guests.get(0).avatarurl, R.drawable.default_avatar, avatar);
							// For a guest with realname "A" and title "B", the main row reads "A |
							// B"; the child row below instead shows "B A".
							tvName.setText(item.guests.get(0).realname + " | " + item.guests.get(0).title);

							avatar.setVisibility(View.VISIBLE);
							tvName.setVisibility(View.VISIBLE);
						} else {
							avatar.setVisibility(View.GONE);
							tvName.setVisibility(View.GONE);
						}
					}
					break;
					case TYPE_CHILD: {
						ImageView iv_avatar = h.get(R.id.iv_avatar);
						TextView tvTitle = h.get(R.id.tv_title);
						TextView tvGuest = h.get(R.id.tv_guest);
						TextView tvDate = h.get(R.id.tv_date);

						tvDate.setText(Utils.getDateString(item.opentime, item.closetime));
						tvTitle.setText(item.fullname);

						if (item.guests != null && item.guests.size() > 0) {
							NetworkUtils.displayAvatar(item.guests.get(0).avatarurl, R.drawable.default_avatar, iv_avatar);
							tvGuest.setText(item.guests.get(0).title + " " + item.guests.get(0).realname);

							iv_avatar.setVisibility(View.VISIBLE);
							tvGuest.setVisibility(View.VISIBLE);
						} else {
							iv_avatar.setVisibility(View.GONE);
							tvGuest.setVisibility(View.GONE);
						}
					}
					break;
				}
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				View view;
				switch (viewType) {
					// getItemViewType returns only 0 or 1, so 0 gets the main layout and the
					// default branch covers TYPE_CHILD.
					case TYPE_MAIN: {
						view = mInflater.inflate(R.layout.adapter_item_lecture_main, parent, false);
					}
					break;
					default: {
						view = mInflater.inflate(R.layout.adapter_item_lecture_child, parent, false);
					}
					break;
				}
				return view;
			}
		};
		// Fires for clicks on ll_lecture_root_container in any row. values is turned into a JSON
		// string under the key "event", so EventDetailActivity receives text rather than an
		// object.
		mAdapter.setOnInViewClickListener(R.id.ll_lecture_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View v2, Integer position, Object values) {
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				bundle.putString("event", gson.toJson(values));
				mActivity.startActivity(EventDetailActivity.class, bundle);
			}
		});
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	/**
	 * Left empty because getLectures loads the whole list in one request.
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Each refresh refetches from scratch through getLectures.
		getLectures();
	}

	private void getLectures() {
		// mType is the only argument that differs between instances; every other argument is a
		// literal.
		WebExpoApplication.retrofit.create(EventService.class).getV2EventList(NetworkConfig.getQueryMap(), 100,
				0, 100, mType, 1440859212L, null, null).enqueue(new Callback<EventBean>() {
			@Override
			public void onResponse(Call<EventBean> call, Response<EventBean> response) {
				// Runs for any HTTP status. Retrofit gives a null body for an error status, so the
				// branch below is skipped and the old rows stay.
				isHasLoadedAll = true;
				onLoadfinished();

				if (response.body() != null) {
					// Clearing first keeps a refresh from merging old and new rows;
					// addAllWithoutDuplicate then filters repeats within the new list.
					mAdapter.clear();
					mAdapter.addAllWithoutDuplicate(response.body().list);
				}
				// Checked after the update, so the notice also appears when a successful response
				// carries an empty list, or when an error follows an empty list.
				if (mAdapter.getItemCount() == 0) {
					tvNoContent.setVisibility(View.VISIBLE);
					tvNoContent.setText("暂未发布讲座活动，敬请期待！");
				} else {
					tvNoContent.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<EventBean> call, Throwable t) {
				// On failure the rows and the notice are left as they were; only the loading state
				// is closed.
				isHasLoadedAll = true;
				onLoadfinished();
			}
		});
	}

}
