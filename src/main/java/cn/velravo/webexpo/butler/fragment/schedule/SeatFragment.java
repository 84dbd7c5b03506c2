/*
 * Provides the form for a seat schedule entry: event name, row, seat number and one start time,
 * with event id and address taken from the current event in MainTabActivity. initViews fills in
 * defaults or, when the arguments carry a matching schedule_type, loads a Seat from the JSON under
 * "schedule". Tapping the time opens a date picker. onDateSet then opens a time picker, and
 * onTimeSet writes both into calendar, so the two dialogs must finish in that order. On the add
 * action the inputs are checked, copied into seat with the time in seconds, and passed to
 * addSchedule; other clicks go to the base class.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.util.Calendar;

public class SeatFragment extends BaseScheduleFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.et_event)
    EditText etEvent;                //活动名称
    @BindView(R.id.et_seat_line)
    EditText etSeatLine;                //排
    @BindView(R.id.et_seat_num)
    EditText etSeatNum;                //座号
    @BindView(R.id.tv_event_time)
    TextView tvEventTime;
    @BindView(R.id.rootView)
    CardView rootView;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;

    /**
     * Holds the chosen start time: the current moment at creation, the saved time when editing,
     * then each date-and-time pick. onClick reads it on save.
     */
    private Calendar calendar = Calendar.getInstance();
    private TimePickerDialog mTimePickerDialog;
    /**
     * The date from onDateSet is kept here until onTimeSet. The month is written back to calendar
     * unchanged, in the form the picker returns it.
     */
    private int mPickedYear, mPickedMonth, mPickedDay;
    /**
     * The entry being built. When editing it is replaced wholesale by the deserialized Seat, so
     * values set on it earlier in initViews do not survive.
     */
    private Seat seat = new Seat();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the shared mView and is bound before the base call, whose result is
        // returned.
        mView = inflater.inflate(R.layout.fragment_seat, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mType = AttendeeSchedule.Seat.ordinal();
        // Event id and address come only from MainTabActivity.sEvent; the form has no field for
        // them.
        seat.eventid = MainTabActivity.sEvent.id;
        seat.address = MainTabActivity.sEvent.address;

        tvEventTime.setOnClickListener(this);

        etEvent.setText(MainTabActivity.sEvent.abbrname);
        tvEventTime.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
        // 是否编辑
        if (getArguments() != null) {
            int itemType = getArguments().getInt("schedule_type");
            if (mType == itemType) {
                // Replaces the seat built above, so eventid and address now hold whatever the JSON
                // carried, not the values from sEvent.
                seat = new Gson().fromJson(getArguments().getString("schedule"), Seat.class);
                etEvent.setText(seat.eventname);
                etSeatLine.setText("" + seat.seatline);
                etSeatNum.setText("" + seat.seatnum);
                // fromTime is in seconds. The long literal keeps the product in long range:
                // 2,000,000,000 s becomes 2,000,000,000,000 ms, far beyond int.
                calendar.setTimeInMillis(seat.fromTime * 1000l);
                tvEventTime.setText(Utils.getDateString(seat.fromTime));
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_to_schedule:
                String name = etEvent.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showCustomToast("请输入活动名称");
                    return;
                }
                String seatLine = etSeatLine.getText().toString();
                if (TextUtils.isEmpty(seatLine)) {
                    showCustomToast("座号(桌/排)");
                    return;
                }
                String seatNum = etSeatNum.getText().toString();
                if (TextUtils.isEmpty(seatNum)) {
                    showCustomToast("座号(号)");
                    return;
                }
                // seat is changed only after all three fields are non-empty. Row and seat number
                // are parsed as integers.
                seat.eventname = name;
                seat.seatline = Integer.valueOf(seatLine);
                seat.seatnum = Integer.valueOf(seatNum);
                // Milliseconds become whole seconds and the remainder is dropped:
                // 1,234,567,890,999 ms gives 1,234,567,890 s. The third argument to addSchedule,
                // which TrainFragment fills with an arrival time, is null here.
                seat.fromTime = calendar.getTimeInMillis() / 1000l;
                addSchedule(seat, seat.fromTime, null);
                break;

            case R.id.tv_event_time:
                // The picker opens on calendar's current date, so a second pick starts from the
                // previous choice.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show(mActivity.getFragmentManager(), "date");
                break;

            default:
                super.onClick(view); //调用父类方法
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picked date is held until a time is set; hour and minute seed the time picker.
        mPickedYear = year;
        mPickedMonth = monthOfYear;
        mPickedDay = dayOfMonth;

        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // The time dialog reuses the date dialog's tag.
        mTimePickerDialog.show(mActivity.getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Setting year, month and day leaves the time fields alone, and then only hour and minute
        // are replaced. Seconds and milliseconds therefore stay from calendar's earlier value.
        calendar.set(mPickedYear, mPickedMonth, mPickedDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        tvEventTime.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
    }
}
