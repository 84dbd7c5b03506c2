package cn.zenvavan.service.apn;

/**
 * Stand-in for the POS device's ApnConfig parcelable: only its type is used (by the SDK's
 * ApnManager interface, which nothing implements here).
 */
public class ApnConfig {
}
