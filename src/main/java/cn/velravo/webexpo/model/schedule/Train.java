package cn.velravo.webexpo.model.schedule;

/**
 * A train journey of a guest.
 */
public class Train extends BaseScheduleType {
    public String train_no;
    public String from;
    public String to;
    /** Seconds. */
    public long arriveTime;
}
