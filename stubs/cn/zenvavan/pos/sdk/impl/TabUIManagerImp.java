package cn.zenvavan.pos.sdk.impl;

/**
 * Stand-in for the POS device SDK's TabUIManagerImp: WeiposImpl.openService only reads the name of
 * its sub-service.
 */
final class TabUIManagerImp {
	static final String SERVICE_NAME = "service_tab_ui";
}
