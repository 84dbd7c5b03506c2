/*
 * Coordinates the image editor: it holds the bitmap currently shown, registers the context
 * services and runs a state machine (disabled, opening, opened, closing, closed) that lets exactly
 * one tool panel be open at a time. Panels are opened through the activity's bottom bar animation
 * and report back through event-bus events, handled by the onEvent methods, for completion,
 * progress, toolbar titles and errors. A completed edit swaps in the new bitmap and pushes the
 * action list onto SessionService, which onUndo and onRedo then walk. The public onActivate must
 * be called while disabled before any tool can open, and event-bus registration follows onResume
 * and onPause. Editor state is written into a "feather" bundle by onSaveInstanceState and rebuilt
 * by onRestoreInstanceState.
 */
package com.adobe.creativesdk.aviary.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.android.common.util.Objects;
import com.adobe.creativesdk.aviary.AdobeImageEditorActivityAbstract;
import com.adobe.creativesdk.aviary.dialogs.ThankYouDialogFragment;
import com.adobe.creativesdk.aviary.fragments.StoreContainerFragment;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.events.AdobeImageSnackBarMessageEvent;
import com.adobe.creativesdk.aviary.internal.events.ControllerStateChangedEvent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.internal.headless.AdobeImageExecutionException;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.services.BaseContextService;
import com.adobe.creativesdk.aviary.internal.services.ConfigService;
import com.adobe.creativesdk.aviary.internal.services.HiResBackgroundService;
import com.adobe.creativesdk.aviary.internal.services.LocalDataService;
import com.adobe.creativesdk.aviary.internal.services.MessageService;
import com.adobe.creativesdk.aviary.internal.services.ServiceLoader;
import com.adobe.creativesdk.aviary.internal.services.SessionService;
import com.adobe.creativesdk.aviary.internal.services.ThreadPoolService;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.utils.ApiHelper;
import com.adobe.creativesdk.aviary.internal.utils.BitmapRetention;
import com.adobe.creativesdk.aviary.internal.utils.ImageInfo;
import com.adobe.creativesdk.aviary.internal.vo.EditToolResultVO;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.panels.AbstractContentPanel;
import com.adobe.creativesdk.aviary.panels.AbstractOptionGLPanel;
import com.adobe.creativesdk.aviary.panels.AbstractPanel;
import com.adobe.creativesdk.aviary.panels.AbstractPanelLoaderService;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLRenderInstance;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLRenderManager;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;
import com.adobe.creativesdk.aviary.utils.SharedPreferencesUtils;
import com.adobe.creativesdk.aviary.widget.AdobeImageBottomBarAnimator;
import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This is the central entry point for all image manipulations.
 */
abstract class AdobeImageEditorControllerAbstract implements HiResBackgroundService.OnHiresListener, AviaryGLRenderInstance.OnSurfaceAvailableListener {

    /**
     * Both CLOSED values count as closed for isClosed, and tools can only be activated from a
     * closed state. setCurrentState's switch has no case for CONTROLLER_STATE_CHANGED, so that
     * value only reaches its default branch.
     */
    public static final int
            CONTROLLER_STATE_DISABLED = 0,
            CONTROLLER_STATE_OPENING = 1,
            CONTROLLER_STATE_OPENED = 2,
            CONTROLLER_STATE_CLOSING = 3,
            CONTROLLER_STATE_CLOSED_CONFIRMED = 4,
            CONTROLLER_STATE_CLOSED_CANCEL = 5,
            CONTROLLER_STATE_CHANGED = 10;
    /**
     * Created once per controller and shared by every AviaryGLRenderInstance built in the private
     * onActivate.
     */
    private final AviaryGLRenderManager mRenderManager;
    /**
     * Bound to the thread that constructs the controller; used to defer clearing the drawing
     * container while closing and to retry onUserStatusChanged.
     */
    private final Handler mHandler = new Handler();
    protected LoggerFactory.Logger logger;
    /**
     * Set by onApply when a panel saves, by onComplete whenever an edit result arrives, and by a
     * replayed recipe; it is saved and restored with the instance state.
     */
    private boolean mChanged;
    private AdobeImageEditorActivityAbstract mContext;
    /**
     * A copy of the last known configuration, handed to the panel as the old configuration in
     * onConfigurationChanged and then replaced.
     */
    private Configuration mConfiguration;
    private int mCurrentState;
    /**
     * The image on screen; setNextBitmap replaces it and schedules the previous one for recycling.
     */
    private Bitmap mBitmap;
    /**
     * Incremented once for every CompleteEvent, even when the returned bitmap is null.
     */
    private int mToolCompleteCount;
    /**
     * Receives every hi-res callback that this controller gets from HiResBackgroundService, in
     * insertion order.
     */
    private List<HiResBackgroundService.OnHiresListener> mHiresListeners;
    /**
     * At most one panel exists: it is set when a tool is activated and cleared when the controller
     * reaches a closed state from a non-disabled one, or in dispose.
     */
    private AbstractPanel mCurrentEffect;
    private ToolEntry mCurrentEntry;
    private final ServiceLoader<BaseContextService> mServiceLoader;
    /**
     * Fetched lazily on the first tool activation and then reused.
     */
    private AbstractPanelLoaderService mPanelCreatorService;
    /**
     * When null every tool may open; otherwise an entry opens only if its enum name appears in
     * this list.
     */
    private List<String> mToolList;
    private AviaryGLRenderInstance mGLRenderInstance;
    /**
     * Generated lazily by getUUID; used to match account status callbacks to this editor session
     * and kept across instance-state saves.
     */
    private String uuid;
    /**
     * Selects how the store opens: as a dialog fragment when true, as a full-screen back-stack
     * fragment otherwise.
     */
    private boolean mIsTablet;

    /**
     * Instantiates a new controller abstract.
     *
     * @param context the context
     */
    public AdobeImageEditorControllerAbstract (final AdobeImageEditorActivityAbstract context) {

        logger = LoggerFactory.getLogger(AdobeImageEditorController.class.getSimpleName());

        mContext = context;
        mToolCompleteCount = 0;
        mHiresListeners = new ArrayList<HiResBackgroundService.OnHiresListener> (0);
        // createServiceLoader is called from this constructor, so a subclass implementation runs
        // before the subclass's own fields are initialized and must not depend on them.
        mServiceLoader = createServiceLoader();
        // Copied so that later in-place changes to the resources' configuration don't alter the
        // stored one.
        mConfiguration = new Configuration(context.getResources().getConfiguration());
        // Must run after the loader exists, since it registers the service classes on it.
        initServices();

        // onActivate(Bitmap, ImageInfo) throws unless the controller is in this state.
        mCurrentState = CONTROLLER_STATE_DISABLED;
        mChanged = false;
        mRenderManager = new AviaryGLRenderManager();
    }

