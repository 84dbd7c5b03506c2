package cn.velravo.webexpo.butler.model;

/**
 * A project the app may switch to, with its app key and secret.
 */
public class ProjectLocal {
    public String social_id;
    /** Display name. */
    public String social;
    public String key;
    public String secret;
    public String mall_id;
}
