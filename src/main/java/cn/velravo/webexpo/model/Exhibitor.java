/*
 * Models an exhibitor record with public fields and takes part in alphabetic listings through
 * AlphabetInfo's name and sort-letter methods. Equality compares only companyid. Custom
 * writeObject and readObject carry the Gson JsonElement in company as a JSON string: the tree is
 * left out of the default field write and appended as text, then rebuilt on read.
 */
package cn.velravo.webexpo.model;

import android.pattern.AlphabetInfo;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import network.user.model.Gps;
import network.user.model.Person;

public class Exhibitor implements AlphabetInfo, Serializable {

    public long eventid;
    public long id;
    public long cuid;
    public long uid;
    public long companyid;
    public String boothid;
    public Company company_zh;
    public Company company_en;
    public Company en;
    public String email;
    public String realname;
    public String fullname;
    public String fax;
    public String logo;
    public String logourl;
    public int status;

    public long source;
    public String abbrname;
    public String address;
    public String cellphone;
    public long city;
    public String countrycode;
    public long province;
    public long county;
    public String street;
    public String zipcode;
    public String companyname;
    public String cert;
    public String credential;

    public String memo;
    public Gps gps;
    public int isrcmd;
    public int type;

    public String lastname;
    public String firstname;
    public String department;
    public String title;

    public String summary;
    public String urlsite;

    public String telephone;
    public Person person;
    public long orgid;
    public long ctime;
    public long mtime;

    public String i18n;

    /**
     * Falls back from company_zh.fullname to company_en.fullname, then to realname, and returns a
     * single space when none applies. A non-null company object wins even if its fullname is null.
     */
    public String getName() {
        if (company_zh != null) {
            return company_zh.fullname;
        } else if (company_en != null) {
            return company_en.fullname;
        } else if (!TextUtils.isEmpty(realname)) {
            return realname;
        }
        return " ";
    }

    private String mSortLetters;  //显示数据拼音的首字母

    /**
     * Returns a single space when no letters were set or the stored value is empty, so callers
     * always get a non-null key.
     */
    @Override
    public String getSortLetters() {
        if (!TextUtils.isEmpty(mSortLetters)) {
            return mSortLetters;
        }
        return " ";
    }

    @Override
    public void setSortLetters(String sortLetters) {
        mSortLetters = sortLetters;
    }

    /**
     * Only an object of exactly this class with the same companyid is equal, whatever its id or
     * other fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!o.getClass().equals(getClass())) {
            return false;
        }
        Exhibitor entity = (Exhibitor) o;
        return companyid == entity.companyid;
    }

    public JsonElement company;

    /**
     * Nulls company while the default fields are written and restores it in the finally block even
     * if writing fails. It then appends the tree as a string, or null. readObject must read in
     * this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement tree = company;
        company = null;
        try {
            out.defaultWriteObject();
        } finally {
            company = tree;
        }
        out.writeObject(tree == null ? null : tree.toString());
    }

    /**
     * Reads the default fields first, then the string written after them. A null string leaves
     * company null; otherwise it is reparsed into a tree.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        company = json == null ? null : new JsonParser().parse(json);
    }

}
