/*
 * Replays brush strokes onto a bitmap on a worker thread through a BrushInteractive filter. A
 * caller builds each stroke with pathStart, then moveTo/lineTo, then pathEnd, and each stroke (a
 * DrawQueue) goes into both a pending queue and a history list. run() first initialises the filter
 * with the source bitmap and an optional preview bitmap. It then keeps draining the pending queue,
 * calling begin for each stroke's first point, addPoint for the rest and close at the end.
 * Previews are rendered at most once per minRenderTime, and the handler is told about progress and
 * preview updates. start must be called once before run gets past its wait, and quit stops every
 * loop through isInterrupted.
 */
package com.adobe.creativesdk.aviary.panels;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.interactive.BrushInteractive;
import com.adobe.creativesdk.aviary.internal.headless.moa.interactive.MoaInteractive;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

final class BackgroundDrawThread extends Thread {
	
	/**
	 * Codes sent with sendEmptyMessage: PREVIEW_INITIALIZED once after the filter is set up,
	 * PROGRESS_START and PROGRESS_END around each drained batch when showProgress is set, and
	 * PREVIEW_BITMAP_UPDATED after a preview render.
	 */
	static final int PREVIEW_INITIALIZED = 1000;
	static final int PROGRESS_START = 1001;
	static final int PROGRESS_END = 1002;
	static final int PREVIEW_BITMAP_UPDATED = 1003;
	
	static LoggerFactory.Logger logger = LoggerFactory.getLogger( "BackgroundDrawThread", LoggerFactory.LoggerType.ConsoleLoggerType );
    private final boolean mShowProgress;
    /**
     * Default for minRenderTime, the least time between intermediate preview renders.
     */
    public static final long RENDER_MINIMUM_DIFF = 16; // milliseconds

    private long minRenderTime;
    /**
     * When true, previews are rendered while a stroke is drawn and after each stroke; when false,
     * only once after the queue is drained.
     */
    private boolean mRenderSteps = true;

    /**
     * Stroke still taking points from moveTo/lineTo; null between pathEnd and the next pathStart.
     */
    private DrawQueue mCurrentQueue;
    /**
     * The stroke being drawn stays at the head (peek) until it is done and is polled only then.
     */
    private final Queue<DrawQueue> mQueue = new LinkedBlockingQueue<DrawQueue>();
    /**
     * Every stroke queued by pathStart or addAll; clear and finish leave it untouched, and
     * getHistory hands out this same list.
     */
    final private LinkedList<DrawQueue> mHistory = new LinkedList<DrawQueue>();
    
    /**
     * Read once at the start of run; if the source is gone or recycled, mainBitmap stays null and
     * no stroke is drawn.
     */
    SoftReference<Bitmap> mSourceBitmap;
    SoftReference<Bitmap> mPreviewBitmap;
    private Handler handler;
    private BrushInteractive filter;
    /**
     * Volatile because the worker reads it through isInterrupted without taking the lock.
     */
    private volatile boolean running;	
	
	private boolean started;
    
    /**
     * Last point passed in, which pathEnd appends as the stroke's tail.
     */
    private final PointF mLastPoint = new PointF();
    private boolean singleTapAllowed;

    BackgroundDrawThread( String name, int initialPriority, BrushInteractive filter, Handler handler, boolean showProgress ) {
    	
    	super( name );
    	this.filter = filter;
    	this.handler = handler;
        mShowProgress = showProgress;
        
        this.minRenderTime = RENDER_MINIMUM_DIFF;
	    setPriority( initialPriority );
	    init();
    }
    
    /**
     * Checked on every point in run with a strict greater-than, so with 16 a gap of 16 ms does not
     * render but 17 ms does.
     */
    public void setRenderTime( long value ) {
    	minRenderTime = value;
    }
    
    public long getRenderTime() {
    	return minRenderTime;
    }
    
    public synchronized void setSingleTapAllowed( boolean value ) {
    	singleTapAllowed = value;
    }
    
