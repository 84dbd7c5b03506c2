/*
 * Shows one exhibitor's detail screen: company header, contact list, a drop-down action menu and,
 * when opened from an order, that booth or service order with its items, salesperson and receipts.
 * The company source is an "exhibitor" or "company" JSON extra, or, when both are absent, the
 * company copied from an "order" extra. initViews builds the views and adapters and starts the
 * order requests. initEvents fills the company header and asks whether the exhibitor is a target
 * exhibitor. onResume refetches contacts each time the screen returns. Results come back through
 * the controller callback methods, which refill the adapters, flip the target-exhibitor menu entry
 * and set RESULT_OK so the caller knows something changed.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.ListViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AddServiceOrderActivity;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseExhibitorActivity;
import cn.velravo.webexpo.butler.adapter.ExhibitorContactAdapter;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.butler.service.ExhibitorService;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.BoothGood;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback for the company, booth-order and potential-exhibitor controllers it
 * creates, so network results arrive as the on... methods below; several of those callbacks are
 * left empty.
 */
public class ExhibitorInfoActivity extends BaseExhibitorActivity implements CommonDropDownWindow.OnDropDownItemClickListener, ICompanyCallback, IBoothOrderCallback,
		IPotentialExhibitorCallback {

	/**
	 * Request codes 400 to 404 for startActivityForResult; only
	 * REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR is handled here, and codes not listed in
	 * onActivityResult go to the superclass.
	 */
	public static final int REQUEST_CODE_EDIT_EXHIBITOR = 400;
	public static final int REQUEST_CODE_ADD_EXHIBITOR_CONTACT = 401;
	public static final int REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR = 402;
	public static final int REQUEST_CODE_ADD_EXHIBITION_ORDER = 403;
    public static final int REQUEST_CODE_VIEW_EXHIBITION_INFO = 404;

	@BindView(R.id.tv_company)TextView tvCompany;
	@BindView(R.id.tv_sn)TextView tvSn;
    @BindView(R.id.tv_address)TextView tvAddress;
    @BindView(R.id.iv_logo)ImageView ivLogo;
	@BindView(R.id.tv_add_responsor)TextView tvAddResponsor;

	@BindView(R.id.tv_add_exhibition_order) TextView tvAddExhibitionOrder;
	@BindView(R.id.iv_edit_order) ImageView ivEditOrder;

	@BindView(R.id.ll_order_discount) LinearLayout llOrderDiscount;
	@BindView(R.id.tv_order_no)TextView tvOrderNo;
    @BindView(R.id.tv_create_time)TextView tvCreateTime;
    @BindView(R.id.tv_deal_amount)TextView tvDealAmount;
    @BindView(R.id.tv_order_discount)TextView tvOrderDiscount;
    /**
     * Created only when the screen is opened from an order; onGetBoothOrderDetail later fills it
     * with the order's catalog items.
     */
    private BaseListAdapter<Catalog> mOrderAdapter;
    @BindView(R.id.lv_booth_order) ListViewForScrollView lvBoothOrder;

    @BindView(R.id.ll_saler_container) LinearLayout llSalerContainer;
    @BindView(R.id.iv_saler_avatar) ImageView ivSalerAvatar;
    @BindView(R.id.tv_saler_name) TextView tvSalerName;
    @BindView(R.id.tv_saler_title) TextView tvSalerTitle;

    @BindView(R.id.lv_exhibitor_contact_list) ListViewForScrollView lvExhibitorContactList;
	private ExhibitorContactAdapter mContactAdapter;

	@BindView(R.id.ll_service_order_contact) LinearLayout llServiceOrderContact;
	@BindView(R.id.iv_contact_avatar)ImageView ivContactAvatar;
	@BindView(R.id.tv_contact_name)TextView tvContactName;
	@BindView(R.id.tv_contact_company)TextView tvContactCompany;
	@BindView(R.id.tv_set_wechat)TextView tvSetWechat;
	@BindView(R.id.tv_add_service_order)TextView tvAddServiceOrder;
	@BindView(R.id.tv_receipt_ratio)TextView tvReceiptRatio;
	@BindView(R.id.rv_record_list)public RecyclerView rvRecordList;
	private BaseRecyclerViewAdapter<ReceiptInfo> mReceiptAdapter;

	private CommonDropDownWindow mDropDownWindow;
	/**
	 * The same list instance is handed to the drop-down in initViews, and updateMenuList clears
	 * and refills it in place.
	 */
	private ArrayList<String> mExhibitorMenu = new ArrayList<>();
	/** The add/remove-target-exhibitor entry of the menu, switched after each add or remove. */
	private String mPotentialMenu = "移除目标展商";

    /**
	 * 订单类型
	 * 1. 展商订单
	 * 2. 服务订单
	 */
	private int mOrderType;

	private int mType;

    private Exhibitor mExhibitor;
	private Company mCompany;
    /**
     * Set only when the screen is opened from an order, then replaced by the fuller object from
     * onGetBoothOrderDetail.
     */
    private BoothOrder mBoothOrder;
   /**
    * Filled from the order detail's goods in onGetBoothOrderDetail.
    */
   public List<BoothGood> boothGoods =new ArrayList<>();

    private ServiceOrderService mServiceOrderService = WebExpoApplication.retrofit.create(ServiceOrderService.class);
    private PotentialExhibitorController mPotentialExhibitorController = new PotentialExhibitorController(this, this);
    private CompanyController mCompanyController = new CompanyController(this, this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_exhibitor_info);
	}

	@Override
	protected void initViews() {
		super.initViews();

        // Missing extra means 1, a booth order, so the title, menu and order panels default to the
        // booth-order layout.
        mOrderType = getIntent().getIntExtra("order_type", 1);
        if (mOrderType == 1) {
            setTitle("展商订单");
        } else {
            setTitle("服务订单信息");
        }

		if(mOrderType == 2) {
            tvAddResponsor.setVisibility(View.GONE);
        }

        mType = getIntent().getIntExtra("type", 1);

		// Gson returns null for a null JSON string, so an absent extra leaves the field null and
		// the branch below can detect the order-only case.
		mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
		mCompany =  new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);

		// Order-only case: a blank Exhibitor is created to carry the order's company and company
		// id, so later code that reads mExhibitor still has an object to work with.
		if (mExhibitor == null && mCompany == null) {

			mExhibitor = new Exhibitor();

			mBoothOrder = new Gson().fromJson(getIntent().getStringExtra("order"), BoothOrder.class);

			LogUtil.d("order:" + getIntent().getStringExtra("order"));
			//提交订单不能添加服务订单和展商订单
			tvAddExhibitionOrder.setVisibility(View.GONE);
            tvAddServiceOrder.setVisibility(View.GONE);

			mExhibitor.company_zh = mBoothOrder.company;
            mExhibitor.companyid =mBoothOrder.companyid;
			tvSn.setText(mBoothOrder.sn);
			tvOrderNo.setText(mBoothOrder.id + "");
			// ctime is in seconds; multiplying by 1000L in long arithmetic gives milliseconds,
			// e.g. 1600000000 becomes 1600000000000.
			tvCreateTime.setText(Utility.getDateTimeByMillisecond(mBoothOrder.ctime * 1000L,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

			// A cash deduction takes precedence over a percentage discount, so only one line
			// shows. Deduction is in hundredths, e.g. 5000 is passed as 50.0 to formatDouble2,
			// while discount is shown as a raw percent such as "15%".
			if((mBoothOrder.deduction) != 0){
                llOrderDiscount.setVisibility(View.VISIBLE);
				tvOrderDiscount.setText("减现优惠: " + "¥"+Utility.formatDouble2(mBoothOrder.deduction/ (float)100));
			}else if(0 != mBoothOrder.discount){
                llOrderDiscount.setVisibility(View.VISIBLE);
				tvOrderDiscount.setText("折扣优惠: "+mBoothOrder.discount+"%");
			}else{
                llOrderDiscount.setVisibility(View.GONE);
            }

            // dealamount is in hundredths and is divided as a float without further formatting,
            // e.g. 150000 shows as "¥1500.0".
            tvDealAmount.setText("¥" + mBoothOrder.dealamount / 100.0F);

			// Asynchronous; the result arrives in onGetBoothOrderDetail, which fills mOrderAdapter
			// and replaces mBoothOrder.
			BoothOrderController boothOrderController = new BoothOrderController(this, this);
			boothOrderController.getBoothOrderDetail(mBoothOrder.id);

            mOrderAdapter = new BaseListAdapter<Catalog>(this, new ArrayList<Catalog>()) {
                @Override
                public View bindView(int position, View convertView, ViewGroup parent) {
                    // Rows are recycled, and ViewHolder.get looks each child up inside the reused
                    // convertView.
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.adapter_item_booth_order, parent, false);
                    }

                    Catalog catalog = getItem(position);

                    LinearLayout llBoothInfo = ViewHolder.get(convertView, R.id.ll_booth_info);
                    TextView tvBoothNo = ViewHolder.get(convertView, R.id.tv_booth_no);
                    TextView tvBoothLocation = ViewHolder.get(convertView, R.id.tv_booth_location);
                    TextView tvBoothType = ViewHolder.get(convertView, R.id.tv_booth_type);
                    TextView tvBoothArea = ViewHolder.get(convertView, R.id.tv_booth_area);
                    TextView tvBoothAmount = ViewHolder.get(convertView, R.id.tv_booth_amount);
                    LinearLayout llBoothDiscount = ViewHolder.get(convertView, R.id.ll_booth_discount);
                    TextView tvBoothDiscountTitle = ViewHolder.get(convertView, R.id.tv_booth_discount_title);
                    TextView tvBoothDiscount = ViewHolder.get(convertView, R.id.tv_booth_discount);
                    LinearLayout llServiceInfo = ViewHolder.get(convertView, R.id.ll_service_info);
                    TextView tvOrderName = ViewHolder.get(convertView, R.id.tv_order_name);
                    TextView tvServiceOrderPrice = ViewHolder.get(convertView, R.id.tv_service_order_price);
                    LinearLayout llServiceOrderDiscount = ViewHolder.get(convertView, R.id.ll_service_order_discount);
                    TextView tvServiceOrderDiscountTitle = ViewHolder.get(convertView, R.id.tv_service_order_discount_title);
                    TextView tvServiceOrderDiscount = ViewHolder.get(convertView, R.id.tv_service_order_discount);


                    // Both panels and the discount row are set on every bind, because a recycled
                    // row keeps the visibility its previous item left.
                    if (mOrderType == 2) {
                        llServiceInfo.setVisibility(View.VISIBLE);
                        llBoothInfo.setVisibility(View.GONE);
                        tvOrderName.setText(catalog.name);
                        // Shows unit price per pcs times base; amount is divided by 100 the same
                        // way the other amounts on this screen are.
                        tvServiceOrderPrice.setText("¥" + catalog.amount / 100 + "/" + catalog.pcs + " x " + catalog.base);
                        if (catalog.deduction != 0) {
                            llServiceOrderDiscount.setVisibility(View.VISIBLE);
                            tvServiceOrderDiscountTitle.setText("减现优惠: ");
                            tvServiceOrderDiscount.setText("" + Utility.formatDouble2(catalog.deduction / (float) 100));
                        } else if (catalog.discount != 0){
                            llServiceOrderDiscount.setVisibility(View.VISIBLE);
                            tvServiceOrderDiscountTitle.setText("折扣优惠: ");
                            tvServiceOrderDiscount.setText(catalog.discount + "%");
                        } else {
                            llServiceOrderDiscount.setVisibility(View.GONE);
                        }
                    } else {
                        llServiceInfo.setVisibility(View.GONE);
                        llBoothInfo.setVisibility(View.VISIBLE);
                        tvBoothNo.setText(catalog.sn);
                        tvBoothLocation.setText("");
                        tvBoothType.setText(catalog.name);
                        // num is in hundredths of a square metre, e.g. 1200 becomes 12.0 before
                        // formatDouble is applied.
                        tvBoothArea.setText(Utility.formatDouble(catalog.num / 100F, 3) + "m²");
                        tvBoothAmount.setText("¥" + catalog.amount / 100 + "/" + catalog.pcs);
                        if (catalog.deduction != 0) {
                            llBoothDiscount.setVisibility(View.VISIBLE);
                            tvBoothDiscountTitle.setText("减现优惠: ");
                            tvBoothDiscount.setText("" + Utility.formatDouble2(catalog.deduction / (float) 100));
                        } else if (catalog.discount != 0){
                            llBoothDiscount.setVisibility(View.VISIBLE);
                            tvBoothDiscountTitle.setText("折扣优惠: ");
                            tvBoothDiscount.setText(catalog.discount + "%");
                        } else {
                            llBoothDiscount.setVisibility(View.GONE);
                        }
                    }

                    return convertView;
                }
            };
            lvBoothOrder.setAdapter(mOrderAdapter);

			// sales is itself a JSON string that is parsed into a Person; realname is shown when
			// present, otherwise fullname.
			if (mBoothOrder.sales != null) {
				Person saler = new Gson().fromJson(mBoothOrder.sales, Person.class);

                NetworkUtils.displayAvatar(saler.avatarurl, saler.gender, ivSalerAvatar, PixelUtil.dp2px(55));
                if (!TextUtils.isEmpty(saler.realname)) {
                    tvSalerName.setText(saler.realname);
                } else {
                    tvSalerName.setText(saler.fullname);
                }

                tvSalerTitle.setText(saler.title);

				llSalerContainer.setVisibility(View.VISIBLE);
			}

			// Service orders request their approval listing and swap the multi-contact list for
			// the single order-contact panel filled from the order's person JSON.
			if (mOrderType == 2) {
				BoothOrderController controller = new BoothOrderController(this, this);
				controller.getApprovalListing(mBoothOrder.id);

				lvExhibitorContactList.setVisibility(View.GONE);
				llServiceOrderContact.setVisibility(View.VISIBLE);

                if (mBoothOrder.person != null) {
                    Person person = new Gson().fromJson(mBoothOrder.person, Person.class);

                    NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivContactAvatar, PixelUtil.dp2px(55));

                    if (!TextUtils.isEmpty(person.realname)) {
                        tvContactName.setText(person.realname);
                    } else {
                        tvContactName.setText(person.fullname);
                    }

                    tvContactCompany.setText(person.company);

                    // Only the empty case changes the text; when a WeChat id exists the layout's
                    // default text stays.
                    if (TextUtils.isEmpty(person.wechat)) {
                        tvSetWechat.setText("未设置微信");
                    }
                }

			} else {
				lvExhibitorContactList.setVisibility(View.VISIBLE);
				llServiceOrderContact.setVisibility(View.GONE);
			}
		}

        //显示右侧菜单
        mTopView.setRightBackground(R.drawable.more_search);
		// Must run before the drop-down is built so the window receives an already filled menu
		// list.
		updateMenuList();

        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mExhibitorMenu, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);

		mContactAdapter = new ExhibitorContactAdapter(this, new ArrayList<Person>());
		// Gets the order passed in the extra, or null when the screen was opened for an exhibitor
		// or company.
		mContactAdapter.setBoothOrderData(mBoothOrder);
		mContactAdapter.setOnInViewClickListener(R.id.iv_delete, new BaseListAdapter.OnInternalClickListener<Person>() {
			@Override
			public void onClick(View v, View inner_v, Integer position, Person values) {
				// Deletion is asynchronous; onRemoveExhibitorContact refetches the list on
				// success.
				mExhibitorController.removeExhibitorContact(values.id);
			}
		});
        lvExhibitorContactList.setAdapter(mContactAdapter);

		mReceiptAdapter = new BaseRecyclerViewAdapter<ReceiptInfo>(this, new ArrayList<ReceiptInfo>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, final int position) {
				final ReceiptInfo receiptInfo = getItem(position);
				TextView tvReceiptPrice = (TextView) holder.get(R.id.tv_receipt_price);
				TextView tvReceiptRecognizer = (TextView) holder.get(R.id.tv_receipt_recognizer);
				TextView tvReceiptHandleTime = (TextView) holder.get(R.id.tv_receipt_handle_time);
				// appramount is in hundredths and handtime is in seconds, converted the same way
				// as the order's ctime.
				tvReceiptPrice.setText("+¥" + Utility.formatDouble2(receiptInfo.receipt.appramount / 100.0F));
                tvReceiptRecognizer.setText(receiptInfo.handler);
                tvReceiptHandleTime.setText(Utility.getDateTimeByMillisecond(receiptInfo.handtime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_order_receipt, parent, false);
			}
		};
		rvRecordList.setLayoutManager(new LinearLayoutManager(this));
		rvRecordList.setAdapter(mReceiptAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		// In the order-only case initViews has already created mExhibitor, so this branch runs
		// there too.
		if (mExhibitor != null) {
			if (mExhibitor.company_zh != null) {
                displayCompanyInfo(mExhibitor.company_zh);
            } else if (mExhibitor.company_en != null) {
                displayCompanyInfo(mExhibitor.company_en);
            }

            // Queried with the exhibitor's uid here, but with the company id in the company branch
            // below.
            mPotentialExhibitorController.judgePotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid);
        } else {
			if (mCompany != null) {
				displayCompanyInfo(mCompany);

                mPotentialExhibitorController.judgePotentialExhibitor(MainTabActivity.sEvent.id, mCompany.id);
			}
        }
	}

	private void displayCompanyInfo(Company company) {
        // Uses the exhibition logo drawable when the company has no logo.
        NetworkUtils.displayPictureWithoutResize(company.logourl, R.drawable.exhibition_logo, this.ivLogo);
        tvCompany.setText(company.fullname);

        if (TextUtils.isEmpty(company.address)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(company.address);
        }
    }

	@Override
	public void onRightClicked(View view) {
		mDropDownWindow.showAsDropDown(view, 0, 0);
	}

    @Override
    public void onDropDownItemClick(int position, String menu) {
        Bundle bundle = new Bundle();
        // Items are dispatched by their label text, so each case string must match the label added
        // in updateMenuList character for character.
        // With only a company passed, mExhibitor is null and only the contact search can run.
        if (mExhibitor == null && !"添加联系人".equals(menu)) return;
        // The "添加到目标展商" / "移除目标展商" pair maps to selectorType 1 (add) or 0 (remove) below, and each
        // case builds its own controller for the request.
        switch (menu) {
            case "编辑公司信息":
                bundle.putString("company", new Gson().toJson(mExhibitor.company_zh));
                bundle.putInt("type", EditExhibitorActivity.TYPE_EDIT_INFO);
                startActivityForResult(EditExhibitorActivity.class, bundle, REQUEST_CODE_EDIT_EXHIBITOR);
                break;
            case "添加联系人":
                // The contact search is pre-filled with the exhibitor's company name, or the
                // passed company's name.
                bundle.putString("word", mExhibitor != null ? AddBoothOrderActivity.getCompanyName(mExhibitor) : mCompany.fullname);
                bundle.putString("type", "type_search");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITOR_CONTACT);
                break;
            case "工作人员":
                bundle.putInt("scope", 1);
                bundle.putLong("companyid", mExhibitor.companyid);
                startActivity(WorkerActivity.class, bundle);
                break;
            // The entry reads "添加到目标展商" (adds) or "移除目标展商" (removes), as mPotentialMenu says.
            case "移除目标展商":
            case "添加到目标展商":
				int selectorType = -1;
				switch (menu) {
					case "添加到目标展商":
						selectorType = 1;
						break;
					case "移除目标展商":
						selectorType = 0;
						break;
				}
				switch (selectorType) {
					case 1:
                        PotentialExhibitorController addController = new PotentialExhibitorController(this, this);
                        addController.addPotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid, mExhibitor.companyid);
						break;
					case 0:
                        PotentialExhibitorController removeController = new PotentialExhibitorController(this, this);
                        removeController.deletePotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid, mExhibitor.companyid);
						break;
				}
                break;
            case "发布展商信息":
                // boothid comes from the first catalog item set in onGetBoothOrderDetail, so
                // before that callback it still holds whatever the exhibitor JSON carried. A
                // failed call shows nothing.
                WebExpoApplication.retrofit.create(ExhibitorService.class)
                        .postExhibitor(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mExhibitor.companyid, mExhibitor.boothid)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    showCustomToast("您已成功发布展商");
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {

                            }
                        });
                break;
            case "展商产品":
                break;
            case "企业海报":
                CompanyActivity.companyPoster(this, mExhibitor);
                break;
            case "添加到任务":
                break;
            case "设置票证权益":
                break;
            case "删除订单":
                // Only offered for booth orders that have a loaded order; super managers are the
                // only users who see this entry, as updateMenuList shows.
                if (mOrderType == 1 && mBoothOrder != null) {
                    mServiceOrderService.deleteServiceOrder(mBoothOrder.id, NetworkConfig.getQueryMap())
                            .enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    // Success requires status 200 exactly. The screen then reports
                                    // RESULT_OK and closes so the caller can refresh its list.
                                    if (response.code() == 200) {
                                        showCustomToast("您已成功删除订单");
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        showCustomToast("删除订单失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    showCustomToast("删除订单失败");
                                }
                            });
                }
                break;
        }
    }

    private void updateMenuList() {
		// Rebuilt from scratch so that switching mPotentialMenu replaces the old entry instead of
		// adding a second one.
		mExhibitorMenu.clear();
        if (mOrderType == 1) {
			mExhibitorMenu.add("编辑公司信息");
			mExhibitorMenu.add("添加联系人");
			mExhibitorMenu.add("工作人员");
			mExhibitorMenu.add(mPotentialMenu);
			mExhibitorMenu.add("发布展商信息");

			// The delete entry appears only for super managers, read from the main tab activity's
			// shared instance.
			if (MainTabActivity.sInstance.mIsSuperManager) {
				mExhibitorMenu.add("删除订单");
			}

			mExhibitorMenu.add("企业海报");
			mExhibitorMenu.add("添加到任务");
			mExhibitorMenu.add("设置票证权益");

        } else {
			mExhibitorMenu.add("编辑信息");
			mExhibitorMenu.add("添加联系人");

			if (MainTabActivity.sInstance.mIsSuperManager) {
				mExhibitorMenu.add("删除订单");
			}
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on first display and after every return from another screen, so contacts added or
		// edited elsewhere show up.
		updateExhibitorContacts();
	}

	/**
	 * Uses the exhibitor's company id when present, otherwise the passed company's id.
	 */
	private void updateExhibitorContacts() {
		if (mExhibitor != null) {
			mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mExhibitor.companyid);
		} else if (mCompany != null) {
			mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mCompany.id);
		} else {
			mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mExhibitor.companyid);
		}
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// Every target screen receives the exhibitor JSON, including in the order-only case where
		// it holds just the copied company and company id.
		bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
		switch (view.getId()) {
			case R.id.iv_edit_order:
				if (mOrderType == 1) {
					bundle.putString("order", new Gson().toJson(mBoothOrder));
					startActivityForResult(AddBoothOrderActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITION_ORDER);
				} else if (mOrderType == 2) {
					bundle.putString("order", new Gson().toJson(mBoothOrder));
					startActivityForResult(AddServiceOrderActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITION_ORDER);
				}
				break;
			case R.id.ll_saler_container:
				if (mBoothOrder.sales != null) {
					bundle.putString("key_contact", new Gson().toJson(mBoothOrder.sales));
					LogUtil.d("sales:" + new Gson().toJson(mBoothOrder.sales));
					bundle.putLong("event_id", MainTabActivity.sEvent.id);
					startActivity(PersonDetailActivity.class, bundle);
				}
				break;
			case R.id.tv_add_exhibition_order:
                startActivityForResult(AddBoothOrderActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITION_ORDER);
				break;
			case R.id.tv_add_service_order:
				startActivityForResult(AddServiceOrderActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITION_ORDER);
				break;
			case R.id.tv_add_responsor:
				bundle.putString("type", "type_import_persons");
				startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR);
				break;
			default:
				super.onClick(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before any request code is checked, including
		// codes the superclass would handle.
		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
			case REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR:
				String result = data.getStringExtra("result");

				Person person = new Gson().fromJson(result, Person.class);
				// The picked person becomes the company's "manager" contact; the list is refetched
				// in onResume, which Android runs after onActivityResult.
				mExhibitorController.setExhibitorContact(-1, MainTabActivity.sEvent.id, mExhibitor.companyid, person.id, "manager");
				break;
			case REQUEST_CODE_ADD_EXHIBITION_ORDER:

				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGetExhibitorContactList(boolean success, ArrayList<Person> exhibitorContactList, String message) {
		if (success) {
			mContactAdapter.clear();

			// Sorted by plain string order of role, so "contactor" comes before "manager".
			Collections.sort(exhibitorContactList, new Comparator<Person>() {
				@Override
				public int compare(Person person1, Person person2) {
					return person1.role.compareTo(person2.role);
				}
			});

			mContactAdapter.addAll(exhibitorContactList);
			boolean hasManager = false;
			// Stops at the first contact whose role is exactly "manager"; TextUtils.equals also
			// handles a null role.
			for (Person contact : exhibitorContactList) {
				if (TextUtils.equals(contact.role, "manager")) {
					hasManager = true;
					break;
				}
			}

            // The add-responsible button is shown only when the screen is not showing an order, is
            // not a service order, and no contact has the "manager" role. Nothing here hides it again.
            if (mBoothOrder == null && mOrderType != 2) {
				if (!hasManager) {
					tvAddResponsor.setVisibility(View.VISIBLE);
				}
            }
		}
	}

	@Override
	public void onRemoveExhibitorContact(boolean success, String message) {
		if (success) {
			// A successful removal reloads the whole contact list from the server instead of
			// removing the row locally.
			updateExhibitorContacts();
		}
	}

	@Override
	public void onSetBoothOrder(boolean success, String message) {

	}

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> userCompanyList, Pagination page, String message) {

    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companyList, String keyword, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

	@Override
	public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> boothOrderList, Pagination pagination, String message) {

	}

	@Override
	public void onGetBoothOrderDetail(boolean success, BoothOrder boothOrder, String message) {
        if(success){
            LogUtil.d("detailorder:" + new Gson().toJson(boothOrder));
            // Catalog items are appended to the adapter, and the detailed order replaces the one
            // parsed from the extra, so later actions use the server's copy.
            mOrderAdapter.addAll(boothOrder.catalog);
            mBoothOrder = boothOrder;
            boothGoods= boothOrder.goods;
            mBoothOrder.catalog = boothOrder.catalog;
            // The first catalog item's sn becomes the booth id that "发布展商信息" posts.
            mExhibitor.boothid = boothOrder.catalog.get(0).sn;
        }
	}

	@Override
	public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> exhibitorList, Pagination pagination, String message) {

	}

	@Override
	public void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> receiptList, Pagination pagination, String message) {
		if (success) {
			if (receiptList.size() > 0) {
				mReceiptAdapter.addAll(receiptList);

				// Sums received amounts in hundredths from this callback's list only.
				int currentReceiptAmount = 0;
				for (ReceiptInfo info: receiptList) {
					currentReceiptAmount += info.receipt.appramount;
				}

				DecimalFormat df = new DecimalFormat("#.00");
				Float afterAmount = Float.valueOf(currentReceiptAmount);
				// Example: receipts 30000 + 20000 against dealamount 150000 give 50000 / 150000 =
				// 0.3333.
				float ratio = afterAmount / mBoothOrder.dealamount;

				double roundedRatio = Double.valueOf(String.format("%.2f", ratio));

				// String.format rounds 0.3333 to "0.33", and the cast then truncates 33.0 to 33,
				// displayed as "(33%)".
				int percent = (int) (roundedRatio * 100.0);

				tvReceiptRatio.setText("(" + percent + "%)");
			}
		}
	}

    @Override
    public void onJudgePotentialExhibitor(boolean success, int result, String message) {

    }

    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> potentialExhibitors, Pagination pagination, String message) {

    }

    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor exhibitor, String message) {
        if (success) {
			showCustomToast("成功添加到目标展商");

			// After a successful add the entry becomes the remove action, and the list is rebuilt
			// so the menu offers it.
			mPotentialMenu = "移除目标展商";
			updateMenuList();

			// Also registers the exhibitor's uid as a "contactor" contact of its company.
			mExhibitorController.setExhibitorContact(-1, MainTabActivity.sEvent.id, mExhibitor.companyid, mExhibitor.uid, "contactor");

			// Marks the result so the calling screen can see the target-exhibitor state changed,
			// even though this screen stays open.
			setResult(RESULT_OK);

        }
    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {
        if (success) {
			showCustomToast("成功移除目标展商");

			// After a successful removal the entry switches back to the add action.
			mPotentialMenu = "添加到目标展商";
			updateMenuList();

			setResult(RESULT_OK);

        }
    }

}
