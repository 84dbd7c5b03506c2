package cn.velravo.webexpo.model.schedule;

/**
 * Content of a free-text schedule item (remark, pickup, car or food): the text the organiser
 * typed, plus the time of BaseScheduleType.
 */
public class Remark extends BaseScheduleType {
    public String remark;
}
