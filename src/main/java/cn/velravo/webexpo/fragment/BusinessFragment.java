/*
 * Builds the business menu: a four-column grid of ten entries, each an icon and a label, plus two
 * text links. The first two entries depend on the build flavor and the other eight are fixed. A
 * click is dispatched by the entry's position, not its label, so the order in which initViews adds
 * items must match the cases in the click listener. The two text links share onClick and open the
 * business circle and partner center screens.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BigShotActivity;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.EnterpriseCertifyActivity;
import cn.velravo.webexpo.activity.MemberActivity;
import cn.velravo.webexpo.activity.PartnerCenterActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.butler.activity.AdvertiseActivity;
import cn.velravo.webexpo.butler.activity.BusinessCircleNewActivity;
import cn.velravo.webexpo.butler.activity.ButlerNewsActivity;
import cn.velravo.webexpo.butler.activity.ProductOrderActivity;
import cn.velravo.webexpo.butler.activity.QuestionnaireActivity;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

public class BusinessFragment extends WebExpoFragment implements
		View.OnClickListener {
	@BindView(R.id.rv_business)
	RecyclerView rvBusiness;
	@BindView(R.id.tv_business_circles)
	TextView tvBusinessCircles;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_business, container, false);

		ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();

		rvBusiness = (RecyclerView) findViewById(R.id.rv_business);

		ArrayList<Business> items = new ArrayList<>();

		Business item;

		// The SDWX flavor puts "销售" and "活动" at positions 0 and 1; every other flavor puts "展位订单"
		// and "商城" there.
		if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
			item = new Business();
			item.item = "销售";
			item.resId = R.drawable.product_business;
			items.add(item);

			item = new Business();
			item.item = "活动";
			item.resId = R.drawable.booth_business;
			items.add(item);

		} else {
			item = new Business();
			item.item = "展位订单";
			item.resId = R.drawable.booth_order;
			items.add(item);

			item = new Business();
			item.item = "商城";
			item.resId = R.drawable.product_business;
			items.add(item);
		}
		// Positions 2 to 9 are the same for all flavors, which gives ten entries in total.
		item = new Business();
		item.item = "会员";
		item.resId = R.drawable.memb_business;
		items.add(item);

		item = new Business();
		item.item = "大咖";
		item.resId = R.drawable.manage_dk;
		items.add(item);

		item = new Business();
		item.item = "广告";
		item.resId = R.drawable.ad_business;
		items.add(item);

		item = new Business();
		item.item = "服务";
		item.resId = R.drawable.serv_business;
		items.add(item);

		item = new Business();
		item.item = "商品订单";
		item.resId = R.drawable.order_business;
		items.add(item);

		item = new Business();
		item.item = "问卷";
		item.resId = R.drawable.survey_business;
		items.add(item);

		item = new Business();
		item.item = "资讯";
		item.resId = R.drawable.top_icon4;
		items.add(item);

		item = new Business();
		item.item = "企业客户";
		item.resId = R.drawable.enterprise_business;
		items.add(item);

		// Rows are inflated from adapter_item_grid_business, and bindView copies each entry's
		// drawable and label into them.
		BaseRecyclerViewAdapter<Business> rvAdapter = new BaseRecyclerViewAdapter<Business>(mActivity, items) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
				TextView tvName = (TextView) holder.get(R.id.tv_business_name);
				Business item = getItem(position);
				ivPicture.setImageResource(item.resId);
				tvName.setText(item.item);
			}

			@Override
			public View createView(ViewGroup viewGroup, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_grid_business, viewGroup, false);
			}
		};
		// A click anywhere on an item's ll_root_container reaches this listener along with that
		// item's index.
		rvAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View itemView, Integer index, Object object) {
				// The index picks the screen by position. For example, index 9, the last entry
				// "企业客户", sits in row three, column two of the grid and opens
				// EnterpriseCertifyActivity. Indexes outside 0 to 9 are ignored.
				switch (index) {
					case 0:
						// In SDWX, position 0 ("销售") opens ProductActivity with the title "销售"; in
						// other flavors, position 0 ("展位订单") opens EnterpriseActivity.
						if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
							Bundle bundle = new Bundle();
							bundle.putString("title", "销售");
							startActivity(ProductActivity.class, bundle);
						} else {
							startActivity(EnterpriseActivity.class);
						}
						break;
					case 1:
						// Position 1 swaps the targets used for position 0: EnterpriseActivity for
						// SDWX, ProductActivity otherwise.
						if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
							startActivity(EnterpriseActivity.class);
						} else {
							startActivity(ProductActivity.class);
						}
						break;
					case 2:
						startActivity(MemberActivity.class);
						break;
					case 3:
						startActivity(BigShotActivity.class);
						break;
					case 4:
						startActivity(AdvertiseActivity.class);
						break;
					case 5:
						startActivity(ServiceOrderActivity.class);
						break;
					case 6:
						startActivity(ProductOrderActivity.class);
						break;
					case 7:
						startActivity(QuestionnaireActivity.class);
						break;
					case 8:
						startActivity(ButlerNewsActivity.class);
						break;
					case 9:
						startActivity(EnterpriseCertifyActivity.class);
						break;
					default:
						break;
				}
			}
		});

		// Four columns lay the ten entries out as rows of 4, 4 and 2.
		rvBusiness.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));

		rvBusiness.setAdapter(rvAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		// The listeners are set on views looked up by id here; the bound tvBusinessCircles field
		// is not used for this.
		findViewById(R.id.tv_partner_center).setOnClickListener(this);
		findViewById(R.id.tv_business_circles).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both links pass note_circle = 1; a click on any other view builds the bundle and does
		// nothing with it.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.tv_business_circles:
				bundle.putInt("note_circle", 1);
				startActivity(BusinessCircleNewActivity.class, bundle);
				break;

			case R.id.tv_partner_center:
				bundle.putInt("note_circle", 1);
				startActivity(PartnerCenterActivity.class, bundle);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * One grid entry: the label shown and the drawable resource id for its icon.
	 */
	private static class Business {
		public String item;
		public int resId;
	}
}
