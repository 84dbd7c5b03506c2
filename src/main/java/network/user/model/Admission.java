/*
 * Carries one admission record as public fields: holder details, check-in state, ticket numbers
 * and an optional nested Ticket. toPerson flattens a subset of these fields into a new Profile
 * that points back to this admission. Admission and its nested Ticket both implement Serializable,
 * and every field type they hold is serializable, so an admission can go through Java
 * serialization with or without a ticket. Certno is a separate domain and value pair that the
 * other types here do not reference.
 */
package network.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Admission implements Serializable{
    public String certno;
    public String extno;

    public int  chkin;
    public long chkintime;
    public long ticketno;

    public long      mtime;
    public long      uid;
    public long      ticketid;
    public long      orderid;
    public long      source;
    public long      cuid;
    public String    creator;
    public long      id;
    public int       status;
    public long      ctime;
    public String    recommender;
    public String    country;
    public int       province;
    public int       county;
    public int       city;
    public String    address;
    public String    realname;
    public String    fullname;
    public String    firstname;
    public String    lastname;
    public int       gender;
    public long      birthdate;
    public String    company;
    public String    title;
    public String    cellphone;
    public String    countrycode;
    public String    telephone;
    public String    email;
    public String    avatar;
    public String    avatarurl;
    public String    qr;
    public String    bizcard;
    public String    bizcardurl;
    public String    extdata;
    public String    from;
    public ArrayList<Long> eventids;
    /**
     * toPerson copies status unchanged and never checks it against these values.
     */
    public static final int STATUS_PENDING       = 0;
    public static final int STATUS_USED          = 1;
    public static final int STATUS_INACTIVATED   = -2;
    public static final int STATUS_INVALID       = -1;
    /**
     * May be null; toPerson checks for null before it reads the ticket name.
     */
    public Ticket           ticket;

    public Ticket getTicket() {
        return ticket;
    }

    /**
     * Builds a new Profile on every call. The copied fields are Strings and primitives, so later
     * assignments on the profile leave this admission unchanged, although profile.admission still
     * refers to this object. Fields that are not copied, such as gender, birthdate, country and
     * the first and last names, keep whatever value a new Profile starts with.
     */
    public Profile toPerson() {
        Profile person = new Profile();
        // Both the profile's id and its uid take this admission's uid, and the admission's own id
        // field is not carried over.
        person.id = uid;
        person.realname = realname;
        person.company = company;
        person.cellphone = cellphone;
        person.email = email;
        person.title = title;
        person.admission = this;
        person.avatarurl = avatarurl;
        person.uid = uid;
        person.address = address;
        person.ctime = ctime;
        person.status = status;
        person.source = source;
        person.cuid=cuid;
        person.city=city;
        // Without a ticket, ticketname keeps the Profile's initial value.
        if (ticket != null) {
            person.ticketname = ticket.name;
        }
        // The check-in time moves from chkintime to the field with the different name, chkin_time.
        person.chkin_time = chkintime;
        return person;
    }

    /**
     * Serializable because Java serialization of an Admission fails if its ticket field holds a
     * non-null value that is not serializable.
     */
    public static class Ticket implements Serializable {
        public String  summary;
        public int     forceunact;
        public long    source;
        public long    reward;
        public int     kind;
        public int     type;
        public String  name;
        public String  currency;
        public String  backcover;
        public String  frontcover;
        public long    cuid;
        public int     status;
        public long    ctime;
        public long    rebate;
        public long    id;
        public long    price;
        public int     visible;
        public long    expiredate;
        public long    maxnum;
        public String  coupon;
        public long    usenum;
        public long    effectdate;
        public long    mtime;
        /**
         * Starts as an empty string, so it is not null unless something assigns null.
         */
        public String  memo="";
        public boolean selected;
        public String[] selevts;
        public String[] defevts;
    }

    /**
     * Pairs a domain string with an integer value.
     */
    public static class Certno {
        public String domain;
        public int    value;
    }

}
