/*
 * Tracks which content packs the user can get, buy or restore, and drives purchase, restore and
 * download for them, using an Adobe account manager, a Google billing manager and the CDS content
 * provider. Broadcasts whose actions are prefixed with the app package name, plus the WiFi state
 * change, are dispatched by action to handlers. The handlers update two in-memory caches, pack
 * options and download statuses, and then re-emit the intent on subjects that UI code joins
 * through the subscribeTo helpers. queryPurchasesAsync(Map, String) gives each pack id an option
 * by running fixed steps in order: local caches and the content provider, installed legacy apps,
 * Adobe inventory, then Google inventory. Its results are stored back into the cache, and the
 * restore flow builds on that check. dispose stops the subscriptions, shuts down both executors
 * and drops the context.
 */
package com.adobe.creativesdk.aviary.internal.account;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.android.common.util.IOUtils;
import com.adobe.creativesdk.aviary.internal.AdobeAccountUserStatus;
import com.adobe.creativesdk.aviary.internal.cds.Cds;
import com.adobe.creativesdk.aviary.internal.cds.CdsUtils;
import com.adobe.creativesdk.aviary.internal.cds.Operations;
import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.aviary.internal.cds.util.Inventory;
import com.adobe.creativesdk.aviary.internal.cds.util.Purchase;
import com.adobe.creativesdk.aviary.internal.cds.util.SkuDetails;
import com.adobe.creativesdk.aviary.internal.receipt.Receipt;
import com.adobe.creativesdk.aviary.internal.receipt.ReceiptFactory;
import com.adobe.creativesdk.aviary.internal.receipt.ReceiptManager;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.utils.BundleUtils;
import com.adobe.creativesdk.aviary.internal.utils.CredentialsUtils;
import com.adobe.creativesdk.aviary.internal.utils.Disposable;
import com.adobe.creativesdk.aviary.internal.utils.PackageManagerUtils;
import com.adobe.creativesdk.aviary.internal.utils.SystemUtils;
import com.adobe.creativesdk.aviary.panels.AviaryPanelLifecycleProvider;
import com.adobe.creativesdk.aviary.panels.RxAviaryPanelLifecycle;
import com.adobe.creativesdk.aviary.rx.EmptySubscriber;
import com.adobe.creativesdk.aviary.utils.CustomPriorityThreadFactory;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;

import it.sephiroth.rxbroadcast.RxBroadcast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements Disposable so an owner can release the broadcast subscription, the managers and both
 * thread pools through one call. Instances come from create or the package-private constructor.
 */
public class BillingContentFactory implements Disposable {

    /**
     * Returned by queryPurchasesAsync(Map, String). Every pack id in the caller's source map ends
     * up in resultMap with some option, ERROR included, once the Google step has emitted.
     */
    public class PurchaseMapResult {
        /**
         * Assigned directly from PurchaseMap.checked, so it is the same TreeMap, ordered by
         * ascending pack id.
         */
        Map<Long, CdsUtils.PackOptionWithPrice> resultMap;

        public Map<Long, CdsUtils.PackOptionWithPrice> getResultMap() {
            return resultMap;
        }
    }

    /**
     * Working state passed along the query chain. googleMap and adobeMap start as two copies of
     * the id-to-SKU source. Each step removes the ids it resolved from one or both maps, so later
     * steps only query what is left, and checked collects the resolved option for each id.
     */
    static class PurchaseMap {
        final Map<Long, String> googleMap;
        final Map<Long, String> adobeMap;
        final Map<Long, CdsUtils.PackOptionWithPrice> checked;
        /**
         * Filled with the inventories returned by the Google and Adobe query steps.
         */
        Inventory googleInventory;
        AdobeInventory adobeInventory;

        /**
         * Copies the source twice, so removals from one provider's map never touch the other map
         * or the caller's map.
         */
        PurchaseMap(Map<Long, String> source) {
            checked = new TreeMap<>();
            googleMap = new HashMap<>(source);
            adobeMap = new HashMap<>(source);
        }

        @Override
        public String toString() {
            // Shows the sizes of the three maps plus the checked entries. The pipeline logs it to
            // show how far each step got.
            return "PurchaseMap{" +
                    "checked: " + checked.size() +
                    ", googleMap: " + googleMap.size() +
                    ", adobeMap: " + adobeMap.size() +
                    ", map: " + checked +
                    '}';
        }
    }

    /**
     * Picks which analytics call sendTracking makes for a restored or installed pack.
     */
    enum TrackingPackType {
        Free,
        Restore,
        Subscription
    }

    static LoggerFactory.Logger logger = LoggerFactory.getLogger( "BillingFactory" );

    public Context getContext() {
        return mContext;
    }

    private Context mContext;
    private final ExecutorService mFixedExecutor;
    private final ExecutorService mSingleExecutor;
    private final CompositeSubscription mCompositeSubscription;
    private final AdobeBillingContentManager mAdobeManager;
    private final GoogleBillingContentManager mGoogleManager;
    private final DatabaseContentManager mDatabaseManager;
    private final AdobeImageAnalyticsTracker tracker;
    private final ReceiptManager receiptManager;
    private final String mApiKey;

    /**
     * Per-pack cache of resolved options. The query steps fill it, and the broadcast handlers
     * write OWNED on an install with purchased 1 and RESTORE on a purchase. Any login status
     * change clears it, and filterPurchaseMap reuses an entry unless its option is ERROR.
     */
    final Map<Long, CdsUtils.PackOptionWithPrice> mCacheMap;
    /**
     * Latest DownloadManager status per pack id, taken from downloadStatusChanged broadcasts. The
     * entry is dropped when packInstalled arrives for that id.
     */
    private final Map<Long, Integer> mDownloadCacheMap;

    /**
     * Each subject emits the broadcast intent only after its handler has updated the caches. Being
     * PublishSubjects, they deliver only events published after a subscriber joins.
     */
    public final PublishSubject<Intent> packInstalledSubject = PublishSubject.create();
    public final PublishSubject<Intent> packDownloadStatusSubject = PublishSubject.create();
    public final PublishSubject<Intent> packPurchasedStatusSubject = PublishSubject.create();
    private final PublishSubject<AdobeAccountUserStatus> userLoginSubject = PublishSubject.create();
    private final PublishSubject<Integer> cdsUpdatedSubject = PublishSubject.create();
    private final PublishSubject<Intent> restoreMissingPacksSubject = PublishSubject.create();

