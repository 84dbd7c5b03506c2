package cn.zenvavan.pos.sdk;

/**
 * Stand-in for the POS device SDK's Ped manager interface: only its type is used (a Weipos open*
 * return type); the device stand-in offers no such manager, so openPed() returns null.
 */
public interface Ped extends Initializer {
}
