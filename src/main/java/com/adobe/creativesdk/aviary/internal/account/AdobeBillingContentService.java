/*
 * Android bound service that hands clients an AIDL binder for account sign-in, access tokens and
 * purchased-SKU lookup. The binder holds a back-reference to this service and registers the
 * service's inner LoginClient and LogoutClient observers with the shared auth manager. Those
 * observers pass the outcome on to the remote callback and unregister themselves. Purchased SKUs
 * build up in mInventory, and SKUs already looked up build up in mCheckedArray; both are shared
 * with the binder. Purchase queries run on mSingleExecutor, so they run one at a time, and
 * sendSkusResult streams their results back in batches.
 */
package com.adobe.creativesdk.aviary.internal.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.utils.CustomPriorityThreadFactory;
import com.adobe.creativesdk.foundation.auth.AdobeAuthException;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthManager;
import com.adobe.creativesdk.foundation.internal.auth.IAdobeAuthLoginObserver;
import com.adobe.creativesdk.foundation.internal.auth.IAdobeAuthLogoutObserver;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdobeBillingContentService extends Service {

	static LoggerFactory.Logger logger = LoggerFactory.getLogger( "AdobeBillingContentService" );

	/**
	 * SKUs already looked up, kept sorted because the binder searches it with Arrays.binarySearch.
	 * It is replaced as a whole, never changed in place, and is reset to empty together with the
	 * inventory.
	 */
	String[] mCheckedArray = new String[0];
	/**
	 * The login observer most recently registered by the binder, which unregisters it before
	 * putting a new one here.
	 */
	LoginClient mLoginClient;
	LogoutClient mLogoutClient;
	private final String[] mScope = {"email", "profile"};
	/**
	 * Built during field initialization, passing this before the constructor body has run; the
	 * binder only stores the reference.
	 */
	private final IAidlAdobeBillingContentService.Stub mBinder = new BillingContentBinder(this);
	final AdobeInventory mInventory = new AdobeInventory();
	AdobeAuthManager mAdobeAuthManager = AdobeAuthManager.sharedAuthManager();
	final ExecutorService mSingleExecutor;

	public AdobeBillingContentService() {
		// A single worker thread, so the query pipeline in the binder never runs two queries at
		// once on the shared inventory.
		this.mSingleExecutor = Executors.newSingleThreadExecutor(
			new CustomPriorityThreadFactory( 1 ) );
	}

	@Override
	public IBinder onBind( final Intent intent ) {
		logger.info( "onBind" );
		return mBinder;
	}

	@Override
	public boolean onUnbind( final Intent intent ) {
		logger.info( "onUnbind" );
		return super.onUnbind( intent );
	}

	@Override
	public void onDestroy() {
		logger.info( "onDestroy" );
		// Stops new queries from being accepted after destruction; tasks that were already
		// submitted still run.
		mSingleExecutor.shutdown();
		super.onDestroy();
	}

	/**
	 * Sends the list in batches of 20 followed by onComplete. For example, 45 SKUs give onNext
	 * with 20, 20 and 5 items. A null or empty list calls onComplete straight away, without the
	 * liveness check used below.
	 */
	final void sendSkusResult( IAidlAdobeSkusCallback callback, List<String> list ) throws RemoteException {
		if( null == list || list.size() == 0 ) {
			callback.onComplete();
			return;
		}
		// send the skus in chunks of 20
		int partial = 20;
		int start = 0;
		int end;
		// A do-while, so a non-empty list always sends at least one batch; start moves on to end
		// until end reaches the size.
		do {
			end = Math.min( list.size(), start + partial );
			logger.verbose( "start=%d, end=%d", start, end );
			List<String> sublist = list.subList( start, end );
			logger.verbose( "sublist: %s", sublist );
			logger.verbose( "sublist.size: %d", sublist.size() );
			// A batch is skipped if the client process has died, but the loop keeps going.
			if( callback.asBinder().isBinderAlive() ) {
				callback.onNext( sublist.toArray( new String[sublist.size()] ) );
			}
			start = end;
		} while( end < list.size() );
		if( callback.asBinder().isBinderAlive() ) {
			callback.onComplete();
		}
	}

	/**
	 * Passes one login outcome from the auth manager to one AIDL callback, unregistering itself
	 * first so each registration reports at most once.
	 */
	class LoginClient implements IAdobeAuthLoginObserver {
		private final IAidlAdobeLoginCallback callback;

		LoginClient( IAidlAdobeLoginCallback callback ) {
			this.callback = callback;
		}

		@Override
		public void onSuccess( AdobeAuthUserProfile adobeAuthUserProfile ) {
			// With no base context, it returns without unregistering or reporting.
			if( getBaseContext() == null ) {
				return;
			}
			logger.info( "Login::onSuccess: %s", adobeAuthUserProfile );
			try {
				// A NullPointerException from unregistering is swallowed, so the result is still
				// delivered.
				mAdobeAuthManager.unregisterLoginClient( this );
			} catch( NullPointerException e ) {
			}
			try {
				if( callback.asBinder().isBinderAlive() ) {
					callback.onSuccess( new IAidlAdobeAuthUserProfile( adobeAuthUserProfile ) );
				}
			} catch( RemoteException e ) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError( AdobeAuthException exc ) {
			if( getBaseContext() == null ) {
				return;
			}
			logger.error( "Login::onError" );
			exc.printStackTrace();
			try {
				mAdobeAuthManager.unregisterLoginClient( this );
			} catch( NullPointerException e ) {
			}

			try {
				if( callback.asBinder().isBinderAlive() ) {
					// The error is sent as the enum ordinal, so the client has to decode it with
					// the same enum order.
					callback.onError( exc.getErrorCode().ordinal() );
				}
			} catch( RemoteException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as LoginClient, for the logout outcome.
	 */
	class LogoutClient implements IAdobeAuthLogoutObserver {
		private final IAidlAdobeLogoutCallback callback;

		LogoutClient( IAidlAdobeLogoutCallback callback ) {
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			logger.info( "Logout::onSuccess" );
			if( getBaseContext() == null ) {
				logger.error( "context is null" );
				return;
			}
			try {
				mAdobeAuthManager.unregisterLogoutClient( this );
			} catch( NullPointerException e ) {
			}
			try {
				if( callback.asBinder().isBinderAlive() ) {
					callback.onSuccess();
				}
			} catch( RemoteException e ) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError( AdobeAuthException exc ) {
			logger.warn( "Logout::onError" );
			exc.printStackTrace();
			// Unlike onSuccess, this logs and prints the error before checking the context.
			if( getBaseContext() == null ) {
				return;
			}
			try {
				mAdobeAuthManager.unregisterLogoutClient( this );
			} catch( NullPointerException e ) {
			}
			try {
				if( callback.asBinder().isBinderAlive() ) {
					callback.onError( exc.getErrorCode().ordinal() );
				}
			} catch( RemoteException e ) {
				e.printStackTrace();
			}
		}
	}
}
