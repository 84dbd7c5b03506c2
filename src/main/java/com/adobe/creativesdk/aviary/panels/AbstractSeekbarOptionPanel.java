/*
 * A base for option panels driven by one slider: onCreate finds the IntensitySliderView in the
 * option view, tints it with the controller's first accent color when one is set, and starts it at
 * 50. The panel registers itself as the slider's listener in onActivate and removes itself in
 * onDeactivate, so slider callbacks reach subclasses only while the panel is active. Those
 * callbacks are forwarded to three abstract hooks, and the start and stop hooks receive the
 * slider's current progress.
 */
package com.adobe.creativesdk.aviary.panels;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.widget.IntensitySliderView;
import com.aviary.android.feather.sdk.R;

/**
 * You can use this base panel to make filters that use a slider as main tool.
 * <p/>
 * The default seekbar layout is <code>com_adobe_image_bottombar_panel_seekbar.xml</code>
 */
public abstract class AbstractSeekbarOptionPanel extends AbstractOptionPanel implements IntensitySliderView.Callback {

    /** The slider view. */
    IntensitySliderView mSeekBar;

    public AbstractSeekbarOptionPanel( AdobeImageEditorController context, ToolEntry entry, ToolsFactory.Tools tools ) {
        super( context, entry );
    }

    @Override
    public void onCreate( Bitmap bitmap, Bundle options, PanelSaveState saveState ) {
        super.onCreate( bitmap, options, saveState );
        // The slider is looked up in the view inflated by generateOptionView, so that layout must
        // contain this id.
        mSeekBar = (IntensitySliderView) getOptionView().findViewById( R.id.IntensitySliderView02 );

        if( getController().hasAccentColor() ) {
            int color = getController().getAccentColor( 0 );
            mSeekBar.setTintColot( color );
        }

        // The initial position is set here, before this class registers itself as the listener in
        // onActivate.
        mSeekBar.setProgress( 50 );
    }

    @Override
    protected void onActivate( PanelSaveState saveState ) {
        super.onActivate( saveState );
        // Registering here, and clearing in onDeactivate, limits the subclass hooks to the active
        // period.
        mSeekBar.setOnIntensitySliderListener( this );
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        mSeekBar.setOnIntensitySliderListener( null );
    }

    /**
     * Set the value of the slider.
     *
     * @param value
     */
    protected void setValue( int value ) {
        mSeekBar.setProgress( value );
    }

    protected void decreaseValue() {
        // Steps one unit from the current progress; any clamping at the ends is left to
        // IntensitySliderView.
        mSeekBar.setProgress( mSeekBar.getProgress() - 1 );
    }

    protected void increaseValue() {
        mSeekBar.setProgress( mSeekBar.getProgress() + 1 );
    }

    /**
     * Called while the slider progress is changing.
     */
    abstract protected void onSliderChanged( int value, boolean fromUser );

    abstract protected void onSliderStart( int value );

    abstract protected void onSliderEnd( int value );

    /**
     * Generate the ViewGroup content for the option panel.
     *
     * @param inflater  the inflater
     * @param container the container
     * @return the option view
     */
    @Override
    protected ViewGroup generateOptionView( LayoutInflater inflater, ViewGroup container ) {
        // With attachToRoot false, the container only supplies layout params, and the caller adds
        // the returned view.
        return (ViewGroup) inflater.inflate( R.layout.com_adobe_image_bottombar_panel_seekbar, container, false );
    }

    /**
     * Apply and cancel events from the slider are ignored.
     */
    @Override
    public void onIntensityApply( IntensitySliderView view ) {}

    @Override
    public void onIntensityCancel( IntensitySliderView view ) {}

    @Override
    public void onProgressChanging( IntensitySliderView view, int progress, boolean fromUser ) {
        // Passes progress and fromUser straight through, so subclasses can tell user drags from
        // other changes by the flag.
        onSliderChanged( progress, fromUser );
    }

    @Override
    public void onProgressStartTracking( IntensitySliderView view ) {
        // The start and end hooks read the progress from the view itself.
        onSliderStart( view.getProgress() );
    }

    @Override
    public void onProgressStopTracking( IntensitySliderView view ) {
        onSliderEnd( view.getProgress() );
    }
}
