package android.pattern.bean;

/**
 * The signed-in user: its id, login name and the token that signs the requests made for it.
 */
public class BaseUser {
    public long id;
    public String userName;
    public String token;
}