    /**
     * When skipInitialize is true, the broadcast and login subscriptions are not created, which is
     * what create does for its unittest flag. Managers, executors, caches and the API key are
     * built in both cases.
     */
    BillingContentFactory(Context context, boolean skipInitialize) {
        mContext = context;
        // Five low-priority threads do query work and broadcast registration. The single-thread
        // executor serializes broadcast handling, cache resets and purchase flows.
        mFixedExecutor = Executors.newFixedThreadPool( 5, new CustomPriorityThreadFactory( Thread.MIN_PRIORITY ) );
        mSingleExecutor = Executors.newSingleThreadExecutor( new CustomPriorityThreadFactory( Thread.MIN_PRIORITY ) );
        mCompositeSubscription = new CompositeSubscription();

        mAdobeManager = new AdobeBillingContentManager( this );
        mGoogleManager = new GoogleBillingContentManager( mContext );
        mDatabaseManager = new DatabaseContentManager( mContext );
        tracker = AdobeImageAnalyticsTracker.getInstance( mContext );
        receiptManager = ReceiptFactory.getReceiptManager( context );
        mApiKey = CredentialsUtils.getApiKey( getContext() );

        mCacheMap = new TreeMap<>();
        mDownloadCacheMap = new TreeMap<>();

        if( !skipInitialize ) {
            initialize();
        }
    }

    private void initialize() {
        // Every action except the WiFi state change is prefixed with the package name, so only
        // broadcasts namespaced to this app match. onBroadcastReceived rebuilds the same strings
        // to dispatch them.
        final String mainPrefix = getContext().getPackageName();
        final IntentFilter filter = new IntentFilter();
        filter.addAction( mainPrefix + ".cds.serviceFinished" );
        filter.addAction( mainPrefix + ".cds.downloadMissingPacksCompleted" );
        filter.addAction( mainPrefix + ".cds.downloadStatusChanged" );
        filter.addAction( mainPrefix + ".cds.packInstalled" );
        filter.addAction( mainPrefix + ".cds.packPurchased" );
        filter.addAction( mainPrefix + ".adobeId.user.signin" );
        filter.addAction( mainPrefix + ".adobeId.user.logout" );
        filter.addAction( "android.net.wifi.STATE_CHANGE" );

        final Action1<Intent> onBroadcastReceived = intent -> onBroadcastReceived( intent );
        // Received intents are delivered on the single-thread executor, so handlers run one at a
        // time, in arrival order and off the main thread.
        final Subscription subscription1 = RxBroadcast
                .fromBroadcast( getContext(), filter )
                .observeOn( Schedulers.from( mSingleExecutor ) )
                .subscribeOn( Schedulers.from( mFixedExecutor ) )
                .subscribe( onBroadcastReceived );

        // Every sign-in or logout status, successful or not, clears the option cache and the Adobe
        // inventory on the single executor. The next query then checks ownership again for
        // whichever account is current.
        final Subscription subscription2 = userLoginSubject
                .doOnNext( adobeAccountUserStatus -> {
                    // any login changes means we need to refresh the packs inventory (for all providers)
                    // cleanup old data and reload new ones
                    Observable.create( subscriber -> {
                        mCacheMap.clear();
                        mAdobeManager.clearInventory();
                    } )
                            .subscribeOn( Schedulers.from( mSingleExecutor ) )
                            .subscribe( EmptySubscriber.empty() );
                } )
                .subscribe();

        // Both are held in one composite so dispose can cancel them together.
        mCompositeSubscription.add( subscription1 );
        mCompositeSubscription.add( subscription2 );

    }

    /**
     * Feeds a login intent through the same dispatch as a received broadcast. The action must be
     * one of those matched below, or the intent is only logged.
     */
    void onLoginStatusChanged( final Intent intent ) {
        onBroadcastReceived( intent );
    }

    /**
     * Returns early once dispose has cleared the context. An action that matches none of the
     * branches is logged as a warning and otherwise ignored.
     */
    final void onBroadcastReceived( final Intent intent ) {
        final String action = intent.getAction();
        final String mainPrefix;

        if( null == getContext() ) {
            return;
        }

        mainPrefix = getContext().getPackageName();

        if( action.equals( mainPrefix + ".cds.packInstalled" ) ) {
            handlePackInstalled( intent );
        } else if( action.equals( mainPrefix + ".cds.downloadStatusChanged" ) ) {
            handleDownloadStatusChanged( intent );
        } else if( action.equals( mainPrefix + ".cds.serviceFinished" ) ) {
            handleCdsServiceFinished( intent );
        } else if( action.equals( mainPrefix + ".cds.packPurchased" ) ) {
            handlePackPurchased( intent );
        } else if( action.equals( mainPrefix + ".adobeId.user.signin" ) ) {
            handleUserLogin( intent );
        } else if( action.equals( mainPrefix + ".adobeId.user.logout" ) ) {
            handleUserLogout( intent );
        } else if( action.equals( "android.net.wifi.STATE_CHANGE" ) ) {
            handleConnectionChanged( intent );
        } else if( action.equals( mainPrefix + ".cds.downloadMissingPacksCompleted" ) ) {
            handleDownloadMissingPacksCompleted( intent );
        } else {
            logger.warn( "%s not handled", action );
        }
    }

    private void handleDownloadMissingPacksCompleted( final Intent intent ) {
        logger.log( "handleDownloadMissingPacksCompleted: %s", BundleUtils.toString( intent.getExtras() ) );
        // Forwards the completion intent to restore subscribers without touching any cache.
        restoreMissingPacksSubject.onNext( intent );
    }

