package cn.velravo.webexpo.model.schedule;

/**
 * A guest's seat at an event.
 */
public class Seat extends BaseScheduleType {
    public long eventid;
    public String eventname;
    public String address;
    public int seatline;
    public int seatnum;
}
