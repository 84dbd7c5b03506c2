/*
 * Carries out the AIDL calls for the billing content service. Sign-up, login and logout each swap
 * in a fresh observer on the auth manager before starting the flow. Token calls read the shared
 * identity service directly. Purchase queries go through an RxJava pipeline that runs on the
 * service's single-thread executor. That pipeline trims the requested SKUs against what is already
 * owned or checked, queries purchases for the user, merges the result into the service's shared
 * inventory and checked array under the inventory lock, and then streams every owned SKU back to
 * the client.
 */
package com.adobe.creativesdk.aviary.internal.account;

import android.os.RemoteException;
import android.text.TextUtils;

import com.adobe.creativesdk.aviary.internal.utils.SystemUtils;
import com.adobe.creativesdk.foundation.adobeinternal.auth.AdobeUXAuthManagerRestricted;
import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;
import com.adobe.creativesdk.foundation.auth.AdobeAuthException;
import com.adobe.creativesdk.foundation.auth.AdobeAuthSessionLauncher;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthIMSInfoNeeded;
import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthIdentityManagementService;
import com.adobe.creativesdk.foundation.internal.auth.IAdobeAuthIMSSignInClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class BillingContentBinder extends IAidlAdobeBillingContentService.Stub {

	final AdobeBillingContentService service;

	BillingContentBinder( AdobeBillingContentService service ) {
		this.service = service;
	}

	/**
	 * Clear the internal inventory
	 */
	@Override
	public void clearInventory() {
		AdobeBillingContentService.logger.log( "clearInventory: %s", Thread.currentThread() );
		// Takes the same lock that filterList and the query merge use, so the clear and the
		// checked-array reset happen as one step relative to them.
		synchronized( service.mInventory ) {
			service.mInventory.clear();
			service.mCheckedArray = new String[0];
		}
	}

	/**
	 * Ask the user to sign up to the Creative Cloud
	 */
	@Override
	public void register( final IAidlAdobeLoginCallback callback ) throws RemoteException {
		AdobeAuthSessionLauncher session = new AdobeAuthSessionLauncher
			.Builder()
			.withContext( service.getBaseContext() )
			.withRequestCode( 2002 )
			.build();

		// Drops the previous login observer so an earlier caller's callback does not also receive
		// this flow's result.
		if( null != service.mLoginClient ) {
			try {
				service.mAdobeAuthManager.unregisterLoginClient( service.mLoginClient );
			} catch( NullPointerException e ) {
			}
		}
		// The observer is registered before the prompt starts, so a result cannot arrive while no
		// observer is listening.
		service.mLoginClient = service.new LoginClient( callback );
		service.mAdobeAuthManager.registerLoginClient( service.mLoginClient );
		service.mAdobeAuthManager.promptForSignUp( session );
	}

	/**
	 * Manually show the account sign in page
	 */
	@Override
	public void login( final IAidlAdobeLoginCallback callback ) throws RemoteException {
		AdobeAuthSessionLauncher session = new AdobeAuthSessionLauncher
			.Builder()
			.withContext( service.getBaseContext() )
			.withRequestCode( 2002 )
			.build();

		if( null != service.mLoginClient ) {
			try {
				service.mAdobeAuthManager.unregisterLoginClient( service.mLoginClient );
			} catch( NullPointerException e ) {
			}
		}
		service.mLoginClient = service.new LoginClient( callback );
		service.mAdobeAuthManager.registerLoginClient( service.mLoginClient );
		service.mAdobeAuthManager.login( session );
	}

	/**
	 * Logout
	 */
	@Override
	public void logout( final IAidlAdobeLogoutCallback callback ) throws RemoteException {
		if( null != service.mLogoutClient ) {
			try {
				service.mAdobeAuthManager.unregisterLogoutClient( service.mLogoutClient );
			} catch( NullPointerException e ) {
			}
		}
		// Same replace-then-register order as login, applied to the logout observer.
		service.mLogoutClient = service.new LogoutClient( callback );
		service.mAdobeAuthManager.registerLogoutClient( service.mLogoutClient );
		service.mAdobeAuthManager.logout();
	}

	/**
	 * Get the user profile
	 */
	@Override
	public IAidlAdobeAuthUserProfile getUserProfile() throws RemoteException {
		// Returns null when not authenticated.
		if( isAuthenticated() ) {
			return new IAidlAdobeAuthUserProfile( service.mAdobeAuthManager.getUserProfile() );
		}
		return null;
	}

	/**
	 * Get the user ID
	 */
	@Override
	public String getUserId() throws RemoteException {
		if( isAuthenticated() ) {
			AdobeAuthUserProfile profile = service.mAdobeAuthManager.getUserProfile();
			if( null != profile ) {
				return profile.getAdobeID();
			}
		}
		return null;
	}

	/**
	 * Is the user authenticated?
	 */
	@Override
	public boolean isAuthenticated() {
		return service.mAdobeAuthManager.isAuthenticated();
	}

	/**
	 * Return the token
	 */
	@Override
	public String getAccessToken() throws RemoteException {
		AdobeBillingContentService.logger.log( "getAccessToken" );
		return AdobeAuthIdentityManagementService.getSharedInstance().getAccessToken();
	}

	@Override
	public long getAccessTokenExpirationTime() throws RemoteException {
		Date date = AdobeAuthIdentityManagementService.getSharedInstance().getAccessTokenExpirationTime();
		if( null != date ) {
			return date.getTime();
		}
		// Returns -1 when the identity service has no expiration date; otherwise the value is
		// milliseconds since the epoch.
		return -1;
	}

	@Override
	public boolean hasValidAccessToken() {
		return AdobeUXAuthManagerRestricted.getSharedAuthManagerRestricted().hasValidAccessToken();
	}

	@Override
	public void checkExpiryAndGetAccessToken( final IAidlAdobeImsRefreshTokenCallback callback ) {
		AdobeUXAuthManagerRestricted authRestricted = AdobeUXAuthManagerRestricted.getSharedAuthManagerRestricted();
		AdobeAuthIdentityManagementService authIms = AdobeAuthIdentityManagementService.getSharedInstance();

		// Reauthenticates only when the current token is not valid. A false status or any
		// exception reports UNKNOWN_ERROR by enum name and returns without calling onSuccess.
		if( !authRestricted.hasValidAccessToken() ) {
			try {
				boolean status = authRestricted.reAuthenticate();
				AdobeBillingContentService.logger.log( "Refreshed Access token status [%s].", status );
				if( !status ) {
					try {
						callback.onError( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_UNKNOWN_ERROR.name() );
					} catch( RemoteException e ) {
						e.printStackTrace();
					}
					return;
				}
			} catch( Exception e ) {
				e.printStackTrace();
				try {
					callback.onError( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_UNKNOWN_ERROR.name() );
				} catch( RemoteException e1 ) {
					e1.printStackTrace();
				}
				return;
			}
		}
		// Reached both when the token was already valid and after a successful reauthentication.
		AdobeBillingContentService.logger.log( "Access token is valid. Using the existing one." );

		try {
			callback.onSuccess( authIms.getAdobeID(), authIms.getAccessToken() );
		} catch( RemoteException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void signIn( final IAidlAdobeImsSignInCallback callback ) {
		// Every relayed callback first checks that the client binder is still alive; errors and
		// info requests are passed on as enum names.
		AdobeAuthIdentityManagementService.getSharedInstance().signIn( new IAdobeAuthIMSSignInClient() {

			@Override
			public void onSuccess( String adobeId, String token ) {
				AdobeBillingContentService.logger.log( "signIn::onSuccess" );
				if( callback.asBinder().isBinderAlive() ) {
					try {
						callback.onSuccess( adobeId, token );
					} catch( RemoteException e ) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError( AdobeAuthException exc ) {
				if( callback.asBinder().isBinderAlive() ) {
					try {
						callback.onError( exc.getErrorCode().name() );
					} catch( RemoteException e ) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onInfoNeeded( AdobeAuthIMSInfoNeeded adobeAuthIMSInfoNeeded ) {
				if( callback.asBinder().isBinderAlive() ) {
					try {
						callback.onInfoNeeded( adobeAuthIMSInfoNeeded.name() );
					} catch( RemoteException e ) {
						e.printStackTrace();
					}
				}
			}
		} );
	}

	@Override
	public void querySkusAsync( final List<String> skus, final String adobeId, final IAidlAdobeSkusCallback callback )
		throws RemoteException {
		AdobeBillingContentService.logger.info( "querySkusAsync(%s), callback: %s", adobeId, callback );
		// On success it sends all SKUs owned in the accumulated inventory, not only the requested
		// ones; a pipeline error reaches the client as onError.
		queryInternalAsync( skus, adobeId ).subscribe( result -> {
			AdobeBillingContentService.logger.verbose( "result: %s", result );
			List<String> data = result.getAllOwnedSkus();

			AdobeBillingContentService.logger.verbose( "result.size: %d", data.size() );
			try {
				service.sendSkusResult( callback, data );
			} catch( RemoteException e ) {
				e.printStackTrace();
			}
		}, throwable -> {
			throwable.printStackTrace();
			try {
				if( callback.asBinder().isBinderAlive() ) {
					callback.onError();
				}
			} catch( RemoteException e1 ) {
				e1.printStackTrace();
			}
		} );
	}

	private Observable<AdobeInventory> queryInternalAsync( final List<String> skus, final String adobeId ) {
		return Observable
			.create( new Observable.OnSubscribe<AdobeInventory>() {
				@Override
				public void call( final Subscriber<? super AdobeInventory> subscriber ) {
					// Without a base context it returns without emitting or completing, so the
					// client gets neither onComplete nor onError.
					if( service.getBaseContext() == null ) {
						return;
					}
					AdobeBillingContentService.logger.verbose( "queryInternalAsync[call]. list size: %d, thread: %s", null != skus ? skus.size() : 0, Thread.currentThread() );

					AdobeInventory inventory = null;
					SystemUtils.throwIfUiThread();

					// Queries only when an explicit adobeId is given or a session is
					// authenticated; otherwise it emits the cached inventory unchanged.
					if( ( !TextUtils.isEmpty( adobeId ) || isAuthenticated() ) ) {
						if( null != skus ) {
							// Removes items from the caller's list in place. For example, [a, b,
							// c] with a owned and b already checked becomes [c].
							filterList( skus );
							AdobeBillingContentService.logger.verbose( "list size is now: %d", skus.size() );
						}

						try {
							// query the purchases when no list was passed, or when there are still skus left to check
							if( null == skus || skus.size() > 0 ) {
								boolean error = false;
								try {
									String uid = adobeId;
									if( TextUtils.isEmpty( uid ) ) {
										// With no explicit id, it falls back to the signed-in
										// user's id, which may itself be null.
										uid = getUserId();
									}
									if( !TextUtils.isEmpty( uid ) ) {
										inventory = AdobeAccountUtils.queryPurchases( service.getBaseContext(),
											service.getPackageName(), uid, "YOUR_AUTH_SECRET" );
									}
								} catch( Exception e ) {
									error = true;
									e.printStackTrace();
								}
								// inventory stays null when no user id was found or the query
								// threw.
								if( null != inventory ) {
									synchronized( service.mInventory ) {
										// With an explicit list, every SKU that is still requested
										// is marked as checked; without one, only the owned SKUs
										// that the query returned are marked.
										if( null != skus ) {
											if( !error ) {
												mergeArray( skus );
											}
										} else {
											List<String> list = inventory.getAllOwnedSkus();
											mergeArray( list );
										}
										service.mInventory.addAll( inventory );
									}
								}
								AdobeBillingContentService.logger.verbose( "inventory now: %s", service.mInventory );
							}
						} catch( Exception e ) {
							e.printStackTrace();
						}
					} else {
						AdobeBillingContentService.logger.warn( "not authenticated" );
						if( !subscriber.isUnsubscribed() ) {
							subscriber.onNext( service.mInventory );
							subscriber.onCompleted();
						}
						return;
					}
					// Emits the shared inventory object itself; the subscriber copies it through
					// getAllOwnedSkus.
					subscriber.onNext( service.mInventory );
					subscriber.onCompleted();
				}
			} )
			.subscribeOn( Schedulers.from( service.mSingleExecutor ) );
	}

	/**
	 * Takes the union of the checked array and the list, removes duplicates and sorts it so
	 * binarySearch stays valid. For example, [b, d] merged with [c, b] gives [b, c, d].
	 */
	final void mergeArray( Collection<String> list ) {
		Set<String> set = new HashSet<String>( Arrays.asList( service.mCheckedArray ) );
		set.addAll( list );
		List<String> newList = new ArrayList<String>( set );
		Collections.sort( newList );
		service.mCheckedArray = newList.toArray( new String[newList.size()] );
		AdobeBillingContentService.logger.verbose( "cache map size %d", service.mCheckedArray.length );
	}

	/**
	 * The list must support removal through its iterator. The inventory lock keeps ownership and
	 * checked-array reads consistent with clearInventory and merges.
	 */
	final void filterList( List<String> list ) {
		AdobeBillingContentService.logger.log( "filterList. original size: %d", list.size() );
		Iterator<String> iterator = list.iterator();

		synchronized( service.mInventory ) {
			while( iterator.hasNext() ) {
				String sku = iterator.next();
				if( service.mInventory.hasPurchase( sku ) ) {
					iterator.remove();
				} else {
					// binarySearch returns a non-negative index only on a match, and it is
					// reliable only because mCheckedArray is kept sorted.
					if( Arrays.binarySearch( service.mCheckedArray, sku ) > -1 ) {
						iterator.remove();
					}
				}
			}
		}
	}
}
