package cn.zenvavan.pos.sdk.impl;

/**
 * Stand-in for the POS device SDK's UIManagerImp: WeiposImpl.openService only reads the name of its
 * sub-service.
 */
final class UIManagerImp {
	static final String SERVICE_NAME = "service_ui";
}
