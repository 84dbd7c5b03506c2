/*
 * Provides the form for a train schedule entry: train number, departure and arrival stations, and
 * departure and arrival times. initViews loads an existing Train from the "schedule" JSON argument
 * when schedule_type matches. It fills both the views and the base-class calendars mFromCalendar
 * and mArriveCalendar. Tapping either time view passes its calendar and view to Utils.selectTime.
 * On the add action the inputs are checked, copied into train with both times in seconds, and
 * passed to addSchedule; other clicks go to the base class.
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
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

public class TrainFragment extends BaseScheduleFragment {

    @BindView(R.id.et_train_no)
    EditText etTrainNo;                //车次
    @BindView(R.id.et_start_station)
    EditText etStartStation;        //始发站
    @BindView(R.id.et_end_station)
    EditText etEndStation;        //终点站
    @BindView(R.id.tv_from_time)
    TextView tvFromTime;            //起飞时间
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;        //计划到达时间
    @BindView(R.id.tv_assistant)
    TextView tvAssistant;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_add_to_schedule)
    TextView tvAddToSchedule;    //添加进行程
    @BindView(R.id.rootView)
    CardView rootView;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;

    /**
     * The entry being built. When editing it is replaced by the deserialized Train, so any field
     * the form never writes keeps its value from the JSON.
     */
    private Train train = new Train();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_train, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mType = AttendeeSchedule.Train.ordinal();

        // 是否编辑
        if (getArguments() != null) {
            int itemType = getArguments().getInt("schedule_type");
            if (mType == itemType) {
                train = new Gson().fromJson(getArguments().getString("schedule"), Train.class);
                etTrainNo.setText(train.train_no);
                etStartStation.setText(train.from);
                etEndStation.setText(train.to);
                tvFromTime.setText(Utils.getDateString(train.fromTime));
                tvArriveTime.setText(Utils.getDateString(train.arriveTime));
                // Stored times are in seconds, so they are scaled by 1000 into the calendars that
                // onClick reads on save.
                mFromCalendar.setTimeInMillis(train.fromTime * 1000l);
                mArriveCalendar.setTimeInMillis(train.arriveTime * 1000l);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // 到达时间
        tvArriveTime.setOnClickListener(this);

        // 选择出发时间
        tvFromTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_to_schedule:
                String trainNo = etTrainNo.getText().toString();
                if (TextUtils.isEmpty(trainNo)) {
                    showCustomToast("请输入车次");
                    return;
                }
                String start = etStartStation.getText().toString();
                if (TextUtils.isEmpty(start)) {
                    showCustomToast("请输入始发站");
                    return;
                }
                String end = etEndStation.getText().toString();
                if (TextUtils.isEmpty(end)) {
                    showCustomToast("请输入目的站");
                    return;
                }
                // A time counts as unset only while its view shows exactly this literal. Any other
                // text passes, including a saved time loaded for editing.
                if (TextUtils.equals(tvFromTime.getText().toString(), "出发时间")) {
                    showCustomToast("请输入计划起飞时间");
                    return;
                }
                if (TextUtils.equals(tvArriveTime.getText().toString(), "到达时间")) {
                    showCustomToast("请输入到达时间");
                    return;
                }
                train.train_no = trainNo;
                train.from = start;
                train.to = end;
                // Both calendars go from milliseconds to whole seconds. Departure is passed as the
                // second argument to addSchedule and arrival as the third.
                train.fromTime = mFromCalendar.getTimeInMillis() / 1000l;
                train.arriveTime = mArriveCalendar.getTimeInMillis() / 1000l;

                addSchedule(train, train.fromTime, train.arriveTime);
                break;

            case R.id.tv_arrive_time:
                // Each time view is passed together with the calendar that onClick later saves for
                // it.
                Utils.selectTime(mActivity, llRootContainer, mArriveCalendar, tvArriveTime);
                break;

            case R.id.tv_from_time:
                Utils.selectTime(mActivity, llRootContainer, mFromCalendar, tvFromTime);
                break;

            default:
                super.onClick(view); //调用父类方法
                break;
        }
    }
}