    /**
     * Calls after the first return at once; started and running are set before super.start so run
     * leaves its wait and isInterrupted reads false. viewBitmap becomes the render target.
     */
    public synchronized void start( Bitmap bitmap, Bitmap viewBitmap ) {
    	
    	if ( started ) {
    	    return;
    	}
    	logger.info( "start" );
    	mSourceBitmap = new SoftReference<Bitmap>( bitmap );    	
    	mPreviewBitmap = new SoftReference<Bitmap>( viewBitmap );    	
		started = true;
		running = true;
		super.start();
    }
    
    /**
     * No preview bitmap here, so mPreviewBitmap stays null and run draws into and notifies the
     * source bitmap.
     */
    public synchronized void start( Bitmap bitmap ) {
    	
    	if ( started ) {
    	    return;
    	}
    	logger.info( "start" );
    	mSourceBitmap = new SoftReference<Bitmap>( bitmap );    	
		started = true;
		running = true;
		super.start();
    }
    
    /**
     * Clearing running makes isInterrupted true, which ends every loop in run; setting started
     * makes later start calls return early.
     */
    public synchronized void quit() {
    	
    	logger.info( "quit" );    	
    	started = true;
		running = false;
		filter = null;
		interrupt();
    }
    
    /**
     * Any stroke still open is ended first, so run can move past it. The new stroke is queued at
     * once, so the worker draws it while more points arrive.
     */
    public synchronized void pathStart( int color, double radius, double scale, float [] points, MoaInteractive.MoaToolBrushMode mode ) {
        
        if ( !running ) return;
        
        logger.verbose( "pathStart{0x%x, %g, %g, %s}", color, radius, scale, mode );
        
        if ( mCurrentQueue != null ) {
            mCurrentQueue.end();
            mCurrentQueue = null;
        }
        
        // The first two entries of points are the starting x and y.
        mLastPoint.set( points[0], points[1] );
        
        DrawQueue element = new DrawQueue( mode, color, radius, scale, points );
        mQueue.add( element );
        mHistory.add( element );
        mCurrentQueue = element;
    }
    
    /**
     * With singleTapAllowed the last point is always added, so a tap with no moves still yields a
     * second element at the same spot.
     */
    public synchronized void pathEnd() {
        
        if ( !running || mCurrentQueue == null ) return;
        
        logger.verbose( "pathEnd" );
        
        if ( singleTapAllowed ) {
            mCurrentQueue.add( new DrawQueue.DrawQueueElement( new float[] { mLastPoint.x, mLastPoint.y } ) );    
        } else {
            // add the last point to the current queue only if it's position is different
            // than the starting point of the current path
            if ( !mLastPoint.equals( mCurrentQueue.getOriginalPoint() ) ) {
                logger.log( "adding tail" );
                mCurrentQueue.add( new DrawQueue.DrawQueueElement( new float[] { mLastPoint.x, mLastPoint.y } ) );
            } else {
                logger.log( "skipping tail" );
            }
        }
        
        // Ending the stroke lets run's inner loop exit once its points are used up.
        mCurrentQueue.end();
        mCurrentQueue = null;
    }
    
    /**
     * Not synchronized, unlike pathStart and pathEnd; lineTo does the same but logs when it cannot
     * add.
     */
    public void moveTo( float[] points ) {
        
        if ( running && mCurrentQueue != null ) {
            mLastPoint.set( points[0], points[1] );
            mCurrentQueue.add( new DrawQueue.DrawQueueElement( points ) );
        }
    }
    
    public void lineTo( float[] points ) {
        
        if ( running && mCurrentQueue != null ) {
            mLastPoint.set( points[0], points[1] );
            mCurrentQueue.add( new DrawQueue.DrawQueueElement( points ) );
        } else {
            logger.warn( "not running or null queue" );
        }
    }
    
    /**
     * True only when nothing is pending, including the stroke being drawn, since that stroke is
     * polled only after drawing.
     */
    public boolean isCompleted() {
        return mQueue.size() == 0;
    }
    
    public int getQueueSize() {
        return mQueue.size();
    }
    
    public LinkedList<DrawQueue> getHistory() {
        return mHistory;
    }
    
