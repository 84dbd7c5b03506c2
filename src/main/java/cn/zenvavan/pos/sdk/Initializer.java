/*
 * Base interface that gives the SDK managers one release method, destory.
 */
package cn.zenvavan.pos.sdk;

public interface Initializer {

	/**
	 * 释放的接口方法
	 */
	public void destory();
}
