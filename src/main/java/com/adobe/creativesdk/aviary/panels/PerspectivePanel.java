/*
 * Runs a perspective-correction panel that keeps three integer angles in degrees (horizontal,
 * straighten, vertical) in a DataObject and lets the user edit one at a time. A horizontal
 * RecyclerView lists the tools, and a tap switches the ViewFlipper to its slider child. Slider
 * moves write into the DataObject and start GL preview renders through MoaGL.executePerspective,
 * with at most one preview render tracked in mCurrentTask. On apply, onGenerateResult renders
 * again with an output size and builds the preview bitmap, and onComplete fills it from the last
 * GL commit before handing it to the superclass. SaveState carries the angles, the flipper child
 * and the selected tool across recreation.
 */
package com.adobe.creativesdk.aviary.panels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adobe.android.ui.utils.UIUtils;
import com.adobe.creativesdk.aviary.AdobeImageEditorActivityAbstract;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGL;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLFuture;
import com.adobe.creativesdk.aviary.widget.AdobeGridLinesView;
import com.adobe.creativesdk.aviary.widget.IntensitySliderView;
import com.aviary.android.feather.sdk.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Acts as the slider's callback and the GL view's position listener, and supplies its own content
 * view, which holds grid lines.
 */
@SuppressWarnings("unused")
public class PerspectivePanel
        extends AbstractOptionGLPanel
        implements IntensitySliderView.Callback, AbstractPanel.ContentPanel,
                   AviaryGLTextureView.AviaryGLTextureViewListener {

    /**
     * Child 1 is the slider mode entered by onToolSelected; child 0 is the list mode that
     * onToolDeselected returns to.
     */
    private ViewFlipper mViewFlipper;
    private RecyclerView mRecyclerView;
    private IntensitySliderView mSliderView;
    private ToolsAdapter mAdapter;
    private AdobeGridLinesView mGridLinesView;
    /**
     * True from the start of applyFilter until a non-preview render finishes or the panel is
     * cancelled or backed out; while true, a long press does not reset the GL image.
     */
    private volatile boolean mIsRendering = false;
    /**
     * Index into the DataObject of the tool being edited; stays -1 until a tool is first selected,
     * and onActivate checks for that.
     */
    private int mOriginalToolPosition = -1;
    /**
     * Value the edited tool had when it was selected, written back on cancel.
     */
    private int mOriginalToolValue = 0;
    private View mContentView;
    private int mOriginalPanelTitle;

    /**
     * Filled by executePerspective in onGenerateResult with width then height, which size the
     * preview bitmap.
     */
    private final int[] mOutputSize = new int[2];

    // accent color used for the changed tools
    private int mAccentColor;

    /**
     * Subscription of the pending applyFilter render, or null when none is pending;
     * onProgressChanging starts a preview only while this is null.
     */
    private Subscription mCurrentTask;
    private boolean mIsChanged;

    /**
     * Parcel form of the panel state; the constructor must read fields in the same order that
     * writeToParcel writes them.
     */
    static class SaveState extends PanelSaveState implements Parcelable {
        public DataObject dataProvider;
        int displayChild;
        int toolPosition;
        int toolValue;
        int toolProgress;
        int recyclerPosition;

        public SaveState( final PanelSaveState source ) {
            super( source );
        }

        public SaveState( final Parcel in ) {
            super( in );
            // Order here matches writeToParcel: five ints, then the DataObject.
            displayChild = in.readInt();
            toolPosition = in.readInt();
            toolValue = in.readInt();
            toolProgress = in.readInt();
            recyclerPosition = in.readInt();
            dataProvider = in.readParcelable( DataObject.class.getClassLoader() );
        }

        @Override
        public void writeToParcel( final Parcel dest, final int flags ) {
            super.writeToParcel( dest, flags );
            dest.writeInt( displayChild );
            dest.writeInt( toolPosition );
            dest.writeInt( toolValue );
            dest.writeInt( toolProgress );
            dest.writeInt( recyclerPosition );
            dest.writeParcelable( dataProvider, flags );
        }

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel( final Parcel in ) {
                return new SaveState( in );
            }

            @Override
            public SaveState[] newArray( final int size ) {
                return new SaveState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The accent color is copied only when the controller has one; otherwise it stays 0 and is
     * resolved from the theme in onActivate and in ToolsAdapter.
     */
    public PerspectivePanel(
            final AdobeImageEditorController context,
            final ToolEntry entry ) {
        super( context, entry );
        mOriginalPanelTitle = entry.labelResourceId;

        if( getController().hasAccentColor() ) {
            mAccentColor = context.getAccentColor( 0 );
        }
    }

    static class ToolsViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;

        ToolsViewHolder( View itemView ) {
            super( itemView );
            imageView = (ImageView) itemView.findViewById( R.id.AdobeImageHighlightImageButton11 );
            textView = (TextView) itemView.findViewById( R.id.AdobeTextView11 );
        }
    }

    /**
     * Holds the three tool angles in degrees; 0 means untouched. Index order (x, rotation, y)
     * matches the order of getData, so an adapter position is also a value index.
     */
    private static class DataObject implements Parcelable {

        public static final Parcelable.Creator<DataObject> CREATOR = new Parcelable.Creator<DataObject>() {
            public DataObject createFromParcel( Parcel in ) {
                return new DataObject( in );
            }

            public DataObject[] newArray( int size ) {
                return new DataObject[size];
            }
        };


        final static int INDEX_X_AXIS = 0;
        final static int INDEX_ROTATION = 1;
        final static int INDEX_Y_AXIS = 2;

        private final int[] values;

        DataObject() {
            values = new int[] {
                    // x
                    0,
                    // rotation
                    0,
                    // y
                    0
            };
        }

        protected DataObject( Parcel in ) {
            values = in.createIntArray();
        }

        /**
         * Returns a copy, so a render reading the values sees a snapshot that later slider writes
         * do not alter.
         */
        public int[] getValues() {
            int[] tmp = new int[values.length];
            System.arraycopy( values, 0, tmp, 0, values.length );
            return tmp;
        }

        /**
         * No bounds check: id must be 0 to 2, or the array access throws.
         */
        public void setValue( final int id, final int value ) {
            values[id] = value;
        }

        public int size() {
            return values.length;
        }

        /**
         * Zero is the neutral value and matches the slider's null value, so any nonzero angle
         * marks the tool as changed.
         */
        public boolean isChanged( int index ) {
            return getValueAt( index ) != 0;
        }

        public int getValueAt( int index ) {
            return values[index];
        }

        /**
         * Pairs of drawable and label resource ids, in the same order as the INDEX constants.
         */
        Pair<Integer, Integer>[] getData() {
            return new Pair[] {
                    Pair.create( R.drawable.com_adobe_image_tool_ic_perspective_horizontal, R.string.feather_horizontal ),
                    Pair.create( R.drawable.com_adobe_image_tool_ic_perspective_straighten, R.string.feather_straighten ),
                    Pair.create( R.drawable.com_adobe_image_tool_ic_perspective_vertical, R.string.feather_vertical )
            };
        }

        public boolean isChanged() {
            for( int value : values ) {
                if( value != 0 )
                    return true;
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( final Parcel dest, final int flags ) {
            dest.writeIntArray( values );
        }

        /**
         * Any index other than 0 or 2 maps to "straighten", not just INDEX_ROTATION.
         */
        String getName( final int i ) {

            switch( i ) {
                case INDEX_X_AXIS:
                    return "horizontal";
                case INDEX_Y_AXIS:
                    return "vertical";
                default:
                    return "straighten";
            }
        }
    }

    /**
     * Binds the three tools from a shared DataObject and publishes clicked positions through a
     * subject that the panel subscribes to.
     */
    static final class ToolsAdapter extends RecyclerView.Adapter<ToolsViewHolder> {
        private final Context context;
        private final List<Pair<Integer, Integer>> items;
        private final PublishSubject<Integer> callback = PublishSubject.create();
        private final Handler handler;
        private final DataObject dataProvider;
        /**
         * Captured from the first created holder and reused to restore the default text color on
         * items that are no longer changed.
         */
        private ColorStateList originalTextColor = null;
        private int checkedColor;

        private ToolsAdapter( final AbstractPanel panel,
                final DataObject data,
                final int accentColor ) {
            dataProvider = data;
            items = Arrays.asList( data.getData() );
            context = panel.getContext();
            handler = panel.getHandler();

            checkedColor = accentColor;

            // An accent of 0 means none was supplied, so the theme's colorAccent is used instead.
            if( accentColor == 0 ) {
                checkedColor = UIUtils.getThemeColor( context, R.attr.colorAccent );
            }

            // Ids equal positions; this holds because the item list is fixed at three entries.
            setHasStableIds( true );
        }

        /**
         * The subscription ends when the panel fires DEACTIVATE, and positions are delivered on
         * the main thread.
         */
        protected void setOnToolSelectedListener( final AviaryPanelLifecycleProvider provider, final Action1<Integer> callback ) {
            this.callback
                    .compose( provider.<Integer>bindUntilEvent( RxAviaryPanelLifecycle.AviaryPanelEvent.DEACTIVATE ) )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribe( callback );
        }

        @Override
        public ToolsViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
            View v = LayoutInflater.from( context ).inflate( R.layout.com_adobe_image_bottombar_panel_item_adjust, parent, false );

            int itemWidth = AdobeImageEditorActivityAbstract.ToolsListAdapter.calculateToolOptimalWidth( context );
            v.setLayoutParams( new ViewGroup.LayoutParams( itemWidth, ViewGroup.LayoutParams.MATCH_PARENT ) );
            final ToolsViewHolder holder = new ToolsViewHolder( v );

            // A click is published 200 ms later, and the position is read when it fires. If the
            // holder is detached by then, getAdapterPosition gives -1, which onToolSelected
            // rejects. With no handler, clicks are ignored.
            v.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( final View v ) {
                    if( null != handler ) {
                        handler.postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                callback.onNext( holder.getAdapterPosition() );
                            }
                        }, 200 );
                    }
                }
            } );

            // Holders are only inflated here, so the first one supplies the theme text color
            // before any tint is applied.
            if( null == originalTextColor )
                originalTextColor = holder.textView.getTextColors();

            return holder;
        }

        @Override
        public void onBindViewHolder( final ToolsViewHolder holder, final int position ) {
            Pair<Integer, Integer> item = items.get( position );
            boolean changed = dataProvider.isChanged( position );
            holder.textView.setText( item.second );
            holder.imageView.setImageResource( item.first );
            // Recycled holders may carry the accent tint from another position, so the filter is
            // cleared before it is re-applied only for changed items; text color is set in both
            // branches for the same reason.
            holder.imageView.clearColorFilter();

            if( changed ) {
                holder.imageView.setColorFilter( checkedColor );
                holder.textView.setTextColor( checkedColor );
            } else {
                holder.textView.setTextColor( originalTextColor );
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        int getItemLabel( final int position ) {
            return items.get( position ).second;
        }

        @Override
        public long getItemId( final int position ) {
            return position;
        }
    }

    /**
     * Saves the flipper child, the edited tool and its original value, the slider progress, the
     * list scroll position and the live DataObject. The action list and changed flag are cleared,
     * so a restored panel starts without committed edits and re-renders in onActivate.
     */
    @Override
    public PanelSaveState onSaveInstanceState() {
        SaveState ss = new SaveState( super.onSaveInstanceState() );
        ss.displayChild = mViewFlipper.getDisplayedChild();
        ss.toolPosition = mOriginalToolPosition;
        ss.toolValue = mOriginalToolValue;
        ss.toolProgress = mSliderView.getProgress();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        ss.recyclerPosition = layoutManager.findFirstVisibleItemPosition();
        ss.dataProvider = mAdapter.dataProvider;
        ss.actionList = null;
        ss.changed = false;
        return ss;
    }

    /**
     * Rebuilds the adapter from the saved DataObject and, if the slider was showing, restores
     * slider mode without animation. The original tool position and value are restored too, so a
     * later cancel still reverts correctly.
     */
    @Override
    public void onRestoreInstanceState( final PanelSaveState state ) {
        super.onRestoreInstanceState( state );
        // Earlier edit results are dropped here; onActivate re-renders from the restored angles.
        clearEditResults();
        setIsChanged( false );

        if( state instanceof SaveState ) {
            SaveState ss = (SaveState) state;

            mAdapter = new ToolsAdapter( this, ss.dataProvider, mAccentColor );
            mAdapter.setOnToolSelectedListener( this, new Action1<Integer>() {
                @Override
                public void call( final Integer position ) {
                    onToolSelected( position );
                }
            } );
            mRecyclerView.setAdapter( mAdapter );

            if( ss.displayChild == 1 ) {
                mViewFlipper.setAnimateFirstView( false );
                mViewFlipper.setDisplayedChild( 1 );
                mOriginalToolPosition = ss.toolPosition;
                mOriginalToolValue = ss.toolValue;
                mSliderView.setProgress( ss.toolProgress );
            }

            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            layoutManager.scrollToPosition( ss.recyclerPosition );
        }
    }

    /**
     * Binds the option views and sets the slider to -30..30 with 0 as its null value; these are
     * degrees, since every render converts them with Math.toRadians. With a saved state the
     * adapter is not built here but in onRestoreInstanceState.
     */
    @Override
    public void onCreate( final Bitmap bitmap, final Bundle options, final PanelSaveState state ) {
        super.onCreate( bitmap, options, state );

        final LinearLayoutManager lm = new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false );
        mViewFlipper = (ViewFlipper) getOptionView().findViewById( R.id.ViewFlipper02 );
        mRecyclerView = (RecyclerView) getOptionView().findViewById( R.id.RecyclerView07 );
        mSliderView = (IntensitySliderView) getOptionView().findViewById( R.id.IntensitySliderView01 );
        mSliderView.setRange( -30, 30 );
        mSliderView.setNullValueAt( 0 );
        mSliderView.setVisibleRange( -30, 30 );

        mRecyclerView.setLayoutManager( lm );
        mRecyclerView.setHasFixedSize( true );

        // The content view inflated by getContentView(LayoutInflater) is used directly as the
        // grid-lines overlay, so its root must be an AdobeGridLinesView.
        mGridLinesView = (AdobeGridLinesView) getContentView();

        if( null == state ) {
            mAdapter = new ToolsAdapter( this, new DataObject(), mAccentColor );
            mAdapter.setOnToolSelectedListener( this, new Action1<Integer>() {
                @Override
                public void call( final Integer position ) {
                    onToolSelected( position );
                }
            } );
            mRecyclerView.setAdapter( mAdapter );
        }
    }

    /**
     * In slider mode, back works like cancel: it reverts the tool's value, returns to the list and
     * consumes the event. Otherwise any pending render is cancelled before the superclass handles
     * back.
     */
    @Override
    public boolean onBackPressed() {
        if( isActive() && mViewFlipper.getDisplayedChild() == 1 ) {
            onToolDeselected( false );
            return true;
        }
        killCurrentTask();
        setIsRendering( false );
        return super.onBackPressed();
    }

    @Override
    public void onCancelled() {
        killCurrentTask();
        setIsRendering( false );
        super.onCancelled();
    }

    /**
     * Backed by the panel's own flag, which applyFilter sets from the DataObject and which
     * restore, activate and reset clear.
     */
    @Override
    public boolean isChanged() {
        return mIsChanged;
    }

    @Override
    protected void setIsChanged( boolean value ) {
        mIsChanged = value;
    }

    /**
     * Resolves the accent color and hooks the slider. With a restored state, it re-shows the
     * edited tool's title with apply disabled and re-renders the restored angles. It also makes
     * the GL view long-clickable: holding shows the original image, and releasing re-applies the
     * filter.
     */
    @Override
    protected void onActivate( final PanelSaveState state ) {
        super.onActivate( state );
        final Context context = getContext();

        // load the theme accent color in case we didn't receive one
        if( mAccentColor == 0 && null != context ) {
            mAccentColor = UIUtils.getThemeColor( context, R.attr.colorAccent );
        }

        setIsChanged( false );
        mSliderView.setTintColot( mAccentColor );
        mSliderView.setOnIntensitySliderListener( this );

        if( null != state ) {
            if( mOriginalToolPosition > -1 ) {
                setToolbarTitle( mAdapter.getItemLabel( mOriginalToolPosition ) );
                setApplyEnabled( false );
            }

            applyFilter( false );
        }

        // add opengl listener
        mGLRenderInstance.addOnPositionChangeListener( this );

        // set also the glView
        AviaryGLTextureView textureView = getController().getGLTextureView();
        textureView.setScaleEnabled( false );
        textureView.setLongClickable( true );
        textureView.setOnCancelLongClickListener( new AviaryGLTextureView.OnCancelLongClickListener() {
            @Override
            public boolean onCancelLongClick( final View v ) {
                // Returns false when every angle is 0, because applyFilter then only restores the
                // original image.
                return applyFilter( false );
            }
        } );
        textureView.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick( final View v ) {
                if( !mIsRendering ) {
                    resetGLImage();
                }
                return true;
            }
        } );
    }

    /**
     * Reverses the hooks set in onActivate: ends progress, detaches the slider listener and the GL
     * position listener, and clears the long-press handlers.
     */
    @Override
    public void onDeactivate() {
        onProgressEnd();
        mSliderView.setOnIntensitySliderListener( null );

        // remove opengl listener
        mGLRenderInstance.removeOnPositionChangeListener( this );

        // set also the glView
        AviaryGLTextureView textureView = getController().getGLTextureView();
        textureView.setLongClickable( false );
        textureView.setOnLongClickListener( null );
        textureView.setOnCancelLongClickListener( null );
        super.onDeactivate();
    }

    /**
     * Runs the final, non-preview render with mOutputSize requested. This task is not stored in
     * mCurrentTask, so killCurrentTask cannot cancel it. On success, it records the action list as
     * edit results and creates an empty bitmap with the reported size and the source's config,
     * which onComplete then fills. On failure it shows a toast and completes with null.
     */
    @Override
    protected void onGenerateResult() {
        killCurrentTask();

        final Moa.MoaJniIO io = new Moa.MoaJniIO.Builder( getContext() )
                .withSrc( mBitmap )
                .build();

        mGLRenderInstance.submitIfReady(
                new AviaryGLFuture.AviaryGLFutureCallable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // The native call takes X, then Y, then rotation, while the array stores
                        // them at indexes 0, 2 and 1, so the values are picked out by name.
                        int[] values = mAdapter.dataProvider.getValues();
                        return MoaGL.executePerspective(
                                io,
                                mGLRenderInstance.getMoaGLBitmapPtr(),
                                Math.toRadians( values[DataObject.INDEX_X_AXIS] ),
                                Math.toRadians( values[DataObject.INDEX_Y_AXIS] ),
                                Math.toRadians( values[DataObject.INDEX_ROTATION] ),
                                false,
                                mOutputSize );
                    }
                }, AndroidSchedulers.mainThread(), new Action1<Boolean>() {
            @Override
            public void call( Boolean success ) {
                logger.log( "task completed: %d - %d", mOutputSize[0], mOutputSize[1] );

                // If the panel was deactivated while rendering, the result is dropped.
                if( !isActive() ) {
                    return;
                }

                if( !success ) {
                    String message = "ops, something went wrong. MoaGL.executePerspective returned false";
                    logger.error( message );
                    Toast.makeText( getContext(), "Ops, something went wrong", Toast.LENGTH_SHORT ).show();
                    onComplete( null );
                } else {
                    setEditResults( io.getActionList() );
                    mGLRenderInstance.showLastRender();
                    mPreview = Bitmap.createBitmap( mOutputSize[0], mOutputSize[1], mBitmap.getConfig() );
                    onComplete( mPreview );
                }
                mCurrentTask = null;
            }
        } );
    }

    /**
     * Tags each nonzero angle for tracking by name; for example, values {12, 0, -4} give
     * horizontal=12 and vertical=-4, and straighten is skipped. The bitmap is filled from the last
     * GL commit before the superclass completes, whatever the fill result.
     */
    @Override
    protected void onComplete( final Bitmap bitmap ) {
        int[] values = mAdapter.dataProvider.getValues();
        for( int i = 0; i < values.length; i++ ) {
            if( mAdapter.dataProvider.isChanged( i ) ) {
                putTrackingAttribute( mAdapter.dataProvider.getName( i ), String.valueOf( values[i] ) );
            }
        }
        mGLRenderInstance.fillBitmapWithLastCommit( bitmap )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Action1<Boolean>() {
                    @Override
                    public void call( final Boolean result ) {
                        PerspectivePanel.super.onComplete( bitmap );
                    }
                } );
    }

    /**
     * Each time the GL view becomes visible, the grid is fitted to the displayed image's rect.
     */
    @Override
    protected void onGLViewVisibilityChange( final boolean visible ) {
        if( visible ) {
            RectF rect = getGLTextureView().getBitmapRect();
            logger.log( "rect: %s", rect );
            mGridLinesView.setGridSize( rect );
            mGridLinesView.showLines( 1500 );
        }
    }

    /**
     * Leaves slider mode. On cancel, it restores the value saved at selection and re-renders if it
     * differs; for example, selected at 5, dragged to 12, cancelled gives back 5 and a new render.
     * Apply does no render of its own, because onProgressStopTracking already rendered the final
     * value. The item is refreshed so its tint matches the result.
     */
    private void onToolDeselected( final boolean apply ) {
        logger.info( "onToolDeselected: %b", apply );

        // Already in list mode, so there is nothing to revert or animate.
        if( mViewFlipper.getDisplayedChild() == 0 )
            return;

        mViewFlipper.setInAnimation( AnimationUtils.loadAnimation( getContext(),
                R.anim.com_adobe_image_adjust_scale_in ) );
        mViewFlipper.setOutAnimation( AnimationUtils.loadAnimation( getContext(),
                R.anim.com_adobe_image_adjust_slide_out_bottom ) );
        mViewFlipper.setDisplayedChild( 0 );

        setApplyVisible( true );

        if( !apply ) {
            if( mAdapter.dataProvider.getValueAt( mOriginalToolPosition ) != mOriginalToolValue ) {
                mAdapter.dataProvider.setValue( mOriginalToolPosition, mOriginalToolValue );
                applyFilter( false );
            }
        }

        mAdapter.notifyItemChanged( mOriginalToolPosition );
        setToolbarTitle( mOriginalPanelTitle );
    }

    /**
     * Returns true only if a pending render was unsubscribed.
     */
    private boolean killCurrentTask() {
        if( null != mCurrentTask ) {
            mCurrentTask.unsubscribe();
            mCurrentTask = null;
            return true;
        }
        return false;
    }

    public void setIsRendering( final boolean value ) {
        logger.verbose( "setIsRendering: %b", value );
        mIsRendering = value;
    }

    /**
     * Cancels any pending render, then either restores the original image when every angle is 0
     * (returning false) or submits a GL render of the current angles. A preview (true) leaves
     * progress, rendering state and apply disabled after it finishes; these are cleared only by
     * the non-preview render that onProgressStopTracking starts.
     */
    private boolean applyFilter( final boolean isPreview ) {
        logger.verbose( "applyFilter. isPreview: %b", isPreview );
        killCurrentTask();
        if( !mAdapter.dataProvider.isChanged() ) {
            onRestoreOriginalImage();
            return false;
        }

        setIsRendering( true );
        setApplyEnabled( false );
        onProgressStart();

        final Moa.MoaJniIO io = new Moa.MoaJniIO.Builder( getContext() )
                .withSrc( mBitmap )
                .build();

        mCurrentTask = mGLRenderInstance.submitIfReady( new AviaryGLFuture.AviaryGLFutureCallable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Angles are read when the callable runs, not when it is submitted, so
                        // slider writes made in between are included.
                        logger.log( "executeAdjust on %x", getMoaGLBitmapPtr() );
                        int[] values = mAdapter.dataProvider.getValues();
                        return MoaGL.executePerspective(
                                io,
                                mGLRenderInstance.getMoaGLBitmapPtr(),
                                Math.toRadians( values[DataObject.INDEX_X_AXIS] ),
                                Math.toRadians( values[DataObject.INDEX_Y_AXIS] ),
                                Math.toRadians( values[DataObject.INDEX_ROTATION] ),
                                true,
                                null );
                    }
                }, AndroidSchedulers.mainThread(), new Action1<Boolean>() {
            @Override
            public void call( Boolean success ) {
                logger.log( "task completed" );

                if( !isActive() ) {
                    return;
                }

                if( success ) {
                    mGLRenderInstance.showLastRender();
                }

                if( !isPreview ) {
                    onProgressEnd();
                    setIsRendering( false );
                    setApplyEnabled( true );
                }

                mCurrentTask = null;
            }
        } );
        // Set right after submitting, so isChanged reflects the angles even while the render is
        // still pending.
        setIsChanged( mAdapter.dataProvider.isChanged() );
        return true;
    }

    /**
     * Shows the unmodified image and resets progress, rendering state, the changed flag and apply,
     * as the non-preview render completion does.
     */
    private void onRestoreOriginalImage() {
        logger.log( "onRestoreOriginalImage" );
        resetGLImage();
        onProgressEnd();
        setIsChanged( false );
        setIsRendering( false );
        setApplyEnabled( true );
    }

    /**
     * Detaches the adapter so the list stops referencing it once the panel is disposed.
     */
    @Override
    protected void onDispose() {
        super.onDispose();
        mRecyclerView.setAdapter( null );
    }

    @Override
    protected ViewGroup generateOptionView( final LayoutInflater inflater, final ViewGroup parent ) {
        return (ViewGroup) inflater.inflate( R.layout.com_adobe_image_bottombar_panel_adjust,
                parent, false );
    }

    /**
     * Enters slider mode for one tool. It ignores calls when the panel is inactive, when the
     * position is out of range (including -1 from a delayed click on a detached holder), or when
     * the panel is already in slider mode, for example after a second tap within 200 ms. It
     * remembers the tool's value for cancel and moves the slider to it.
     */
    final void onToolSelected( final int position ) {
        logger.info( "onToolSelected: %d", position );

        if( !isActive() )
            return;

        if( position < 0 || position >= mAdapter.dataProvider.size() )
            return;

        if( mViewFlipper.getDisplayedChild() == 1 ) {
            return;
        }

        mOriginalToolPosition = position;
        mOriginalToolValue = mAdapter.dataProvider.getValueAt( position );

        mViewFlipper.setDisplayedChild( 1 );
        setToolbarTitle( mAdapter.getItemLabel( position ) );
        setApplyVisible( false );

        // string tracking
        final String name = getName().name().toLowerCase( Locale.US ) + ": option_selected";
        getTracker().tagEvent( name, "name", mAdapter.dataProvider.getName( position ) );

        // set the position of the selected tool in the seek slider
        final int value = mAdapter.dataProvider.getValueAt( position );
        mSliderView.setProgress( value );
    }

    @Override
    public void onIntensityCancel( final IntensitySliderView slider ) {
        onToolDeselected( false );
    }

    @Override
    public void onIntensityApply( final IntensitySliderView slider ) {
        onToolDeselected( true );
    }

    /**
     * Every change is stored, but a preview starts only for user drags with no render pending.
     * Values that change during a render are covered by the final applyFilter in
     * onProgressStopTracking.
     */
    @Override
    public void onProgressChanging( final IntensitySliderView slider, final int progress,
            final boolean fromUser ) {

        mAdapter.dataProvider.setValue( mOriginalToolPosition, progress );

        if( null == mCurrentTask && fromUser ) {
            applyFilter( true );
        }
    }

    /**
     * Grid lines appear as dragging starts; onProgressStopTracking hides them 1500 ms after
     * release.
     */
    @Override
    public void onProgressStartTracking( final IntensitySliderView slider ) {
        mGridLinesView.showLines( 0 );
    }

    /**
     * Commits the slider's final value, refreshes the tool's tint and starts a full render that
     * cancels any preview in flight.
     */
    @Override
    public void onProgressStopTracking( final IntensitySliderView slider ) {
        int progress = mSliderView.getProgress();

        logger.info( "onProgressStopTracking: %d", progress );

        mAdapter.dataProvider.setValue( mOriginalToolPosition, progress );
        mAdapter.notifyItemChanged( mOriginalToolPosition );
        applyFilter( false );
        mGridLinesView.hideLines( 1500 );
    }

    /**
     * Inflated without a parent and kept, because onCreate reads it back through the no-argument
     * getter.
     */
    @Override
    public View getContentView( final LayoutInflater inflater ) {
        mContentView = inflater.inflate( R.layout.com_adobe_image_editor_content_perspective, null );
        return mContentView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * Logs only; the GL position listener is otherwise unused.
     */
    @Override
    public void onImagePositionChange() {
        logger.info( "onImagePositionChange" );
    }
}
