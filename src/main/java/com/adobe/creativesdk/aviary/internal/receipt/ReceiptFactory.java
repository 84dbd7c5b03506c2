package com.adobe.creativesdk.aviary.internal.receipt;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ReceiptFactory {
	
	/**
	 * Held weakly, so an unused manager can be collected and a new one built on a later call.
	 */
	private static WeakReference<ReceiptManager> sInstance;

	private ReceiptFactory() {}
	
	/**
	 * The context is used only when a new manager has to be created.
	 */
	public static ReceiptManager getReceiptManager( Context context  ) {
		if( null == sInstance || null == sInstance.get() ) {
			synchronized (ReceiptManager.class) {
				if( null == sInstance || null == sInstance.get() ) {
					synchronized (ReceiptManager.class) {
						sInstance = new WeakReference<ReceiptManager>( new ReceiptManager( context ) );
					}
				}
			}
		}
		
		return sInstance.get();
	}
	
}
