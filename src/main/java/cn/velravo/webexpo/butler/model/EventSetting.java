package cn.velravo.webexpo.butler.model;

import com.google.gson.JsonElement;

/**
 * One setting of an event; conf holds the setting's own JSON.
 */
public class EventSetting {
    public long id;
    public long eventid;
    public String key;
    /** 0 off, 100 on. */
    public int status;
    public int type;
    public JsonElement conf;
    public long mtime;

    public static class Conf {
        public String title;
        public String iconurl;
    }
}
