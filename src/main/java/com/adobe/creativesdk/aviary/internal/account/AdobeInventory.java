package com.adobe.creativesdk.aviary.internal.account;

import com.adobe.android.common.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A set of owned sku strings, so duplicates collapse and no order is kept.
 */
public final class AdobeInventory {

	static LoggerFactory.Logger logger = LoggerFactory.getLogger( AdobeInventory.class.getSimpleName() );

	HashSet<String> mPurchases = new HashSet<String>();

	AdobeInventory() {
	}

	/**
	 * Return whether or not has a purchase with the passed SKU
	 */
	public boolean hasPurchase( String sku ) {
		return mPurchases.contains( sku );
	}

	/**
	 * Add a single sku to the list of purchases
	 */
	void addPurchase( String data ) {
		mPurchases.add( data );
	}

	/**
	 * Only the addAll methods synchronize here. BillingContentBinder wraps its other calls in
	 * synchronized(mInventory), which is the same monitor.
	 */
	synchronized void addAll( Collection<String> data ) {
		mPurchases.addAll( data );
	}

	synchronized void addAll( AdobeInventory inventory ) {
		mPurchases.addAll( inventory.mPurchases );
	}

	/**
	 * Return an unmodifiable list containing all the owned skus
	 */
	public List<String> getAllOwnedSkus() {
		// Returns a copy, so later changes to the inventory do not show in the returned list.
		return Collections.unmodifiableList( new ArrayList<String>( mPurchases ) );
	}

	void clear() {
		logger.log( "clear" );
		mPurchases.clear();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "AdobeInventory{" );
		sb.append( "packs:" );
		sb.append( mPurchases.size() );
		sb.append( '}' );
		return sb.toString();
	}
}
