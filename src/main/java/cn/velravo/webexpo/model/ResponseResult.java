/*
 * Minimal response holder with a result code and msg.
 */
package cn.velravo.webexpo.model;

public class ResponseResult {

    public int code;
    public String msg;
}
