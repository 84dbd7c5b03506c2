package com.adobe.creativesdk.aviary.panels;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.interactive.BlemishInteractive;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** We can use the input motion events and render a moa filter on a different thread to avoid blocking the main ui thread. */
final class BackgroundBlemishThread extends Thread {

    /** PREVIEW_BITMAP_UPDATED. */
    static final int                         PREVIEW_BITMAP_UPDATED     = 1003;

    /** PROGRESS END. */
    static final int                         PROGRESS_END               = 1002;

    /** PROGRESS START. */
    static final int                         PROGRESS_START             = 1001;

    /** PREVIEW INITIALIZED. */
    static final int                         PREVIEW_INITIALIZED        = 1000;

    /** logger instance. */
    static LoggerFactory.Logger logger = LoggerFactory.getLogger("BackgroundDrawThread", LoggerFactory.LoggerType.ConsoleLoggerType);

    /**
     * quit sets this to null, so run checks it before every use.
     */
    private BlemishInteractive filter;

    /**
     * Soft reference: the bitmap may be collected. run treats a cleared or recycled bitmap as
     * absent.
     */
    SoftReference<Bitmap>                    mSourceBitmap;
    private Handler                          handler;
    /**
     * Volatile because quit writes it on another thread while run reads it through isInterrupted.
     */
    private volatile boolean                 running;
    private boolean                          started;
    private boolean mRenderSteps = true;
    /**
     * Work still waiting to be rendered. run consumes it with poll.
     */
    private final LinkedBlockingQueue<Element> mQueue = new LinkedBlockingQueue<Element>();
    /**
     * Every element ever added. clear and poll never remove from it.
     */
    private final LinkedList<Element> mQueueHistory = new LinkedList<Element>();
    private final PointF mLastPoint = new PointF();

    /** Instantiates a new thread to draw the blemish points
     * 
     * @param name name the name of the intermediate thread
     * @param priority the priority of the intermediate thread
     * @param filter the filter
     * @param handler the handler
     * @param maxSplashDensity not used */
    BackgroundBlemishThread(final String name, final int priority, final BlemishInteractive filter, final Handler handler, final double maxSplashDensity) {
        super(name);
        this.filter = filter;
        this.handler = handler;
        setPriority(priority);
        init();
    }

    public void init() {}

    /**
     * Start the thread
     * @param bitmap
     */
    public synchronized void start (Bitmap bitmap) {
        // A second call is ignored; calling Thread.start twice would throw
        // IllegalThreadStateException.
        if ( started ) return;
        logger.info( "start" );
        mSourceBitmap = new SoftReference<Bitmap>( bitmap );
        started = true;
        running = true;
        super.start();
    }

    /** Quit the thread. */
    public synchronized void quit() {
        logger.info( "quit" );
        // Setting started releases run's wait loop, so the thread can reach its exit.
        started = true;
        running = false;
        filter = null;
        // Together with running being false, this makes isInterrupted return true and ends run's
        // loop.
        interrupt();
    }

    /**
     * Add a new blemish point element to the render queue
     * @param radius
     * @param points
     */
    public synchronized void addPoint(double radius, float[] points) {
        logger.verbose("addPoint");

        // Points added before start or after quit are dropped.
        if( !running ) return;

        synchronized (mQueue) {
            final Element element = new Element( points, radius );
            mQueue.add( element );
            mQueueHistory.add( element );
            // points needs at least two values; a shorter or null array throws here.
            mLastPoint.set( points[0], points[1] );
        }
    }

    /**
     * Returns whether the queue is completed, that is when there are no more point to process
     * @return
     */
    public synchronized boolean isCompleted() {
        synchronized( mQueue ) {
            return mQueue.size() == 0;
        }
    }

    /**
     * Return the queue size
     * @return
     */
    public synchronized int getQueueSize() {
        synchronized( mQueue ) {
            return mQueue.size();
        }
    }

    /**
     * Clear all pending render queue
     */
    public synchronized void clear () {
        logger.verbose( "clear" );
        // Only pending work is dropped; the history is kept.
        if( !running ) return;

        synchronized ( mQueue ) {
            mQueue.clear();
        }
    }

    /**
     * Only logs the call
     */
    public void finish () {
        logger.verbose( "finish" );
    }

    /**
     * Checks if is interrupted.
     * @return true, if is interrupted
     */
    @Override
    public boolean isInterrupted () {
        // A stopped thread reports itself interrupted, so every isInterrupted check in run also
        // stops on quit.
        if ( !running ) return true;
        else return super.isInterrupted();
    }

