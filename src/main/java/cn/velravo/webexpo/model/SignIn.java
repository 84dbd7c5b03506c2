/*
 * Sign-in response holding a result code, msg and token.
 */
package cn.velravo.webexpo.model;

public class SignIn {

    public int code;
    public String msg;
    public String token;
}
