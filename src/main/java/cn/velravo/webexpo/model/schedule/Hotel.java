package cn.velravo.webexpo.model.schedule;

/**
 * A hotel stay of a guest.
 */
public class Hotel extends BaseScheduleType {
    public String hotel;
    public String address;
    /** Who pays, as shown to the user. */
    public String costtype;
    /** Check-out, in seconds; fromTime is the check-in. */
    public long arriveTime;
}
