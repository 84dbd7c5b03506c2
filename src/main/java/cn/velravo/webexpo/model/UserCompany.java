/*
 * Serializable holder linking a user to a company, with contact, business card, company detail and
 * begintime and overtime fields. It implements AlphabetInfo, but gives alphabetic listings no name
 * or letters.
 */
package cn.velravo.webexpo.model;

import android.pattern.AlphabetInfo;

import java.io.Serializable;

public class UserCompany implements Serializable, AlphabetInfo {
    public long id;
    public long orgid;
    public long cuid;
    public long uid;
    public long companyid;

    public String realname;
    public String title;
    public String cellphone;
    public String email;
    public String summary; //摘要

    public long mtime; //更新时间
    public long ctime; //创建时间

    public int status;

    public String corpname;
    public String filebizcard;
    public String bizcard;//名片BizCard

    public String logourl;
    public String bizcardurl;//名片BizCard

    public String abbrname;

    public long begintime;
    public long overtime;


    public String fullname;//公司名称
    public String address;
    public String telephone;
    public String fax;
    public String urlsite;

    /**
     * Returns null rather than any of the name fields.
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Always null, whatever setSortLetters received.
     */
    @Override
    public String getSortLetters() {
        return null;
    }

    /**
     * Discards its input, since no field stores sort letters.
     */
    @Override
    public void setSortLetters(String letters) {

    }
}
