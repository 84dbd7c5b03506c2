package cn.zenvavan.pos.sdk;

/**
 * Stand-in for the POS device SDK's PiccManager manager interface: only its type is used (a Weipos open*
 * return type); the device stand-in offers no such manager, so openPiccManager() returns null.
 */
public interface PiccManager extends Initializer {
}
