/*
 * Hosts a seek bar, a tooltip text view and optional close and apply buttons, and maps a caller's
 * min..max value range onto the seek bar's 0..range progress. onFinishInflate looks up the
 * children, which the attach and detach hooks rely on. onAttachedToWindow wires the listeners plus
 * a global layout listener; when the seek bar's on-screen rectangle changes, that listener lifts
 * the tooltip above the bar and refreshes it. Each progress change goes to the callback and then
 * moves the tooltip along the thumb. Apply and cancel clicks reach the callback after a 200 ms
 * delay. setRange should come before setProgress and getProgress, since both shift values by the
 * minimum it stores.
 */
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adobe.android.ui.utils.UIUtils;
import com.adobe.creativesdk.aviary.internal.utils.ApiHelper;
import com.aviary.android.feather.sdk.R;

public class IntensitySliderView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface Callback {
        void onIntensityApply( IntensitySliderView view );
        void onIntensityCancel( IntensitySliderView view );

        void onProgressStartTracking( IntensitySliderView view );
        void onProgressChanging( IntensitySliderView view, int progress, boolean fromUser );
        void onProgressStopTracking( IntensitySliderView view );
    }

    private static final String TAG = IntensitySliderView.class.getSimpleName();
    /**
     * Scratch rectangle filled on each layout pass and compared against mSeekbarRect, so the
     * tooltip is recomputed only when the seek bar's on-screen bounds really change.
     */
    private final Rect mTempRect = new Rect();
    private final Rect mSeekbarRect = new Rect();
    /**
     * Global bounds of this layout, captured together with mSeekbarRect; the tooltip's x position
     * is taken relative to its left edge.
     */
    private final Rect mParentRect = new Rect();
    private final Rect mProgressRect = new Rect();

    private TextView mTooltipView;
    private Callback mCallback;
    private SeekBar mSeekBar;
    private View mCloseButton;
    private View mApplyButton;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // Layout passes that happen before the seek bar is measured are ignored, so an empty
            // or zero-sized rectangle is never cached.
            if ( mSeekBar.getWidth() > 0 && mSeekBar.getHeight() > 0 ) {

                if ( ViewCompat.isAttachedToWindow( IntensitySliderView.this ) ) {
                    mSeekBar.getGlobalVisibleRect( mTempRect );

                    if ( !mTempRect.isEmpty() && !mTempRect.equals( mSeekbarRect ) ) {
                        IntensitySliderView.this.getGlobalVisibleRect( mParentRect );
                        mSeekbarRect.set( mTempRect );
                        setupTooltipPosition();
                        forceUpdateTooltip();
                    }
                }
            }
        }
    };

    /**
     * Integer.MIN_VALUE in mMaxVisibleValue means no visible range is set, and the tooltip then
     * shows the shifted progress itself.
     */
    private int mMinVisibleValue = Integer.MIN_VALUE;
    private int mMaxVisibleValue = Integer.MIN_VALUE;
    private int mMinValue = 0;
    private int mMaxValue = 100;
    private int mRange = 100;
    /**
     * The default Integer.MAX_VALUE keeps the tooltip visible for every ordinary value until
     * setNullValueAt picks one to hide.
     */
    private int mNullValue = Integer.MAX_VALUE;

    public IntensitySliderView( Context context ) {
        super( context );
    }

    public IntensitySliderView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public IntensitySliderView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
    }

    public IntensitySliderView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTooltipView = (TextView) this.findViewById( R.id.AdobeTextView16 );
        mCloseButton = this.findViewById( R.id.ImageButton05 );
        mApplyButton = this.findViewById( R.id.ImageButton06 );
        mSeekBar = (SeekBar) this.findViewById( R.id.SeekBar01 );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ( null != mCloseButton ) mCloseButton.setOnClickListener( null );
        if ( null != mApplyButton ) mApplyButton.setOnClickListener( null );
        mSeekBar.setOnSeekBarChangeListener( null );
        // Mirrors onAttachedToWindow, so a detached view keeps no listeners on its children or on
        // the view tree observer.
        mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener( mGlobalLayoutListener );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( null != mCloseButton ) mCloseButton.setOnClickListener( this );
        if ( null != mApplyButton ) mApplyButton.setOnClickListener( this );
        mSeekBar.setOnSeekBarChangeListener( this );
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener( mGlobalLayoutListener );
    }

    private void setupTooltipPosition() {
        Rect rect = new Rect();
        mTooltipView.getGlobalVisibleRect( rect );

        int margin = (int) ( ApiHelper.AT_LEAST_21 ? UIUtils.dip2pixels( getContext(), 8 ) : UIUtils.dip2pixels( getContext(), 4 ) );
        // Moves the tooltip so its bottom edge sits margin pixels above the seek bar's top. With
        // bar top 500, tooltip top 300, height 40 and margin 16, Y grows by 500-300-40-16 = 144,
        // which puts the tooltip's bottom at 484.
        int offset = mSeekbarRect.top - rect.top;

        mTooltipView.setY( mTooltipView.getY() + offset - rect.height() - margin );
    }

    public void forceUpdateTooltip() {
        int progress = mSeekBar.getProgress();
        // For a minimum of zero or less this equals progress + mMinValue. With range -100..100 and
        // seek progress 150, the result is 50.
        final int temp_progress = progress - ( mMinValue <= 0 ? -mMinValue : mMinValue );

        if ( mMaxVisibleValue != Integer.MIN_VALUE ) {
            float ratio = ( (float) progress / (float) mSeekBar.getMax() );
            // Linearly maps the seek position onto the visible range. With visible -50..50, a seek
            // max of 200 and progress 150, the ratio is 0.75, giving 0.75*100 - 50 = 25.
            progress = (int) ( ratio * ( mMaxVisibleValue - mMinVisibleValue ) - ( mMinVisibleValue <= 0 ? -mMinVisibleValue : mMinVisibleValue ) );
        } else {
            progress = temp_progress;
        }
        updateTooltipText( progress );
        updateTooltipPosition( temp_progress );
    }

    private void updateTooltipText( int value ) {
        mTooltipView.setText( String.valueOf( value ) );
        postInvalidate();
    }

    private void updateTooltipPosition( int value ) {

        Log.v( TAG, "updateTooltipPosition: " + value + " == " + mNullValue );

        // The first call before any layout only records the bar's bounds, hides the tooltip and
        // sets its height. The horizontal placement waits for a later call.
        if ( mSeekbarRect.isEmpty() ) {
            mSeekBar.getGlobalVisibleRect( mSeekbarRect );

            mTooltipView.setVisibility( View.INVISIBLE );
            Log.w( TAG, "mSeekbarRect is empty!" );

            setupTooltipPosition();
            return;
        }

        mTooltipView.setVisibility( value != mNullValue ? View.VISIBLE : View.INVISIBLE );

        // A value of 0 leaves the tooltip's x unchanged.
        if ( value != 0 && mSeekbarRect.width() > 0 ) {
            mSeekBar.getProgressDrawable().copyBounds( mProgressRect );

            int total_width = mSeekbarRect.width();
            int tooltip_width = mTooltipView.getMeasuredWidth();
            int offset = 0;

            // When the progress drawable has bounds, its width is used as the track, and half the
            // gap between bar and drawable is added as a left inset.
            if ( !mProgressRect.isEmpty() ) {
                total_width = mProgressRect.width();
                offset = ( mSeekbarRect.width() - mProgressRect.width() );
            }

            int left_pos = ( mSeekbarRect.left - mParentRect.left ) + offset / 2;
            // Fraction of the track for the value. With range -100..100, a value of 50 gives
            // 150/200 = 0.75 of the width, and the tooltip is then centred on that point by
            // subtracting half its measured width.
            float x = total_width * ( (float) ( value - mMinValue ) / ( mMaxValue - mMinValue ) );
            mTooltipView.setX( left_pos + x - tooltip_width / 2 );
        }

        postInvalidate();
    }

    public void onClick( View v ) {
        final int id = v.getId();

        if ( null != mCloseButton && id == mCloseButton.getId() ) {
            fireOnCancel();
        } else if ( null != mApplyButton && id == mApplyButton.getId() ) {
            fireOnApply();
        }
    }

    private void fireOnApply() {
        // getHandler returns null when the view is not attached, so a click then fires nothing.
        final Handler handler = getHandler();

        if ( null != handler && null != mCallback ) {
            handler.postDelayed( () -> {
                // The state is checked again when the delayed task runs, because the view may be
                // detached or the callback cleared during the 200 ms.
                if ( null != mCallback && ViewCompat.isAttachedToWindow( IntensitySliderView.this ) ) {
                    mCallback.onIntensityApply( IntensitySliderView.this );
                }
            }, 200 );
        }
    }

    private void fireOnCancel() {
        final Handler handler = getHandler();

        if ( null != handler && null != mCallback ) {
            handler.postDelayed( () -> {
                if ( null != mCallback && ViewCompat.isAttachedToWindow( IntensitySliderView.this ) ) {
                    mCallback.onIntensityCancel( IntensitySliderView.this );
                }
            }, 200 );
        }
    }

    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
        // The callback receives the value shifted into the caller's range, not the raw seek bar
        // progress. The tooltip text may instead show the visible-range mapping.
        int temp_progress = progress - ( mMinValue <= 0 ? -mMinValue : mMinValue );

        if ( null != mCallback ) {
            mCallback.onProgressChanging( IntensitySliderView.this, temp_progress, fromUser );
        }

        if ( mMaxVisibleValue != Integer.MIN_VALUE ) {
            float ratio = ( (float) progress / (float) seekBar.getMax() );
            progress = (int) ( ratio * ( mMaxVisibleValue - mMinVisibleValue ) - ( mMinVisibleValue <= 0 ? -mMinVisibleValue : mMinVisibleValue ) );
        } else {
            progress = temp_progress;
        }

        updateTooltipText( progress );
        updateTooltipPosition( temp_progress );
    }

    public void onStartTrackingTouch( SeekBar seekBar ) {
        if ( null != mCallback ) {
            mCallback.onProgressStartTracking( IntensitySliderView.this );
        }
    }

    public void onStopTrackingTouch( SeekBar seekBar ) {
        if ( null != mCallback ) {
            mCallback.onProgressStopTracking( IntensitySliderView.this );
        }
    }

    /**
     * Configure the max and min values.
     */
    public void setRange( int minValue, int maxValue ) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mRange = mMaxValue - mMinValue;
        // The listener is removed while setMax runs, so a progress adjustment caused by the new
        // max does not reach the callback or the tooltip.
        mSeekBar.setOnSeekBarChangeListener( null );
        mSeekBar.setMax( mRange );
        mSeekBar.setOnSeekBarChangeListener( this );
    }

    /**
     * Set the position on the slider to be considered as null/no value.
     * At this value the tooltip is hidden.
     */
    public void setNullValueAt( final int nullValue ) {
        mNullValue = nullValue;
    }

    /**
     * Set the current SeekBar progress.
     * This value needs to be in the range between min and max previously set with
     * {@link #setRange(int, int)}
     */
    public void setProgress( int progress ) {
        // Inverse of getProgress. With range -100..100, setProgress(0) puts the seek bar at 100.
        progress = progress + ( mMinValue <= 0 ? -mMinValue : mMinValue );
        mSeekBar.setProgress( progress );
    }

    /**
     * Return the current SeekBar progress.
     */
    public int getProgress() {
        return mSeekBar.getProgress() - ( mMinValue <= 0 ? -mMinValue : mMinValue );
    }

    /**
     * Changes the tint color for both the seekbar progress drawable and the text view
     */
    public void setTintColot( int color ) {
        // A color of 0 is ignored, which leaves the current tint in place.
        if ( color != 0 ) {
            mTooltipView.setTextColor( color );
            UIUtils.setSeekBarProgressTint( mSeekBar, color );
        }
    }

    /**
     * Configures the listener for user interactions.
     */
    public void setOnIntensitySliderListener( Callback callback ) {
        mCallback = callback;
    }

    /**
     * Set the visible range for the slider.
     */
    public void setVisibleRange( int min, int max ) {
        // Only mMaxVisibleValue is tested against its sentinel, so passing Integer.MIN_VALUE as
        // max turns the visible mapping off.
        mMinVisibleValue = min;
        mMaxVisibleValue = max;
    }
}
