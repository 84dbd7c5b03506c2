/*
 * Holds an exhibitor's worker; the exhibitor field stays raw JSON, next to two typed Exhibitor
 * fields.
 */
package cn.velravo.webexpo.butler.model;

import com.google.gson.JsonElement;
import cn.velravo.webexpo.model.Exhibitor;

/**
 * An exhibitor's worker.
 */
public class Worker {
    public long id;
    public long uid;
    public String realname;
    public String avatarurl;
    public String cellphone;
    public long ctime;
    public boolean selected;
    /**
     * A JsonElement lets Gson accept any JSON shape here without a parse failure.
     */
    public JsonElement exhibitor;
    public Exhibitor exhibitor_zh;
    public Exhibitor exhibitor_en;
}
