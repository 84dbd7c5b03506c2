/*
 * Serializable holder of share statistics linked to a user, poster and event, with read, share,
 * register, order and admission counts, an amount, a Person and a Company. Its AlphabetInfo
 * methods give no name or letters: getName and getSortLetters return null.
 */
package cn.velravo.webexpo.model;

import android.pattern.AlphabetInfo;

import java.io.Serializable;

import network.user.model.Person;

//分享统计
public class PosterShare implements AlphabetInfo, Serializable {

    public long uid;
    public long objid;
    public long eventid;
    public long posterid;
    public long refid;
    public int type;
    public String openid;
    public int status;
    //读取数量
    public int readnum;
    //分享
    public int sharenum;
    public int registerNum;
    //订单数量
    public int ordernum;
    public int admissionnum;
    //订单金额
    public int amount;
    public Person person;
    public Company company;

    public int ctime;
    public int mtime;

    /**
     * Discards the letters, so getSortLetters still returns null afterwards.
     */
    @Override
    public void setSortLetters(String letters) {

    }

    @Override
    public String getSortLetters() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
