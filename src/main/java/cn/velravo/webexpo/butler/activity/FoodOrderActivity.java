/*
 * Lets the user check out a food selection handed in through the intent: initViews reads the list,
 * totals its prices and shows each item in a RecyclerView, and onClick handles every tap on the
 * form. Wheel pickers and a time dialog fill in the labels. Tapping settlement checks the booth
 * fields when delivery is chosen and builds a remark string from them. It then sends the order
 * with OrderService and opens PayActivity if the reply still needs payment. onActivityResult takes
 * the results of the remark screen and of payment, and the FoodOrder field holds some picker
 * choices between these callbacks.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.OrderService;
import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.Order;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FoodOrderActivity extends WebExpoActivity {

    /**
     * Public request code that callers can use when starting this screen for a result; nothing in
     * this class reads it.
     */
    public static final int REQUEST_CODE_FOOD_ORDER = 899;

    @BindView(R.id.rv_food)
    RecyclerViewForScrollView rvFood;
    @BindView(R.id.tv_pay_channel)
    TextView tvPayChannel;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_people_count)
    TextView tvPeopleCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_send_method)
    TextView tvSendMethod;
    @BindView(R.id.ll_send_method)
    LinearLayout llSendMethod;
    @BindView(R.id.rl_pay_method_container)
    RelativeLayout rlPayMethodContainer;
    @BindView(R.id.tv_booth_room)
    TextView tvBoothRoom;
    @BindView(R.id.rl_booth_room_container)
    RelativeLayout rlBoothRoomContainer;
    @BindView(R.id.et_booth_id)
    EditText etBoothId;
    @BindView(R.id.et_exhibitor_name)
    EditText etExhibitorName;
    @BindView(R.id.et_contact_method)
    EditText etContactMethod;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.ll_booth_container)
    LinearLayout llBoothContainer;
    @BindView(R.id.rl_remark_container)
    RelativeLayout rlRemarkContainer;
    @BindView(R.id.rl_people_count_container)
    RelativeLayout rlPeopleCountContainer;

    /**
     * Adapter over mFoodSelectedList; initViews creates it after the list is read from the intent.
     */
    private BaseRecyclerViewAdapter mAdapter;

    //选中的订餐
    private ArrayList<Food> mFoodSelectedList = new ArrayList<>();
    /**
     * Holds picker choices that are kept outside the views: the people count and pay channel from
     * the wheels, and the remark returned by request 900.
     */
    private FoodOrder mFoodOrder = new FoodOrder();


    /**
     * Created from the shared Retrofit instance when the activity object is constructed, so it is
     * ready before any click can reach settlement.
     */
    private OrderService mOrderService = WebExpoApplication.retrofit.create(OrderService.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_food_order);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("下单");

        int totalPrice = 0;

        // The caller must put a serializable list under "foods"; if it is absent the for-each
        // below throws a NullPointerException. The raw cast also replaces the empty list the field
        // started with.
        mFoodSelectedList = (ArrayList) getIntent().getSerializableExtra("foods");
        // Prices are in hundredths, so the sum is divided by 100 for display. Example: saleprice
        // 1250 with count 2 adds 2500, which shows as 25.0 passed to formatDouble2. The compound
        // += narrows each product to int.
        for (Food food : mFoodSelectedList){
            totalPrice += food.saleprice * food.count;
        }

        tvPrice.setText("¥" + Utility.formatDouble2(totalPrice/100f));

        // Each row shows one food's line total, not its unit price, and the first cover URL if
        // there is one. The picture is made INVISIBLE rather than GONE so the row keeps its
        // layout.
        mAdapter = new BaseRecyclerViewAdapter<Food>(this, mFoodSelectedList) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivFood = holder.get(R.id.iv_picture);
                TextView tvName = holder.get(R.id.tv_name);
                TextView tvPrice = holder.get(R.id.tv_price);
                TextView tvSaleCount = holder.get(R.id.tv_sale_count);

                Food food = getItem(position);
                tvName.setText(food.title);
                tvPrice.setText("¥" + Utility.formatDouble2(food.saleprice * food.count /100f));

                if (food.coverurl != null && food.coverurl.size() > 0){
                    NetworkUtils.displayPictureWithoutResize(food.coverurl.get(0), R.drawable.default_img, ivFood);
                    ivFood.setVisibility(View.VISIBLE);
                } else {
                    ivFood.setVisibility(View.INVISIBLE);
                }

                tvSaleCount.setText("数量: " + food.count);
                // A count of zero hides the quantity label but keeps its space.
                tvSaleCount.setVisibility(food.count > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_food_order, viewGroup, false);
            }
        };
        rvFood.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFood.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_send_method:
                // Position 1 is delivery to the booth. Only that choice reveals the booth,
                // exhibitor, contact and time fields that settlement later checks. Position 0
                // hides them again.
                final String[] sendMethods = new String[]{"窗口自取", "送餐到展位"};

                // Every wheel in this method opens on index 0 and is anchored to root_container.
                // Only the (position, value) callback is used; the three-string overload is left
                // empty.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), sendMethods, 0, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String which, String what, String who) {}

                    @Override
                    public void onWheelInfoSave(int position, String value) {
                        tvSendMethod.setText(value);
                        if (position == 1){
                            llBoothContainer.setVisibility(View.VISIBLE);
                        } else {
                            llBoothContainer.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.rl_booth_room_container:
                //选择展厅
                final String[] boothRooms = new String[]{"展厅1A", "展厅1B", "展厅1C", "展厅1D", "展厅3B", "展厅3C", "展厅3D",
                        "展厅4B", "展厅4C", "无柱多功能厅"};

                // The chosen hall only changes tvBoothRoom. Settlement later reads it back from
                // that view's text.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), boothRooms, 0, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String which, String what, String who) {}

                    @Override
                    public void onWheelInfoSave(int position, String value) {
                        tvBoothRoom.setText(value);
                    }
                });
                break;
            case R.id.rl_remark_container:
            case R.id.tv_remark:
                //备注
                startActivityForResult(RemarkActivity.class, RemarkActivity.REQUEST_CODE_REMARK);
                break;
            case R.id.tv_people_count:
            case R.id.rl_people_count_container:
                //就餐人数
                final String[] peopleCounts = new String[]{"1人", "2人", "3人", "4人", "5人", "6人", "7人", "8人", "9人", "10人", "10人以上"};

                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), peopleCounts, 0, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String which, String what, String who) {

                    }

                    @Override
                    public void onWheelInfoSave(int position, String peopleCount) {
                        tvPeopleCount.setText(peopleCount);
                        mFoodOrder.peopleCount = peopleCount;
                    }
                });
                break;
            case R.id.tv_pay_channel:
            case R.id.rl_pay_method_container:
                //支付方式
                final String[] payChannels = new String[]{"微信支付", "支付宝支付"};

                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), payChannels, 0, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String which, String what, String who) {}

                    @Override
                    public void onWheelInfoSave(int position, String payChannel) {
                        tvPayChannel.setText(payChannel);
                        mFoodOrder.payChannel = payChannel;
                    }
                });
                break;
            case R.id.rl_send_time:
                //配送时间
                TimePickerDialog.Builder dialogBuilder = new TimePickerDialog.Builder();
                dialogBuilder.setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog dialog, long timeSet) {
                        tvSendTime.setText(Utility.getDateTimeByMillisecond(timeSet));
                    }
                });
                dialogBuilder.setCancelStringId("取消");
                dialogBuilder.setSureStringId("确定");
                dialogBuilder.setTitleStringId("配送时间");
                dialogBuilder.setCyclic(false);
                dialogBuilder.setMinMillseconds(System.currentTimeMillis() + 60 * 60 * 1000); //1小时后
                // The 60L literal keeps the product in long arithmetic. 60*24*60*60*1000 =
                // 5,184,000,000 would overflow an int, whose maximum is 2,147,483,647.
                dialogBuilder.setMaxMillseconds(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000); //60天后
                dialogBuilder.setCurrentMillseconds(System.currentTimeMillis());
                dialogBuilder.setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg));
                dialogBuilder.setType(Type.MONTH_DAY_HOUR_MIN);
                dialogBuilder.setWheelItemTextNormalColor(Color.GRAY);
                dialogBuilder.setWheelItemTextSelectorColor(Color.BLACK);
                dialogBuilder.setWheelItemTextSize(12);

                dialogBuilder.build().show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_settlement:
                //提交结算

                String remark = "窗口自取";

                // The check compares the label text with the wheel's second entry. Any other
                // label, including the initial one, counts as pickup and skips all booth
                // validation.
                if(TextUtils.equals(tvSendMethod.getText(), "送餐到展位")){
                    // "点击选择" and "需提前一小时预定" below are treated as "nothing chosen yet". They must
                    // stay identical to the initial text the layout gives these views, or the
                    // checks stop working.
                    if (TextUtils.equals("点击选择", tvBoothRoom.getText().toString())){
                        showCustomToast("请选择展厅");
                        return;
                    }

                    if (TextUtils.isEmpty(etBoothId.getText().toString())){
                        showCustomToast("请填写展位号");
                        return;
                    }

                    if (TextUtils.isEmpty(etExhibitorName.getText().toString())){
                        showCustomToast("请填写展商名称");
                        return;
                    }

                    if (TextUtils.isEmpty(etContactMethod.getText().toString())){
                        showCustomToast("请填写联系方式");
                        return;
                    }

                    if (TextUtils.equals("需提前一小时预定", tvSendTime.getText().toString())){
                        showCustomToast("请选择配送时间");
                        return;
                    }

                    //备注
                    remark = tvSendMethod.getText() + ": 展厅: " + tvBoothRoom.getText().toString() + ", 展位号: " + etBoothId.getText().toString()
                            + ", 展商名称: " + etExhibitorName.getText().toString() + ", 联系方式: " + etContactMethod.getText().toString()
                            + ", 配送时间: " + tvSendTime.getText().toString();
                }
                // The people count, pay channel and remark chosen on this screen go with it.
                remark += ", 人数: " + mFoodOrder.peopleCount;
                if (!TextUtils.isEmpty(mFoodOrder.payChannel)) {
                    remark += ", 支付方式: " + mFoodOrder.payChannel;
                }
                if (!TextUtils.isEmpty(mFoodOrder.remark)) {
                    remark += ", 备注: " + mFoodOrder.remark;
                }


                // Each Food becomes an Order.Good of id and count. The list is sent as a JSON
                // array string in the last argument.
                List<Order.Good> goodsList = new ArrayList<>();
                for (Food food : mFoodSelectedList){
                    Order.Good good = new Order.Good();
                    good.id = food.id;
                    good.num = food.count;
                    goodsList.add(good);
                }
                // Reads the profile from the static MainTabActivity.sInstance, so that activity
                // must already have loaded sProfile. An empty real name falls back to fullname.
                String targetName = MainTabActivity.sInstance.sProfile.realname;
                if (TextUtils.isEmpty(targetName)){
                    targetName = MainTabActivity.sInstance.sProfile.fullname;
                }

                // The literal 6 and the profile cellphone go with the remark, name and goods JSON.
                // enqueue runs the call asynchronously and Retrofit delivers the callback on the
                // main thread.
                mOrderService.createOrder(NetworkConfig.getQueryMap(), remark, 6, MainTabActivity.sInstance.sProfile.cellphone , targetName, new Gson().toJson(goodsList))
                        .enqueue(new retrofit2.Callback<Order>() {
                            @Override
                            public void onResponse(Call<Order> call, Response<Order> response) {
                                // A null body, for example from a non-2xx reply, shows a toast. A
                                // paystatus of 100 also opens nothing.
                                if (response.body() != null) {
                                    Order order = response.body();
                                    if (order.paystatus != 100){
                                        // PayActivity receives the order and profile as JSON
                                        // strings plus the event id. Its RESULT_OK comes back as
                                        // request 112.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("order", new Gson().toJson(order));
                                        bundle.putString("profile", new Gson().toJson(MainTabActivity.sInstance.sProfile));
                                        bundle.putLong("eventid", MainTabActivity.sInstance.sEvent.id);
                                        startActivityForResult(PayActivity.class, bundle, 112);
                                    }
                                } else {
                                    showCustomToast("下单失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFailure(Call<Order> call, Throwable t) {
                                showCustomToast("下单失败，请稍后重试");
                            }
                        });
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return here, before the switch, so super.onActivityResult
        // never sees them either.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 109:
                //不做处理
                break;
            case RemarkActivity.REQUEST_CODE_REMARK:
                //备注返回
                mFoodOrder.remark = data.getStringExtra("result");
                break;
            case 112:
                //支付成功
                ConfirmActivity.startActivity(this, "您已成功支付订单");
                break;
            case 200:
                //从评论订单返回 关闭这一页面
                setResult(RESULT_OK);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Plain holder of string choices. Each field starts with a value so reads never see null;
     * peopleCount starts at "1" to match the first wheel entry.
     */
    private static class FoodOrder {
        public String payChannel = "";
        public String remark = "";
        public String peopleCount = "1";
        public String deliveryMethod = "";
    }

}
