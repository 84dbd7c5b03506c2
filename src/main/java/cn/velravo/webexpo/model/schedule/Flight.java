package cn.velravo.webexpo.model.schedule;

/**
 * A flight of a guest.
 */
public class Flight extends BaseScheduleType {
    public String airline;
    public String flightNo;
    public String from;
    public String to;
    /** Seconds. */
    public long arriveTime;
}
