package cn.velravo.webexpo.model.schedule;

/**
 * What every kind of personal schedule entry holds; sent as the schedule's JSON content.
 */
public class BaseScheduleType {
    public long assistuid;
    public long contactuid;
    /** Seconds. */
    public long fromTime;
}