    private void handlePackInstalled( final Intent intent ) {
        logger.log( "handlePackInstalled: %s", BundleUtils.toString( intent.getExtras() ) );
        // A missing packId extra defaults to -1 and is rejected. Example: packId 42 with purchased
        // 1 removes 42 from the download cache and caches 42 as OWNED. With purchased 0 the cache
        // entry is removed instead, so the next query resolves 42 again from scratch.
        final long packId = intent.getLongExtra( "packId", -1 );
        final boolean isPurchased = intent.getIntExtra( "purchased", 0 ) == 1;

        if( packId > -1 ) {
            mDownloadCacheMap.remove( packId );

            if( isPurchased ) {
                mCacheMap.put( packId, new CdsUtils.PackOptionWithPrice( CdsUtils.PackOption.OWNED ) );
            } else {
                mCacheMap.remove( packId );
            }

            packInstalledSubject.onNext( intent );
        } else {
            logger.warn( "invalid packId" );
        }
    }

    private void handleDownloadStatusChanged( final Intent intent ) {
        logger.log( "handleDownloadStatusChanged: %s", BundleUtils.toString( intent.getExtras() ) );
        final long packId = intent.getLongExtra( "packId", -1 );
        // The raw status is stored as is. filterPurchaseMap later maps it through
        // PackOption.fromDownloadManagerStatus, and a status with no mapping falls through to the
        // other checks.
        final int status = intent.getIntExtra( "status", 0 );
        if( packId > -1 ) {
            mDownloadCacheMap.put( packId, status );
            packDownloadStatusSubject.onNext( intent );
        } else {
            logger.warn( "Invalid packId" );
        }
    }

    private void handleCdsServiceFinished( final Intent intent ) {
        logger.log( "handleCdsServiceFinished: %s", intent );
        final Operations operations = intent.getParcelableExtra( "operations" );
        logger.verbose( "operations: %s", operations );

        // Emits the operation count only when the parcel is present and its totalCount is zero or
        // more.
        if( operations != null && operations.totalCount() > -1 ) {
            cdsUpdatedSubject.onNext( operations.totalCount() );
        }
    }

    private void handlePackPurchased( final Intent intent ) {
        logger.log( "handlePackPurchased: %s", BundleUtils.toString( intent.getExtras() ) );
        final long packId = intent.getLongExtra( "packId", -1 );
        if( packId > -1 ) {
            // Caching RESTORE lets a later restore of this pack pass verifyPackAsync from the
            // cache, without querying any provider.
            mCacheMap.put( packId, new CdsUtils.PackOptionWithPrice( CdsUtils.PackOption.RESTORE ) );
            packPurchasedStatusSubject.onNext( intent );
        } else {
            logger.warn( "Invalid packId" );
        }
    }

    private void handleUserLogin( final Intent intent ) {
        logger.log( "handleUserLogin: %s", BundleUtils.toString( intent.getExtras() ) );

        // On success, the sign-in is tagged with the optional origin from the options bundle, and
        // an Adobe ID that fails the format check is reported. Receipt content is sent for the ID
        // and the analytics state is set to logged in. A failed status only tags a cancellation.
        // The status is emitted in both cases, which also triggers the cache reset set up in
        // initialize.
        final AdobeAccountUserStatus status = new AdobeAccountUserStatus( AdobeAccountUserStatus.Type.SIGNIN, intent );

        if( status.isSuccess() ) {
            String from = null;
            if( intent.hasExtra( "options" ) ) {
                LoginOptionsBundle bundle = intent.getParcelableExtra( "options" );
                if( bundle.containsFrom() ) {
                    from = bundle.getFrom();
                }
            }

            if( TextUtils.isEmpty( from ) )
                tracker.tagEvent( "adobeid: succeeded" );
            else
                tracker.tagEvent( "adobeid: succeeded", "from", from );

            AdobeAuthUserProfile profile = status.getUserProfile();

            reportBrokenAdobeID( profile );

            receiptManager.sendContent( profile.getAdobeID() );
            tracker.putCustomAttribute( "adobe_id_state", "logged_in" );
        } else {
            tracker.tagEvent( "adobeid_signin: cancelled" );
        }

        userLoginSubject.onNext( status );
    }

    private void handleUserLogout( final Intent intent ) {
        logger.log( "handleUserLogout: %s", BundleUtils.toString( intent.getExtras() ) );

        // Logout is not checked for success: the analytics state switches to logged out and the
        // status is emitted, which clears the caches.
        final AdobeAccountUserStatus status = new AdobeAccountUserStatus( AdobeAccountUserStatus.Type.LOGOUT, intent );

        tracker.putCustomAttribute( "adobe_id_state", "logged_out" );
        tracker.tagEvent( "adobeid_signout: succeeded" );
        userLoginSubject.onNext( status );
    }

    private void handleConnectionChanged( final Intent intent ) {
        final NetworkInfo info = intent.getParcelableExtra( "networkInfo" );
        boolean connected = NetworkInfo.State.CONNECTED == info.getState();
        // A connection counts only when it is connected and its type is WiFi, WiMAX or Ethernet.
        boolean networkTypeSupported = info.getType() == ConnectivityManager.TYPE_WIFI ||  // Wifi
                info.getType() == ConnectivityManager.TYPE_WIMAX ||
                info.getType() == ConnectivityManager.TYPE_ETHERNET;

        if( connected && networkTypeSupported ) {
            if( NetworkInfo.DetailedState.CONNECTED == info.getDetailedState() ) {
            }
        }
    }

    private void reportBrokenAdobeID( final AdobeAuthUserProfile profile ) {
        if( null == profile ) {
            return;
        }

        final String id = profile.getAdobeID();
        final String email = profile.getEmail();

        logger.verbose( "reportBrokenAdobeID {u:%s - e:%s}", id, email );

        if( !TextUtils.isEmpty( id ) ) {
            final Matcher matcher = Pattern.compile( "^[\\w\\d]+@[A-Za-z0-9]+$" ).matcher( id );
            if( null == matcher || !matcher.matches() ) {
                tracker.tagEvent( "adobeid: invalid_id",
                        "id",
                        id,
                        "email",
                        TextUtils.isEmpty( email ) ? "null" : email );
            }
        }
    }


    /**
     * The authentication and token methods below delegate straight to the Adobe manager.
     */
    public boolean isAuthenticated() {
        return mAdobeManager.isAuthenticated();
    }

    public boolean hasValidAccessToken() {
        return mAdobeManager.hasValidAccessToken();
    }

    public void checkExpiryAndGetAccessToken( final IAidlAdobeImsRefreshTokenCallback listener ) {
        mAdobeManager.checkExpiryAndGetAccessToken( listener );
    }

