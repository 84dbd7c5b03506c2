package cn.velravo.webexpo.butler.model.qualefen;

/**
 * Access token of the face service.
 */
public class Token {
    public String access_token;
    public long expires_in;
}
