package cn.velravo.webexpo.butler.fragment.schedule;

import cn.velravo.webexpo.model.AttendeeSchedule;

/** Entry form for a 接送机 (pickup) schedule item: the remark form under its own type. */
public class PickupFragment extends RemarkFragment {

    @Override
    protected AttendeeSchedule getScheduleType() {
        return AttendeeSchedule.Pickup;
    }
}
