package com.adobe.creativesdk.aviary.internal.services;

import java.util.concurrent.Future;

/**
 * Interface definition for a callback to be invoked when
 * a future has been completed
 */
public interface FutureListener<T> {

    /**
     * Receives the completed future; read its result or failure through get().
     */
    void onFutureDone(Future<T> future);
}
