/*
 * Holds a short-link result under two naming styles: lowercase url_short, url_long and type, and
 * capitalized ShortUrl, LongUrl, ErrMsg and Code.
 */
package cn.velravo.webexpo.model;

public class ShortLink {

    public String url_short;
    public String url_long;
    public int type;

    public String ShortUrl;

    public String LongUrl;

    public String ErrMsg;

    public int Code;

}