    /**
     * Ends and removes every pending stroke; does nothing when not running.
     */
    public void clear() {
        
        logger.verbose( "clear" );
        
        if ( running ) {
            
            synchronized ( mQueue ) {
                while( mQueue.size() > 0 ) {
                    DrawQueue queue = mQueue.poll();
                    if ( queue != null ) {
                        logger.log( "end element..." );
                        queue.end();
                    }
                }
            }
        }
    }
    
    /**
     * Ends every pending stroke but leaves it queued, so run still draws its remaining points and
     * moves on.
     */
    public void finish() {
        
        logger.verbose( "finish" );
        if ( running ) {
            
            synchronized ( mQueue ) {
                for ( DrawQueue queue : mQueue ) {
                    if ( queue != null ) {
                        logger.log( "end element..." );
                        queue.end();
                    }
                }
            }
        }
    }
    
	/**
	 * Every check in run goes through this, which is how quit stops the worker.
	 */
	@Override
	public boolean isInterrupted() {
		
		if ( !running ) return true;
		return super.isInterrupted();
	}

	@Override
	public void run() {
		DrawQueue currentElement;
		double currentRadius;
		double currentScale;
		int currentColor;
		MoaInteractive.MoaToolBrushMode currentMode;
    	
		long last = 0;
		// Shadows the field; tracks whether PROGRESS_START was sent for the current batch.
		boolean started;
		Bitmap previewBitmap = null;
		Bitmap mainBitmap = null;
		
		// Spins until the started field is set; start sets it before super.start.
		while( true ) {
			
			if ( this.started ) break;
		}
		
		logger.log( "thread.start!" );
		
		// Local copy, so quit() clearing the field cannot null it between a check and its use.
		final BrushInteractive filter = this.filter;
		
		if ( null != filter && !isInterrupted() ) {
			
			if ( null != mSourceBitmap ) {
				
				mainBitmap = mSourceBitmap.get();
				
				if ( null != mPreviewBitmap ) {
					previewBitmap = mPreviewBitmap.get();
				}

				// The preview bitmap may be null, but neither bitmap may be recycled.
				if ( null != mainBitmap && !mainBitmap.isRecycled() && ( null == previewBitmap || !previewBitmap.isRecycled() ) ) {
					
					filter.init( mainBitmap, previewBitmap );
					
					// When a preview bitmap exists, it is the one notified and checked for null
					// from here on.
					if ( null != previewBitmap ) {
						mainBitmap = previewBitmap;
					}
					
					else if ( null == mainBitmap ) {
						mainBitmap = null;	
					}
					
					if ( null != filter && !isInterrupted() ) {
						filter.renderPreview();	
					}
					
					if ( null != handler && !isInterrupted() ) {
						Moa.notifyPixelsChanged( mainBitmap );
						handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );
						handler.sendEmptyMessage( PREVIEW_INITIALIZED );
					}
				} else {
					mainBitmap = null;
				}
			}
		}
		
		// Baseline for the throttle, so points in the first minRenderTime after setup are not
		// rendered.
		last = System.currentTimeMillis();		
		
		started = false;
		
