/*
 * Keeps a Context only to reach its ContentResolver privately. dispose drops that reference, so
 * the resolver accessor must not be used after disposal.
 */
package com.adobe.creativesdk.aviary.internal.account;

import android.content.ContentResolver;
import android.content.Context;

import com.adobe.creativesdk.aviary.internal.utils.Disposable;

public class DatabaseContentManager implements Disposable {

	private Context context;

	public DatabaseContentManager( Context context ) {
		this.context = context;
	}

	private ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	@Override
	public void dispose() {
		context = null;
	}

}
