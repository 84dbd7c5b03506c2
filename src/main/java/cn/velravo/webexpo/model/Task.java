/*
 * Plain holder for a task with type, level, status, a string due time, tags, attachments, assigned
 * uids, targets, results and a Person.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

public class Task {

    /**
     * Boxed Long, so an unset id stays null rather than 0.
     */
    public Long id;
    public long orgid;
    //类型
    public int type;
    //等级
    public int level;
    public int order;
    //状态
    public int status;
    //来源
    public int source;
    //计划时间
    public String duetime;
    //摘要
    public String summary;
    public String title;
    //标签
    public List<String> tags;

    public long cuid;
    public long ctime;
    public long mtime;

    public List<?> attachs;

    /**
     * Starts as an empty list, while targets has no default and may be null.
     */
    public List<Long> uids = new ArrayList<>();
    public List<Long> targets;
    public Person person;

    public boolean checked;
    public int memo;
    public ArrayList<String> results;
    public int numtodo;

    //相关开关，后台变量
    public int flag;
    public long uid;
}
