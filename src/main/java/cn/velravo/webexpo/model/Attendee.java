package cn.velravo.webexpo.model;

import java.util.ArrayList;
import network.user.model.Person;

/**
 * A guest (attendee) of an event: the person with their event-related fields.
 */
public class Attendee extends Person {
    public long eventid;
    /** 1 when the guest accepts meetings, else 0. */
    public int canmeet;
    public int order;
    public int order_count;
    /** Badges printed so far. */
    public int badge;
    public Person guest;
    public ArrayList<EventItem> eventlist;
}
