/*
 * Order with its raw generic type, adding catalog entries and a list of events, each holding an
 * id, names and a logo URL.
 */
package cn.velravo.webexpo.model;

import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

public class OrderDetail extends Order {

    public static class Event {
        public long id;
        public String fullname;
        public String abbrname;
        public String logourl;
    }
    
    public ArrayList<Catalog> catalog;
    
    public ArrayList<Event> events;
    
}
