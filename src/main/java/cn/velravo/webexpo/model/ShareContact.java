/*
 * Holds a shared contact record with owner and alias user ids, source, object id, type, key and
 * org id. It also carries a nested Aliasperson with the full contact card: names, phones,
 * addresses, social handles, QR data, tags, region codes, visibility and an App. All fields are
 * public except ispublic.
 */
package cn.velravo.webexpo.model;

import java.util.List;

import network.user.model.App;

public class ShareContact {

    public long ctime;
    public long cuid;
    public long mtime;

    public long uid;
    public long aliasuid;
    public long source;
    public long objid;
    //类别
    public int type;
    public String key;
    //所属机构id
    public long orgid;

    public Aliasperson aliasperson;

    //0,1
    private int ispublic;
    public int status;

    /**
     * Separate copy of a person's contact fields attached to the share. It is not a Person
     * subclass, so code that expects a Person does not accept it.
     */
    public static class Aliasperson {

        public App app;

        public long id;
        public long orgid;
        public long ctime;
        public long mtime;
        public long cuid;

        public String email;
        public String realname;
        public String cellphone;
        public String country;
        public String title;

        public String company;
        public String fullname;
        public String firstname;
        public String lastname;
        public String department;
        public String telephone;
        public String fax;

        public String address;
        public String summary;
        public String qr;
        public String memo;
        public String wechat;
        public String qq;

        public String avatar;
        public String avatarurl;
        public String rcmdcode; //推荐码

        public long birthdate;
        public String url;
        public String wxqr;
        public String wxqrtext;

        public int gender;
        public String zipcode;
        public String countrycode;

        public int province;
        public int city;
        public int county;
        //标签数组
        public List<String> tags;

        public int visible;
        public int status;
    }

}