    /**
     * Add an Hi-resolution listener .
     *
     * @param listener the listener
     */
    public void addOnHiresListener (final HiResBackgroundService.OnHiresListener listener) {
        // No duplicate check is made: a listener added twice is notified twice for each hi-res
        // event.
        mHiresListeners.add (listener);
    }

    /**
     * Removes the hires listener
     *
     * @param listener the listener
     * @return returns true if the listener has been removed.
     */
    public boolean removeOnHiresListener (final HiResBackgroundService.OnHiresListener listener) {
        // List.remove removes only the first matching entry.
        return mHiresListeners.remove (listener);
    }

    /**
     * Get the tracker from the main context
     */
    public AdobeImageAnalyticsTracker getTracker () {
        return mContext.getTracker();
    }

    public int getCurrentState () {
        return mCurrentState;
    }

    public AbstractPanel getCurrentPanel () {
        return mCurrentEffect;
    }

    public Configuration getConfiguration () {
        return mConfiguration;
    }

    public AviaryGLTextureView getGLTextureView () {
        return getBaseActivity().getGLTextureView();
    }

    public int getToolCompleteCount () {
        return mToolCompleteCount;
    }

    /**
     * Set the tool list that we want to use in the editor
     *
     * @param toolList the tool list names
     */
    public void setToolList ( List<String> toolList ) {
        mToolList = toolList;
    }

    /**
     * Retrieve the filterlist used in this context
     *
     * @return the list of filters available
     */
    public List<String> getToolList () {
        return mToolList;
    }

    /**
     * Initialize all needed services
     */
    synchronized private void initServices () {
        // Registers service classes only; getService later looks up instances by these classes.
        logger.info( "initServices" );
        mServiceLoader.register( SessionService.class );
        mServiceLoader.register( LocalDataService.class );
        mServiceLoader.register( ThreadPoolService.class );
        mServiceLoader.register( ConfigService.class );
        mServiceLoader.register( HiResBackgroundService.class );
        mServiceLoader.register( AbstractPanelLoaderService.class );
        mServiceLoader.register( MessageService.class );
    }

    /**
     * Initialize the hi-resolution service
     *
     * @param bitmap the bitmap
     * @param imageInfo the image info
     */
    private void initHiResService( final Bitmap bitmap, final ImageInfo imageInfo ) {

        // If any of the three services is missing, the method logs and returns before the session
        // is started or loaded.
        LocalDataService localDataService = getService( LocalDataService.class );
        HiResBackgroundService hiResService = getService( HiResBackgroundService.class );
        SessionService sessionService = getService( SessionService.class );

        // The size log runs only for a non-null bitmap and an original size of exactly two values,
        // width then height.
        if( null != bitmap && null != imageInfo.getOriginalSize() && imageInfo.getOriginalSize().length == 2 ) {
            logger.log( "original size: %dx%d", imageInfo.getOriginalSize()[0], imageInfo.getOriginalSize()[1] );
            logger.log( "bitmap size: %dx%d", bitmap.getWidth(), bitmap.getHeight() );
        }

        if( null == hiResService ) {
            logger.error( "HiResBackgroundService is null" );
            return;
        }

        if( null == sessionService ) {
            logger.error( "SessionService is null" );
            return;
        }

        if( null == localDataService ) {
            logger.error( "LocalDataService is null" );
            return;
        }

        // The listener is attached only while the service is idle, so a service that is already
        // running keeps whatever listener it has.
        if( !hiResService.isRunning() ) {
            hiResService.setOnHiresListener( this );
        }

        // The session is started at most once; load runs on every call with the given bitmap and
        // the requested megapixel setting.
        if( !sessionService.isRunning() ) {
            sessionService.start();
        }

        sessionService.load( bitmap, localDataService.getRequestedMegaPixels(), imageInfo );
    }

    /**
     * Activate the tool of the given type, if it exists.
     *
     * @param type the tool type
     * @param options the tool options
     */
    public void activateTool ( final ToolsFactory.Tools type, final Bundle options ) {
        // Tool types with no entry are ignored silently, and the tool opens without options and
        // with a null center point.
        final ToolEntry entry = AbstractPanelLoaderService.findEntry( type );
        if( null != entry ) {
            activateTool( entry, options, null );
        }
    }

    /**
     * Activate a specific tool
     *
     * @param entry the entry
     */
    public void activateTool (final ToolEntry entry, final Point center) {

        // Options are passed only when a forced crop is configured, in which case the quick launch
        // options are used; otherwise the panel gets null.
        LocalDataService localDataService = getService( LocalDataService.class );
        Bundle toolOptions = null;
        if( null != localDataService ) {
            if( localDataService.hasForceCrop() ) {
                toolOptions = localDataService.getQuickLaunchToolOptions();
            }
        }

        activateTool( entry, toolOptions, center );
    }

    private void activateTool ( final ToolEntry entry, Bundle options, final Point center ) {

        // Calls made while disabled, while a panel is opening, opened or closing, or before a
        // bitmap is set return without effect.
        if( !getEnabled() || !isClosed() || null == mBitmap )
            return;
        
        // Entries are matched against the tool list by enum name, for example "CROP".
        if( null != mToolList && mToolList.indexOf( entry.name.name () ) < 0 ) {
            logger.error( "Selected entry is not valid" );
            return;
        }

        // With the controller closed the panel field is expected to be cleared already, so a
        // leftover panel is treated as a broken state.
        if( null != mCurrentEffect ) {
            throw new IllegalStateException( "There is already an active effect. Cannot activate new" );
        }

        if( null == mPanelCreatorService ) {
            mPanelCreatorService = this.getService( AbstractPanelLoaderService.class );
        }

        if( null != mPanelCreatorService ) {

            // When createNew returns null nothing changes, and the controller stays closed.
            final AbstractPanel panel = mPanelCreatorService.createNew( entry );

            if( null != panel ) {
                mCurrentEffect = panel;
                mCurrentEntry = entry;

                // OPENING is posted before the panel's views are added and onCreate runs; OPENED,
                // which calls the panel's onActivate, comes only when the bottom bar's open
                // animation ends.
                setCurrentState( CONTROLLER_STATE_OPENING );
                prepareToolPanel( panel, options, null );

                getTracker().tagEvent( mCurrentEntry.name.name().toLowerCase( Locale.US ) + ": opened" );
                // A one-shot listener: onOpenEnd moves the controller to OPENED and then detaches
                // itself, so later animations do not trigger it again.
                mContext.getBottomBar().setOnViewChangingStatusListener( new AdobeImageBottomBarAnimator.OnViewChangingStatusListener() {

                    @Override
                    public void onOpenStart() {}

                    @Override
                    public void onCloseStart() {}

                    @Override
                    public void onOpenEnd() {
                        setCurrentState(CONTROLLER_STATE_OPENED);
                        mContext.getBottomBar().setOnViewChangingStatusListener( null );
                    }

                    @Override
                    public void onCloseEnd() {}
                } );

                mContext.getBottomBar().open( center, true );
            }
        }
    }