    public String getAdobeAccessToken() {
        return mAdobeManager.getAccessToken();
    }

    public Date getAdobeAccessTokenExpirationDate() {
        return mAdobeManager.getAccessTokenExpirationDate();
    }

    /**
     * When unittest is true, initialize is skipped, so no broadcast receiver and no login
     * subscription exist for the instance.
     */
    public static BillingContentFactory create( Context context, boolean unittest ) {
        return new BillingContentFactory( context, unittest );
    }

    /**
     * Raises AccountException with code 1 when the Adobe manager reports no signed-in user.
     */
    private void throwIfNotAuthenticated() throws AccountException {
        if( !isAuthenticated() ) {
            throw new AccountException( 1 );
        }
    }

    /**
     * Each public subscribeTo method attaches the caller's callbacks to one subject, delivered on
     * the main thread and ended by the given lifecycle transformer. The returned Subscription can
     * also be cancelled directly.
     */
    public Subscription subscribeToPackPurchased(
            final LifecycleTransformer<Intent> transformer,
            final Action1<? super Intent> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, packPurchasedStatusSubject, onNext, onError );
    }

    public Subscription subscribeToMissingPacksRestored(
            final LifecycleTransformer<Intent> transformer,
            final Action1<? super Intent> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, restoreMissingPacksSubject, onNext, onError );
    }

    public Subscription subscribeToUserStatusChange(
            final LifecycleTransformer<AdobeAccountUserStatus> transformer,
            final Action1<? super AdobeAccountUserStatus> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, userLoginSubject, onNext, onError );
    }

    public Subscription subscribeToCdsFinised(
            final LifecycleTransformer<Integer> transformer,
            final Action1<? super Integer> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, cdsUpdatedSubject, onNext, onError );
    }

    public Subscription subscribeToPackDownloadStatusChanged(
            final LifecycleTransformer<Intent> transformer,
            final Action1<? super Intent> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, packDownloadStatusSubject, onNext, onError );
    }

    public Subscription subscribeToPackInstalled(
            final LifecycleTransformer<Intent> transformer,
            final Action1<? super Intent> onNext, final Action1<Throwable> onError ) {
        return subscribeTo( transformer, packInstalledSubject, onNext, onError );
    }

    /**
     * True only when both the Google billing setup and the Adobe setup report done.
     */
    public boolean isSetupDone() {
        return mGoogleManager.isSetupDone() && mAdobeManager.isSetupDone();
    }

    /**
     * Callbacks run on the Android main thread, and the subscription ends when the panel reaches
     * DEACTIVATE.
     */
    private <T> Subscription subscribeTo(
            final AviaryPanelLifecycleProvider provider, final Subject<T, T> subject,
            final Action1<? super T> onNext, final Action1<Throwable> onError ) {

        return subject
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnNext( onNext )
                .doOnError( onError )
                .subscribeOn( Schedulers.newThread() )
                .compose( provider.bindUntilEvent( RxAviaryPanelLifecycle.AviaryPanelEvent.DEACTIVATE ) )
                .subscribe();
    }

    /**
     * Same chain with a caller-supplied LifecycleTransformer. Every public subscribeTo method uses
     * this overload.
     */
    private <T> Subscription subscribeTo(
            final LifecycleTransformer transformer, final Subject<T, T> subject,
            final Action1<? super T> onNext, final Action1<Throwable> onError ) {

        return subject
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnNext( onNext )
                .doOnError( onError )
                .subscribeOn( Schedulers.newThread() )
                .compose( transformer )
                .subscribe();
    }

    /**
     * Variant that ends the subscription when the given fragment lifecycle event fires.
     */
    private <T> Subscription subscribeTo(
            final LifecycleProvider provider, final FragmentEvent event, final Subject<T, T> subject,
            final Action1<? super T> onNext, final Action1<Throwable> onError ) {
        return subject
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnNext( onNext )
                .doOnError( onError )
                .subscribeOn( Schedulers.newThread() )
                .compose( provider.bindUntilEvent( event ) )
                .subscribe();
    }

    /* ACCOUNT METHODS */
    public Observable<Pair<AccountResult, IabResult>> startSetupAsync() {
        // Emits one Pair once both managers finish setup. zip waits for one item from each and
        // pairs the Adobe AccountResult with the Google IabResult. The analytics login attribute
        // is then refreshed from the current authentication state.
        return Observable.zip(
                mAdobeManager.startSetupAsync(),
                mGoogleManager.startSetupAsync(),
                Pair::create )
                .doOnNext( setupResult -> tracker.putCustomAttribute( "adobe_id_state", isAuthenticated() ? "logged_in" : "logged_out" ) )
                .subscribeOn( Schedulers.from( mFixedExecutor ) );
    }

    public Observable<List<String>> queryPurchasesAsync( final String token ) {
        // Merges owned SKUs into one list: Google first, then Adobe, then installed legacy packs.
        // LinkedHashSet drops duplicates and keeps first-seen order. Example: Google [a,b], Adobe
        // [b,c] and legacy [d] give [a,b,c,d].
        return Observable.zip(
                queryLegacyPacksAsync(),
                mGoogleManager.queryPurchasesAsync(),
                mAdobeManager.queryPurchasesAsync( token ),
                ( skus, inventory, adobeInventory ) -> {
                    final Set<String> merged = new LinkedHashSet<>( inventory.getAllOwnedSkus() );
                    merged.addAll( adobeInventory.getAllOwnedSkus() );
                    merged.addAll( skus );
                    logger.verbose( "merged size: %d", merged.size() );
                    return (List<String>) new ArrayList<>( merged );
                } )
                .subscribeOn( Schedulers.from( mFixedExecutor ) );
    }

    public void signInWithIms( final IAidlAdobeImsSignInCallback listener ) {
        mAdobeManager.signInWithIms( listener );
    }

    /**
     * Tags the sign-in screen as opened, with its origin when the bundle has one, before handing
     * off to the Adobe manager.
     */
    public void requestLogin( final LoginOptionsBundle bundle ) {
        if( bundle.containsFrom() )
            tracker.tagEvent( "adobeid_signin: opened", "from", bundle.getFrom() );
        else
            tracker.tagEvent( "adobeid_signin: opened" );
        mAdobeManager.login( bundle );
    }

    /**
     * Tags the same opened event as requestLogin, then starts Adobe sign-up.
     */
    public void requestSignUp( final LoginOptionsBundle bundle ) {
        if( bundle.containsFrom() )
            tracker.tagEvent( "adobeid_signin: opened", "from", bundle.getFrom() );
        else
            tracker.tagEvent( "adobeid_signin: opened" );
        mAdobeManager.signUp( bundle );
    }

    public void requestLogout( final LoginOptionsBundle bundle ) {
        if( bundle.containsFrom() ) {
            tracker.tagEvent( "adobeid_signout_initiated", "from", bundle.getFrom() );
        } else {
            tracker.tagEvent( "adobeid_signout_initiated" );
        }
        // A RemoteException from the Adobe manager's logout is printed and not passed on, so the
        // caller gets no failure signal.
        try {
            mAdobeManager.logout( bundle );
        } catch( RemoteException e ) {
            e.printStackTrace();
        }
    }

    public AdobeAuthUserProfile getUserProfile() {
        return mAdobeManager.getUserProfile();
    }

    /* PURCHASE AND RESTORE */

    /**
     * Asks the service to download the pack with the given packid.
     *
     * @param packid the packid
     * @return an observable with a download status code
     */
    private Observable<Integer> requestPackDownloadAsync( final long packid ) {
        // Emits exactly one status and completes. The status is STATUS_PENDING when CdsUtils
        // returns a non-empty request result, and STATUS_FAILED when it returns empty or throws.
        // throwIfUiThread makes it fail on the main thread.
        return Observable.create( new Observable.OnSubscribe<Integer>() {
            @Override
            public void call( Subscriber<? super Integer> subscriber ) {
                SystemUtils.throwIfUiThread();
                int result = DownloadManager.STATUS_FAILED;
                try {
                    final String requestResult = CdsUtils.requestPackDownload( getContext(), packid, true );
                    logger.verbose( "requestResult: %s", requestResult );
                    result = TextUtils.isEmpty( requestResult ) ? DownloadManager.STATUS_FAILED : DownloadManager.STATUS_PENDING;
                } catch( Throwable ignored ) {
                }
                subscriber.onNext( result );
                subscriber.onCompleted();
            }
        } );
    }

    public Observable<Pair<PurchaseResult, Integer>> requestPurchaseAsync(
            final Activity activity, final int requestCode, final long packId, final String sku, final String identifier, final String name, final String price, final int position ) {

        // Runs the Google purchase flow for sku. On success, a receipt is sent with the signed-in
        // Adobe ID if there is one, the purchase is reported to CDS and a download is requested,
        // giving (result, download status). On failure it gives (result, -1) and no download.
        // Analytics marks the start of the flow when downstream first requests items, and the end
        // with the success flag and list position.
        return mGoogleManager
                .launchPurchaseFlowAsync( activity, requestCode, sku )
                .doOnRequest( ( n ) -> tracker.trackBeginPurchaseFlow( sku, name ) )
                .flatMap( result -> {
                    logger.info( "purchase.onNext: %s, thread: %s", result, Thread.currentThread() );

                    AdobeAuthUserProfile profile = getUserProfile();
                    // this is needed for the receipt api call..
                    String adobeId = null != profile ? profile.getAdobeID() : null;

                    tracker.trackEndPurchaseFlow( sku, name, result.isSuccess(), position );

                    if( result.isSuccess() ) {
                        // send a receipt
                        sendReceipt( result.getPurchase(), price, adobeId );

                        CdsUtils.notifyPackPurchased( getContext(), packId, identifier, result.getPurchase() );

                        // then start the download
                        return requestPackDownloadAsync( packId )
                                .delay( 200, TimeUnit.MILLISECONDS )
                                .subscribeOn( Schedulers.computation() )
                                .map( new Func1<Integer, Pair<PurchaseResult, Integer>>() {
                                    @Override
                                    public Pair<PurchaseResult, Integer> call( final Integer integer ) {
                                        return Pair.create( result, integer );
                                    }
                                } );
                    } else {
                        return Observable.just( Pair.create( result, -1 ) );
                    }
                } )
                .subscribeOn( Schedulers.from( mSingleExecutor ) );
    }

    private void sendReceipt( Purchase purchase, String price, String adobeUserId ) {
        // Builds a paid (isFree false) new-purchase receipt from the Google purchase. If the
        // builder's assertions fail, the AssertionError is printed and no receipt is sent.
        Receipt.Builder builder = new Receipt.Builder( false, mApiKey )
                .withProductId( purchase.getSku() )
                .withPurchaseTime( purchase.getPurchaseTime() )
                .withOrderId( purchase.getOrderId() )
                .withUserId( adobeUserId )
                .withPrice( price )
                .isNewPurchase( true )
                .withToken( purchase.getToken() );

        try {
            Receipt checkoutReceipt = builder.build();
            receiptManager.sendTicket( checkoutReceipt );
        } catch( AssertionError e ) {
            e.printStackTrace();
        }
    }

    public Observable<Integer> requestRestoreAsync( final long packId, final String identifier, String title, String productType, String accountId ) {
        logger.info( "restore {%d, %s, %s, %s}", packId, identifier, title, productType );
        // Verifies the pack, then requests its download. DOWNLOAD_ERROR skips tracking and receipt
        // and goes straight to a new download request. The other options that pass verification
        // send tracking and a receipt first. An empty accountId falls back to the signed-in
        // profile's Adobe ID. A verification error ends the stream without any download, and
        // productType is what the tracker receives as the title.
        return verifyPackAsync( packId, identifier, accountId )
                .concatMap( ( optionWithPrice ) -> {
                    boolean isDownloadError = (optionWithPrice.option == CdsUtils.PackOption.DOWNLOAD_ERROR);
                    boolean isFree = (optionWithPrice.option == CdsUtils.PackOption.FREE || optionWithPrice.option == CdsUtils.PackOption.FREE_WITH_LOGIN);
                    boolean isRestore = (optionWithPrice.option == CdsUtils.PackOption.RESTORE);

                    String adobeId = accountId;
                    if( TextUtils.isEmpty( adobeId ) ) {
                        AdobeAuthUserProfile profile = getUserProfile();
                        adobeId = null != profile ? profile.getAdobeID() : null;
                    }

                    if( !isDownloadError ) {
                        // RESTORE maps to Restore, FREE or FREE_WITH_LOGIN to Free, and any other
                        // option to Subscription.
                        TrackingPackType type = isRestore ? TrackingPackType.Restore : (isFree ? TrackingPackType.Free : TrackingPackType.Subscription);
                        sendTracking( type, identifier, productType );
                        sendReceipt( identifier, isFree, isRestore, adobeId );
                    }

                    return requestPackDownloadAsync( packId );
                } )
                .subscribeOn( Schedulers.computation() );
    }

    /**
     * Each tracking type calls one analytics method with the identifier and title.
     */
    private void sendTracking( final TrackingPackType type, final String identifier, final String title ) {
        switch( type ) {
            case Subscription:
                tracker.trackContentSubscriptionInstalled( identifier, title );
                break;
            case Restore:
                tracker.trackContentRestored( identifier, title );
                break;
            case Free:
                tracker.trackContentInstalled( identifier, title );
                break;
        }
    }

    private void sendReceipt( String sku, boolean isFree, boolean isRestore, String adobeUserId ) {
        // The purchase time is the current clock. isNewPurchase is false for restores and true for
        // free installs. An AssertionError from build is printed and no receipt is sent.
        Receipt.Builder builder = new Receipt.Builder( isFree, mApiKey )
                .withProductId( sku )
                .isNewPurchase( !isRestore )
                .withUserId( adobeUserId )
                .withPurchaseTime( System.currentTimeMillis() );

        try {
            Receipt checkoutReceipt = builder.build();
            receiptManager.sendTicket( checkoutReceipt );
        } catch( AssertionError e ) {
            e.printStackTrace();
        }
    }

    /**
     * Return the PackOptionWithPrice referred to the input packId
     *
     * @param packId       the packId
     * @param sku          the relative product sku
     * @param adobeUserId the adobe account id (from the user profile)
     * @return the Pack Option
     */
    private Observable<CdsUtils.PackOptionWithPrice> verifyPackAsync( final long packId, final String sku, final String adobeUserId ) {
        logger.info( "verifyPackAsync" );
        // Resolves one pack's option from mCacheMap. On a miss it runs the full
        // queryPurchasesAsync chain for that single id, then validates the option through
        // doVerifyPackOptionItem. An id missing from the result fails with "Item not found!".
        // Query errors are forwarded unless the subscriber has already left.
        return Observable
                .create( new Observable.OnSubscribe<CdsUtils.PackOptionWithPrice>() {
                    @Override
                    public void call( final Subscriber<? super CdsUtils.PackOptionWithPrice> subscriber ) {
                        SystemUtils.throwIfUiThread();
                        if( subscriber.isUnsubscribed() )
                            return;

                        CdsUtils.PackOptionWithPrice item = mCacheMap.get( packId );

                        if( null == item ) {
                            logger.verbose( "item from cache is null... we need to check it again!" );
                            Map<Long, String> idMap = new HashMap<>();
                            idMap.put( packId, sku );
                            // The inner query is subscribed separately from the outer subscriber,
                            // so each callback checks unsubscription itself before emitting.
                            queryPurchasesAsync( idMap, adobeUserId )
                                    .doOnNext( itemList -> {
                                        if( subscriber.isUnsubscribed() )
                                            return;
                                        if( itemList.resultMap.containsKey( packId ) ) {
                                            doVerifyPackOptionItem( subscriber, itemList.resultMap.get( packId ) );
                                        } else {
                                            subscriber.onError( new IllegalArgumentException( "Item not found!" ) );
                                        }
                                    } )
                                    .doOnError( throwable -> {
                                        if( !subscriber.isUnsubscribed() )
                                            subscriber.onError( throwable );
                                    } )
                                    .subscribe();
                        } else {
                            doVerifyPackOptionItem( subscriber, item );
                        }
                    }
                } )
                .subscribeOn( Schedulers.from( mFixedExecutor ) );
    }

    /**
     * RESTORE, FREE and DOWNLOAD_ERROR pass through. FREE_WITH_LOGIN passes only when
     * authenticated, otherwise it fails with "User not logged". Any other option fails, so a pack
     * cached as OWNED or PURCHASE is rejected with "Option not valid". onCompleted is called after
     * either outcome, unless the subscriber has left.
     */
    final void doVerifyPackOptionItem( final Subscriber<? super CdsUtils.PackOptionWithPrice> subscriber, final CdsUtils.PackOptionWithPrice item ) {
        boolean isDownloadError = (item.option == CdsUtils.PackOption.DOWNLOAD_ERROR);
        boolean isFree = (item.option == CdsUtils.PackOption.FREE);
        boolean isFreeWithLogin = (item.option == CdsUtils.PackOption.FREE_WITH_LOGIN);
        boolean isRestore = (item.option == CdsUtils.PackOption.RESTORE);

        if( subscriber.isUnsubscribed() )
            return;

        if( isRestore || isFree || isDownloadError ) {
            subscriber.onNext( item );
        } else if( isFreeWithLogin ) {
            if( isAuthenticated() ) {
                subscriber.onNext( item );
            } else {
                subscriber.onError( new IllegalArgumentException( "User not logged" ) );
            }
        } else {
            subscriber.onError( new IllegalArgumentException( "Option not valid: " + item ) );
        }
        subscriber.onCompleted();

    }

    public Observable<PurchaseMapResult> queryPurchasesAsync( final Map<Long, String> source, final String adobeAccountId ) {
        // Steps run strictly in sequence through concatMap, and each one changes the same
        // PurchaseMap. Example: source {7:"skuA", 9:"skuB"}, where 7 is cached as OWNED and 9 has
        // no local row, no legacy app, no Adobe purchase and no Google purchase or details. The
        // filter step settles 7 as OWNED and the Google step marks 9 as ERROR, so the result is
        // {7:OWNED, 9:ERROR}.
        logger.info( "queryPurchasesAsync: %d", source.size() );
        return Observable
                .just( source )
                .map( input -> {
                    logger.log( "1. tranform to purchasemap {%s}", Thread.currentThread() );
                    return new PurchaseMap( input );
                } )
                .concatMap( purchaseMap -> {
                    logger.log( "2. filter items we already have in cache {%s}", Thread.currentThread() );
                    return filterPurchaseMap( purchaseMap );
                } )
                .concatMap( purchaseMap -> {
                    logger.log( "2.1 query installed legacy packs {%s}", Thread.currentThread() );
                    return queryLegacyMap( purchaseMap );
                } )
                .concatMap( purchaseMap -> {
                    logger.log( "3. query the adobe services {%s}", Thread.currentThread() );
                    return queryAdobePurchaseMap( purchaseMap, adobeAccountId );
                } )
                .concatMap( purchaseMap -> {
                    logger.log( "4. query the google services {%s}", Thread.currentThread() );
                    logger.verbose( "map is: %s", purchaseMap );
                    return queryGooglePurchaseMap( purchaseMap );
                } )
                .concatMap( purchaseMap -> {
                    AdobeAuthUserProfile profile = getUserProfile();
                    String adobeId = null != profile ? profile.getAdobeID() : null;
                    if( !TextUtils.isEmpty( adobeId ) ) {
                        for( Map.Entry<Long, CdsUtils.PackOptionWithPrice> entry : purchaseMap.checked.entrySet() ) {
                            CdsUtils.PackOptionWithPrice packOptionWithPrice = entry.getValue();
                        }
                    }

                    // Writes every resolved option into the shared cache, ERROR included. Because
                    // filterPurchaseMap skips ERROR entries, those ids are queried again next
                    // time.
                    mCacheMap.putAll( purchaseMap.checked );
                    return Observable.just( purchaseMap );
                } )
                .map( purchaseMap -> {
                    logger.log( "input list was: %d", source.size() );
                    logger.log( "final result: %s", purchaseMap );
                    PurchaseMapResult result = new PurchaseMapResult();
                    result.resultMap = purchaseMap.checked;
                    return result;
                } )
                .subscribeOn( Schedulers.from( mFixedExecutor ) );
    }

    private Observable<PurchaseMap> filterPurchaseMap( final PurchaseMap map ) {
        // Walks googleMap and resolves ids locally, in priority order. First comes a download
        // status that maps to a PackOption, then a cached option that is not ERROR, then the CDS
        // content row for the pack. Resolved ids leave googleMap. Owned, cached and
        // download-status ids also leave adobeMap, but free and free-with-login ids stay there so
        // the Adobe step still checks them.
        return Observable.create( new Observable.OnSubscribe<PurchaseMap>() {
            @Override
            public void call( Subscriber<? super PurchaseMap> subscriber ) {
                logger.verbose( "input: %s, current cache: %d", map, mCacheMap.size() );
                if( subscriber.isUnsubscribed() )
                    return;

                SystemUtils.throwIfUiThread();

                // check for premium packs owned by the chosen user (we are in a background thread)
                final String[] projections = new String[]{"pack_id", "content_isFree", "content_purchased",};

                // Both maps start equal, so walking googleMap covers every source id.
                for( Iterator<Map.Entry<Long, String>> iterator = map.googleMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Long, String> entry = iterator.next();
                    final long packId = entry.getKey();

                    // first check if the item is in the download cache list
                    Integer status = mDownloadCacheMap.get(packId);
                    if (null != status) {
                        CdsUtils.PackOption option = CdsUtils.PackOption.fromDownloadManagerStatus(status);
                        if (null != option) {
                            map.checked.put(packId, CdsUtils.PackOptionWithPrice.from(option));
                            iterator.remove();
                            map.adobeMap.remove(packId);
                            continue;
                        }
                        else {
                            logger.warn("option from download cache map is undefined");
                        }
                    }

                    // check if the item is in the cache map
                    CdsUtils.PackOptionWithPrice option = mCacheMap.get( packId );
                    if( null != option && option.option != CdsUtils.PackOption.ERROR) {
                        logger.verbose( "adding [%d:%s=%s] in checked items map", entry.getKey(), entry.getValue(), option );
                        map.checked.put( packId, option );
                        iterator.remove();
                        map.adobeMap.remove( packId );
                        continue;
                    }

                    // Only the first row is read. Column 1 is content_isFree, read as a FreeType,
                    // and column 2 is content_purchased, where 1 means owned.
                    final Cursor c = getContext().getContentResolver().query(
                            PackageManagerUtils.getCDSProviderContentUri( getContext(), "pack/id/" + packId + "/content" ),
                            projections,
                            null,
                            null,
                            null );

                    if( null != c && c.moveToNext() ) {
                        Cds.FreeType freeType = Cds.FreeType.fromInt( c.getInt( 1 ) );
                        boolean isFree = (freeType == Cds.FreeType.Free);
                        boolean isFreeWithLogin = (freeType == Cds.FreeType.FreeWithLogin);
                        int purchased = c.getInt( 2 );
                        boolean isOwned = (purchased == 1);

                        // Owned wins over free: a row marked purchased becomes OWNED even when the
                        // pack is also free. OWNED goes only into checked here, and the last step
                        // of queryPurchasesAsync copies it to the cache.
                        if( isFree || isFreeWithLogin || isOwned ) {
                            if( isOwned ) {
                                map.checked.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.OWNED ) );
                                logger.verbose( "adding [%d:%s=%s] in checked items map", entry.getKey(), entry.getValue(), CdsUtils.PackOption.OWNED );
                                iterator.remove();
                                map.adobeMap.remove( packId );
                            } else if( isFree ) {
                                map.checked.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.FREE ) );

                                // put in cache
                                mCacheMap.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.FREE ) );
                                logger.verbose( "adding [%d:%s=%s] in checked items map", entry.getKey(), entry.getValue(), CdsUtils.PackOption.FREE );
                                iterator.remove();
                            } else {
                                map.checked.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.FREE_WITH_LOGIN ) );
                                mCacheMap.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.FREE_WITH_LOGIN ) );
                                logger.verbose( "adding [%d:%s=%s] in checked items map", entry.getKey(), entry.getValue(), CdsUtils.PackOption.FREE_WITH_LOGIN );
                                iterator.remove();
                            }
                        }
                    }
                    // Runs for every id that reaches the provider query, including ones with a
                    // null or empty cursor.
                    IOUtils.closeSilently( c );
                }

                // The map is emitted only while the subscriber is still attached.
                if( !subscriber.isUnsubscribed() ) {
                    logger.verbose( "map is now: %s", map );
                    subscriber.onNext( map );
                    subscriber.onCompleted();
                }
            }
        } );
    }

    private Observable<PurchaseMap> queryAdobePurchaseMap( final PurchaseMap map, final String adobeAccountId ) {
        logger.log( "queryAdobePurchaseMap: %s {%s}", map, Thread.currentThread() );
        // Asks the Adobe manager about the SKUs still in adobeMap. Each SKU reported as purchased
        // becomes RESTORE unless the cache already holds OWNED, and its id leaves both maps so
        // Google is not asked about it. Example: a pack the filter marked FREE that was bought
        // through Adobe is overwritten to RESTORE in checked and in the cache.
        return mAdobeManager.querySkusAsync( new ArrayList<>( map.adobeMap.values() ),
                adobeAccountId )
                .concatMap( adobeInventory -> {
                    logger.log( "queryAdobePurchaseMap::concatMap {%s}", Thread.currentThread() );
                    map.adobeInventory = adobeInventory;
                    for( Iterator<Map.Entry<Long, String>> iterator = map.adobeMap.entrySet().iterator(); iterator.hasNext(); ) {
                        final Map.Entry<Long, String> entry = iterator.next();
                        final long packId = entry.getKey();
                        if( adobeInventory.hasPurchase( entry.getValue() ) ) {
                            CdsUtils.PackOptionWithPrice option = mCacheMap.get( packId );
                            if( null == option || option.option != CdsUtils.PackOption.OWNED ) {
                                option = CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.RESTORE );
                                mCacheMap.put( packId, option );
                            }

                            map.checked.put( packId, option );
                            map.googleMap.remove( packId );
                            iterator.remove();
                        }
                    }
                    return Observable.just( map );
                } );
    }

    private Observable<PurchaseMap> queryLegacyMap( final PurchaseMap map ) {
        logger.log( "queryLegacyPurchaseMap: %s {%s}", map, Thread.currentThread() );
        // For each id still in adobeMap whose SKU has a legacy package name, an installed app with
        // that name marks the pack RESTORE in both the cache and checked, and removes the id from
        // both maps.
        return Observable.create( new Observable.OnSubscribe<PurchaseMap>() {
            @Override
            public void call( Subscriber<? super PurchaseMap> subscriber ) {
                for( Iterator<Map.Entry<Long, String>> iterator = map.adobeMap.entrySet().iterator(); iterator.hasNext(); ) {
                    final Map.Entry<Long, String> entry = iterator.next();
                    final long packId = entry.getKey();
                    final String legacyPack = CdsUtils.getLegacyPackageName( entry.getValue() );
                    final Context ctx = getContext();

                    if( !TextUtils.isEmpty( legacyPack ) ) {
                        boolean installed = CdsUtils.apkInstalled( ctx, legacyPack );
                        if( installed ) {
                            mCacheMap.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.RESTORE ) );
                            map.checked.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.RESTORE ) );
                            map.googleMap.remove( packId );
                            iterator.remove();
                        }
                    }
                }
                subscriber.onNext( map );
                subscriber.onCompleted();
            }
        } );
    }

    /**
     * The legacy pack list is read when this method is called, not on subscription, because just
     * wraps a list that is already computed.
     */
    private Observable<List<String>>queryLegacyPacksAsync() {
        final Context ctx = getContext();
        return Observable.just( CdsUtils.getInstalledLegacyPacks( ctx ) );
    }

    private Observable<PurchaseMap> queryGooglePurchaseMap( final PurchaseMap map ) {
        logger.log( "queryGooglePurchaseMap: %s {%s}", map, Thread.currentThread() );
        // Classifies each remaining SKU from the Google inventory. A purchase gives RESTORE, or
        // keeps OWNED if the cache already says so. Known details give PURCHASE with the store
        // price. Neither gives ERROR. Purchased and priced ids leave googleMap, while ERROR ids
        // stay in it but are still recorded in checked.
        return mGoogleManager.querySkusAsync( new ArrayList<>( map.googleMap.values() ) )
                .concatMap( googleInventory -> {
                    map.googleInventory = googleInventory;
                    for( Iterator<Map.Entry<Long, String>> iterator = map.googleMap.entrySet().iterator(); iterator.hasNext(); ) {
                        final Map.Entry<Long, String> entry = iterator.next();
                        final long packId = entry.getKey();
                        final String sku = entry.getValue();
                        if( googleInventory.hasPurchase( sku ) ) {
                            CdsUtils.PackOptionWithPrice option = mCacheMap.get( packId );
                            if( null == option || option.option != CdsUtils.PackOption.OWNED ) {
                                option = CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.RESTORE );
                                mCacheMap.put( packId, option );
                            }
                            map.checked.put( packId, option );
                            map.adobeMap.remove( packId );
                            iterator.remove();
                        } else if( googleInventory.hasDetails( sku ) ) {
                            SkuDetails itemDetails = googleInventory.getSkuDetails( entry.getValue() );
                            map.checked.put( packId,
                                    CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.PURCHASE, itemDetails.getPrice() ) );
                            iterator.remove();
                        } else {
                            logger.error( "Google doesn't know about this item! {%s}", sku );
                            map.checked.put( packId, CdsUtils.PackOptionWithPrice.from( CdsUtils.PackOption.ERROR ) );
                        }
                    }
                    return Observable.just( map );
                } );
    }

    /**
     * Forwards activity results from the purchase flow to the Google manager and returns its
     * answer.
     */
    public boolean handleActivityResult( int requestCode, int resultCode, Intent data ) {
        return mGoogleManager.handleActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void dispose() {
        // After this the instance cannot be reused: the unsubscribed composite cancels anything
        // added later, and shut-down executors reject new tasks. Clearing the context makes any
        // late broadcast return early in onBroadcastReceived.
        mCompositeSubscription.clear();
        mCompositeSubscription.unsubscribe();
        mAdobeManager.dispose();
        mGoogleManager.dispose();
        mDatabaseManager.dispose();
        mFixedExecutor.shutdown();
        mSingleExecutor.shutdown();
        mContext = null;
    }

}
