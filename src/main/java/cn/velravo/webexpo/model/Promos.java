/*
 * Serializable holder for a promotion code with ticket ids, discount, effect and expiry times and
 * usage counters. equals and hashCode both depend on id alone, so hash sets and maps treat two
 * Promos with the same id as one entry.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Promos implements Serializable {

  public long id;
  public List<Long> ticketids = new ArrayList<>();

  public long ctime;
  public long mtime;
  public long cuid;
  public String memo;
  public int status;
  public String code;
  public long discount;
  public long effecttime;
  public long expiretime;
  public long forceunact;
  public long maxnum;
  public long assignuid;
  public long usenum;
  public String msg;
  public String title;
  public String scode;

  /**
   * Equal only to an object of exactly this class with the same id.
   */
  public boolean equals(Object o) {
    if (o == null)
      return false;
    if (!o.getClass().equals(getClass())) {
      return false;
    }
    Promos entity = (Promos) o;
    return id == entity.id;
  }

  /**
   * Folds the 64-bit id into 32 bits by XORing its high and low halves, the same way Long.hashCode
   * does. For example, id 5 gives 5.
   */
  public int hashCode() {
    return (int) (id ^ (id >>> 32));
  }

}
