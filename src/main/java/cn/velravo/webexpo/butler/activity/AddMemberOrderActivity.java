/*
 * Shows an existing member order, received as JSON in the "order" intent extra, lets the user edit
 * it and sends it back to the server. initViews parses the order into mOrder, which every handler
 * then reads and writes. The wheel pickers and the date dialog write mOrder fields directly, and
 * person pickers return through onActivityResult. The text inputs are copied into mOrder only by
 * assembleOrder, just before submit. getOrderMap then flattens mOrder into string parameters for
 * MemberService.setMember, and a non-null response body opens a confirmation screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.MemberOrderAdapter;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加会员订单
 */
public class AddMemberOrderActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener {
	/**
	 * Display labels for member types. The stored order type is one-based, so type 1 shows the
	 * first label and type 5 the last.
	 */
	public static final String[] MEMBER_TYPE_ARRAY = {"高级会员：10万/年", "普通会员：2万/年", "跨界会员：200元/年", "股东会员：10万/年", "创始会员：10万/年",};
	/**
	 * Request codes passed to startActivityForResult when a person is picked from PersonActivity;
	 * onActivityResult switches on them to decide which slot receives the result.
	 */
	public static final int REQUEST_CODE_ADD_SALERS = 501;              // 添加销售
	public static final int REQUEST_CODE_ADD_ORDER_CONTACTOR = 502;     // 添加订单联系人
	public static final int REQUEST_CODE_ADD_ASSISTANT = 503;           // 添加销售助理

	@BindView(R.id.tv_order_status) TextView tvOrderStatus;
	@BindView(R.id.ll_order_status_container) LinearLayout llOrderStatusContainer;
	@BindView(R.id.tv_order_type) TextView tvOrderType;
	@BindView(R.id.ll_order_type_container) LinearLayout llOrderTypeContainer;
	@BindView(R.id.tv_expire_date) TextView tvExpireDate;
	@BindView(R.id.ll_expire_date_container) LinearLayout llExpireDateContainer;
	@BindView(R.id.tv_settlement_currency) TextView tvSettlementCurrency;
	@BindView(R.id.ll_settlement_currency) LinearLayout llSettlementCurrency;

	@BindView(R.id.et_order_no) EditText etOrderNo;
	@BindView(R.id.tv_add_assistant) TextView tvAddAssistant;
	@BindView(R.id.et_order_discount) EditText etOrderDiscount;
	@BindView(R.id.et_deduction) EditText etDeduction;

	@BindView(R.id.ll_exhibitor_contact_container) LinearLayout llExhibitorContactContainer;
	@BindView(R.id.ll_assistant_container) LinearLayout llAssistantContainer;
	@BindView(R.id.ll_saler_container) LinearLayout llSalerContainer;
	@BindView(R.id.tv_add_salers) TextView tvAddSalers;