    /**
     * Same checks as activateTool, but it passes the saved panel state with no options, sets
     * OPENED at once instead of waiting for the animation, and opens the bottom bar without
     * animating.
     */
    private void restoreTool ( final ToolEntry entry, final AbstractPanel.PanelSaveState savedState, final Point center ) {
        if( !getEnabled() || !isClosed() || null == mBitmap )
            return;

        if( null != mToolList && mToolList.indexOf( entry.name.name () ) < 0 ) {
            logger.error( "Selected entry is not valid" );
            return;
        }

        if( null != mCurrentEffect ) {
            throw new IllegalStateException( "There is already an active effect. Cannot activate new" );
        }

        if( null == mPanelCreatorService ) {
            mPanelCreatorService = this.getService( AbstractPanelLoaderService.class );
        }

        if( null != mPanelCreatorService ) {

            final AbstractPanel panel = mPanelCreatorService.createNew( entry );

            if( null != panel ) {
                mCurrentEffect = panel;
                mCurrentEntry = entry;

                setCurrentState( CONTROLLER_STATE_OPENING );
                prepareToolPanel( panel, null, savedState );
                getTracker().tagEvent( mCurrentEntry.name.name().toLowerCase( Locale.US ) + ": opened" );
                setCurrentState( CONTROLLER_STATE_OPENED );
                mContext.getBottomBar().open( center, false );
            }
        }
    }

    /**
     * Unregisters from the event bus first so no panel events arrive during teardown; afterwards
     * runOnUiThread does nothing, and methods that touch the activity must not be called.
     */
    public void dispose () {
        EventBusUtils.unregister( this );

        if( null != mGLRenderInstance ) {
            mGLRenderInstance.removeOnAvailableSurfaceListener( this );
            mGLRenderInstance.dispose();
        }

        if( mCurrentEffect != null ) {
            logger.log( "Deactivate and destroy current panel" );
            // The panel is deactivated and destroyed directly, without going through
            // setCurrentState, so no state-change events are posted.
            mCurrentEffect.onDeactivate();
            mCurrentEffect.onDestroy();
            mCurrentEffect = null;
        }

        HiResBackgroundService backgroundService = getService( HiResBackgroundService.class );
        if( null != backgroundService ) {
            backgroundService.setOnHiresListener( null );
        }

        // Services are disposed after the hi-res listener is cleared, so no hi-res callback
        // reaches this controller during disposal.
        mServiceLoader.dispose();
        mContext = null;
    }

    public Context getBaseContext () {
        return mContext;
    }

    public AdobeImageEditorActivityAbstract getBaseActivity () {
        return mContext;
    }

    public Bitmap getBitmap () {
        return mBitmap;
    }

    public AviaryGLRenderInstance getRenderInstance () {
        return mGLRenderInstance;
    }

    public boolean getBitmapIsChanged () {
        return mChanged;
    }

    public ToolEntry getActiveTool () {
        return mCurrentEntry;
    }

    public AbstractPanel getActiveToolPanel () {
        return mCurrentEffect;
    }

    public Matrix getCurrentImageViewMatrix () {
        return mContext.getMainImage().getDisplayMatrix();
    }

    /**
     * True in every state except DISABLED, including OPENING and CLOSING.
     */
    public boolean getEnabled () {
        return mCurrentState != CONTROLLER_STATE_DISABLED;
    }

