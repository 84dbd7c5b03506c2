/*
 * Models an order that is generic over its line-item type, which must extend the nested Good class
 * of id and quantity. Contact data may arrive as raw JSON in person and creator. getPerson and
 * getCreatorList turn these into Person objects with Gson: getPerson caches its result in
 * personList and falls back to the order's own contact fields. Amounts, invoice, payment and
 * refund fields are plain values.
 */
package cn.velravo.webexpo.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

public class Order<T extends Order.Good> {

    public static final int ORDER_TYPE_EXHIBITION = 1;   //展会门票(可用优惠券)
    public static final int ORDER_TYPE_SERVICE = 2;  //服务类商品

    /**
     * Base line item used as the bound for goods, holding an item id and a quantity.
     */
    public static class Good {
        public long id;
        public int num;

        /**
         * num defaults to 1, so an item built through this constructor without an explicit
         * quantity counts as one.
         */
        public Good() {
            num = 1;
        }
    }

    public long id;
    public String sn;
    //类型: 1展会门票(可用优惠券), 2服务类商品
    public int type;
    //状态
    public int status;
    //定价
    public long amount;
    //优惠: 优惠券
    public long discount;
    //优惠: 现金抵扣
    public long deduction;
    //应付实付
    public float dealamount;
    //渠道
    public long promosid;
    public String promocode;
    //销售
    public long salesuid;
    public long rcmduid;
    //联系人 - 用户资料 - 创建人
    public JsonElement person;
    public JsonElement creator;
    public List<Person> creatorList = new ArrayList<>();
    /**
     * Cache filled by getPerson. Once it is non-empty, person is no longer parsed and the first
     * entry is returned directly.
     */
    public ArrayList<Person> personList = new ArrayList<>();

    public long companyid;
    public String cellphone;
    public String telephone;
    public String email;
    public String realname;
    public String certno;
    public String corp;
    public String title;
    public String address;
    public String zipcode;

    public String summary;
    public int source;
    public long couponid;
    public String extdata;

    //发票
    public int invoicetype;
    public String invoicetitle;
    public String invoicememo;
    public String subject;
    /**
     * Defaults to CNY when nothing sets it.
     */
    public String currency = "CNY";
    public int offamount;
    public int payamount;
    public long paytime;
    public int paystatus;
    public int paysource;

    public int refundamount;
    public long refundtime;
    public int refundstatus;
    public int refundsource;

    public long refid;
    public int numgoods;
    public int numpiece;
    public String adminmemo;
    public long orgid;
    public long cuid;
    public long uid;
    public Company company;
    public long ctime;
    public long mtime;

    /**
     * Starts as an empty list so items can be added without a null check, unless deserialization
     * replaces it.
     */
    public List<T> goods = new ArrayList<>();

    public Order() {}

    /**
     * Re-parsed from creator on every call while creator is set. A JSON array replaces
     * creatorList; a single object replaces it with a one-element list. When creator is
     * null, the existing list is returned unchanged.
     */
    public List<Person> getCreatorList() {
        if (creator != null) {
            if (creator.isJsonArray()) {
                // The anonymous TypeToken subclass captures List<Person>, so Gson knows the
                // element type to build.
                creatorList = new Gson().fromJson(creator, new TypeToken<List<Person>>() {
                }.getType());
            } else {
                creatorList = new ArrayList<>();
                creatorList.add(new Gson().fromJson(creator, Person.class));
            }
        }
        return creatorList;
    }

    /**
     * Returns the cached first entry when personList already has one. Otherwise it rebuilds
     * personList from the person JSON: an object becomes one element and any other element is
     * parsed as a Person list. If that yields null or an empty list, one Person is assembled from
     * this order's realname, cellphone, title and company name, using company.fullname when
     * company is set and corp otherwise. The result is cached, so later changes to person or to
     * the contact fields are not seen.
     */
    public Person getPerson() {
        if (personList != null && personList.size() > 0) {
            return personList.get(0);
        }
        // Reset before parsing so that a non-null but empty cache is rebuilt from scratch.
        personList = new ArrayList<>();

        if (person != null && person.isJsonObject()) {
            personList.add(new Gson().fromJson(person, Person.class));
        } else if (person != null) {
            // A non-object element, such as an array, is parsed as a list. A JSON null element
            // yields null, which the next check replaces.
            personList = new Gson().fromJson(person, new TypeToken<List<Person>>() {
            }.getType());
        }
        // Fallback: builds the contact from the order's own fields, so a missing or empty person
        // still produces one entry.
        if (personList == null || personList.size() == 0) {
            personList = new ArrayList<>();
            Person p = new Person();
            p.realname = realname;
            p.cellphone = cellphone;
            p.title = title;
            if (company != null)
                p.company = company.fullname;
            else
                p.company = corp;
            personList.add(p);
        }
        if (personList.size() == 0)
            return null;
        return personList.get(0);
    }
}
