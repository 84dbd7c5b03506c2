/*
 * Builds or edits a booth order for one exhibitor, which arrives as JSON in the intent extra
 * "exhibitor", with an optional existing order in "order". initViews decodes both, fills the
 * header, the contact and salesperson cards and the booth list, and creates a blank order when
 * none was passed. Tapping a card or the add-booth entry opens a picker screen, and
 * onActivityResult merges what comes back into mOrder and the booth adapter. The type, status and
 * currency wheels write straight into mOrder. On submit the form is checked, copied into mOrder by
 * assembleOrder and sent through BoothOrderController, whose answer arrives in onSetBoothOrder.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.controller.BoothController;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class AddBoothOrderActivity extends WebExpoActivity implements IBoothCallback, IBoothOrderCallback {

	/**
	 * Request codes that onActivityResult uses to tell which picker returned; they must stay
	 * distinct from each other and from the literal 200 handled there.
	 */
	public static final int REQUEST_CODE_ADD_BOOTH = 500;
	public static final int REQUEST_CODE_ADD_SALERS = 501;
	public static final int REQUEST_CODE_ADD_ORDER_CONTACTOR = 502;

	/**
	 * Both controllers take this activity as context and as callback, so their results come back
	 * through the IBoothOrderCallback and IBoothCallback methods below.
	 */
	private BoothOrderController mOrderController = new BoothOrderController(this, this);
	private BoothController mBoothController = new BoothController(this, this);

	@BindView(R.id.tv_company) TextView tvCompany;
	@BindView(R.id.tv_order_type) TextView tvOrderType;
	@BindView(R.id.tv_order_status) TextView tvOrderStatus;
	@BindView(R.id.ll_exhibitor_contact_container) LinearLayout llExhibitorContactContainer;
	@BindView(R.id.iv_avatar) ImageView ivAvatar;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.tv_cellphone) TextView tvCellphone;
	@BindView(R.id.tv_mail) TextView tvMail;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_add_salers) TextView tvAddSalers;
	@BindView(R.id.ll_saler_container) LinearLayout llSalerContainer;
	@BindView(R.id.iv_call) ImageView ivCall;
	@BindView(R.id.iv_saler_avatar) ImageView ivSalerAvatar;
	@BindView(R.id.tv_saler_name) TextView tvSalerName;
	@BindView(R.id.tv_saler_title) TextView tvSalerTitle;
	@BindView(R.id.tv_saler_cellphone) TextView tvSalerCellphone;
	@BindView(R.id.tv_saler_mail) TextView tvSalerMail;

	@BindView(R.id.tv_add_exhibition_position) TextView tvAddExhibitionPosition;
	@BindView(R.id.lv_booth) ListViewForScrollView lvBooth;

	@BindView(R.id.tv_order_amount) TextView tvOrderAmount;
	@BindView(R.id.ll_settlement_currency) LinearLayout llSettlementCurrency;
	@BindView(R.id.tv_settlement_currency) TextView tvSettlementCurrency;
	@BindView(R.id.et_order_discount) EditText etOrderDiscount;
	@BindView(R.id.et_deduction) EditText etDeduction;
	@BindView(R.id.tv_submit_order) TextView tvSubmitOrder;
	@BindView(R.id.et_order_no) EditText etOrderNo;
	@BindView(R.id.ll_order_status_container) LinearLayout llOrderStatusContainer;
	@BindView(R.id.ll_order_type_container) LinearLayout llOrderTypeContainer;

	/**
	 * Wheel labels whose array index is the value kept in mOrder.type and mOrder.status, so
	 * reordering them changes the meaning of the stored codes.
	 */
	private String[] mOrderTypeArray;
	private String[] mOrderStatusArray;
	private BaseListAdapter<Catalog> mBoothAdapter;

	/**
	 * Single order being edited, shared by every handler; initViews always leaves it non-null, and
	 * it is filled field by field until submit.
	 */
	private BoothOrder mOrder;
	private Exhibitor mExhibitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_add_booth_order);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// mExhibitor is dereferenced right away, so the "exhibitor" extra must hold a JSON
		// exhibitor; an absent extra gives null and fails here.
		setTitle("创建展位订单");

		String exhibitor = getIntent().getStringExtra("exhibitor");
		mExhibitor = new Gson().fromJson(exhibitor, Exhibitor.class);

		mOrderTypeArray = new String[]{"普通订单", "联合订单", "展团订单", "会员订单"};
		mOrderStatusArray = new String[]{"待处理", "预留", "确认中", "签订合同", "现场确认", "合作方", "退展", "取消订单"};

		// Shows the Chinese company name first and falls back to the English one; with neither,
		// the field keeps its layout text.
		if (mExhibitor.company_zh != null) {
			tvCompany.setText(mExhibitor.company_zh.fullname);
		} else if (mExhibitor.company_en != null) {
			tvCompany.setText(mExhibitor.company_en.fullname);
		}

		updateOrderContactorViews(mExhibitor.person);

		mBoothAdapter = new BaseListAdapter<Catalog>(this, new ArrayList<Catalog>()) {
			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				// Item views are reused by ViewHolder lookup, so every field shown must be set on
				// each bind.
				if (convertView == null) convertView = mInflater.inflate(R.layout.adapter_item_booth, parent, false);

				TextView tvSn = ViewHolder.get(convertView, R.id.tv_sn);
				TextView tvBoothType = ViewHolder.get(convertView, R.id.tv_booth_type);
				TextView tvArea = ViewHolder.get(convertView, R.id.tv_area);
				TextView tvDeduction = ViewHolder.get(convertView, R.id.tv_deduction);

				Catalog catalog = getItem(position);

				tvSn.setText("展位号：" + catalog.sn);
				tvBoothType.setText(catalog.name);
				// Area and deduction are stored in hundredths, so num 1850 is shown as 18.50
				// square metres through formatDouble2.
				tvArea.setText(Utility.formatDouble2(catalog.num / 100F) + "平米");
				// A cash deduction takes precedence: the discount percentage is shown only when
				// deduction is 0.
				if (catalog.deduction != 0) {
					tvDeduction.setText("减现优惠: " + Utility.formatDouble2(catalog.deduction / 100F));
				} else if (catalog.discount != 0) {
					tvDeduction.setText("折扣优惠: " + catalog.discount + "%");
				} else {
					tvDeduction.setText("");
				}

				return convertView;
			}
		};
		// Tapping a row opens AddBoothActivity with that Catalog under "catalog"; its result comes
		// back under REQUEST_CODE_ADD_BOOTH.
		mBoothAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object itemData) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("catalog", (Catalog) itemData);
				startActivityForResult(AddBoothActivity.class, bundle, REQUEST_CODE_ADD_BOOTH);
			}
		});
		lvBooth.setAdapter(mBoothAdapter);

		String order = getIntent().getStringExtra("order");
		mOrder = new Gson().fromJson(order, BoothOrder.class);
		LogUtil.d("the order:" + new Gson().toJson(mOrder));
		// A new order starts with the exhibitor's own contact in personList; an existing one is
		// shown as loaded.
		if (mOrder == null) {
			mOrder = new BoothOrder();
			mOrder.personList.add(mExhibitor.person);
		} else updateOrderViews();
	}

	/**
	 * Fills the form from a loaded order and switches the submit label to the edit wording.
	 * mOrder.status is used as an index, so it must be 0 to 7.
	 */
	private void updateOrderViews() {
		tvSubmitOrder.setText("提交修改");
		if (mExhibitor.company_zh != null) {
			tvCompany.setText(mExhibitor.company_zh.fullname);
		}
		etOrderNo.setText(mOrder.sn);
		tvOrderStatus.setText(mOrderStatusArray[mOrder.status]);
		tvOrderType.setText(mOrderTypeArray[mOrder.type]);
		tvSettlementCurrency.setText(mOrder.currency);
		updateOrderContactorViews(mOrder.getPerson());
		updateSalesPersonViews(mOrder.saleList);
		// dealamount is in hundredths, so 123450 with CNY shows as "1234.5 CNY".
		tvOrderAmount.setText((mOrder.dealamount / 100F) + " " + mOrder.currency);
		if (mOrder.discount != 0) etOrderDiscount.setText((100 - mOrder.discount) + "");
		if (mOrder.deduction != 0) etDeduction.setText(mOrder.deduction / 100D + "");
		// Loaded catalog entries fill the adapter, so they are the list that assembleOrder later
		// sends as goods.
		mBoothAdapter.addAll(mOrder.catalog);
	}

	/**
	 * A null contact hides the whole card; otherwise realname is preferred, with fullname used
	 * when realname is empty.
	 */
	private void updateOrderContactorViews(Person contactor) {
		if (contactor == null) {
			llExhibitorContactContainer.setVisibility(View.GONE);
		} else {
			llExhibitorContactContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(contactor.realname)) {
				tvName.setText(contactor.realname);
			} else tvName.setText(contactor.fullname);
			tvTitle.setText(contactor.title);
			tvCellphone.setText(contactor.cellphone);
			NetworkUtils.displayAvatar(contactor.avatarurl, contactor.gender, ivAvatar, PixelUtil.dp2px(60F));
			tvMail.setText(contactor.email);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing, since every branch below reads data from the result
		// intent.
		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
			case REQUEST_CODE_ADD_BOOTH:
				Catalog catalog = (Catalog) data.getSerializableExtra("result");
				// The returned booth is removed and, unless the result carries deleted=true, added
				// back at the end of the list, so an edit replaces the row and a delete only drops
				// it.
				mBoothAdapter.remove(catalog);
				if (!data.getBooleanExtra("deleted", false)) mBoothAdapter.add(catalog);
				break;
			case REQUEST_CODE_ADD_SALERS:
				Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
				// The picked person is added once to saleList and becomes salesuid; the card
				// shows the picked person, so it matches salesuid.
				if (!mOrder.saleList.contains(person)) mOrder.saleList.add(person);
				mOrder.salesuid = person.id;
				updateSalesPersonViews(Arrays.asList(person));
				break;
			case REQUEST_CODE_ADD_ORDER_CONTACTOR:
				Person contactor = new Gson().fromJson(data.getStringExtra("result"), Person.class);
				// The new contact replaces the exhibitor's person and is appended to personList,
				// so the submit path sees it through mOrder.getPerson().
				mExhibitor.person = contactor;
				mOrder.personList.add(contactor);
				updateOrderContactorViews(contactor);
				break;
			case 200:
				Bundle args = new Bundle();
				// Opens EnterpriseActivity on tab 2 when the status text is the fourth status
				// label, and on tab 1 for every other status.
				switch (tvOrderStatus.getText().toString()) {
					case "签订合同":
						args.putInt("tab", 2);
						break;
					default:
						args.putInt("tab", 1);
						break;
				}
				startActivity(EnterpriseActivity.class, args);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Empty or null lists leave the "add salesperson" prompt visible; otherwise the first person
	 * fills the card and the prompt is hidden.
	 */
	private void updateSalesPersonViews(List<Person> salesPersonList) {
		if (salesPersonList == null || salesPersonList.size() == 0) return;

		Person saler = salesPersonList.get(0);
		if (!TextUtils.isEmpty(saler.realname)) {
			tvSalerName.setText(saler.realname);
		} else tvSalerName.setText(saler.fullname);
		tvSalerTitle.setText(saler.title);
		tvSalerCellphone.setText(saler.cellphone);
		NetworkUtils.displayAvatar(saler.avatarurl, saler.gender, ivSalerAvatar, PixelUtil.dp2px(60F));
		tvSalerMail.setText(saler.email);

		llSalerContainer.setVisibility(View.VISIBLE);
		tvAddSalers.setVisibility(View.GONE);
	}

	/**
	 * Tries the Chinese company, then the English one when that gives an empty name. With abbrname
	 * "" and fullname "Acme Ltd" on the Chinese company, "Acme Ltd" is returned; both missing
	 * gives the English result, which may be null.
	 */
	public static String getCompanyName(Exhibitor exhibitor) {
		String companyName = getCompanyName(exhibitor.company_zh);
		return TextUtils.isEmpty(companyName) ? getCompanyName(exhibitor.company_en) : companyName;
	}

	private static String getCompanyName(Company company) {
		if (company == null) return null;
		return !TextUtils.isEmpty(company.abbrname) ? company.abbrname : company.fullname;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();

		int action;
		switch (v.getId()) {
			case R.id.ll_order_type_container:
				// The current mOrder.type preselects the wheel, and the chosen index is written
				// back as the new type.
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mOrderTypeArray, mOrder.type, new WheelUtils.OnWheelInfoSaveListener() {
					@Override
					public void onWheelInfoSave(int type, String typeText) {
						tvOrderType.setText(typeText);
						mOrder.type = type;
					}

					@Override
					public void onWheelInfoSave(String option, String start, String end) {
					}
				});
				break;
			case R.id.ll_order_status_container:
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mOrderStatusArray, mOrder.status, new WheelUtils.OnWheelInfoSaveListener() {
					@Override
					public void onWheelInfoSave(int status, String statusText) {
						tvOrderStatus.setText(statusText);
						mOrder.status = status;
					}

					@Override
					public void onWheelInfoSave(String option, String start, String end) {
					}
				});
				break;
			case R.id.ll_exhibitor_contact_container:
				// The company name is passed as the search word so the picker is filtered to that
				// company's people.
				action = REQUEST_CODE_ADD_ORDER_CONTACTOR;
				args.putString("word", getCompanyName(mExhibitor));
				args.putString("type", "type_import_persons");
				startActivityForResult(PersonActivity.class, args, action);
				break;
			case R.id.ll_saler_container:
			case R.id.tv_add_salers:
				action = REQUEST_CODE_ADD_SALERS;
				args.putString("type", "type_import_persons");
				startActivityForResult(PersonActivity.class, args, action);
				break;
			case R.id.ll_settlement_currency:
				String currentCurrency = tvSettlementCurrency.getText().toString();
				String[] currencyArray = new String[]{"CNY", "USD"};
				// indexOf gives -1 when the label is empty or is not CNY or USD, and that value is
				// passed as the wheel's starting position.
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), currencyArray, Arrays.asList(currencyArray).indexOf(currentCurrency), new WheelUtils.OnWheelInfoSaveListener() {
					@Override
					public void onWheelInfoSave(int option, String currency) {
						tvSettlementCurrency.setText(currency);
						mOrder.currency = currency;
					}

					@Override
					public void onWheelInfoSave(String option, String start, String end) {
					}
				});
				break;
			case R.id.tv_add_exhibition_position:
				action = REQUEST_CODE_ADD_BOOTH;
				startActivityForResult(AddBoothActivity.class, action);
				break;
			case R.id.tv_submit_order:
				// Checks run in this order and stop at the first failure: order number, type
				// label, salesperson, at least one booth, a whole-number discount.
				if (TextUtils.isEmpty(etOrderNo.getText().toString())) {
					showCustomToast("请输入订单号");
					return;
				}
				if (TextUtils.isEmpty(tvOrderType.getText().toString())) {
					showCustomToast("请选择订单类型");
					return;
				}
				// salesuid is only set by the salesperson picker, so a salesperson must be chosen
				// before the order can be submitted.
				if (mOrder.salesuid == 0) {
					showCustomToast("请选择销售人员");
					return;
				}
				if (mBoothAdapter.getCount() == 0) {
					showCustomToast("请添加至少一个展位");
					return;
				}
				if (etOrderDiscount.getText().toString().contains(".")) {
					showCustomToast("折扣只能填写整数");
					return;
				}

				assembleOrder();

				LogUtil.d("zheng personList size:" + mOrder.personList.size());
				LogUtil.d("zheng exhibitor:" + new Gson().toJson(mExhibitor));

				// When the exhibitor has no companyid, the Chinese company's id is used, then the
				// English one.
				long companyid = mExhibitor.companyid;
				if (companyid == 0 && companyid == 0) {
					if (mExhibitor.company_zh != null) {
						companyid = mExhibitor.company_zh.id;
					} else if (mExhibitor.company_en != null) {
						companyid = mExhibitor.company_en.id;
					}
				}
				// The company id goes onto the order contact, or onto the logged-in profile when
				// there is none, and that same person is sent with the order and the current event
				// id.
				if (mOrder.getPerson() != null) {
					mOrder.getPerson().companyid = companyid;
				} else MainTabActivity.sProfile.companyid = companyid;

				mOrderController.setBoothOrder(mOrder, mOrder.getPerson() == null
						? MainTabActivity.sProfile : mOrder.getPerson(), MainTabActivity.sEvent.id);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Copies the form into mOrder. A deduction typed as "12.5" becomes 1250 hundredths (an empty
	 * field gives 0), and when it is 0 the typed discount 85 is stored as 100 - 85 = 15; with a
	 * deduction or an empty discount the discount is 0. A non-numeric entry makes valueOf throw.
	 */
	private void assembleOrder() {
		mOrder.sn = etOrderNo.getText().toString();
		if (!TextUtils.isEmpty(etDeduction.getText().toString())) {
			mOrder.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
		} else {
			mOrder.deduction = 0;
		}
		if (mOrder.deduction == 0 && !TextUtils.isEmpty(etOrderDiscount.getText().toString())) {
			int orderDiscount = Integer.valueOf(etOrderDiscount.getText().toString());
			mOrder.discount = 100 - orderDiscount;
		} else {
			mOrder.discount = 0;
		}

		List<Catalog> catalogList = mBoothAdapter.getList();
		// Each booth's goodid is copied into id before the list becomes mOrder.goods, so the
		// request carries the goods id.
		for (Catalog catalog : catalogList) {
			catalog.id = catalog.goodid;
		}
		mOrder.goods = catalogList;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		// Loads booths for the current event once views are set up; only a failure is acted on, in
		// onGetBoothList.
		mBoothController.getBoothList(MainTabActivity.sEvent.id);
	}

	@Override
	public void onSetBoothOrder(boolean result, String msg) {
		if (result) {
			// The success message depends on whether the status text is the fourth status label; a
			// failure shows the controller's message instead.
			if (TextUtils.equals(tvOrderStatus.getText(), "签订合同")) {
				ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在签约展商中查看订单情况。");
			} else {
				ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在跟踪展商中查看订单情况。");
			}
		} else showCustomToast(msg);
	}

	@Override
	public void onGetBoothList(boolean result, ArrayList<Catalog> catalogList, String msg) {
		if (!result) {
			showCustomToast(msg);
		}
	}

	@Override
	public void onGetFollowExhibitorList(boolean result, ArrayList<BoothOrder> orderList, Pagination pagination, String msg) {
	}

	@Override
	public void onCreateBooth(boolean result, String msg) {
	}

	@Override
	public void onGetReceiptList(boolean result, ArrayList<ReceiptInfo> receipts, Pagination pagination, String msg) {
	}

	@Override
	public void onGetBoothOrderList(boolean result, ArrayList<BoothOrder> orderList, Pagination pagination, String msg) {
	}

	@Override
	public void onGetBoothOrderDetail(boolean result, BoothOrder order, String msg) {
	}
}
