/*
 * Hands out one shared receipt manager, held weakly so it can be reclaimed when unused; the next
 * call then builds a new one.
 */
package com.adobe.creativesdk.aviary.internal.receipt;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ReceiptFactory {
	
	private static volatile WeakReference<ReceiptManager> sInstance;

	private ReceiptFactory() {}
	
	public static ReceiptManager getReceiptManager( Context context  ) {
		WeakReference<ReceiptManager> ref = sInstance;
		ReceiptManager manager = null == ref ? null : ref.get();
		if( null == manager ) {
			synchronized (ReceiptManager.class) {
				// Re-reading under the lock means two threads that both saw null create only one
				// manager.
				ref = sInstance;
				manager = null == ref ? null : ref.get();
				if( null == manager ) {
					synchronized (ReceiptManager.class) {
						manager = new ReceiptManager( context );
						sInstance = new WeakReference<ReceiptManager>( manager );
					}
				}
			}
		}
		
		return manager;
	}
	
}
