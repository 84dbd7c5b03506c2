/*
 * Empty subtypes of Runnable and Callable give lambdas distinct target types for the render
 * manager's submit overloads.
 */
package com.adobe.creativesdk.aviary.renderManager;

import java.util.concurrent.Callable;

public class AviaryGLFuture {

    public interface AviaryGLFutureRunnable extends Runnable {

    }

    public interface AviaryGLFutureCallable<O> extends Callable<O> {

    }
}
