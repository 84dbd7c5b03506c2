package cn.zenvavan.service.bizInvoke;

/**
 * Stand-in for the POS device's RequestInvoke parcelable: only its type is used (by the SDK's
 * BizServiceInvoker interface, which nothing implements here).
 */
public class RequestInvoke {
}