    /**
     * Returns all the points added to the queue
     * @return
     */
    public LinkedList<Element> getQueueHistory () {
        return mQueueHistory;
    }

    /**
     * True if we want to render a preview after each point is added to the queue
     * @param value
     */
    public void renderPreviewIntermediateSteps( boolean value ) {
        mRenderSteps = value;
    }

    /**
     * Restore the pending render queue
     * @param list
     */
    public void addAll( List<Element> list ) {
        // Unlike addPoint, this is not gated on running and does not update mLastPoint.
        mQueue.addAll( list );
        mQueueHistory.addAll( list );
    }

    @Override
    public void run() {

        // Busy-waits until start has set started.
        while ( started == false ) {
        }
        logger.log( "thread.start!" );

        Bitmap bitmap = null;

        if ( null != filter && !isInterrupted() && mSourceBitmap != null ) {
            bitmap = mSourceBitmap.get();

            if( null != bitmap && !bitmap.isRecycled() ) {
                // The filter is initialised once with the source bitmap before any points are
                // processed.
                filter.init( bitmap );

                if ( null != handler && !this.isInterrupted() ) {
                    Moa.notifyPixelsChanged( bitmap );
                    handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );
                    handler.sendEmptyMessage( PREVIEW_INITIALIZED );
                }
            } else {
                bitmap = null;
            }
        }

        // This local variable shadows the field. It records whether PROGRESS_START has been sent
        // for the current batch of points.
        boolean started = false;

        // Polls without blocking, so the loop keeps spinning while the queue is empty.
        while ( !isInterrupted() ) {

            if ( isInterrupted() ) {
                logger.log( "isInterrupted:true" );
                break;
            }

            if ( mQueue.size() > 0 && !isInterrupted() ) {
                logger.log( "queue.size: " + mQueue.size() );

                if ( !started ) {
                    if ( null != handler ) handler.sendEmptyMessage( PROGRESS_START );
                    started = true;
                }

                final Element element = mQueue.poll();
                final BlemishInteractive currentFilter = filter;

                // Only the first coordinate pair is used. Elements with fewer than two values are
                // skipped.
                if ( null == element || null == element.points || element.points.length < 2 ) {
                    logger.warn( "null element..." );
                } else if ( null != currentFilter && null != bitmap && !isInterrupted() ) {
                    currentFilter.addPointAndRenderPreview( element.radius, element.points[0], element.points[1]);
                    // With intermediate steps enabled, a preview update is sent after each point.
                    if ( null != handler && ! this.isInterrupted() && mRenderSteps ) {
                        logger.verbose("renderPreview");
                        Moa.notifyPixelsChanged( bitmap );
                        handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );
                    }
                }

            } else if ( started ) {
                if ( null != handler && !this.isInterrupted() ) handler.sendEmptyMessage( PROGRESS_END );

                // With intermediate steps disabled, a single preview update is sent once the batch
                // has drained.
                if ( null != filter && null != bitmap && !this.isInterrupted() && !mRenderSteps ) {
                    logger.verbose( "renderPreview" );
                    Moa.notifyPixelsChanged( bitmap );
                    handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );
                }
                // queue drained: keep waiting for new points
                started = false;
            }
        }

        logger.log( "exiting while isInterrupted: " + this.isInterrupted() );

        // send the last message
        if ( null != handler && !this.isInterrupted() ) handler.sendEmptyMessage( PROGRESS_END );
        // No messages are sent after this point.
        handler = null;
        logger.log( "exiting thread..." );
    }

    /**
     * Holds the target radius and the points array
     */
    public final static class Element implements Parcelable {
        final double radius;
        final float[] points;

        /**
         * Instantiates a new element.
         * @param points
         *           the points
         * @param radius
         *           the radius
         */
        private Element(final float[] points, final double radius) {
            this.points = points;
            this.radius = radius;
        }

        protected Element( Parcel in ) {
            // Must read in the same order writeToParcel writes: points array first, then radius.
            points = in.createFloatArray();
            radius = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeFloatArray( points );
            dest.writeDouble( radius );
        }

        public static final Creator<Element> CREATOR = new Creator<Element>() {
            @Override
            public Element createFromParcel( Parcel in ) {
                return new Element( in );
            }

            @Override
            public Element[] newArray( int size ) {
                return new Element[size];
            }
        };
    }
}