    /**
     * The class is cast unchecked to the loader's type. An IllegalAccessException is printed and
     * turned into null, so callers have to check the result.
     */
    @SuppressWarnings({ "unchecked" })
    public <T> T getService (Class<T> serviceClass) {

        try {
            return (T) mServiceLoader.getService( (Class<BaseContextService>) serviceClass );
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invoked from the constructor; see the note there about subclass field initialization.
     */
    protected abstract ServiceLoader<BaseContextService> createServiceLoader ();

    /**
     * Called when the parent activity receives the onPause event
     */
    public void onPause () {
        // Only stops event delivery; the GL render instance is not paused here.
        EventBusUtils.unregister(this);
    }

    /**
     * Called when the parent activity receives the onResume event
     */
    public void onResume () {
        // Resumes event delivery and then the GL render instance, when one exists.
        EventBusUtils.register(this);

        if( null != mGLRenderInstance ) {
            mGLRenderInstance.onResume();
        }
    }

    public boolean isClosed () {
        return mCurrentState == CONTROLLER_STATE_CLOSED_CANCEL || mCurrentState == CONTROLLER_STATE_CLOSED_CONFIRMED;
    }

    public boolean isOpened () {
        return  mCurrentState == CONTROLLER_STATE_OPENED;
    }

    /**
     * Stores the bitmap and hands the image info to LocalDataService. It clears the changed flag,
     * starts the hi-res session, applies the accent tint, and only then builds the GL instance and
     * moves to closed. It throws unless the controller is disabled, so it runs once per enable
     * cycle.
     */
    public void onActivate ( Bitmap bitmap, ImageInfo imageInfo ) {

        if( mCurrentState != CONTROLLER_STATE_DISABLED ) {
            throw new IllegalStateException( "Cannot activate. Already active!" );
        }

        if( null != mBitmap && !mBitmap.isRecycled() ) {
            mBitmap = null;
        }

        mBitmap = bitmap;

        LocalDataService service = getService( LocalDataService.class );
        if( null != service ) {
            service.setImageInfo( imageInfo );
        }

        mChanged = false;
        initHiResService( bitmap, imageInfo );

        if( service != null ) {
            if( service.hasAccentColor() ) {
                getBaseActivity().getMainToolBar().setTint(service.getAccentColor(0));
            }
        }

        onActivate();
    }

    /**
     * On activate.
     */
    private void onActivate () {
        // The GL view starts invisible, and a new render instance is created on each activation
        // and listens for its surface becoming available.
        mContext.getGLTextureView().setVisibility( View.INVISIBLE );

        mGLRenderInstance = new AviaryGLRenderInstance(mRenderManager, mContext.getGLTextureView());
        mGLRenderInstance.addOnAvailableSurfaceListener( this );

        // Coming from DISABLED, this transition only clears the options container and posts the
        // event; no panel is destroyed.
        setCurrentState( CONTROLLER_STATE_CLOSED_CONFIRMED );

        EventBusUtils.register(this);

    }

    /**
     * Re-registers for events on return from another activity and always returns false, so the
     * result is never reported as consumed here.
     */
    public boolean onActivityResult ( int requestCode, int resultCode, Intent data ) {
        EventBusUtils.register(this);
        return false;
    }

    /**
     * On apply.
     */
    public void onApply () {
        logger.info( "onApply" );

        // Apply only acts on a fully opened panel; during the opening or closing animation it does
        // nothing.
        if (!getEnabled() || !isOpened()) {
            return;
        }

        if( mCurrentEffect == null ) {
            throw new IllegalStateException( "there is no current effect active in the context" );
        }

        if( !mCurrentEffect.isEnabled() ) {
            return;
        }

        // A changed panel saves, and its result arrives later through CompleteEvent and
        // onComplete. An unchanged panel goes down the same cancel path as the back key.
        if( mCurrentEffect.isChanged() ) {
            mCurrentEffect.onSave();
            mChanged = true;
        }
        else {
            onCancel();
        }
    }

    /**
     * Calling onBackPressed in the editing context
     *
     * @return true if the event has been handled
     */
    public boolean onBackPressed() {
        logger.info( "onBackPressed" );

        // Back is reported unhandled only when closed or disabled; in every other state it is
        // consumed.
        if( isClosed() ) {
            return false;
        }

        StoreContainerFragment store = getStoreFragment();

        // Any visible store takes the back press: either it handles back itself, or
        // closeStoreDialog closes it and returns true because the fragment exists.
        if( store != null && ( store.onBackPressed() || closeStoreDialog() ) ) {
            return true;
        }

        if( mCurrentState == CONTROLLER_STATE_DISABLED ) {
            return false;
        }

        // While opening or closing nothing is done, but the press is still reported as handled.
        if (isOpened()) {
            LocalDataService localDataService = getService(LocalDataService.class);

            if (!getBitmapIsChanged() && localDataService.hasForceCrop()) {
                // if we didn't apply any change and we are just cropping
                // let's show an alert message asking to exit
                getBaseActivity().createExitConfirmationDialog();
            } else {
                // The panel gets first chance at back; only when it declines is the tool
                // cancelled.
                if ( ! mCurrentEffect.onBackPressed() ) {
                    onCancel();
                }
            }
        }
        return true;
    }

    /**
     * On cancel.
     * Asks the current panel to handle the cancel, otherwise the panel is cancelled.
     */
    private void onCancel () {

        // The panel's onCancel returning true means it handled the cancel itself, for example by
        // asking first; otherwise the tool is cancelled outright.
        if( !getEnabled() || !isOpened() ) {
            return;
        }

        if (mCurrentEffect == null ) {
            throw new IllegalStateException( "there is no current effect active in the context" );
        }

        if ( !mCurrentEffect.onCancel() ) {
            cancel();
        }
    }

    /**
     * Cancel the current panel. The panel still active won't apply the
     * changes to the current bitmap.
     */
    public void cancel () {
        // Tags the cancel, lets the panel clean up, then re-sets the same bitmap so only the
        // display matrix resets. Because the old and new bitmaps are identical, nothing is
        // recycled.
        logger.info( "FilterManager::cancel" );

        if( !getEnabled() || !isOpened() ) {
            return;
        }

        if (mCurrentEffect == null ) {
            throw new IllegalStateException( "there is no current effect active in the context" );
        }

        mContext.getTracker().tagEvent(mCurrentEntry.name.name().toLowerCase( Locale.US) + ": cancelled");

        mCurrentEffect.onCancelled();

        // reset the image matrix
        setNextBitmap( mBitmap, true );

        onClose( false );
    }

    /**
     * CLOSING is set immediately, which deactivates the panel, closes the store and queues
     * clearing of the drawing views. The final closed state, which destroys the panel, comes only
     * when the bottom bar finishes closing, so new tools cannot open until then.
     */
    private void onClose( final boolean isConfirmed ) {
        logger.info( "onClose: %b", isConfirmed );

        setCurrentState( CONTROLLER_STATE_CLOSING );
        mContext.getBottomBar().setOnViewChangingStatusListener( new AdobeImageBottomBarAnimator.OnViewChangingStatusListener() {

            @Override
            public void onOpenStart() {}
            @Override
            public void onCloseStart() {}
            @Override
            public void onOpenEnd() {}

            @Override
            public void onCloseEnd() {
                // isConfirmed picks which closed state is set: CLOSED_CONFIRMED after a completed
                // edit, CLOSED_CANCEL after cancel.
                setCurrentState( isConfirmed ? CONTROLLER_STATE_CLOSED_CONFIRMED : CONTROLLER_STATE_CLOSED_CANCEL );
                mContext.getBottomBar().setOnViewChangingStatusListener( null );
            }
        } );

        mContext.getBottomBar().close();
    }


    /**
     * On complete.
     * when an effect operation has been completed
     *
     * @param bitmap the bitmap
     * @param editResult the edit result
     */
    private void onComplete (
            final Bitmap bitmap,
            final EditToolResultVO editResult
    ) {
        // Counts the completion before anything else, even when the bitmap is null. A null bitmap
        // falls back to re-setting the current one, which only resets the matrix.
        mToolCompleteCount++;

        if( null != bitmap ) {
            setNextBitmap( bitmap, true );
        }
        else {
            logger.error( "Error: returned bitmap is null!" );
            setNextBitmap( mBitmap, true );
        }

        // close the current panel
        onClose( true );

        if( null != editResult ) {

            if( !editResult.valid() ) {
                logger.error( "editResult is not valid!" );
            }

            // The image is marked changed whenever a result exists, valid or not, while the action
            // list is recorded for undo only when the result is valid.
            mChanged = true;

            if( editResult.valid() ) {

                final SessionService sessionService = getService( SessionService.class );
                if( null != sessionService ) {
                    sessionService.pushActionlist( bitmap, editResult.getActionList() );
                }

                // The undo tip is skipped for the forced-crop step.
                boolean justCrop = justForceCrop( editResult );

                if ( !justCrop ) {

                    if( ApiHelper.isUndoRedoAvailable() ) {
                        SharedPreferencesUtils utils = SharedPreferencesUtils.getInstance( getBaseContext() );
                        // The tip goes out as a snackbar event on the bus, which this controller's
                        // own snackbar handler shows while registered.
                        if ( utils.shouldShowUndoRedoTip() ) {

                            AdobeImageSnackBarMessageEvent e = new AdobeImageSnackBarMessageEvent( getBaseContext().getString( R.string.feather_undo_overlay_text ), Snackbar.LENGTH_LONG );
                            e.setActionMessage( getBaseContext().getString( R.string.feather_close ), null );

                            EventBusUtils.getInstance().post( e );
                        }
                    }
                }

            }
            else {
                logger.error( "actionlist is missing!" );
            }
        }
        else {
            logger.error( "Something was wrong, edit result is null!" );
        }

    }

    /**
     * True only when a forced crop is configured, the session holds at most two entries and the
     * result comes from the CROP tool.
     */
    private boolean justForceCrop( EditToolResultVO result ) {
        LocalDataService localDataService = getService( LocalDataService.class );
        SessionService sessionService = getService( SessionService.class );

        return ( localDataService.hasForceCrop() && sessionService.size() <= 2 && result.getTool() == ToolsFactory.Tools.CROP );
    }

    /**
     * Sets the next bitmap.
     *
     * @param next the next
     */
    void setNextBitmap ( final Bitmap next ) {
        // This overload always resets the display matrix.
        setNextBitmap( next, true );
    }

    private void setNextBitmap( final Bitmap next, boolean resetMatrix ) {
        setNextBitmap(next, resetMatrix, null);
    }


    /**
     * With resetMatrix false and no matrix given, the current display matrix is kept so the view
     * doesn't jump. With resetMatrix true and no matrix, null is passed and the image view falls
     * back to its default matrix.
     */
    private void setNextBitmap(final Bitmap next, boolean resetMatrix, Matrix transientMatrix) {

        logger.log( "setNextBitmap: {bitmap: %s, update: %b, matrix: %s} ", next, resetMatrix, transientMatrix );

        // keep the current display matrix when it must not be reset
        if( !resetMatrix && null == transientMatrix ) {
            transientMatrix = mContext.getMainImage().getDisplayMatrix();
        }

        // The recycle is scheduled before the swap and delayed, giving the view time to stop
        // drawing the old bitmap; it is skipped when old and new are the same object.
        postRecycleCurrentBitmap( mBitmap, next );
        mContext.getMainImage().setImageBitmap( next, transientMatrix, -1, -1 );
        mBitmap = next;

    }

    /**
     * Recycles the previous bitmap after a one second delay on a new thread,
     * unless it is the bitmap now shown.
     */
    private void postRecycleCurrentBitmap( final Bitmap current, final Bitmap updated ) {

        // Delays the recycle by one second on a new thread; errors from the stream are ignored.
        if( null != current && current != updated ) {

            Observable.just( current )
                    .delay( 1, TimeUnit.SECONDS )
                    .subscribeOn( Schedulers.newThread() )
                    .subscribe( new Subscriber<Bitmap>() {
                        @Override public void onCompleted() {}
                        @Override public void onError(Throwable e) {}

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Checked again when the delay ends, and a bitmap that is already
                            // recycled is left alone.
                            if( null != bitmap && bitmap != updated ) {
                                if( !bitmap.isRecycled() ) {
                                    logger.warn( "[bitmap] recycled original bitmap %s", bitmap );
                                    bitmap.recycle();
                                }
                            }
                        }
                    } );
        }
    }

    /**
     * On undo.
     */
    public void onUndo () {
        logger.info( "onUndo" );

        // Undo is available only while enabled with no panel open.
        if( getEnabled() && null == mCurrentEffect ) {

            SessionService sessionService = getService( SessionService.class );
            LocalDataService localDataService = getService( LocalDataService.class );

            if( null != sessionService && null != localDataService ) {

                // With a forced crop and the action index at 1, undo is refused so the forced crop
                // can't be undone. The "can't undo" toast appears only if a redo exists; otherwise
                // nothing is shown.
                if ( localDataService.hasForceCrop() && sessionService.canUndo() && sessionService.getActionIndex() == 1) {
                    if ( sessionService.canRedo() ) {
                        showUndoRedoToolTip( R.string.feather_cant_undo_anymore );
                    }
                } else {


                    if (sessionService.canUndo()) {
                        Bitmap undo = sessionService.undo();
                        if (null != undo) {
                            setNextBitmap(undo, true);
                            showUndoRedoToolTip(R.string.feather_undo);
                            getTracker().tagEvent("editor: undo");
                        }
                    } else if (sessionService.canRedo()) {
                        showUndoRedoToolTip(R.string.feather_cant_undo_anymore);
                    }

                }

            }
        }
    }

    /**
     * On redo.
     */
    public void onRedo () {
        logger.info( "onRedo" );
        // Same rules as undo: enabled, no open panel, and a redo available; otherwise the call
        // does nothing and shows no message.
        if( getEnabled() && null == mCurrentEffect ) {
            SessionService sessionService = getService( SessionService.class );
            if( null != sessionService && sessionService.canRedo() ) {
                Bitmap redo = sessionService.redo();
                if( null != redo ) {
                    setNextBitmap( redo, true );
                    showUndoRedoToolTip( R.string.feather_redo );
                    getTracker().tagEvent( "editor: redo" );
                }
            }
        }
    }

    private void showUndoRedoToolTip (int resId) {
        Toast.makeText( getBaseContext(), resId, Toast.LENGTH_SHORT ).show();
    }

    /**
     * Adds the panel's option and content views to the layout and creates the panel.
     *
     * @param panel the panel
     * @param options the tool options
     * @param savedState the saved panel state, if restoring
     */
    private void prepareToolPanel (final AbstractPanel panel, final Bundle options, final AbstractPanel.PanelSaveState savedState) {

        // A panel may supply an option view, a content view or both. The content view fills the
        // drawing container, and onCreate runs only after both views are attached.
        if (panel instanceof AbstractPanel.OptionPanel) {
            final View view = ((AbstractPanel.OptionPanel) panel).getOptionView(LayoutInflater.from(mContext), mContext.getOptionsPanelContainer());
            mContext.getOptionsPanelContainer().addView(view);
        }

        if (panel instanceof AbstractPanel.ContentPanel) {
            final View view = ((AbstractPanel.ContentPanel) panel).getContentView(LayoutInflater.from(mContext));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mContext.getDrawingImageContainer().addView(view);
        }

        // onCreate receives the current bitmap and, when restoring, the saved state.
        // onRestoreInstanceState is then called with the same state after creation.
        panel.onCreate(mBitmap, options, savedState);
        mContext.getMainToolBar().setApplyEnabled(true);

        if (null != savedState) {
            panel.onRestoreInstanceState(savedState);
        }
    }

    /**
     * Does nothing after dispose, because the activity reference is null by then.
     */
    public void runOnUiThread (final Runnable runnable) {
        if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    private void setCurrentState ( final int state ) {
        // Setting the current state again is a no-op and posts no event; each real change is
        // logged, stored before side effects run, and posted as a ControllerStateChangedEvent.
        int oldState = mCurrentState;

        if( state != oldState ) {
            logger.info( "setcurrentState: %s >> %s", oldState, state );

            final int prevState = mCurrentState;
            mCurrentState = state;

            switch( state ) {

                case CONTROLLER_STATE_DISABLED:
                    EventBusUtils.getInstance().post( new ControllerStateChangedEvent( state, prevState ) );
                    break;

                case CONTROLLER_STATE_OPENING:
                    EventBusUtils.getInstance().post( new ControllerStateChangedEvent( state, prevState ) );
                    break;

                case CONTROLLER_STATE_OPENED:
                    // The panel is activated before the event is posted. Panels without a content
                    // view are ready at once, while content panels wait for their
                    // ContentReadyEvent before onPanelReady.
                    mCurrentEffect.onActivate();
                    EventBusUtils.getInstance().post(new ControllerStateChangedEvent(state, prevState));
                    if (!(mCurrentEffect instanceof AbstractPanel.ContentPanel)) {
                        onPanelReady(mCurrentEffect.isRestored());
                    }
                    break;

                // The OPENED and CLOSING branches call methods on the current panel, so these
                // states may only be entered while a panel is set.
                case CONTROLLER_STATE_CLOSING:
                    EventBusUtils.getInstance().post(new ControllerStateChangedEvent(state, prevState));
                    mCurrentEffect.onDeactivate();

                    closeStoreDialog();
                    // Removal of the drawing views is posted to the handler, so it runs on a later
                    // turn of the message loop rather than inside this call.
                    mHandler.post(() -> mContext.getDrawingImageContainer().removeAllViews());

                    break;

                case CONTROLLER_STATE_CLOSED_CONFIRMED:
                case CONTROLLER_STATE_CLOSED_CANCEL:
                    mContext.getOptionsPanelContainer().removeAllViews();
                    // The panel is destroyed and cleared only when coming from an active state; on
                    // the first activation from DISABLED there is no panel to destroy.
                    if( prevState != CONTROLLER_STATE_DISABLED ) {
                        mCurrentEffect.onDestroy();
                        mCurrentEffect = null;
                        mCurrentEntry = null;
                        mContext.hideProgressIfVisible();
                    }
                    EventBusUtils.getInstance().post( new ControllerStateChangedEvent( state, prevState ) );
                    break;

                default:
                    logger.error( "Invalid state" );
            }
        }
    }

    /**
     * Enables or disables the controller; it can only be disabled while closed.
     *
     * @param value the new enabled state
     */
    public void setEnabled( final boolean value ) {
        // Disabling works only from a closed state and also stops event delivery. Enabling only
        // re-registers for events; the state leaves DISABLED only through onActivate.
        if( !value ) {
            if ( isClosed() ) {
                EventBusUtils.unregister( this );
                setCurrentState( CONTROLLER_STATE_DISABLED );
            } else {
                logger.warn( "Controller must be closed to change state" );
            }
        } else {
            EventBusUtils.register( this );
        }
    }

    /**
     * Forwards the configuration change to the current panel, if created.
     *
     * @param newConfig the new configuration
     * @return true if the current panel received the change
     */
    public boolean onConfigurationChanged( final Configuration newConfig ) {

        // Returns true only when a panel exists and has been created; either way the stored
        // configuration is replaced afterwards.
        logger.info( "onConfigurationChanged: " + newConfig.orientation + ", " + mConfiguration.orientation );

        boolean result = false;

        if( null != mCurrentEffect && mCurrentEffect.isCreated() ) {
            result = true;
            logger.info( "onConfigurationChanged, sending event to ", mCurrentEffect );
            mCurrentEffect.onConfigurationChanged( newConfig, mConfiguration );
        }

        // need to update our configuration object
        mConfiguration = new Configuration( newConfig );
        return result;
    }

    @Override
    public void onHiresError( final AdobeImageExecutionException e ) {
        // Forwards the error to every registered listener in the order they were added.
        logger.info( "onHiresError: " + e );

        for( HiResBackgroundService.OnHiresListener listener : mHiresListeners ) {
            listener.onHiresError( e );
        }
    }

    @Override
    public void onHiresProgress( final int step, final int total ) {
        // Step and total are passed through unchanged, for example 3 of 7.
        logger.info( "onHiresProgress: %d of %d", step, total );
        for( HiResBackgroundService.OnHiresListener listener : mHiresListeners ) {
            listener.onHiresProgress( step, total );
        }
    }

    @Override
    public void onHiresComplete( final int bitmapCount, final int processTime ) {
        // Forwards the count and processing time to every registered listener.
        logger.info( "onHiresComplete" );
        for( HiResBackgroundService.OnHiresListener listener : mHiresListeners ) {
            listener.onHiresComplete( bitmapCount, processTime );
        }
    }

    /**
     * Resets the image matrix, shows the tool's label and opens the toolbar; the restored flag is
     * inverted before being passed to open.
     */
    private void onPanelReady (boolean animate) {
        mContext.getMainImage().resetMatrix();
        mContext.getMainToolBar().setTitle( getActiveTool().labelResourceId, false );
        mContext.getMainToolBar().open( !animate );
    }

    /**
     * The "iap-dialog-fragment" tag ties this method to closeStoreDialog and getStoreFragment. An
     * existing store only gets new arguments and an update; otherwise a new one is added.
     */
    public void openOrUpdateStoreDialog( Bundle options ) {
        logger.info( "openOrUpdateStoreDialog" );

        FragmentManager fm = mContext.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        StoreContainerFragment prev = (StoreContainerFragment) fm.findFragmentByTag( "iap-dialog-fragment" );

        if( null != prev ) {
            prev.setArguments( options );
            prev.update();
        }
        else {
            StoreContainerFragment storeFragment = StoreContainerFragment.newInstance( options );

            // On tablets the store is shown as a dialog over the editor.
            if( mIsTablet ) {
                storeFragment.show( ft, "iap-dialog-fragment" );
            }
            else {
                // On phones the store replaces the dialogs container with a back-stack entry,
                // committed even after state is saved, and the apply button, main content and
                // bottom bar are hidden until closeStoreDialog shows them again.
                fm.beginTransaction()
                  .setCustomAnimations(R.anim.com_adobe_image_store_in, R.anim.com_adobe_image_store_out, R.anim.com_adobe_image_store_in, R.anim.com_adobe_image_store_out)
                  .replace(R.id.feather_dialogs_container, storeFragment, "iap-dialog-fragment")
                  .addToBackStack(null)
                  .commitAllowingStateLoss();

                mContext.getMainToolBar().setApplyVisible(false);
                mContext.getMainContent().setVisibility(View.INVISIBLE);
                mContext.getBottomBar().setVisibility( View.INVISIBLE );
            }
        }
    }

    /**
     * Returns true whenever a store fragment exists. On phones a popBackStack that throws
     * IllegalStateException is printed and ignored, and the hidden views are made visible again in
     * both layouts.
     */
    public boolean closeStoreDialog() {
        logger.info( "closeStoreDialog" );

        StoreContainerFragment store = getStoreFragment();
        if( null != store ) {

            FragmentManager fm = mContext.getSupportFragmentManager();
            if( mIsTablet ) {
                store.dismissAllowingStateLoss();
            } else {
                try {
                    fm.popBackStack();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            mContext.getMainToolBar().setApplyVisible(true);
            mContext.getMainContent().setVisibility(View.VISIBLE);
            mContext.getBottomBar().setVisibility( View.VISIBLE );
            return true;
        }

        return false;
    }

    /**
     * The back-stack count is only logged; the result is the fragment found by tag, or null.
     */
    public StoreContainerFragment getStoreFragment () {
        FragmentManager fm = mContext.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        StoreContainerFragment fragment = (StoreContainerFragment) fm.findFragmentByTag( "iap-dialog-fragment" );

        logger.verbose( "count: %d", count );
        logger.verbose( "fragment: %s", fragment );
        return fragment;
    }

    /**
     * Return true if we have a valid AccentColor
     */
    public boolean hasAccentColor() {
        // False when LocalDataService is unavailable.
        LocalDataService ds = getService( LocalDataService.class );
        return ds != null && ds.hasAccentColor();
    }

    /**
     * Without the service the result is 0, regardless of defaultValue.
     */
    public int getAccentColor( int defaultValue ) {
        LocalDataService ds = getService( LocalDataService.class );
        if( ds != null ) {
            return ds.getAccentColor( defaultValue );
        }
        return 0;
    }

    /**
     * Also returns 0 when LocalDataService is unavailable.
     */
    public int getDefaultAccentColor() {
        LocalDataService ds = getService( LocalDataService.class );
        if( ds != null ) {
            return ds.getDefaultAccentColor();
        }
        return 0;
    }

    protected void showError ( String message ) {
        // The dialog uses the action bar's themed context and shows the message as its title.
        final AppCompatDialog dialog = new AppCompatDialog( getBaseActivity().getSupportActionBar().getThemedContext() );
        dialog.setTitle( message );
        dialog.show();
    }

    @Subscribe( threadMode = ThreadMode.POSTING )
    public void onEvent( AdobeImageSnackBarMessageEvent event ) {
        // Delivered on the posting thread; on API 21 and later the snackbar view gets an elevation
        // of 1.
        Snackbar snackBar = Snackbar.make( getBaseActivity().getCoordinatorLayout(), event.getMessage(), event.getDuration() );

        if( ApiHelper.AT_LEAST_21 ) {
            View snackView = snackBar.getView();
            snackView.setElevation( 1 );
        }

        if( event.hasActionMessage() ) {
            snackBar.setAction( event.getActionMessage(), event.getListener() );
        }
        snackBar.show();
    }


    @Subscribe( threadMode = ThreadMode.POSTING )
    public void onEvent( AbstractPanel.ErrorEvent event ) {
        // Panel errors are shown in a dialog through showError.
        showError( event.message );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.SetApplyEnabledEvent event ) {
        mContext.getMainToolBar().setApplyEnabled( event.applyEnabled );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.SetApplyVisibleEvent event ) {
        mContext.getMainToolBar().setApplyVisible( event.visible );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.ProgressStartEvent event ) {
        // A progress start is honored only while a panel is fully opened; a progress end always
        // hides the matching indicator.
        if( mCurrentState == CONTROLLER_STATE_OPENED ) {
            if( event.isModal ) {
                mContext.showModalProgress( event.isCancelable, event.cancelListener, event.title, event.message );
            }
            else {
                mContext.showProgress();
            }
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.ProgressEndEvent event ) {
        if( event.isModal ) {
            mContext.hideModalProgress();
        }
        else {
            mContext.hideProgress();
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.CompleteEvent event ) {
        // Bumps the stored per-panel apply count before the result is applied.
        SharedPreferencesUtils.getInstance( getBaseContext() ).incrementAndGetPanelApplied( event.panel.getName() );
        onComplete( event.bitmap, event.editResult );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.RestoreToolBarTitleEvent event ) {
        if( null != mCurrentEntry ) {
            mContext.getMainToolBar().setTitle( mCurrentEntry.labelResourceId );
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.SetToolBarTileEvent event ) {
        if( mCurrentState == CONTROLLER_STATE_OPENED ) {
            // Titles are accepted only while opened and only from the panel that is currently
            // active, matched by isSamePanel.
            if (isSamePanel( event.panel, mCurrentEffect )) {
                mContext.getMainToolBar().setTitle( event.title );
            }
        }
    }
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractPanel.SetToolBarTileEventWithResId event ) {
        if( mCurrentState == CONTROLLER_STATE_OPENED ) {
            if (isSamePanel( event.panel, mCurrentEffect )) {
                mContext.getMainToolBar().setTitle( event.resId );
            }
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( AbstractContentPanel.ContentReadyEvent event ) {
        // Only the active, opened panel can signal that its content is ready; the main image is
        // then hidden, since the content view takes its place.
        if( mCurrentState == CONTROLLER_STATE_OPENED ) {
            if( isSamePanel( event.panel, mCurrentEffect )) {
                mContext.getMainImage().setVisibility(View.GONE);
                onPanelReady( event.panel.isRestored() );
            }
        }
    }

    public final String getUUID() {
        // Created once on first request; onRestoreInstanceState may replace it with the saved
        // value.
        if( null == uuid ) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    protected boolean isSamePanel( AbstractPanel panel1, AbstractPanel panel2 ) {
        // Two panels match when both are non-null and getName returns the same reference.
        return null != panel1 && null != panel2 && panel1.getName() == panel2.getName();
    }

    public void setIsTablet( boolean value ) {
        logger.info( "setIsTablet(%b)", value );
        mIsTablet = value;
    }

    public void onUserStatusChanged( final AdobeAccountUserStatus status ) {
        logger.info( "onUserStatusChanged: %s", status );

        // Status updates are dropped once the activity is gone or finishing.
        if( getBaseActivity() == null || getBaseActivity().isDestroyed() || getBaseActivity().isFinishing() ) {
            return;
        }

        logger.verbose( "isActive: %b", getBaseActivity().isActive() );
        // While the activity is not active, the same status is retried every 200 ms until it is.
        if( !getBaseActivity().isActive() ) {
            mHandler.postDelayed( () -> onUserStatusChanged( status ), 200 );
            return;
        }

        // Logouts are ignored. Other successes act only when their UUID matches this session,
        // showing thanks if requested and notifying an opened panel.
        if( status.isSuccess() ) {
            if( status.getType() == AdobeAccountUserStatus.Type.LOGOUT ) {
                return;
            }
            else if( Objects.equal( status.getUUID(), getUUID() ) ) {

                // show thank you dialog
                if( status.getOptions().showThanks() ) {
                    ThankYouDialogFragment.showInActivity( getBaseActivity() );
                }

                // notify current panel
                if( isOpened() ) {
                    final AbstractPanel panel = getActiveToolPanel();
                    if( null != panel ) {
                        panel.onUserStatusChanged( status );
                    }
                }
            }
        }
        else {
            // A failure shows a toast only when it belongs to this session and the user did not
            // cancel.
            if( getUUID().equals( status.getUUID() ) && status.getError() != AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_USER_CANCELLED ) {
                final String errorMessage = status.getErrorMessage( getBaseContext() );
                Toast.makeText( getBaseContext(), errorMessage, Toast.LENGTH_SHORT ).show();
            }
        }

    }

    public void onSaveInstanceState( Bundle outState ) {
        // Nothing is saved without a live bitmap or a tool list, or when the bitmap cannot be
        // retained.
        if( null != mBitmap && !mBitmap.isRecycled() ) {

            if( null == mToolList ) {
                return;
            }

            Bundle bundle = new Bundle();

            // retain current bitmap
            Bundle retain = BitmapRetention.safeSave( getBaseContext(), mBitmap );
            if( null == retain ) {
                logger.error( "unable to save current bitmap" );
                return;
            }
            bundle.putBundle( "currentBitmap", retain );
            // Each active service gets its own bundle with its class name. For example, three
            // services are written to service.0 through service.2, with service.count set to 3.
            int index = 0;

            // for each active service save the instance state
            for( BaseContextService service : mServiceLoader.getActiveServices() ) {
                Bundle serviceBundle = new Bundle();
                serviceBundle.putString( "clsName", service.getClass().getName() );
                service.onSaveInstanceState( serviceBundle );
                bundle.putBundle( "service." + index, serviceBundle );
                index++;
            }
            bundle.putInt( "service.count", index );

            // save the current active tool state
            if( null != mCurrentEffect && mCurrentEffect.isActive() ) {
                // The panel state is saved only when a panel is active; restoreTool later reads it
                // back.
                bundle.putParcelable( "currentPanel", mCurrentEffect.onSaveInstanceState() );
            }

            bundle.putBoolean( "changed", mChanged );
            bundle.putParcelable( "currentEntry", mCurrentEntry );
            bundle.putInt( "toolCompleteCount", mToolCompleteCount );
            bundle.putStringArrayList( "toolList", new ArrayList<String>( mToolList ) );

            if( null != uuid ) {
                bundle.putString( "uuid", uuid );
            }

            outState.putBundle( "feather", bundle );
        }
    }

    @SuppressWarnings({ "unchecked" })
    public boolean onRestoreInstanceState( Bundle savedInstanceState ) {

        // Returns false when there is no "feather" bundle, when the bitmap cannot be reloaded, or
        // when a saved service class cannot be found.
        Bundle bundle = savedInstanceState.getBundle( "feather" );

        if( null != bundle ) {

            // A bitmap that is already set is kept, and the retained one is ignored.
            if( null == mBitmap ) {
                mBitmap = BitmapRetention.safeLoad( bundle.getBundle( "currentBitmap" ) );
                if( null == mBitmap ) {
                    return false;
                }
            }

            mChanged = bundle.getBoolean( "changed" );
            mToolCompleteCount = bundle.getInt( "toolCompleteCount" );
            mToolList = bundle.getStringArrayList( "toolList" );
            uuid = bundle.getString( "uuid" );

            int serviceCount = bundle.getInt( "service.count" );
            int index = 0;

            // Services are restored in the saved order, and each is looked up by the class name
            // stored in its bundle.
            while( index < serviceCount ) {
                Bundle serviceBundle = bundle.getBundle( "service." + index );
                String className = serviceBundle.getString( "clsName" );
                try {
                    Class<?> cls = Class.forName( className );

                    BaseContextService service = getService( (Class<BaseContextService>)cls );
                    service.onRestoreInstanceState( serviceBundle );
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }

                index++;
            }

            LocalDataService localDataService = getService( LocalDataService.class );

            // Must come after the services are restored, since it reads the image info that
            // LocalDataService just got back.
            initHiResService( mBitmap, localDataService.getImageInfo() );

            getBaseActivity().getMainImage().setImageBitmap( mBitmap, null, -1, -1);

            // The private onActivate skips the disabled-state check and sets CLOSED_CONFIRMED.
            // That makes isClosed true, which restoreTool below requires.
            onActivate();
            getBaseActivity().getMainImage().setVisibility( View.VISIBLE );
            // The GL view is shown with an empty callback.
            mGLRenderInstance.showGLView( v -> { } );


            ToolEntry currentEntry = bundle.getParcelable( "currentEntry" );
            if( null != currentEntry ) {
                // Reopens the saved tool without animation and passes its saved panel state, which
                // is null when no panel was active.
                restoreTool( currentEntry, (AbstractPanel.PanelSaveState) bundle.getParcelable( "currentPanel" ), null );
            }


            return true;
        }

        return false;
    }

    /**
     * This will apply the recorded moa file to the current bitmap.
     * The recipe is executed on a new thread while a modal progress is shown.
     *
     * @param moa file in which the binary data has been saved
     * @throws IllegalArgumentException if the file is null or does not exist
     */
    public void onReplayRecipe( final File moa ) throws IllegalArgumentException {

        // The recipe file must exist. It runs on a new thread with the current bitmap as source
        // while a modal progress is shown, and the result is handled on the main thread until the
        // activity is destroyed.
        logger.info( "onReplayRecipe" );

        if( null == moa || !moa.exists() ) {
            throw new IllegalArgumentException( "Invalid Recipe file passed" );
        }

        final Moa.MoaStreamsIO streamIO = new Moa.MoaStreamsIO();
        streamIO.context = getBaseContext();
        streamIO.src = getBitmap();
        streamIO.zipFile = moa.getAbsolutePath();

        logger.verbose( "streamIO: %s", moa.getAbsolutePath() );

        getBaseActivity().showModalProgress(false, null, getBaseContext().getString( R.string.feather_applying_edits ), null );

        // Emits exactly one value, the execution result, and never calls onCompleted.
        Observable<Boolean> Observable = rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                boolean result = Moa.executeRecipe(streamIO);

                if ( !subscriber.isUnsubscribed() ) {
                    subscriber.onNext(result);
                }
            }
        });


        Observable
            .observeOn( AndroidSchedulers.mainThread() )
            .compose( getBaseActivity().bindUntilEvent( ActivityEvent.DESTROY ) )
            .subscribeOn( Schedulers.newThread() )
            .subscribe( ( Boolean result ) -> {
                // A false result or a missing output bitmap only hides the progress. On success
                // the output becomes the current bitmap, the image is marked changed and the
                // recipe is pushed to the session.
                if( !result || null == streamIO.dst ) {
                    logger.error( "recipe execution failed" );
                    getBaseActivity().hideModalProgress();
                    return;
                }
                setNextBitmap( streamIO.dst );
                mChanged = true;
                getService( SessionService.class ).pushRecipe( streamIO.dst, streamIO.zipFile );
                getBaseActivity().hideModalProgress();
                Toast toast = Toast.makeText( getBaseActivity(), getBaseActivity().getString( R.string.feather_applied_recipe ), Toast.LENGTH_SHORT );
                toast.setGravity( Gravity.CENTER, 0, 0 );
                toast.show();
            }, ( Throwable throwable ) -> {
                // Stream errors hide the progress and show the throwable's message in a dialog.
                throwable.printStackTrace();
                getBaseActivity().hideModalProgress();
                showError( throwable.getMessage() );
            });

    }

    @Override
    public void onSurfaceTextureAvailable( final SurfaceTexture surfaceTexture ) {
        logger.info( "onSurfaceTextureAvailable: %s", surfaceTexture );

        if (null != mGLRenderInstance) {
            // When the surface is ready, the GL view is hidden unless the open panel is an
            // AbstractOptionGLPanel.
            if (getCurrentPanel() == null || !(getCurrentPanel() instanceof AbstractOptionGLPanel)) {
                mGLRenderInstance.hideGLView(null);
            }
        }
    }



}
