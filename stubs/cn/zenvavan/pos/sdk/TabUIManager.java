package cn.zenvavan.pos.sdk;

/**
 * Stand-in for the POS device SDK's TabUIManager manager interface: only its type is used (a Weipos open*
 * return type); the device stand-in offers no such manager, so openTabUIManager() returns null.
 */
public interface TabUIManager extends Initializer {
}
