package cn.velravo.webexpo.butler.fragment.schedule;

import cn.velravo.webexpo.model.AttendeeSchedule;

/** Entry form for a 派车 (car) schedule item: the remark form under its own type. */
public class CarFragment extends RemarkFragment {

    @Override
    protected AttendeeSchedule getScheduleType() {
        return AttendeeSchedule.Car;
    }
}
