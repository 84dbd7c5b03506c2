/*
 * Creates a booth service order for one exhibitor, or edits an existing one, and sends it to the
 * server. initViews reads the exhibitor from the intent, and also the order if one is passed; both
 * arrive as JSON strings. Pickers for the sales person, the order contact and the services return
 * through onActivityResult, and wheel dialogs set the type, status and currency. Each of these
 * changes the shared mOrder and the booth adapter. On submit the form is checked, assembleOrder
 * copies the inputs into mOrder, a company id is resolved, and BoothOrderController sends the
 * order; the reply comes back in onSetBoothOrder. initViews must run before any click, because it
 * creates mOrder and the adapter.
 */
package cn.velravo.webexpo.activity;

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
import cn.velravo.webexpo.butler.activity.PersonActivity;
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

public class AddServiceOrderActivity extends WebExpoActivity
        implements IBoothCallback, IBoothOrderCallback {
    /**
     * Request codes for the activities started from this screen; onActivityResult switches on them
     * to decide how to merge each returned result.
     */
    public static final int REQUEST_CODE_ADD_SERVICE        = 500;
    public static final int REQUEST_CODE_ADD_SALERS         = 501;
    public static final int REQUEST_CODE_ADD_ORDER_CONTACTOR= 502;
    @BindView(R.id.et_order_no)
    EditText             etOrderNo;
    @BindView(R.id.ll_order_type_container)
    LinearLayout         llOrderTypeContainer;
    @BindView(R.id.tv_order_type)
    TextView             tvOrderType;
    @BindView(R.id.ll_saler_container)
    LinearLayout         llSalerContainer;
    @BindView(R.id.iv_saler_avatar)
    ImageView            ivSalerAvatar;
    @BindView(R.id.tv_saler_name)
    TextView             tvSalerName;
    @BindView(R.id.tv_saler_title)
    TextView             tvSalerTitle;
    @BindView(R.id.tv_saler_cellphone)
    TextView             tvSalerCellphone;
    @BindView(R.id.tv_saler_mail)
    TextView             tvSalerMail;
    @BindView(R.id.tv_add_salers)
    TextView             tvAddSalers;
    @BindView(R.id.ll_exhibitor_contact_container)
    LinearLayout         llExhibitorContactContainer;
    @BindView(R.id.tv_name)
    TextView             tvName;
    @BindView(R.id.tv_title)
    TextView             tvTitle;
    @BindView(R.id.tv_cellphone)
    TextView             tvCellphone;
    @BindView(R.id.tv_mail)
    TextView             tvMail;
    @BindView(R.id.iv_call)
    ImageView            ivCall;
    @BindView(R.id.ll_settlement_currency)
    LinearLayout         llSettlementCurrency;
    @BindView(R.id.tv_settlement_currency)
    TextView             tvSettlementCurrency;
    @BindView(R.id.tv_company)
    TextView             tvCompany;
    @BindView(R.id.et_order_discount)
    EditText             etOrderDiscount;
    @BindView(R.id.et_deduction)
    EditText             etDeduction;
    @BindView(R.id.tv_order_amount)
    TextView             tvOrderAmount;
    @BindView(R.id.ll_order_status_container)
    LinearLayout         llOrderStatusContainer;
    @BindView(R.id.tv_add_service)
    TextView             tvAddService;
    @BindView(R.id.lv_booth)
    ListViewForScrollView lvBooth;
    @BindView(R.id.iv_avatar)
    ImageView            ivAvatar;
    @BindView(R.id.tv_order_status)
    TextView             tvOrderStatus;
    @BindView(R.id.tv_submit_order)
    TextView             tvSubmitOrder;
    /**
     * Both controllers take this activity as context and as callback, so their network results
     * come back through the IBoothCallback and IBoothOrderCallback methods at the bottom of the
     * class.
     */
    private BoothOrderController mOrderController = new BoothOrderController(this, this);
    private BoothController mBoothController = new BoothController(this, this);
    private BaseListAdapter<Catalog> mBoothAdapter;
    /**
     * The position in this array is what gets stored as mOrder.type, so the order of entries must
     * match the server's type codes.
     */
    private String[] mOrderTypeArray;
    /**
     * mOrder.status is used directly as an index into this array, both when saving a wheel choice
     * and when showing an existing order.
     */
    private String[] mOrderStatusArray;
    /**
     * The order being built; every picker and input writes into this one object before it is
     * submitted.
     */
    private BoothOrder mOrder;
    private Exhibitor mExhibitor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_service_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("创建服务订单");
        // The "exhibitor" extra is required: the lines below read its fields without checking it
        // for null.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        mOrderTypeArray = new String[]{
                "普通订单",
                "联合订单",
                "展团订单",
                "会员订单"
        };
        mOrderStatusArray = new String[]{
                "待处理",
                "预留",
                "确认中",
                "签订合同",
                "现场确认",
                "合作方",
                "退展",
                "取消订单"
        };
        // Shows the Chinese company's full name first, then the English one, then the exhibitor's
        // own fullname when it has neither company.
        if (mExhibitor.company_zh != null)
            tvCompany.setText(mExhibitor.company_zh.fullname);
        else if (mExhibitor.company_en != null)
            tvCompany.setText(mExhibitor.company_en.fullname);
        else if (mExhibitor != null) {
            tvCompany.setText(mExhibitor.fullname);
        }
        // Shows the exhibitor's own person as the initial order contact; a null person hides the
        // contact card.
        updateOrderContactorViews(mExhibitor.person);
        mBoothAdapter = new BaseListAdapter<Catalog>(this,  new ArrayList<Catalog>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_booth, parent, false);
                }
                TextView tvSn = ViewHolder.get(convertView, R.id.tv_sn);
                TextView tvType = ViewHolder.get(convertView, R.id.tv_booth_type);
                TextView tvArea = ViewHolder.get(convertView, R.id.tv_area);
                TextView tvDeduction = ViewHolder.get(convertView, R.id.tv_deduction);
                Catalog catalog = getItem(position);
                tvSn.setText(catalog.sn);
                tvType.setText(catalog.name);
                // num is stored in hundredths, so num 1800 is shown as 18 square meters.
                tvArea.setText(Utility.formatDouble2(catalog.num /100f) + "平米");
                // A cash deduction takes precedence over a discount: only one offer line is shown.
                // The deduction is also in hundredths, so 5000 reads as 50.
                if (catalog.deduction != 0) {
                    tvDeduction.setText("减现优惠: " + Utility.formatDouble2(catalog.deduction /100f));
                } else if (catalog.discount != 0) {
                    tvDeduction.setText("折扣优惠: " + catalog.discount + "%");
                } else {
                    tvDeduction.setText("");
                }
                return convertView;
            }
        };
        // Clicking a row sends the clicked Catalog under "catalog" with REQUEST_CODE_ADD_SERVICE,
        // so the edited item comes back through the service branch of onActivityResult.
        mBoothAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("catalog", (Catalog) values);
                startActivityForResult(AddServiceActivity.class, bundle, REQUEST_CODE_ADD_SERVICE);
            }
        });
        lvBooth.setAdapter(mBoothAdapter);
        // The "order" extra is optional. Without it a new order is started with the exhibitor's
        // person as its first contact; with it the screen switches to edit mode and is filled from
        // the order.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), BoothOrder.class);
        LogUtil.d("the order:" + new Gson().toJson(mOrder));
        if (mOrder == null) {
            mOrder = new BoothOrder();
            mOrder.personList.add(mExhibitor.person);
        } else {
            updateOrderViews();
        }
    }

    private void updateOrderViews() {
        // Only reached when an existing order was passed in, so the submit button is relabelled as
        // "submit changes".
        tvSubmitOrder.setText("提交修改");
        if (mExhibitor.company_zh != null)
            tvCompany.setText(mExhibitor.company_zh.fullname);
        etOrderNo.setText(mOrder.sn);
        tvOrderType.setText(mOrderTypeArray[mOrder.type]);
        // status must lie between 0 and 7, the bounds of mOrderStatusArray.
        tvOrderStatus.setText(mOrderStatusArray[mOrder.status]);
        tvSettlementCurrency.setText(mOrder.currency);
        updateOrderContactorViews(mOrder.getPerson());
        updateSalesPersonViews(mOrder.saleList);
        // dealamount is in hundredths; 123450 with CNY shows as "1234.5 CNY".
        tvOrderAmount.setText((mOrder.dealamount / 100f) + " " + mOrder.currency);
        if (mOrder.discount != 0)
            etOrderDiscount.setText((100 - mOrder.discount) + "");
        if (mOrder.deduction != 0)
            etDeduction.setText(mOrder.deduction / 100.0 + "");
        // Loads the order's existing catalog items into the list, so the non-empty check on submit
        // passes for an edited order.
        mBoothAdapter.addAll(mOrder.catalog);
    }

    /**
     * A null person hides the contact card. Otherwise the card shows realname when it is
     * non-empty, falling back to fullname.
     */
    private void updateOrderContactorViews(Person person) {
        if (person == null) {
            llExhibitorContactContainer.setVisibility(View.GONE);
        } else {
            llExhibitorContactContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(person.realname))
                tvName.setText(person.realname);
            else
                tvName.setText(person.fullname);
            tvTitle.setText(person.title);
            tvCellphone.setText(person.cellphone);
            NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60));
            tvMail.setText(person.email);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here before the switch, so super is only called for
        // OK results with an unknown request code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_SALERS:
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // salesuid always follows the latest pick, even if that person was already in the
                // list. The sales card, though, always shows the first entry of saleList.
                if (!mOrder.saleList.contains(person))
                    mOrder.saleList.add(person);
                mOrder.salesuid = person.id;
                updateSalesPersonViews(mOrder.saleList);
                break;
            case REQUEST_CODE_ADD_ORDER_CONTACTOR:
                person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // The picked contact replaces the exhibitor's person and is appended to
                // personList; the card shows the new pick.
                mExhibitor.person = person;
                mOrder.personList.add(person);
                updateOrderContactorViews(person);
                break;
            case REQUEST_CODE_ADD_SERVICE:
                Catalog catalog = (Catalog) data.getSerializableExtra("result");
                // Removing first and then adding back replaces a matching entry with the returned
                // version and moves it to the end. When "deleted" is true, the item is only
                // removed.
                mBoothAdapter.remove(catalog);
                if (!data.getBooleanExtra("deleted", false))
                    mBoothAdapter.add(catalog);
                break;
            case 200:
                // open the enterprise list on the tab matching the chosen order status
                Bundle bundle = new Bundle();
                // Only the status text "签订合同" leads to tab 2; every other status opens tab 1.
                switch (tvOrderStatus.getText().toString()) {
                    case "签订合同":
                        bundle.putInt("tab", 2);
                        break;
                    default:
                        bundle.putInt("tab", 1);
                        break;
                }
                startActivity(EnterpriseActivity.class, bundle);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * With a null or empty list nothing changes, so the add-sales button keeps whatever visibility
     * it already had. Otherwise the first person fills the card, and the add button is hidden.
     */
    private void updateSalesPersonViews(List<Person> mOrderSalesPersonList) {
        if (mOrderSalesPersonList != null && mOrderSalesPersonList.size() != 0) {
            Person person = mOrderSalesPersonList.get(0);
            if (!TextUtils.isEmpty(person.realname))
                tvSalerName.setText(person.realname);
            else
                tvSalerName.setText(person.fullname);
            tvSalerTitle.setText(person.title);
            tvSalerCellphone.setText(person.cellphone);
            NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivSalerAvatar, PixelUtil.dp2px(60));
            tvSalerMail.setText(person.email);
            llSalerContainer.setVisibility(View.VISIBLE);
            tvAddSalers.setVisibility(View.GONE);
        }
    }

    /**
     * The Chinese company is tried first and the English one only when that gives an empty or null
     * name. The result becomes the search word for the contact picker.
     */
    public static String getCompanyName(Exhibitor exhibitor) {
        String companyName = getCompanyName(exhibitor.company_zh);
        if (TextUtils.isEmpty(companyName))
            companyName = getCompanyName(exhibitor.company_en);
        return companyName;
    }

    /**
     * Prefers the abbreviated name and falls back to the full name; a null company gives null.
     */
    private static String getCompanyName(Company company) {
        if (company == null)
            return null;
        if (!TextUtils.isEmpty(company.abbrname))
            return company.abbrname;
        else
            return company.fullname;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_add_salers:
            case R.id.ll_saler_container:
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_SALERS);
                break;
            case R.id.ll_exhibitor_contact_container:
                bundle.putString("word", getCompanyName(mExhibitor));
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_ORDER_CONTACTOR);
                break;
            case R.id.ll_order_type_container:
                // The wheel opens at the current mOrder.type and saves the chosen index back into
                // it, so the type text and mOrder.type stay in step.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mOrderTypeArray, mOrder.type,
                        new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int selectedIndex, String content) {
                                tvOrderType.setText(content);
                                mOrder.type = selectedIndex;
                            }

                            @Override
                            public void onWheelInfoSave(String province, String city, String district) {

                            }
                        });
                break;
            case R.id.ll_order_status_container:
                // The chosen status index is stored in mOrder.status, and the status text shown is
                // later read back by onActivityResult and onSetBoothOrder.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mOrderStatusArray, mOrder.status,
                        new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int selectedIndex, String content) {
                                tvOrderStatus.setText(content);
                                mOrder.status = selectedIndex;
                            }

                            @Override
                            public void onWheelInfoSave(String province, String city, String district) {

                            }
                        });
                break;
            case R.id.ll_settlement_currency:
                // The wheel starts at the position of the current currency text in the two-entry
                // array; indexOf gives -1 when the text is neither CNY nor USD.
                String currentCurrency = tvSettlementCurrency.getText().toString();
                String[] currencys = {"CNY", "USD"};
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), currencys,
                        Arrays.asList(currencys).indexOf(currentCurrency),
                        new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int selectedIndex, String content) {
                                tvSettlementCurrency.setText(content);
                                mOrder.currency = content;
                            }

                            @Override
                            public void onWheelInfoSave(String province, String city, String district) {

                            }
                        });
                break;
            case R.id.tv_add_service:
                startActivityForResult(AddServiceActivity.class, REQUEST_CODE_ADD_SERVICE);
                break;
            case R.id.tv_submit_order:
                // The checks run in order and the first failure shows its toast and stops. A
                // salesuid of 0 means no sales person has been picked yet.
                if (TextUtils.isEmpty(etOrderNo.getText().toString())) {
                    showCustomToast("请输入订单号");
                } else if (TextUtils.isEmpty(tvOrderType.getText().toString())) {
                    showCustomToast("请选择订单类型");
                } else if (mOrder.salesuid == 0) {
                    showCustomToast("请选择销售人员");
                } else if (mBoothAdapter.getCount() == 0) {
                    showCustomToast("请添加服务");
                } else if (etOrderDiscount.getText().toString().contains(".")) {
                    showCustomToast("折扣只能填写整数");
                } else {
                    assembleOrder();
                    LogUtil.d("zheng personList size:" + mOrder.personList.size());
                    LogUtil.d("zheng exhibitor:" + new Gson().toJson(mExhibitor));
                    // The company id falls back step by step: the exhibitor's companyid, then the
                    // Chinese company's id, then the English company's id, then the exhibitor's
                    // own id.
                    long companyid = mExhibitor.companyid;
                    if (companyid == 0 && companyid == 0) {
                        if (mExhibitor.company_zh != null)
                            companyid = mExhibitor.company_zh.id;
                        else if (mExhibitor.company_en != null)
                            companyid = mExhibitor.company_en.id;
                        else if (mExhibitor != null)
                            companyid = mExhibitor.id;
                    }
                    // The company id goes onto the order's contact person. When there is none it
                    // goes onto the global profile instead, which is then sent as the contact.
                    if (mOrder.getPerson() != null)
                        mOrder.getPerson().companyid = companyid;
                    else
                        MainTabActivity.sProfile.companyid = companyid;

                    // Sends the assembled order for the current event. Success or failure is
                    // reported through onSetBoothOrder.
                    mOrderController.setBoothOrder(mOrder,
                            null == mOrder.getPerson() ? MainTabActivity.sProfile : mOrder.getPerson(),
                            MainTabActivity.sEvent.id);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Copies the form into mOrder just before sending. It must run after validation, because it
     * assumes the list and the order number have already been checked.
     */
    private void assembleOrder() {
        mOrder.sn = etOrderNo.getText().toString();
        if (!TextUtils.isEmpty(etDeduction.getText().toString())) {
            // The deduction is entered in currency units and stored in hundredths: "12.5" becomes
            // 1250. An empty field clears it.
            mOrder.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
        } else {
            mOrder.deduction = 0;
        }
        // A discount is only taken when there is no deduction, so the two never both come from
        // this form; with a deduction or an empty discount field the discount is 0.
        mOrder.discount = 0;
        if (mOrder.deduction == 0) {
            if (!TextUtils.isEmpty(etOrderDiscount.getText().toString())) {
                // The entered number is the percentage off and is stored as the percentage paid:
                // entering 15 stores 85.
                mOrder.discount = 100 - Integer.valueOf(etOrderDiscount.getText().toString());
            }
        }
        List<Catalog> catalogs = mBoothAdapter.getList();
        for (Catalog catalog: catalogs) {
            // Every catalog's id is set from its goodid before the list is attached as goods, so
            // the ids are what the order is submitted with.
            catalog.id = catalog.goodid;
        }
        mOrder.goods = catalogs;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Asks for the event's booth list as soon as the screen starts; onGetBoothList shows a
        // toast only when this fails.
        mBoothController.getBoothList(MainTabActivity.sEvent.id);
    }

    @Override
    public void onCreateBooth(boolean success, String description) {

    }

    @Override
    public void onGetBoothList(boolean success, ArrayList<Catalog> boothList, String description) {
        if (!success) {
            showCustomToast(description);
        }
    }

    @Override
    public void onSetBoothOrder(boolean success, String description) {
        if (success) {
            // The success message depends on the status text. "签订合同" points the user to signed
            // exhibitors, and any other status points to tracked exhibitors.
            if (TextUtils.equals(tvOrderStatus.getText(), "签订合同"))
                ConfirmActivity.startActivity(this, "成功创建展位订单！" +
                        "您可以在签约展商中查看订单情况。");
            else
                ConfirmActivity.startActivity(this, "成功创建展位订单！" +
                        "您可以在跟踪展商中查看订单情况。");
        } else {
            // On failure the server's description is shown and the form stays open, so the user
            // can change it and submit again.
            showCustomToast(description);
        }
    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> boothOrderList, Pagination pagination, String desc) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder boothOrder, String description) {

    }

    @Override
    public void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> receiptList, Pagination pagination, String description) {

    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> boothOrderList, Pagination pagination, String description) {

    }
}
