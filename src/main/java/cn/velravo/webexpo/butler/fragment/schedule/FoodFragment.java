package cn.velravo.webexpo.butler.fragment.schedule;

import cn.velravo.webexpo.model.AttendeeSchedule;

/** Entry form for a 派餐 (food) schedule item: the remark form under its own type. */
public class FoodFragment extends RemarkFragment {

    @Override
    protected AttendeeSchedule getScheduleType() {
        return AttendeeSchedule.Food;
    }
}
