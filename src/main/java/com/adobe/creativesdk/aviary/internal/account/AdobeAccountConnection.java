/*
 * Holds the billing service instance for a context and hands it out through RxJava observables
 * whose work runs on one single-threaded executor. Because of that executor, connect requests and
 * disposal run one at a time in the order they were queued. The service is fetched eagerly in the
 * constructor. tryConnect emits it on the main thread, or emits an error once disposed. dispose
 * releases the service, marks the connection disposed and shuts the executor down. The shared lock
 * and the mDisposed flag guard that state.
 */
package com.adobe.creativesdk.aviary.internal.account;

import android.content.Context;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.AdobeImageBillingService;
import com.adobe.creativesdk.aviary.internal.utils.Disposable;
import com.adobe.creativesdk.aviary.internal.utils.SystemUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AdobeAccountConnection implements Disposable {
    /**
     * One thread, so queued tasks run one at a time in submission order; dispose shuts it down.
     */
    final Executor mExecutor = Executors.newSingleThreadExecutor();
    private AdobeImageBillingService mService;
    private final Object lock = new Object();
    private boolean mDisposed;

    private LoggerFactory.Logger logger = LoggerFactory.getLogger( "AdobeAccountConnection" );

    public AdobeAccountConnection( final Context context ) {
        mService = AdobeImageBillingService.getInstance( context );
    }

    public boolean isConnected() {
        // True only while the service reference is non-null, so it turns false once dispose has
        // run.
        return ( null != mService );
    }

    public AdobeImageBillingService getService() {
        return mService;
    }

    public Observable<AdobeImageBillingService> tryConnect() {
        return Observable.create( new Observable.OnSubscribe<AdobeImageBillingService>() {
            @Override
            public void call( Subscriber<? super AdobeImageBillingService> subscriber ) {
                // subscribeOn below moves this work onto mExecutor, so the check holds as long as
                // that scheduler stays in the chain.
                SystemUtils.throwIfUiThread();
                synchronized ( lock ) {
                    // After disposal mService is null, so an error is emitted instead of a null
                    // service.
                    if ( mDisposed ) {
                        if ( ! subscriber.isUnsubscribed() ) {
                            subscriber.onError( new IllegalStateException( "Already disposed" ) );
                        }
                        return;
                    }
                    // Emitting under the lock means dispose cannot clear mService partway through
                    // this emission.
                    if ( ! subscriber.isUnsubscribed() ) {
                        subscriber.onNext( mService );
                        subscriber.onCompleted();
                    }
                }
            }
        } )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.from( mExecutor ) );
    }

    @Override
    public void dispose() {
        // Fire-and-forget: returns at once, and the work runs later on mExecutor after any queued
        // connects. A second dispose fails with an error, which is only logged.
        Observable.create( new Observable.OnSubscribe<AdobeImageBillingService>() {
            @Override
            public void call( Subscriber<? super AdobeImageBillingService> subscriber ) {
                logger.verbose( "dispose.start: %s", Thread.currentThread() );
                synchronized ( lock ) {
                    if ( mDisposed ) {
                        if ( ! subscriber.isUnsubscribed() ) {
                            subscriber.onError( new IllegalStateException( "Already disposed" ) );
                        }
                        return;
                    }

                    // The service's own dispose is called only while it is still held; the
                    // reference is then dropped so isConnected reports false.
                    if ( isConnected() ) {
                        mService.dispose();
                    }
                    mService = null;
                    // shutdown still lets already queued tasks run, and a queued tryConnect or
                    // dispose then finds this flag set and emits the "Already disposed" error.
                    mDisposed = true;
                    ( (ExecutorService) mExecutor ).shutdown();

                    if ( ! subscriber.isUnsubscribed() ) {
                        // The null value only tells the logging subscriber below that disposal
                        // finished; nothing reads it.
                        subscriber.onNext( null );
                        subscriber.onCompleted();
                    }
                }
                logger.verbose( "dispose.end" );
            }
        } )
                .subscribeOn( Schedulers.from( mExecutor ) )
                .subscribe( new Action1<AdobeImageBillingService>() {
                                @Override
                                public void call( final AdobeImageBillingService value ) {
                                    logger.verbose( "disposed!" );
                                }
                            },
                        new Action1<Throwable>() {
                            @Override
                            public void call( final Throwable e ) {
                                logger.error( "exception during disposal..." );
                                e.printStackTrace();
                            }
                        } );
    }
}