	@BindView(R.id.iv_avatar) ImageView ivAvatar;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_cellphone) TextView tvCellphone;
	@BindView(R.id.tv_mail) TextView tvMail;
	@BindView(R.id.iv_call) ImageView ivCall;

	@BindView(R.id.iv_assistant_avatar) ImageView ivAssistantAvatar;
	@BindView(R.id.tv_assistant_name) TextView tvAssistantName;
	@BindView(R.id.tv_assistant_title) TextView tvAssistantTitle;
	@BindView(R.id.tv_assistant_cellphone) TextView tvAssistantCellphone;
	@BindView(R.id.tv_assistant_mail) TextView tvAssistantMail;

	@BindView(R.id.iv_saler_avatar) ImageView ivSalerAvatar;
	@BindView(R.id.tv_saler_name) TextView tvSalerName;
	@BindView(R.id.tv_saler_title) TextView tvSalerTitle;
	@BindView(R.id.tv_saler_cellphone) TextView tvSalerCellphone;
	@BindView(R.id.tv_saler_mail) TextView tvSalerMail;

	@BindView(R.id.tv_order_amount) TextView tvOrderAmount;
	@BindView(R.id.tv_submit_order) TextView tvSubmitOrder;

	/**
	 * Status labels indexed directly by mOrder.status, so status 0 shows the first label.
	 */
	private String[] mOrderStatusArray;
	/**
	 * Shared with the date picker: the picker opens on this calendar's date and onDateSet writes
	 * the chosen day back, so reopening starts on the last chosen day.
	 */
	private Calendar calendar;
	private SimpleDateFormat dateFormat;

	/**
	 * The order being edited. All views are filled from it and getOrderMap reads only from it, so
	 * it is the single source of the submitted values.
	 */
	private MemberOrder mOrder;

	private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_add_member_order);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("创建会员订单");

		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		mOrderStatusArray = new String[]{"待处理", "预留", "确认", "签订合同", "现场确认", "合作方", "取消订单"};
		// Gson returns null for a null extra; updateOrderViews then fails on its first access to
		// mOrder, so the extra must be present and must parse to an order.
		mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), MemberOrder.class);
		LogUtil.d("the order:" + new Gson().toJson(mOrder));
		updateOrderViews();
	}

	private void updateOrderViews() {
		// The button is labelled as a modification submit because this screen always starts from
		// an existing order.
		tvSubmitOrder.setText("提交修改");

		// An expiry of 0 means unset, and the layout's placeholder text and colour are kept.
		if (mOrder.expires != 0) {
			tvExpireDate.setText(Utils.getDateString(mOrder.expires, dateFormat));
			tvExpireDate.setTextColor(getResources().getColor(R.color.primary_text_color));
		}

		etOrderNo.setText(mOrder.sn);

		// Range check on the one-based type: a type of 0, a negative type or a type above 5 leaves
		// the label empty, and that blocks submit later.
		if (mOrder.type - 1 < MEMBER_TYPE_ARRAY.length && mOrder.type - 1 >= 0) {
			tvOrderType.setText(MEMBER_TYPE_ARRAY[(int) (mOrder.type - 1)]);
		}

		MemberOrderAdapter.setOrderStatus(this, mOrder.status, tvOrderStatus);
		// setOrderStatus writes text that starts with a label prefix, which is stripped here so
		// only the status name remains.
		tvOrderStatus.setText(tvOrderStatus.getText().toString().replace("订单状态:", ""));

		tvSettlementCurrency.setText(mOrder.currency);

		updateOrderContactorViews(mOrder);

		updateSalesPersonViews(mOrder.sales);
		updateAssistantPersonViews(mOrder.assistant);

		// Amounts are held in hundredths and divided for display; a stored 50000 shows as 500
		// followed by the currency code.
		tvOrderAmount.setText((mOrder.dealamount / 100) + " " + mOrder.currency);

		// A zero discount and a zero deduction are both treated as unset, so their inputs stay
		// empty.
		if (mOrder.discount != 0) {
			etOrderDiscount.setText((100 - mOrder.discount) + "");
		}
		if (mOrder.deduction != 0) {
			// The deduction is also held in hundredths. It is divided here for editing, and
			// assembleOrder multiplies by 100 again on submit.
			etDeduction.setText((mOrder.deduction / 100D) + "");
		}

		updateOrderContactorViews(mOrder);
	}

	/**
	 * The order itself is passed in as the Person, so the contact card reads the person fields of
	 * the order. A null argument hides the card.
	 */
	private void updateOrderContactorViews(Person person) {
		if (person == null) {
			llExhibitorContactContainer.setVisibility(View.GONE);
			return;
		} else {
			llExhibitorContactContainer.setVisibility(View.VISIBLE);
		}

		// realname is preferred, and fullname is used when realname is null or empty.
		if (!TextUtils.isEmpty(person.realname)) {
			tvName.setText(person.realname);
		} else {
			tvName.setText(person.fullname);
		}
		tvTitle.setText(person.title);
		tvCellphone.setText(person.cellphone);
		NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60));
		tvMail.setText(person.email);
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
		calendar.set(i, i1, i2);
		mOrder.expires = calendar.getTimeInMillis() / 1000;
		tvExpireDate.setText(Utils.getDateString(mOrder.expires, dateFormat));
		tvExpireDate.setTextColor(getResources().getColor(R.color.primary_text_color));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		Person person;
		switch (requestCode) {
			// Request 200 closes this screen with RESULT_OK, passing success back to the caller.
			case 200:
				setResult(RESULT_OK);
				finish();
				break;
			case REQUEST_CODE_ADD_SALERS:
				// The picked Person arrives as JSON in the "result" extra. Both the object and its
				// id are kept, because the card uses the object while getOrderMap sends only
				// salesuid.
				person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
				mOrder.sales = person;
				mOrder.salesuid = mOrder.sales.id;
				updateSalesPersonViews(person);
				break;
			case REQUEST_CODE_ADD_ASSISTANT:
				person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
				mOrder.assistant = person;
				mOrder.assistuid = mOrder.assistant.id;
				updateAssistantPersonViews(person);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * A null person leaves the add link showing. Otherwise the card is filled and shown and the
	 * add link is hidden, so only one sales person is held at a time.
	 */
	private void updateSalesPersonViews(Person person) {
		if (person == null) {
			return;
		}
		if (!TextUtils.isEmpty(person.realname)) {
			tvSalerName.setText(person.realname);
		} else {
			tvSalerName.setText(person.fullname);
		}
		tvSalerTitle.setText(person.title);
		tvSalerCellphone.setText(person.cellphone);
		NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivSalerAvatar, PixelUtil.dp2px(60));
		tvSalerMail.setText(person.email);

		llSalerContainer.setVisibility(View.VISIBLE);
		tvAddSalers.setVisibility(View.GONE);
	}

	/**
	 * Same pattern as the sales card, for the assistant slot and assistuid.
	 */
	private void updateAssistantPersonViews(Person person) {
		if (person == null) {
			return;
		}
		if (!TextUtils.isEmpty(person.realname)) {
			tvAssistantName.setText(person.realname);
		} else {
			tvAssistantName.setText(person.fullname);
		}
		tvAssistantTitle.setText(person.title);
		tvAssistantCellphone.setText(person.cellphone);
		NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAssistantAvatar, PixelUtil.dp2px(60));
		tvAssistantMail.setText(person.email);

		llAssistantContainer.setVisibility(View.VISIBLE);
		tvAddAssistant.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onClick(View view) {
		// Both person pickers open PersonActivity in import mode; only the request code tells
		// onActivityResult which slot to fill.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.tv_add_assistant:
				bundle.putString("type", "type_import_persons");
				startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_ASSISTANT);
				break;
			case R.id.tv_add_salers:
				bundle.putString("type", "type_import_persons");
				startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_SALERS);
				break;
			case R.id.ll_exhibitor_contact_container:
				break;
			case R.id.ll_expire_date_container:
				// Opens on the shared calendar's date, and the chosen date comes back through
				// onDateSet.
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this
						, calendar.get(Calendar.YEAR)
						, calendar.get(Calendar.MONTH)
						, calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show(getFragmentManager(), "expire");
				break;


			case R.id.ll_order_type_container:
				// The wheel starts at type - 1, and the picked index i is stored as i + 1; for
				// example, choosing the third label stores type 3.
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), MEMBER_TYPE_ARRAY
						, (int) (mOrder.type - 1)
						, new WheelUtils.OnWheelInfoSaveListener() {
							@Override
							public void onWheelInfoSave(int i, String s) {
								tvOrderType.setText(s);
								mOrder.type = i + 1;
							}

							@Override
							public void onWheelInfoSave(String which, String what, String who) {

							}
						});
				break;
			case R.id.ll_order_status_container:
				// Here the wheel index and the stored status value are the same number.
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mOrderStatusArray, mOrder.status
						, new WheelUtils.OnWheelInfoSaveListener() {
							@Override
							public void onWheelInfoSave(int i, String s) {
								tvOrderStatus.setText(s);
								mOrder.status = i;
							}

							@Override
							public void onWheelInfoSave(String which, String what, String who) {
							}
						});

				break;
			case R.id.ll_settlement_currency:
				// The start index is the position of the current label in {"CNY","USD"}; text that
				// is not in the list, such as an empty label, gives -1. The chosen code is stored
				// as the currency string.
				String cuurencyCode = tvSettlementCurrency.getText().toString();
				String[] currencyArray = {"CNY", "USD"};
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), currencyArray
						, Arrays.asList(currencyArray).indexOf(cuurencyCode)
						, new WheelUtils.OnWheelInfoSaveListener() {
							@Override
							public void onWheelInfoSave(int i, String s) {
								tvSettlementCurrency.setText(s);
								mOrder.currency = s;
							}

							@Override
							public void onWheelInfoSave(String which, String what, String who) {

							}
						});

				break;
			case R.id.tv_submit_order:
				// Only the order number and the type are required; every other field may be left
				// blank.
				if (TextUtils.isEmpty(etOrderNo.getText().toString())) {
					showCustomToast("请输入会员编号");
					return;
				}
				if (TextUtils.isEmpty(tvOrderType.getText().toString())) {
					showCustomToast("请选择订单类型");
					return;
				}
				if (etOrderDiscount.getText().toString().contains(".")) {
					showCustomToast("折扣只能填写整数");
					return;
				}

				// assembleOrder must run before getOrderMap, because the edit fields reach mOrder
				// only there.
				assembleOrder();
				mMemberService.setMember(NetworkConfig.getQueryMap(), getOrderMap())
						.enqueue(new Callback<MemberOrder>() {
							@Override
							public void onResponse(Call<MemberOrder> call, Response<MemberOrder> response) {
								// Only a non-null body counts as success; error responses and
								// network failures leave the screen unchanged.
								if (response.body() != null) {
									ConfirmActivity.startActivity(AddMemberOrderActivity.this, "成功创建会员订单！您可以在跟踪会员中查看订单情况。");
								}
							}

							@Override
							public void onFailure(Call<MemberOrder> call, Throwable t) {

							}
						});
				break;

			default:
				super.onClick(view);
				break;
		}
	}

	private Map<String, String> getOrderMap() {
		Map<String, String> params = new HashMap<>();

		params.put("type", mOrder.type + "");
		params.put("status", mOrder.status + "");
		// The "uid" parameter carries the order's own id.
		params.put("uid", mOrder.id + "");

		params.put("expires", mOrder.expires + "");
		params.put("currency", mOrder.currency);

		params.put("deduction", mOrder.deduction + "");
		params.put("discount", mOrder.discount + "");
		params.put("amount", mOrder.amount + "");
		params.put("payamount", mOrder.payamount + "");

		params.put("salesuid", mOrder.salesuid + "");
		params.put("assistuid", mOrder.assistuid + "");
		params.put("sn", mOrder.sn);

		return params;
	}

	/**
	 * Copies the text inputs into mOrder. A deduction of "12.5" becomes 1250, rounded to the
	 * nearest hundredth, so "0.004" becomes 0. Text that is not a number makes Double.valueOf throw
	 * NumberFormatException. An empty deduction sets the deduction to 0.
	 */
	private void assembleOrder() {
		mOrder.sn = etOrderNo.getText().toString();

		if (!TextUtils.isEmpty(etDeduction.getText().toString())) {
			mOrder.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
		} else {
			mOrder.deduction = 0;
		}
		// The discount input is read only when the deduction is zero, and it is stored as its
		// complement: entering 85 stores 15. A decimal such as "8.5" is refused before submit.
		// When there is a deduction, or the discount field is empty, the discount is cleared.
		if (mOrder.deduction == 0 && !TextUtils.isEmpty(etOrderDiscount.getText().toString())) {
			mOrder.discount = 100 - Integer.valueOf(etOrderDiscount.getText().toString());
		} else {
			mOrder.discount = 0;
		}
	}

}
