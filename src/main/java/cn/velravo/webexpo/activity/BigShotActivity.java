/*
 * Shows a list of guests fetched through BigShotService, and lets the user open a guest's detail,
 * add a guest, or use the title-bar action. initEvents starts the first fetch, and getGuestList
 * fills the adapter and the count label. While binding rows, the adapter lazily starts one
 * getFormList request per uncached key; each reply stores a total in mPreOrderMap and rebinds the
 * list. The EXHIBITION_BUTLER flavour changes which header, row fields and title-bar action
 * appear. Returning from the detail screen or the person picker with RESULT_OK reloads the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.BigShotDetailActivity;
import cn.velravo.webexpo.butler.activity.BigShotOrderActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.util.BaseListResponse;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BigShotActivity extends WebExpoActivity {

	/**
	 * Sent with the detail screen launch and matched in onActivityResult; an OK result from that
	 * screen triggers a list reload.
	 */
	public static final int REQUEST_CODE_CHECK_BIGSHOT_DETAIL = 410;

	private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);
	/**
	 * Caches a count per key, shared between bindView on the main thread and the getFormList
	 * callbacks. A key is present with 0 while its request is in flight, so rebinding the row does
	 * not start another request.
	 */
	private HashMap<Long, Integer> mPreOrderMap = new HashMap<>();

	@BindView(R.id.tv_count) TextView tvCount;

	@BindView(R.id.iv_add) ImageView ivAdd;

	@BindView(R.id.iv_top_pic) ImageView ivTopPic;

	@BindView(R.id.ll_add_bigshot_container) LinearLayout llAddBigshotContainer;

	@BindView(R.id.tv_no_content) TextView tvNoContent;

	@BindView(R.id.rv_bigshot) RecyclerView rvBigshot;

	/**
	 * Created in initViews and filled only by getGuestList; the count label reads its item count.
	 */
	private BaseRecyclerViewAdapter<BigShot> mAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_big_shot);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("大咖");
		// In the EXHIBITION_BUTLER flavour the top picture area is removed and the add-guest row
		// is shown; other flavours keep the layout defaults.
		if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
			findViewById(R.id.fl_top_container).setVisibility(View.GONE);
			llAddBigshotContainer.setVisibility(View.VISIBLE);
		}

		// 列表
		(mAdapter = new BaseRecyclerViewAdapter<BigShot>(this, new ArrayList<BigShot>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				BigShot item = getItem(position);

				ImageView avatar = (ImageView) holder.get(R.id.iv_avatar);
				TextView tvTopic = (TextView) holder.get(R.id.tv_topic);
				TextView tvName = (TextView) holder.get(R.id.tv_name);
				TextView tvDate = (TextView) holder.get(R.id.tv_date);
				TextView tvCompanyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
				TextView tvPreOrder = (TextView) holder.get(R.id.tv_pre_order);
				TextView tvAvailableTime = (TextView) holder.get(R.id.tv_available_time);
				TextView tvAvailableAddress = (TextView) holder.get(R.id.tv_available_address);
				ViewGroup availableContainer = (ViewGroup) holder.get(R.id.ll_available_container);

				tvName.setText(item.guest.realname);
				// ctime is multiplied by 1000 before being handed to the millisecond formatter,
				// e.g. 1500 becomes 1,500,000.
				tvDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("MM-dd HH:mm")));
				tvCompanyAndTitle.setText(item.guest.company);

				// 预约数量
				if(mPreOrderMap.get(item.guest.uid) == null) {
					tvPreOrder.setText("0条预约");
					mPreOrderMap.put(item.guest.uid, 0);
					getFormList(item.guest.uid);
				} else {
					tvPreOrder.setText(String.valueOf(mPreOrderMap.get(item.guest.uid)) + "条预约");
				}

				// 话题
				if(item.topics != null && item.topics.size() > 0) {
					tvTopic.setText(item.topics.get(0));
					tvTopic.setVisibility(View.VISIBLE);
				} else {
					tvTopic.setVisibility(View.GONE);
				}

				if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
					tvDate.setVisibility(View.VISIBLE);
					tvPreOrder.setVisibility(View.VISIBLE);

					NetworkUtils.displayAvatar(item.guest.avatarurl, R.drawable.default_avatar, avatar);
				} else {
					// Visibility is set in both branches because row views are recycled, and a row
					// without avltime must not keep a previous row's time and address.
					if(TextUtils.isEmpty(item.avltime)) {
						tvAvailableTime.setVisibility(View.GONE);
						availableContainer.setVisibility(View.GONE);
					} else {
						tvAvailableTime.setVisibility(View.VISIBLE);
						availableContainer.setVisibility(View.VISIBLE);

						tvAvailableTime.setText(item.avltime);
						tvAvailableAddress.setText(item.avladdr);
					}

					// Changing the layout params in place enlarges the avatar to 90dp square
					// before the picture loads without resizing; invalidate then redraws the view.
					avatar.getLayoutParams().width = PixelUtil.dp2px(90.0F);
					avatar.getLayoutParams().height = PixelUtil.dp2px(90.0F);
					NetworkUtils.displayPictureWithoutResize(item.guest.avatarurl, R.drawable.default_avatar, avatar);
					avatar.invalidate();
				}
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_big_shot, parent, false);
			}
		}).setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View parentV, View v, Integer position, Object values) {
				Bundle bundle = new Bundle();
				// The clicked item is serialized to JSON under "big_shot", so the detail screen
				// receives a string copy and not the adapter's object.
				bundle.putString("big_shot", new Gson().toJson(values));
				startActivityForResult(BigShotDetailActivity.class, bundle, REQUEST_CODE_CHECK_BIGSHOT_DETAIL);
			}
		});
		rvBigshot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvBigshot.setAdapter(mAdapter);

		// Sets up the title-bar right action to match onRightClicked: an orders label for the
		// butler flavour and a share icon otherwise.
		if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
			mTopView.setRightText("预约订单");
		} else {
			mTopView.setRightBackground(R.drawable.fenxiang);
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		// The first list load happens here, once views and the adapter exist, because the callback
		// writes to mAdapter and tvCount.
		getGuestList();
	}

	@Override
	public void onRightClicked(View view) {
		// The butler flavour opens the orders screen. Other flavours open the share sheet with a
		// fixed link, title, description and the app logo.
		if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
			startActivity(BigShotOrderActivity.class);
		} else {
			ShareUtils.showShare(this, "http://share.example/appt/guest/listing?from=singlemessage&isappinstalled=0", "预约大咖", "定期选择合适的大咖，进行面对面的交流和分享", ShareUtils.getShareLogo(this), true);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.iv_add:
				bundle.putString("type", "type_search");
				// 503 is the request code for the person picker in search mode; onActivityResult's
				// case 503 reads the chosen Person from it.
				startActivityForResult(PersonActivity.class, bundle, 503);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result returns early, so cancelled results are not passed to the superclass
		// either.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
			case REQUEST_CODE_CHECK_BIGSHOT_DETAIL:
				getGuestList();
				break;
			case 503:
				// The picked Person comes back as the serializable "result" extra. Only its id is
				// sent to addGuest, with an empty string as the third argument, and a non-null
				// body triggers a list reload.
				Person person = (Person) data.getSerializableExtra("result");
				mBigShotService.addGuest(NetworkConfig.getQueryMap(), person.id, "")
						.enqueue(new Callback<BigShot>() {
							@Override
							public void onResponse(Call<BigShot> call, Response<BigShot> response) {
								if(response.body() != null) {
									getGuestList();
								}
							}

							@Override
							public void onFailure(Call<BigShot> call, Throwable t) {

							}
						});
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * 获取大咖列表
	 */
	private void getGuestList() {
		// Used both for the first load and for reloads after the detail screen or an add.
		mBigShotService.getGuestListing(NetworkConfig.getQueryMap(), 0, 0)
				.enqueue(new Callback<BaseListResponse<BigShot>>() {
					@Override
					public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
						if(response.body() != null) {
							// Replies are merged without duplicates, so a reload adds new guests
							// but never removes entries already in the adapter.
							mAdapter.addAllWithoutDuplicate(response.body().getList());
						} else {
							WebExpoApplication.toastErrorMsg(response);
						}
						// Runs on success and error alike, so the label always shows the adapter's
						// current size, e.g. 3 rows give a count of 3.
						tvCount.setText("共" + String.valueOf(mAdapter.getItemCount()) + "个大咖");
					}

					@Override
					public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

					}
				});
	}

	/**
	 * 获取预约列表
	 */
	private void getFormList(final Long uid) {
		// The uid is final so the callback can use it as the map key for the reply.
		mBigShotService.getFormListing(NetworkConfig.getQueryMap(), 0, uid)
				.enqueue(new Callback<BaseListResponse<BigShot>>() {
					@Override
					public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
						if(response.body() != null) {
							// Only the pagination total is used, not the returned items.
							// notifyDataSetChanged rebinds every row so the new count appears.
							mPreOrderMap.put(uid, response.body().getPagination().total);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

					}
				});
	}
}
