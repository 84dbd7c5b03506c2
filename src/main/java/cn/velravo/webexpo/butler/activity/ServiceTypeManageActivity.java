/*
 * Shows the service types in a vertical list and opens CreateServiceTypeActivity to add a new type
 * or to open an existing one. The list is reloaded whenever that screen returns RESULT_OK.
 * initViews builds and attaches the adapter, and initEvents starts the first load, so the adapter
 * exists before any response arrives. Each successful load replaces the whole list with the server
 * result, and a failed request leaves the list as it was.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.dialog.CreateServiceTypeActivity;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceTypeManageActivity extends WebExpoActivity {

	/**
	 * Adding and tapping a row both use this code, so a successful return from either flow reloads
	 * the list in onActivityResult.
	 */
	public static final int REQUEST_CODE_SERVICE_TYPE_MANAGE = 909;

	@BindView(R.id.rv_service_type)
	RecyclerView rvServiceType;

	private BaseRecyclerViewAdapter mAdapter;
	/**
	 * Created when the field is initialised, from the application's shared Retrofit instance,
	 * before onCreate runs.
	 */
	private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_service_type_manage);
	}

	@Override protected void initViews() {
		super.initViews();

		setTitle("服务类型管理");
		mTopView.setRightCompoundDrawables(R.drawable.friend_add, 0, 0, 0);

		(mAdapter = new BaseRecyclerViewAdapter<ServiceType>(this, new ArrayList<ServiceType>()) {
			@Override public void bindView(RecyclerViewHolder viewHolder, int position) {
				ServiceType serviceType = getItem(position);

				TextView tvTypeName = (TextView) viewHolder.get(R.id.tv_type_name);
				TextView tvTypeDetail = (TextView) viewHolder.get(R.id.tv_type_detail);

				tvTypeName.setText(serviceType.name);
				// Division binds tighter than +, so the price is divided by 100 first and only
				// then joined with the currency, a slash and pcs.
				tvTypeDetail.setText(serviceType.price/100 + serviceType.currency + "/" + serviceType.pcs);
			}

			@Override public View createView(ViewGroup viewGroup, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_service_type, viewGroup, false);
			}
		}).setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override public void onClick(View v, View inItemView, Integer position, Object obj) {
				// obj is the tapped row's item. It goes to the same screen used for adding, under
				// the same request code, so a successful return reloads the list here too.
				ServiceType serviceType = (ServiceType) obj;
				Bundle bundle = new Bundle();
				bundle.putSerializable("service_type", serviceType);
				startActivityForResult(CreateServiceTypeActivity.class, bundle, REQUEST_CODE_SERVICE_TYPE_MANAGE);
			}
		});

		rvServiceType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvServiceType.setAdapter(mAdapter);
	}

	@Override protected void initEvents() {
		super.initEvents();
		getServiceTypeList();
	}

	private void getServiceTypeList() {
		mService.getServiceTypeList(NetworkConfig.getQueryMap(), 9999)
				.enqueue(new Callback<ListResult<ServiceType>>() {
					@Override public void onResponse(Call<ListResult<ServiceType>> call, Response<ListResult<ServiceType>> response) {
						// Retrofit leaves the body null for an error status, and that keeps the
						// current rows. Otherwise the list is cleared first so that removed types
						// disappear, and the fresh list is then added without duplicates.
						if (response.body() != null) {
							mAdapter.clear();
							mAdapter.addAllWithoutDuplicate(response.body().list);
						}
					}

					// Failures are ignored: no message is shown and the old rows stay.
					@Override public void onFailure(Call<ListResult<ServiceType>> call, Throwable t) {

					}
				});
	}

	@Override public void onRightClicked(View v) {
		startActivityForResult(CreateServiceTypeActivity.class, REQUEST_CODE_SERVICE_TYPE_MANAGE);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results return before the switch, so they never reload the list and are not
		// passed to the base class either.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_SERVICE_TYPE_MANAGE:
				getServiceTypeList();
				break;
			default:
				// Other request codes go on to the base class.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

}
