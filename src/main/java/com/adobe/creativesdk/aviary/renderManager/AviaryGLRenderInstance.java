/*
 * Connects one AviaryGLTextureView to the render manager's shared EGL context and draws an image
 * into it. When the view's SurfaceTexture is available, the class wraps it in a Surface and
 * submits a job that creates a native EGL surface. An image set before that surface exists is held
 * as pending and replayed once it does. Native work goes through the render manager's submit, and
 * results are observed on the Android main thread, where the view's size and zoom are updated and
 * listeners are notified. Submitted jobs and main-thread code share the native pointers, mBitmap
 * and mDisposed, and dispose ends the lifecycle.
 */
package com.adobe.creativesdk.aviary.renderManager;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGL;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGLContext;
import com.adobe.creativesdk.aviary.internal.utils.Disposable;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView.AviaryGLTextureViewListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view's SurfaceTexture listener, its image-position listener and its attach-state
 * listener, so all view callbacks for this instance pass through here.
 */
public class AviaryGLRenderInstance implements
	TextureView.SurfaceTextureListener,
	AviaryGLTextureView.AviaryGLTextureViewListener,
	Disposable,
	View.OnAttachStateChangeListener
{

	protected static LoggerFactory.Logger logger = LoggerFactory.getLogger( "AviaryGLRenderInstance" );
	/**
	 * Called from onSurfaceTextureUpdated for every frame the TextureView reports.
	 */
	public interface OnSurfaceUpdateListener {
		public void onSurfaceTextureUpdated( final SurfaceTexture surface );
	}
	/**
	 * Called after a recreated native surface has been given back an image, whether that is the
	 * pending one or the one already loaded.
	 */
	public interface OnSurfaceRestoredListener {
		public void onSurfaceTextureRestored();
	}
	/**
	 * Called from onSurfaceTextureAvailable once the new Surface has been wrapped and its EGL
	 * surface job submitted.
	 */
	public interface OnSurfaceAvailableListener {
		public void onSurfaceTextureAvailable( final SurfaceTexture surface );
	}
	private AviaryGLRenderManager mRenderManager;

	private AviaryGLTextureView mGLTextureView;
	/**
	 * Zero means no native EGL surface. It is set by the job in createEGLSurfaceForTextureView and
	 * zeroed by destroyEGLSurface and dispose, and most jobs check it before calling native code.
	 */
	private long mNativeEGLSurfacePtr;
	/**
	 * Native bitmap handle created in the setImage job. Zero means none, and freeMoaBitmap rejects
	 * zero, so every caller checks it first.
	 */
	private long mMoaBitmapPtr;
	private Surface mSurface;
	private boolean mDisposed;
	/**
	 * Cached GL_MAX_TEXTURE_SIZE. Zero means it has not been read yet.
	 */
	private int mMaxTextureSize;
	/**
	 * Set by onImagePositionChange and cleared after the next frame update has told the position
	 * listeners.
	 */
	private boolean mPositionChanged;
	private Bitmap mBitmap;
	/**
	 * Soft reference, so the pending image can be collected before it is replayed. In that case
	 * setImage runs with a null bitmap: it frees any current native bitmap, the job returns null,
	 * and the pending callback is never called.
	 */
	private SoftReference<Bitmap> mPendingBitmap;
	private Action1<Boolean> mPendingCallback;

	/**
	 * The add methods skip a listener that is already in the list, so each listener is called at
	 * most once per event.
	 */
	List<OnSurfaceUpdateListener> updateListeners = new ArrayList<OnSurfaceUpdateListener>();
	List<OnSurfaceRestoredListener> restoredListeners = new ArrayList<OnSurfaceRestoredListener>();
	List<OnSurfaceAvailableListener> availableListeners = new ArrayList<OnSurfaceAvailableListener>();
	List<AviaryGLTextureViewListener> positionListeners = new ArrayList<AviaryGLTextureViewListener>();

	/**
	 * If the view already has a SurfaceTexture, the native surface is requested now. Otherwise it
	 * waits for onSurfaceTextureAvailable, which is received only after the listeners below are
	 * registered.
	 */
	public AviaryGLRenderInstance( final AviaryGLRenderManager glH, final AviaryGLTextureView glView ) {
		super();
		logger.info( "AviaryGLRenderInstance::ctor(%s)", glView );
		mGLTextureView = glView;
		mRenderManager = glH;
		mMaxTextureSize = 0;
		mMoaBitmapPtr = 0;
		logger.verbose( "surface.isAvailable: %b", isSurfaceAvailable() );
		if( isSurfaceAvailable() ) {
			SurfaceTexture surfacetexture = glView.getSurfaceTexture();
			mSurface = new Surface( surfacetexture );
			createEGLSurfaceForTextureView( mSurface );
		} else {
			logger.error( "glTextureView not available" );
		}
		mGLTextureView.addOnAttachStateChangeListener( this );
		mGLTextureView.setSurfaceTextureListener( AviaryGLRenderInstance.this );
		mGLTextureView.setAviaryGLTextureViewListener( this );
	}
	
	public AviaryGLTextureView getGLTextureView() {
		return mGLTextureView;
	}
	
	/**
	 * True only when not disposed and the render manager holds both a non-zero EGL context pointer
	 * and a non-zero GL data pointer.
	 */
	public final boolean isValidEGLContext() {
		return !mDisposed && mRenderManager.getEGLContextPtr() != 0 && mRenderManager.getMoaGLDataPtr() != 0;
	}

	public final boolean isSurfaceAvailable() {
		return !mDisposed && mGLTextureView.isAvailable();
	}
	
	/**
	 * Once dispose has run this returns false even if the pointer was never cleared.
	 */
	public final boolean isNativeEGLSurfaceAvailable() {
		return !mDisposed && mNativeEGLSurfacePtr != 0;
	}

	@Override
	public void dispose() {
		logger.info( "dispose" );
		// The native bitmap, the native EGL surface and the Surface are freed by a queued job that
		// runs before the shared GL data is freed.
		final Surface surface = mSurface;
		submit( () -> {
			if( mMoaBitmapPtr != 0 ) {
				freeMoaBitmap( mMoaBitmapPtr );
				mMoaBitmapPtr = 0;
			}
			mBitmap = null;
			if( mNativeEGLSurfacePtr != 0 && mRenderManager.getEGLContextPtr() != 0 ) {
				MoaGLContext.destroySurface( mRenderManager.getEGLContextPtr(), mNativeEGLSurfacePtr );
				mNativeEGLSurfacePtr = 0;
			}
			if( null != surface ) {
				surface.release();
			}
		}, null ).subscribe();
		mRenderManager.freeGLData();
		// From here on the three availability checks return false, so jobs submitted later skip
		// their native calls.
		mDisposed = true;
		mSurface = null;
		// Only the update and available lists are cleared. Restored and position listeners stay
		// registered.
		updateListeners.clear();
		availableListeners.clear();
	}
	
	private void createEGLSurfaceForTextureView( final Surface surface ) {
		logger.info( "createEGLSurfaceForTextureView: %s", surface );
		// An invalid or null Surface creates nothing, so mNativeEGLSurfacePtr keeps its old value.
		if( surface != null && surface.isValid() ) {
			
			submit( () -> {
				logger.verbose( "createEGLSurfaceForTextureView: %s", surface );
				logger.verbose( "thread: %s", Thread.currentThread() );
				logger.verbose( "EGLContextPtr = %x", mRenderManager.getEGLContextPtr() );
				
				// With no usable context the result is 0 and the subscriber below does nothing.
				if( !isValidEGLContext() ) {
					logger.error( "invalid EGL context" );
					mNativeEGLSurfacePtr = 0;
					return mNativeEGLSurfacePtr;
				}

				mNativeEGLSurfacePtr = MoaGLContext.createEGLSurfaceFromAndroidSurfaceAndMakeCurrent(
					mRenderManager.getEGLContextPtr(),
					surface );
				
				logger.verbose( "result: %x", mNativeEGLSurfacePtr );
					
				return mNativeEGLSurfacePtr;
				
			} )
			.observeOn( AndroidSchedulers.mainThread() )
			.subscribeOn( Schedulers.computation() )
			.subscribe( surfaceptr -> {
				// A zero pointer means creation failed or was skipped, and nothing is replayed.
				if( surfaceptr != 0 ) {
					// replay an image set before the native surface existed, or restore the current one
					SoftReference<Bitmap> reference = mPendingBitmap;
					if( reference != null ) {
						// Passing true makes setImage notify the restored listeners once the image
						// is drawn.
						setImage( mPendingBitmap.get(), mPendingCallback, true );
					}
					else {
						// With no pending image but a native bitmap still held, the view is
						// resized to the old bitmap and redrawn. Restored listeners are told even
						// when mBitmap is null.
						if( mMoaBitmapPtr != 0 ) {
							if( null != mBitmap ) {
								mGLTextureView.setImageSize( mBitmap.getWidth(), mBitmap.getHeight() );
								mGLTextureView.resetZoom();
								resetGLImage( aVoid -> {
								} );
							}
							notifyOnSurfaceRestoredListeners();
						}
					}
				}
			} );
		}
		else {
			logger.error( "That surface is null or not valid!" );
		}
	}
	
	/**
	 * Reads GL only after a native surface has been created. A read of 0 is not cached, so the
	 * next call queries again.
	 */
	private int getMaxTextureSize() {
		if( mMaxTextureSize == 0 && mNativeEGLSurfacePtr != 0 ) {
			int[] mMaxTextureSizes = new int[1];
			GLES10.glGetIntegerv( GLES10.GL_MAX_TEXTURE_SIZE, mMaxTextureSizes, 0 );
			mMaxTextureSize = mMaxTextureSizes[0];
		}
		return mMaxTextureSize;
	}

	/**
	 * Redraws the last render through native code, or only logs when the context or native surface
	 * is missing.
	 */
	public void showLastRender() {
		submit( () -> {
			logger.log( "[%x] showLastRender", mNativeEGLSurfacePtr );
			if( isValidEGLContext() && mNativeEGLSurfacePtr != 0 ) {
				MoaGLContext.showLastRender( mRenderManager.getEGLContextPtr(), mRenderManager.getMoaGLDataPtr() );
			}
			else {
				logger.error( "surface not available" );
			}
		}, null ).subscribe();
	}
	
	/**
	 * With an invalid context (including after dispose) the job returns early and leaves both the
	 * native pointer and mSurface untouched.
	 */
	private void destroyEGLSurface() {

		submit( () -> {

			logger.log( "destroyEGLSurface" );
			if( !isValidEGLContext() ) {
				return;
			}

			if( mNativeEGLSurfacePtr != 0 ) {
				logger.log( "[%x] destroyEGLSurface", mNativeEGLSurfacePtr );
				MoaGLContext.destroySurface( mRenderManager.getEGLContextPtr(), mNativeEGLSurfacePtr );
				mNativeEGLSurfacePtr = 0;
			}

			if( null != mSurface ) {
				mSurface.release();
			}

			mSurface = null;

		}, null ).subscribe();
	}
	
	/**
	 * A plain image load: restored listeners are not notified.
	 */
	public void setImage( final Bitmap bitmap, final Action1<Boolean> callback ) {
		setImage( bitmap, callback, false );
	}
	
	public void setImage( final Bitmap bitmap, final Action1<Boolean> callback, final boolean isRestore ) {

		logger.info( "setImage: bitmap=%s, mBitmap=%s, mPendingBitmap=%s, restored=%b", bitmap, mBitmap, mPendingBitmap != null ? mPendingBitmap.get() : null, isRestore );

		// Only the latest pending image is kept. An earlier pending bitmap and its callback are
		// replaced, and that callback is never called.
		if( !isNativeEGLSurfaceAvailable() ) {
			logger.warn( "native surface not yet created" );
			mPendingBitmap = new SoftReference<>( bitmap );
			mPendingCallback = callback;
			return;
		}
		else {
			mPendingBitmap = null;
			mPendingCallback = null;
		}

		// Only logs. The existing bitmap is freed and replaced inside the job.
		if ( null != bitmap ) {
			if( null != mBitmap ) {
				logger.error( "mBitmap already created!" );
			}
		}

		submit( () -> {
			logger.log( "[%x] setImage(%s)", mNativeEGLSurfacePtr, bitmap );
			// Checked again inside the job because disposal or surface teardown can happen between
			// this call and the job running.
			if( !isValidEGLContext() || !isNativeEGLSurfaceAvailable() ) {
				return null;
			}
			// The old native bitmap is freed before the new one is created, so at most one native
			// bitmap is held per instance.
			if( null != mBitmap ) {
				logger.verbose( "freeing current bitmap" );
				freeMoaBitmap( mMoaBitmapPtr );
				mMoaBitmapPtr = 0;
				mBitmap = null;
			}
			logger.verbose( "maxTexture size is %d", getMaxTextureSize() );
			if( null != bitmap ) {
				mBitmap = bitmap;
				// Sized from the bitmap. It returns 0 if the context or surface became
				// unavailable.
				mMoaBitmapPtr = createGLMoaBitmap( bitmap );
				logger.verbose( "mMoaBitmapPtr=%x", mMoaBitmapPtr );
				logger.verbose( "bitmap size is %d, %d", mBitmap.getWidth(), mBitmap.getHeight() );
				MoaGLContext.setImage(
					mRenderManager.getEGLContextPtr(),
					mRenderManager.getMoaGLDataPtr(),
					mBitmap,
					mBitmap.getWidth(),
					mBitmap.getHeight(),
					true );
			}
			return mBitmap;
		} )
		.observeOn( AndroidSchedulers.mainThread() )
		.subscribe( bmp -> {
			// A null result means the context or native surface was unavailable or a null bitmap
			// was given. In that case
			// the callback is not called and no listener is notified.
			if( null != bmp ) {
				// Runs on the main thread. It gives the view the new dimensions, resets its zoom,
				// then queues a redraw whose result is ignored.
				mGLTextureView.setImageSize( bmp.getWidth(), bmp.getHeight() );
				mGLTextureView.resetZoom();
				resetGLImage( aVoid -> {
				} );
				if( null != callback ) {
					callback.call( true );
				}
				if( isRestore ) {
					notifyOnSurfaceRestoredListeners();
				}
			}
		} );
	}

	/**
	 * The empty job only defers the zoom reset until the render manager's Observable emits. The
	 * reset itself runs on the main thread.
	 */
	public void resetZoom() {
		submit( () -> null )
			.observeOn( AndroidSchedulers.mainThread() )
			.subscribe( o -> {
				logger.log( "resetZoom" );
				mGLTextureView.resetZoom();
			} );
	}

	/**
	 * doOnNext makes the view visible before atFinish receives the job's null value.
	 */
	public void showGLView( final Action1<Void> atFinish ) {

		Observable<Void> submitted = this.<Void>submit( () -> null )
			.observeOn( AndroidSchedulers.mainThread() )
			.doOnNext( o -> {
				logger.log( "showGLView" );
				mGLTextureView.setVisibility( View.VISIBLE );
			} );

		if( atFinish == null )
			submitted.subscribe();
		else
			submitted.subscribe( atFinish );
	}

	/**
	 * Forces the view visible only while it has no SurfaceTexture. A view that is already
	 * available keeps its visibility.
	 */
	public void onResume() {
		logger.info( "mGLTextureView.isAvailable: %b, visible: %d", mGLTextureView.isAvailable(), mGLTextureView.getVisibility() );
		if( !mGLTextureView.isAvailable() ) {
			if( mGLTextureView.getVisibility() != View.VISIBLE ) {
				mGLTextureView.setVisibility( View.VISIBLE );
			}
		}
	}

	/**
	 * Same sequence as showGLView, but it sets INVISIBLE instead of removing the view from layout.
	 */
	public void hideGLView( final Action1<Void> atFinish ) {

		Observable<Void> submitted = this.<Void>submit( () -> null )
			.observeOn( AndroidSchedulers.mainThread() )
			.doOnNext( o -> {
				logger.log( "hideGLView" );
				mGLTextureView.setVisibility( View.INVISIBLE );
			} );

		if( atFinish == null )
			submitted.subscribe();
		else
			submitted.subscribe( atFinish );
	}
	
	/**
	 * Commits pending edits and then copies the committed result into the caller's bitmap. It
	 * emits false and leaves the bitmap untouched when not ready. Nothing runs until the caller
	 * subscribes.
	 */
	public Observable<Boolean> fillBitmapWithLastCommit( final Bitmap bitmap ) {
		return submit( () -> {
			logger.log( "[%x] fillBitmapWithLastCommit", mNativeEGLSurfacePtr );
			if( isValidEGLContext() && isNativeEGLSurfaceAvailable() ) {
				MoaGL.commitEdits( mRenderManager.getMoaGLDataPtr() );
				MoaGL.fillBitmapWithLastCommit( mRenderManager.getMoaGLDataPtr(), bitmap );
				return true;
			}
			return false;
		});
	}

	/**
	 * Returns 0 instead of calling native code when the context or native surface is missing.
	 */
	private long createGLMoaBitmap( final Bitmap bitmap ) {
		if( isValidEGLContext() && isNativeEGLSurfaceAvailable() ) {
			logger.info( "[%x] createGLMoaBitmap", mNativeEGLSurfacePtr );
			return MoaGLContext.createGLMoaBitmap(
				mRenderManager.getMoaGLDataPtr(),
				bitmap.getWidth(),
				bitmap.getHeight() );
		}
		return 0;
	}

	/**
	 * Throws IllegalArgumentException for a zero handle, so callers must test mMoaBitmapPtr before
	 * calling.
	 */
	private void freeMoaBitmap( final long bitmapPtr ) {
		logger.info( "[%x] freeMoaBitmap: %x", mNativeEGLSurfacePtr, bitmapPtr );
		if( bitmapPtr == 0 ) {
			throw new IllegalArgumentException( "bitmapPtr cannot be = 0" );
		}
		MoaGLContext.freeGLMoaBitmap( bitmapPtr );
	}
	
	/**
	 * Emits false for the first failing check (context, then view or native surface, then native
	 * bitmap). Otherwise it resets the native image, redraws, and emits true to the callback on
	 * the main thread.
	 */
	public void resetGLImage( final Action1<Boolean> callback ) {

		submit( () -> {
			logger.log( "[%x] resetGLImage(%x)", mNativeEGLSurfacePtr, mMoaBitmapPtr );
			if( !isValidEGLContext() ) {
				logger.error( "egl context not available" );
				return false;
			}
			if( !isSurfaceAvailable() || !isNativeEGLSurfaceAvailable() ) {
				logger.error( "e(gl)surface not ready" );
				return false;
			}
			if( mMoaBitmapPtr == 0 ) {
				logger.error( "mMoaBitmapPtr = 0" );
				return false;
			}
			MoaGL.resetImage( mMoaBitmapPtr );
			MoaGLContext.showLastRender(
				mRenderManager.getEGLContextPtr(),
				mRenderManager.getMoaGLDataPtr() );
			return true;
		} )
			.observeOn( AndroidSchedulers.mainThread() )
			.subscribe( callback );
	}
	
	/**
	 * Fire-and-forget. It is silently skipped when the context or native surface is missing.
	 */
	public void commitEdits() {
		submit( () -> {
			logger.log( "[%x] commitEdits", mNativeEGLSurfacePtr );
			if( isValidEGLContext() && isNativeEGLSurfaceAvailable() ) {
				MoaGL.commitEdits( mRenderManager.getMoaGLDataPtr() );
			}
		}, null ).subscribe();
	}

	/**
	 * Runs the result on the main thread.
	 */
	public <O> Subscription submitIfReady( final AviaryGLFuture.AviaryGLFutureCallable<O> call, final Action1<O> subscriber ) {
		return submitIfReady( call, AndroidSchedulers.mainThread(), subscriber );
	}

	/**
	 * Returns null without submitting anything when not ready, so callers must null-check the
	 * Subscription.
	 */
	public <O> Subscription submitIfReady( final AviaryGLFuture.AviaryGLFutureCallable<O> call, final Scheduler scheduler, final Action1<O> subscriber ) {


		if( isValidEGLContext() && isNativeEGLSurfaceAvailable() ) {
			return mRenderManager
				.submit(call)
				.observeOn(scheduler)
				.subscribe(subscriber);
		}

		return null;
	}

	protected <O> Observable<O> submit( final AviaryGLFuture.AviaryGLFutureCallable<O> call ) {
		return mRenderManager.submit( call );
	}

	/**
	 * For jobs with no result. The Observable emits defaultValue once the job completes.
	 */
	protected <O> Observable<O> submit( final AviaryGLFuture.AviaryGLFutureRunnable call, final O defaultValue ) {
		return mRenderManager.submit( call, defaultValue );
	}

	/**
	 * Redraws now. Position listeners are told on the next onSurfaceTextureUpdated, after the new
	 * frame reaches the view.
	 */
	@Override
	public void onImagePositionChange() {
		logger.info( "onImagePositionChange" );
		mPositionChanged = true;
		showLastRender();
	}

	/**
	 * Ignored after dispose. Available listeners are notified right after the surface job is
	 * submitted, without waiting for its result.
	 */
	@Override
	public void onSurfaceTextureAvailable( final SurfaceTexture surface, final int width, final int height ) {
		logger.info( "onSurfaceTextureAvailable: %s (%dx%d)", surface, width, height );
		if( mDisposed ) return;
		logger.verbose( "surface texture available" );
		mSurface = new Surface( surface );
		logger.verbose( "Surface = "+mSurface.toString() );
		createEGLSurfaceForTextureView( mSurface );
		notifyOnSurfaceAvailableListeners( surface );
	}

	/**
	 * The zoom is reset for the new size before the last render is redrawn into it.
	 */
	@Override
	public void onSurfaceTextureSizeChanged( final SurfaceTexture surface, final int width, final int height ) {
		logger.info( "onSurfaceTextureSizeChanged: %s (%dx%d)", surface, width, height );
		mGLTextureView.resetZoom();
		showLastRender();
	}

	@Override
	public boolean onSurfaceTextureDestroyed( final SurfaceTexture surface ) {
		logger.info( "onSurfaceTextureDestroyed" );
		destroyEGLSurface();
		// Returning false tells TextureView not to release the SurfaceTexture itself. The EGL
		// surface and Surface are torn down by the queued job, and the SurfaceTexture is released
		// by the job queued after it.
		submit( () -> surface.release(), null ).subscribe();
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated( final SurfaceTexture surface ) {
		logger.info( "onSurfaceTextureUpdated" );
		notifyOnSurfaceUpdatedListeners( surface );
		// Fires position listeners at most once per flagged change, then clears the flag.
		if( mPositionChanged ) {
			notifyPositionChangedListeners();
			mPositionChanged = false;
		}
	}

	private void notifyOnSurfaceUpdatedListeners( final SurfaceTexture surface ) {
		for( OnSurfaceUpdateListener listener : updateListeners )
			listener.onSurfaceTextureUpdated( surface );
	}

	private void notifyOnSurfaceRestoredListeners() {
		logger.info( "notifyOnSurfaceRestoredListeners" );
		for( OnSurfaceRestoredListener listener : restoredListeners )
			listener.onSurfaceTextureRestored();
	}

	private void notifyOnSurfaceAvailableListeners( final SurfaceTexture surface ) {
		for( OnSurfaceAvailableListener listener : availableListeners )
			listener.onSurfaceTextureAvailable( surface );
	}

	private void notifyPositionChangedListeners() {
		for( AviaryGLTextureView.AviaryGLTextureViewListener listener : positionListeners )
			listener.onImagePositionChange();
	}

	public void addOnPositionChangeListener( AviaryGLTextureView.AviaryGLTextureViewListener listener ) {
		if( !positionListeners.contains( listener ) ) positionListeners.add( listener );
	}

	public void addOnUpdateSurfaceListener( final OnSurfaceUpdateListener listener ) {
		if( !updateListeners.contains( listener ) ) updateListeners.add( listener );
	}

	public void addOnRestoredSurfaceListener( final OnSurfaceRestoredListener listener ) {
		if( !restoredListeners.contains( listener ) ) restoredListeners.add( listener );
	}

	public void addOnAvailableSurfaceListener( final OnSurfaceAvailableListener listener ) {
		if( !availableListeners.contains( listener ) ) availableListeners.add( listener );
	}

	public void removeOnRestoredSurfaceListener( final OnSurfaceRestoredListener listener ) {
		restoredListeners.remove( listener );
	}

	public void removeOnPositionChangeListener( final AviaryGLTextureViewListener listener ) {
		positionListeners.remove( listener );
	}

	public void removeOnUpdateSurfaceListener( final OnSurfaceUpdateListener listener ) {
		updateListeners.remove( listener );
	}

	public void removeOnAvailableSurfaceListener( final OnSurfaceAvailableListener listener ) {
		availableListeners.remove( listener );
	}

	/**
	 * Returns 0 when no native bitmap is loaded or after dispose's job has freed it.
	 */
	public final long getMoaGLBitmapPtr() { return mMoaBitmapPtr; }

	/**
	 * Only logs: attach and detach do not change GL state.
	 */
	@Override
	public void onViewAttachedToWindow( final View v ) {
		logger.info( "onViewAttachedToWindow" );
	}

	@Override
	public void onViewDetachedFromWindow( final View v ) {
		logger.info( "onViewDetachedFromWindow" );
	}
}
