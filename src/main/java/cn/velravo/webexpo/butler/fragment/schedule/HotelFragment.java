/*
 * Hotel schedule form. It prefills from a Gson-encoded Hotel in the arguments when the requested
 * type matches. Check-in and check-out labels open time pickers over the base calendars, and the
 * cost label opens a two-option wheel that writes straight into the model. Submit requires only
 * the hotel name and address before handing the model to addSchedule.
 */
package cn.velravo.webexpo.butler.fragment.schedule;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.util.Utils;

import com.aigestudio.wheelpicker.utils.CommonWheelUtils;
import com.aigestudio.wheelpicker.utils.OnWheelInfoSaveListener;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * 酒店日程详情添加
 */
public class HotelFragment extends BaseScheduleFragment {
    
    @BindView(R.id.et_hotel)
    EditText etHotel;
    @BindView(R.id.iv_hotel_history)
    ImageView ivHotelHistory;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_checkin_time)
    TextView tvCheckinTime;
    @BindView(R.id.tv_checkout_time)
    TextView tvCheckoutTime;
    @BindView(R.id.rootView)
    CardView rootView;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    
    /**
     * Replaced by the decoded argument when editing. The cost wheel writes into whichever instance
     * is current, so the choice survives until submit.
     */
    private Hotel hotel = new Hotel();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hotel, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // Set after super.initViews. Both the argument check and addSchedule read it.
        mType = AttendeeSchedule.Hotel.ordinal();
        
        Bundle arguments = getArguments();
        if (arguments != null)
            if (mType == arguments.getInt("schedule_type")) {
                hotel = new Gson().fromJson(arguments.getString("schedule"), Hotel.class);
                etHotel.setText(hotel.hotel);
                etAddress.setText(hotel.address);
                // The stored cost type is shown as plain text in the cost label.
                tvCost.setText(hotel.costtype);
                tvCheckinTime.setText(Utils.getDateString(hotel.fromTime));
                tvCheckoutTime.setText(Utils.getDateString(hotel.arriveTime));
                // Stored times are in seconds and are scaled to milliseconds for Calendar.
                mFromCalendar.setTimeInMillis(hotel.fromTime * 1000);
                mArriveCalendar.setTimeInMillis(hotel.arriveTime * 1000);
            }
    }
    
    @Override
    protected void initEvents() {
        super.initEvents();
        tvCheckinTime.setOnClickListener(this);
        tvCheckoutTime.setOnClickListener(this);
        tvCost.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkin_time:
                Utils.selectTime(mActivity, llRootContainer, mFromCalendar, tvCheckinTime);
                break;
            case R.id.tv_checkout_time:
                Utils.selectTime(mActivity, llRootContainer, mArriveCalendar, tvCheckoutTime);
                break;
            case R.id.tv_cost:
                // The wheel offers two cost choices and starts on the first. Only the
                // position/text callback reacts, updating both the label and hotel.costtype.
                String[] cost_type = new String[]{"自费", "组委会付费"};
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        Arrays.asList(cost_type), cost_type[0], new OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(String first, String second, String third) {
                            
                            }
                            
                            @Override
                            public void onWheelInfoSave(int position, String text) {
                                tvCost.setText(text);
                                // Submit never reads tvCost, so the choice reaches the server only
                                // through this assignment.
                                hotel.costtype = text;
                            }
                        });
                // Hides the soft keyboard right after the wheel is shown.
                Utility.hideSoftInput(mActivity);
                break;
            case R.id.tv_add_to_schedule:
                
                // Only the name and address are checked. Times are not validated, so if no time is
                // picked, the times sent are those set when the fragment was constructed.
                String hotelName = etHotel.getText().toString();
                if (TextUtils.isEmpty(hotelName)) {
                    showCustomToast("请输入酒店");
                    return;
                }
                String address = etAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    showCustomToast("请输入地址");
                    return;
                }
                
                hotel.hotel = hotelName;
                hotel.address = address;
                // Truncates milliseconds to whole seconds before sending, for example
                // 1500000000500 becomes 1500000000.
                hotel.fromTime = mFromCalendar.getTimeInMillis()/1000;
                hotel.arriveTime = mArriveCalendar.getTimeInMillis()/1000;
                
                addSchedule(hotel, hotel.fromTime, hotel.arriveTime);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
