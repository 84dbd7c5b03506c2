/*
 * Lists the booth areas of the current event, using the list screen it extends and supplying
 * getList, which hands each result to onGetListResult. The add icon opens CreateBoothAreaActivity
 * empty, and tapping a row opens it with that area. Either one returning RESULT_OK calls onRefresh
 * to load the list again.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.dialog.CreateBoothAreaActivity;
import cn.velravo.webexpo.butler.model.BoothArea;
import cn.velravo.webexpo.butler.service.ButlerService;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetExhibitAreaActivity extends WebExpoListActivity {

	public static final int REQUEST_CODE_SET_EXHIBIT_AREA = 9099;
	public static final int REQUEST_CODE_CREATE_EXHIBIT_AREA = 309;

	private ButlerService mService = WebExpoApplication.retrofit.create(ButlerService.class);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.fragment_base_list);
	}

	@Override protected void initViews() {
		super.initViews();

		setTitle("设置展区");
		mTopView.setRightCompoundDrawables(R.drawable.friend_add, 0, 0, 0);

		// This assigns the inherited adapter field; this class does not attach it to a view
		// itself.
		mAdapter = new BaseRecyclerViewAdapter<BoothArea>(this, new ArrayList<BoothArea>()) {
			@Override public void bindView(RecyclerViewHolder viewHolder, int position) {
				BoothArea boothArea = getItem(position);

				TextView tvTypeName = (TextView) viewHolder.get(R.id.tv_type_name);
				TextView tvTypeDetail = (TextView) viewHolder.get(R.id.tv_type_detail);

				tvTypeName.setText(boothArea.name);
				tvTypeDetail.setText(boothArea.summary);
			}

			@Override public View createView(ViewGroup viewGroup, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_booth_area, viewGroup, false);
			}
		};

		// obj is the tapped row's item. Editing and creating share a request code, so both refresh
		// the list on success.
		mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override public void onClick(View v, View inItemView, Integer position, Object obj) {
				BoothArea boothArea = (BoothArea) obj;
				Bundle bundle = new Bundle();
				bundle.putSerializable("booth_area", boothArea);
				startActivityForResult(CreateBoothAreaActivity.class, bundle, REQUEST_CODE_CREATE_EXHIBIT_AREA);
			}
		});
	}

	@Override protected void initEvents() {
		super.initEvents();
	}

	@Override protected void getList() {
		// Areas are requested for the event in MainTabActivity.sEvent. It has to be set before
		// this runs, because reading its id would otherwise throw.
		mService.getBoothAreaList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id)
				.enqueue(new Callback<ListResult<BoothArea>>() {
					@Override public void onResponse(Call<ListResult<BoothArea>> call, Response<ListResult<BoothArea>> response) {
						// The body is null for an error status and is passed on unchanged.
						onGetListResult(response.body());
					}

					// Failures go to the base class as a null result, like an empty body.
					@Override public void onFailure(Call<ListResult<BoothArea>> call, Throwable t) {
						onGetListResult(null);
					}
				});
	}

	@Override public void onRightClicked(View v) {
		startActivityForResult(CreateBoothAreaActivity.class, REQUEST_CODE_CREATE_EXHIBIT_AREA);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results return early and never reach the base class.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CREATE_EXHIBIT_AREA:
				// A successful create or edit reloads the list through the base class's refresh.
				onRefresh();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

}
