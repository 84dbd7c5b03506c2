/*
 * Flight schedule form. It prefills from a Gson-encoded Flight in the arguments when the requested
 * type matches. The two time labels open a picker that writes into the base calendars. On submit
 * it checks every text field and both times in order, copies them into the Flight model with times
 * in seconds, and hands it to addSchedule. Ids it does not handle go to the base onClick.
 */
package cn.velravo.webexpo.butler.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

/**
 * 航班日程详情添加页
 */
public class FlightFragment extends BaseScheduleFragment {
    
    @BindView(R.id.et_flight_no)
    EditText etFlightNo;
    @BindView(R.id.et_start_station)
    EditText etStartStation;
    @BindView(R.id.et_end_station)
    EditText etEndStation;
    @BindView(R.id.et_flight_company)
    EditText etFlightCompany;
    @BindView(R.id.rootView)
    CardView rootView;
    @BindView(R.id.tv_from_time)
    TextView tvFromTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    
    /**
     * Starts empty for a new entry and is replaced by the decoded argument when editing, so later
     * edits write into whichever instance is current.
     */
    private Flight flight = new Flight();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and unbinder are assigned before the base onCreateView runs, so the bound views
        // exist when the base later drives initViews and initEvents.
        mView = inflater.inflate(R.layout.fragment_flight, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // Set after super.initViews and before reading arguments. The argument check below and
        // addSchedule both depend on this value.
        mType = AttendeeSchedule.Flight.ordinal();
        
        Bundle arguments = getArguments();
        // Prefill happens only when schedule_type equals the Flight ordinal. A bundle meant for
        // another type leaves the form blank.
        if (arguments != null)
            if (mType == arguments.getInt("schedule_type")) {
                flight = new Gson().fromJson(arguments.getString("schedule"), Flight.class);
                etFlightNo.setText(flight.flightNo);
                etStartStation.setText(flight.from);
                etEndStation.setText(flight.to);
                etFlightCompany.setText(flight.airline);
                tvFromTime.setText(Utils.getDateString(flight.fromTime));
                tvArriveTime.setText(Utils.getDateString(flight.arriveTime));
                // Stored times are whole seconds, so they are scaled up to milliseconds for
                // Calendar. For example, 1500000000 becomes 1500000000000.
                mFromCalendar.setTimeInMillis(flight.fromTime * 1000);
                mArriveCalendar.setTimeInMillis(flight.arriveTime * 1000);
            }
    }
    
    @Override
    protected void initEvents() {
        super.initEvents();
        tvArriveTime.setOnClickListener(this);
        tvFromTime.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_from_time:
                // The picker updates mFromCalendar and the label. Until a time is picked, the
                // label keeps its placeholder text, which the checks below rely on.
                Utils.selectTime(mActivity, llRootContainer, mFromCalendar, tvFromTime);
                break;
            case R.id.tv_arrive_time:
                Utils.selectTime(mActivity, llRootContainer, mArriveCalendar, tvArriveTime);
                break;
            case R.id.tv_add_to_schedule:
                // Validation stops at the first problem with a toast, checking in this order:
                // flight number, origin, destination, airline, departure time, arrival time.
                String flightNo = etFlightNo.getText().toString();
                if (TextUtils.isEmpty(flightNo)) {
                    showCustomToast("请输入航班号");
                    return;
                }
                
                String startStation = etStartStation.getText().toString();
                if (TextUtils.isEmpty(startStation)) {
                    showCustomToast("请输入始发站");
                    return;
                }
                
                String endStation = etEndStation.getText().toString();
                if (TextUtils.isEmpty(endStation)) {
                    showCustomToast("请输入目的站");
                    return;
                }
                
                String flightCompany = etFlightCompany.getText().toString();
                if (TextUtils.isEmpty(flightCompany)) {
                    showCustomToast("请输入航空公司");
                    return;
                }
                
                // A time counts as unset while the label still reads its placeholder. A prefilled
                // edit shows a date string and passes.
                if (TextUtils.equals(tvFromTime.getText().toString(), "出发时间")) {
                    showCustomToast("请输入计划起飞时间");
                    return;
                }
                
                if (TextUtils.equals(tvArriveTime.getText().toString(), "到达时间")) {
                    showCustomToast("请输入到达时间");
                    return;
                }
                
                flight.flightNo = flightNo;
                flight.from = startStation;
                flight.to = endStation;
                flight.airline = flightCompany;
                // Dividing by 1000 truncates to whole seconds, so 1500000000999 ms becomes
                // 1500000000.
                flight.fromTime = mFromCalendar.getTimeInMillis() / 1000;
                flight.arriveTime = mArriveCalendar.getTimeInMillis() / 1000;
                
                addSchedule(flight, flight.fromTime, flight.arriveTime);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
