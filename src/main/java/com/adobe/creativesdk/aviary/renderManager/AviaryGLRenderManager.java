/*
 * Owns a native EGL context handle and a GL data handle that is allocated for it. It creates,
 * recovers and releases them only inside tasks queued on one single-thread executor. Work goes
 * through the submit overloads, which wrap a callable or runnable as an RxJava Observable
 * scheduled on that executor. The two handle fields are shared between that thread and callers of
 * the getters, with reads and writes inside mLock. Setup is only queued by the constructor, so a
 * getter called too early can still return 0.
 */
package com.adobe.creativesdk.aviary.renderManager;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGLContext;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.util.async.Async;

public final class AviaryGLRenderManager {

    protected static LoggerFactory.Logger logger = LoggerFactory.getLogger( "AviaryGLRenderManager" );

    /**
     * Guards both handle fields, which are written on the executor thread and read from any caller
     * thread.
     */
    private final Object mLock = new Object ();

    private long mAviaryEGLContextPtr;
    private long mMoaGLDataPtr;

    private final Executor mSingleExecutor;

    public AviaryGLRenderManager () {
        logger.info( "AviaryGLRenderManager::ctor" );
        // Every submitted task runs on this one thread, one at a time, in the order submitted.
        mSingleExecutor = Executors.newSingleThreadExecutor();
        setup ();
    }

    private void setup () {
        // The context is created first because allocGLData takes its handle.
        submit( (AviaryGLFuture.AviaryGLFutureCallable<Void>) () -> {
            synchronized ( mLock ) {
                mAviaryEGLContextPtr = MoaGLContext.createEGLContext ();
                mMoaGLDataPtr = MoaGLContext.allocGLData( mAviaryEGLContextPtr );
            }
            return null;
        } ).subscribe( aVoid -> logger.verbose( "setup done!" ) );
    }

    public long getEGLContextPtr () {
        synchronized ( mLock ) {
            return mAviaryEGLContextPtr;
        }
    }

    public long getMoaGLDataPtr () {
        synchronized ( mLock ) {
            return mMoaGLDataPtr;
        }
    }

    public <O> Observable<O> submit ( AviaryGLFuture.AviaryGLFutureCallable<O> r ) {
        // Schedulers.from wraps the single executor, so the callable runs on its thread.
        return Async.fromCallable( r, Schedulers.from( mSingleExecutor ) );
    }

    public <O> Observable<O> submit ( AviaryGLFuture.AviaryGLFutureRunnable r, O result ) {
        return Async.fromRunnable( r, result, Schedulers.from( mSingleExecutor ) );
    }

    void recoverGLContextIfLost () {
        submit( (AviaryGLFuture.AviaryGLFutureRunnable) () -> {
            // The handle is read outside mLock; the fields are only written by tasks on this same
            // executor thread.
            if ( MoaGLContext.isEGLContextLost( mAviaryEGLContextPtr ) ) {
                logger.error( "Context was lost.  Try to recover." );

                synchronized ( mLock ) {
                    // Data is freed before its context is destroyed, then both are recreated in
                    // the same order as setup.
                    MoaGLContext.freeGLData( mMoaGLDataPtr, mAviaryEGLContextPtr );
                    MoaGLContext.destroyEGLContext( mAviaryEGLContextPtr );
                    mAviaryEGLContextPtr = MoaGLContext.createEGLContext ();
                    mMoaGLDataPtr = MoaGLContext.allocGLData( mAviaryEGLContextPtr );
                }
            }
        }, null ).subscribe();
    }

    public void freeGLData () {
        final AviaryGLFuture.AviaryGLFutureRunnable r = () -> {
            logger.log( "freeGLData(%x - %x)", mMoaGLDataPtr, mAviaryEGLContextPtr );
            synchronized ( mLock ) {
                // Each release has its own try block, so an exception while freeing the data still
                // lets the context be destroyed.
                try {
                    MoaGLContext.freeGLData( mMoaGLDataPtr, mAviaryEGLContextPtr );
                } catch ( Exception e ) {
                    logger.error( "Error occurred freeing moa gl data" );
                }

                try {
                    MoaGLContext.destroyEGLContext( mAviaryEGLContextPtr );
                } catch ( Exception e ) {
                    logger.error( "Error occurred freeing egl context" + e.toString() );
                }
            }
        };
        // The null is the value the returned Observable emits once the runnable has finished.
        submit( r, null ).subscribe();
    }


}
