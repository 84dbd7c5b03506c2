/*
 * Makes threads that all get the priority given to the constructor, named CustomTask #1, #2 and so
 * on.
 */
package com.adobe.creativesdk.aviary.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CustomPriorityThreadFactory implements ThreadFactory
{
    /**
     * Atomic, so concurrent newThread calls never share a number.
     */
    private final AtomicInteger mCount = new AtomicInteger( 1 );
    private final int threadPriority;

    public CustomPriorityThreadFactory ( int threadPriority )
    {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread ( Runnable r )
    {
        Thread t = new Thread( r, "CustomTask #" + mCount.getAndIncrement() );
        t.setPriority( threadPriority );
        return t;
    }
}
