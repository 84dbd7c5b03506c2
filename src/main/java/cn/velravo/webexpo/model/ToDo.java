/*
 * Plain holder for a to-do entry identified by the pair of tid and target. The raw targeter JSON
 * becomes an Exhibitor, which is cached in mExhibitor, or a Person, which is reparsed on each
 * call.
 */
package cn.velravo.webexpo.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

import network.user.model.Person;

public class ToDo {

    public long tid; //宿主
    public int order;
    public int level;
    public int orgid;
    public int flag;
    public int status;
    public int result;
    public long uid;
    public int source;
    private String type;
    public JsonElement targeter;
    
    public long target;
    public long referuid;
    public String corp; //目标
    public long refercomid;
    // 标签
    public List<String> tags;
    // 创建人
    public long cuid;
    public long ctime;
    public long mtime;
    public String memo;
    public Person person;
    
    public Person customer;
    public long duetime;
    public ToDo todo;
    
    public Company company;

    public Exhibitor mExhibitor;

    /**
     * Returns the target field under this object's lock. It does not read targeter.
     */
    public synchronized long getTargeterId() {
        return target;
    }

    /**
     * Parses targeter once and caches the result. If targeter is null, Gson yields null, so later
     * calls parse again.
     */
    public Exhibitor getExhibitorTargeter() {
        if (mExhibitor == null) {
            mExhibitor = new Gson().fromJson(targeter, Exhibitor.class);
        }
        return mExhibitor;
    }

    /**
     * Prefers a fresh Person parsed from targeter, then customer, then person, which may itself be
     * null.
     */
    public Person getCustomerTargeter() {
        if (targeter != null) {
            return new Gson().fromJson(targeter, Person.class);
        }
        if (customer != null) {
            return customer;
        }

        return person;
    }

    /**
     * Equal when both tid and target match. hashCode below uses the same two fields, so the two
     * stay consistent.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!o.getClass().equals(getClass())) {
            return false;
        }
        ToDo entity = (ToDo) o;
        return (entity.tid == tid && target == entity.target);
    }

    /**
     * Folds each long into 32 bits and combines them with a factor of 31. For example, tid 1 and
     * target 2 give 31*1+2 = 33.
     */
    @Override
    public int hashCode() {
        int result = (int) (tid ^ (tid >>> 32));
        return 31 * result + (int) (target ^ (target >>> 32));
    }

}
