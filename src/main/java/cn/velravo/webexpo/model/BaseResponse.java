package cn.velravo.webexpo.model;

/**
 * Reply of a call whose body only tells success: code and msg. T names what the call acts on.
 */
public class BaseResponse<T> extends ResponseResult {

}
