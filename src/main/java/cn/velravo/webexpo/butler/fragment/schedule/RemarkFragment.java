/*
 * Provides the schedule entry form of one text and one start time, saved under the type that
 * getScheduleType returns; subclasses override that method. initViews sets the base fragment's
 * type from the enum ordinal. When the arguments carry an item of that same type, it fills the
 * form from the item's JSON. Tapping the time opens a picker bound to the shared start calendar.
 * Tapping add builds a Remark with the time in seconds and passes it to addSchedule.
 */
package cn.velravo.webexpo.butler.fragment.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment;
import cn.velravo.webexpo.model.AttendeeSchedule;
import cn.velravo.webexpo.model.schedule.Remark;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

/**
 * Entry form for a remark schedule item: a text and a time. Pickup, car and food items use the
 * same form under their own type.
 */
public class RemarkFragment extends BaseScheduleFragment {

    EditText etRemark;
    TextView tvFromTime;
    View llRootContainer;

    /** The schedule type this form saves. */
    protected AttendeeSchedule getScheduleType() {
        return AttendeeSchedule.Remark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and unbinder are set before the base onCreateView is called, and the base method's
        // result is returned.
        mView = inflater.inflate(R.layout.fragment_schedule_remark, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The ordinal serves as the type number, so reordering the AttendeeSchedule constants
        // changes the type that is stored and matched.
        mType = getScheduleType().ordinal();
        etRemark = (EditText) mView.findViewById(R.id.et_remark);
        tvFromTime = (TextView) mView.findViewById(R.id.tv_from_time);
        llRootContainer = mView.findViewById(R.id.ll_root_container);

        // An item of this type being edited is shown in the form.
        if (getArguments() != null && getArguments().getInt("schedule_type") == mType
                && getArguments().getString("schedule") != null) {
            // The stored time is in seconds, so it is multiplied by 1000 for the calendar; 60 s
            // becomes 60000 ms.
            Remark remark = new Gson().fromJson(getArguments().getString("schedule"), Remark.class);
            etRemark.setText(remark.remark);
            tvFromTime.setText(Utils.getDateString(remark.fromTime));
            mFromCalendar.setTimeInMillis(remark.fromTime * 1000L);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvFromTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_from_time:
                // mFromCalendar is passed to the picker, and the add branch reads the start time
                // back from it.
                Utils.selectTime(mActivity, llRootContainer, mFromCalendar, tvFromTime);
                break;
            case R.id.tv_add_to_schedule:
                String text = etRemark.getText().toString();
                // Only empty text is refused; text made only of whitespace is kept as typed.
                if (TextUtils.isEmpty(text)) {
                    showCustomToast("请输入内容");
                    return;
                }
                Remark remark = new Remark();
                remark.remark = text;
                // Converted to seconds by integer division, which drops the milliseconds: 90500 ms
                // becomes 90 s.
                remark.fromTime = mFromCalendar.getTimeInMillis() / 1000L;
                // fromTime is also passed to addSchedule as its own argument, next to the item.
                addSchedule(remark, remark.fromTime, null);
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
