package com.adobe.android.common.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Asynchronous Loader based on a Retrofit RxJava interface.
 * @param <D>   The type of the main result
 * @param <R>   The type of the {@link #service}
 */
public abstract class RetrofitRxLoader<D, R> extends AsyncTaskLoader<RetrofitRxLoader.Result<D>> {

    /** The Retrofit service interface */
    private final R service;

    /** The arguments */
    private final Bundle arguments;

    /** The lock */
    private final Object lock = new Object();

    /** The cached response */
    private Result<D> cachedResponse;

    /**
     * Constructor
     * @param context   The application context
     * @param service   The Retrofit service interface
     * @param arguments The arguments
     */
    public RetrofitRxLoader(Context context, R service, Bundle arguments) {
        super(context);
        this.service = service;
        // A null Bundle becomes an empty one, so getArguments never returns null.
        this.arguments = arguments == null ? new Bundle() : arguments;
    }

    /** Returns the arguments */
    public Bundle getArguments() {
        return arguments;
    }

    /** Subclasses must implement this to generate data in the background */
    public abstract Observable<D> call(R service);

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A cached result is delivered at once; a reload follows only if content changed or
        // nothing is cached.
        if (cachedResponse != null) {
            deliverResult(cachedResponse);
        }
        if (takeContentChanged() || cachedResponse == null) {
            forceLoad();
        }
    }

    @Override
    public void onCanceled(Result<D> data) {
        super.onCanceled(data);
        // Clearing the cache makes the next start load again instead of redelivering a cancelled
        // result.
        cachedResponse = null;
    }

    @Override
    protected void onReset() {
        super.onReset();
        cachedResponse = null;
    }

    @Override
    public Result<D> loadInBackground() {
        Log.d(getClass().getSimpleName(), "loadinBackground. thread: " + Thread.currentThread());
        // The Observable runs on a new thread with callbacks on the io scheduler, while this
        // loader thread waits on the lock below.
        final boolean[] done = {false};
        call(service)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                            synchronized (lock) {
                                Log.d(getClass().getSimpleName(), "call. thread: " + Thread.currentThread());
                                // Each item replaces the field and notifies; the loader returns
                                // after the first wake-up, so later items only overwrite it.
                                cachedResponse = new Result<>(data, null);
                                done[0] = true;
                                lock.notify();
                            }
                        },
                        error -> {
                            Log.e(getClass().getSimpleName(), "error: " + error);
                            synchronized (lock) {
                                // An error becomes a Result with null data, so failures reach the
                                // caller as a result, not an exception.
                                cachedResponse = new Result<>(null, error);
                                done[0] = true;
                                lock.notify();
                            }
                        });
        // Block until one of the callbacks above has stored the response
        synchronized (lock) {
            try {
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // After an interrupt the current field value is returned, which may be null or an
                // earlier result.
                e.printStackTrace();
            }
            return cachedResponse;
        }
    }

    /** Encapsulates the response. */
    public static class Result<D> {
        private final D data;
        private final Throwable error;

        /**
         * Constructor
         * @param data  The response data
         * @param error in case of error
         */
        public Result(D data, Throwable error) {
            this.data = data;
            this.error = error;
        }

        /** Returns the response. */
        public D getData() {
            return data;
        }

        /** Returns the error. */
        public Throwable getError() {
            return error;
        }

        public boolean isSuccess() {
            // Success means only that no error is stored; the data can still be null.
            return error == null;
        }
    }

}
