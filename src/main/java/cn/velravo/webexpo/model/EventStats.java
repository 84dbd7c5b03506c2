/*
 * Holds an event's statistics as plain public fields. It has a list of TicketBean entries, each
 * with a ticket id, a name and order, pay and total counts, and a NumBean of event-wide integer
 * counters with a nested PontentialBean pair. Every type here is Serializable.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.List;

public class EventStats implements Serializable {

  public List<TicketBean> ticket;
  public NumBean num;

  public static class TicketBean implements Serializable {
    public String ticketName;
    public long ticketid;
    public long ordcount;
    public long paycount;
    public long paytotal;
  }

  public static class NumBean implements Serializable {
    public int register;
    public PontentialBean pontential;
    public int order;
    public int ec;
    public int worker;
    public int badge;
    public int guest;
    public int subchkin;
    public int chkin;
    public int reforder;

    public static class PontentialBean implements Serializable {
      public int exhibitor;
      public int person;
    }
  }

}