		// Never blocks, and keeps checking for new strokes until interrupted.
		while( !isInterrupted() ) {
			
			if ( isInterrupted() ) {
				logger.log( "isInterrupted:true" );
				break;
			}

			while( !isInterrupted() && mQueue.size() > 0 ) {
				
				logger.log( "queue.size: " + mQueue.size() );
				if ( !started ) {
					if ( null != handler && mShowProgress ) {
						handler.sendEmptyMessage( PROGRESS_START );
					}
					started = true;
				}
				
				// peeking at the head of the queue
				currentElement = mQueue.peek();
				if ( currentElement == null ) {
					logger.warn( "null element" );
					mQueue.poll();
					continue;
				}
				
				// getting the associated radius and scale
				currentRadius = currentElement.getRadius();
				currentScale = currentElement.getZoom();
				currentColor = currentElement.getColor();
				currentMode = currentElement.getMode();
				
				boolean update = false;
				// The first point of each stroke goes through begin; later points only through
				// addPoint.
				boolean moveTo = true;
				boolean rendered = false;
				
				// Loops while points remain or the stroke has not been ended; poll can return null
				// while waiting for more points, hence the continue.
				while( currentElement.size() > 0 || !currentElement.isCompleted() ) {
					
					if ( isInterrupted() || filter == null || mainBitmap == null ) {
						logger.error( "interrupted or null filter" );
						break;
					}
					
					// polling an element from the head of the current element points container
					DrawQueue.DrawQueueElement element = currentElement.poll();
					if ( element == null ) {
						continue;
					}
					
					// With last = 1000 and minRenderTime = 16, a point at 1010 (diff 10) is not
					// rendered, but one at 1020 (diff 20) is, and last becomes 1020.
					long now = System.currentTimeMillis();
					long timeDiff = now - last;
					
					if ( timeDiff > minRenderTime && mRenderSteps ) {
						rendered = true;
					} else {
						rendered = false;
					}
					
					// getting the point coordinates
					float[] points = element.getPoints();					
					// getting the relative amount of time passed between this point and the next one
					double time = element.getTime();					
					
					if ( moveTo ) {
					    
					    if ( null != filter && !isInterrupted() ) {
					        
							filter.begin( currentMode, currentColor, currentRadius, currentScale );
		    				filter.addPoint( points[0], points[1], time );
			                update = true;
								    				
					        if ( rendered ) {
	                                                        
			                    filter.renderPreview();
			                }
					    }
						                
		                if ( null != handler && !isInterrupted() ) {
		                	
		                	if ( rendered ) {
		                		Moa.notifyPixelsChanged( mainBitmap );	
		                	}
                        }
		                moveTo = false;

	    			} else {
	    				
	    				if ( null != filter && !isInterrupted() ) {
        		       				            	        	           	        	
        					filter.addPoint( points[0], points[1], time );
    		                
    		                if ( rendered ) {
                                
                                filter.renderPreview();
                            }
    		    				    
        		        }else{
        		            logger.error( "interrupted or null filter" );
        		            break;
        		        }
        		        
        		        if ( null != handler && !isInterrupted() ) {
                        	
                        	if ( rendered ) {
                        		Moa.notifyPixelsChanged( mainBitmap );
                        	}
                        }
    				}
	    			
	    			// last moves only on a render, so skipped points count toward the next gap.
	    			if ( rendered ) {
	    				last = System.currentTimeMillis();
	    			}
		    	}
				
				logger.verbose( "removing element from queue" );
				
				if ( null != filter && !isInterrupted() ) {
					
					// close runs only if begin ran for this stroke.
					if ( update ) {
        		        filter.close();
        		        if ( mRenderSteps ) {
        		            
							filter.renderPreview();
							
							Moa.notifyPixelsChanged( mainBitmap );
		        		    handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );				            
		        		}
        		    }					
				}
				
				// Removed only now that drawing is done.
				mQueue.poll();
			}
											 
			// Ends the batch; with intermediate steps off, this is the only preview render.
			if ( started ) {
				
				if ( null != handler && !isInterrupted() && mShowProgress ) {
					handler.sendEmptyMessage( PROGRESS_END );
				}										
		    	
		    	if ( null != filter && null != mainBitmap && !isInterrupted() ) {
		    	    if ( !mRenderSteps ) {

						filter.renderPreview();
				    	Moa.notifyPixelsChanged( mainBitmap );

				    	handler.sendEmptyMessage( PREVIEW_BITMAP_UPDATED );
			    	}
		    	}
		    	
		    	started = false;
			}						
		}
		
		logger.log( "exiting while isInterrupted: " + isInterrupted() );
		
		if ( null != handler && !isInterrupted() && mShowProgress ) {
			handler.sendEmptyMessage( PROGRESS_END );
		}
		
		handler = null;
		
		logger.log( "exiting thread...");
	}
	
	/**
	 * run keeps drawing a stroke until it is completed, so an item never ended holds up the
	 * strokes after it.
	 */
	public void addAll( List<DrawQueue> items ) {
	    mQueue.addAll( items );
	    mHistory.addAll( items );
	}
	
	/**
	 * Read by run on each point and after each stroke and batch.
	 */
	public void renderPreviewIntermediateSteps( boolean value ) {
	    mRenderSteps = value;
	}

    /**
     * Called from the constructor; does nothing here.
     */
    public void init() {}

}
