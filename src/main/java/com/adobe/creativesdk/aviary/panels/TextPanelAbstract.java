/*
 * Lets the user place, edit, recolor and remove text boxes over a preview copy of the image, then
 * turns each finished box into an action list for the editor. Each box is a DrawableHighlightView
 * wrapping an AdobeImageTextDrawable; a hidden EditText with a shared TextWatcher feeds typed text
 * into whichever box is being edited, and the keyboard is shown and hidden around that. A
 * ViewFlipper in the bottom bar switches between the buttons (child 0) and a color gallery (child
 * 1), and gallery scrolls recolor the selected box. onCreate builds the views and preview,
 * onActivate loads the font and listeners, and onGenerateResult draws every box onto the preview
 * and collects the per-box actions into one group. Panel state (color position, flipper child,
 * every non-hint box) is saved to parcels and the boxes are rebuilt once the preview image is
 * shown again.
 */
package com.adobe.creativesdk.aviary.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.graphics.Palette;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.adobe.android.ui.widget.AdobeAdapterView;
import com.adobe.android.ui.widget.AdobeGalleryView;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.graphics.drawable.AdobeImageTextDrawable;
import com.adobe.creativesdk.aviary.internal.graphics.drawable.EditableDrawable;
import com.adobe.creativesdk.aviary.internal.graphics.drawable.FeatherDrawable;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaFontProxy;
import com.adobe.creativesdk.aviary.internal.services.ConfigService;
import com.adobe.creativesdk.aviary.internal.services.LocalDataService;
import com.adobe.creativesdk.aviary.internal.utils.BitmapUtils;
import com.adobe.creativesdk.aviary.internal.utils.MatrixUtils;
import com.adobe.creativesdk.aviary.widget.DrawableHighlightView;
import com.adobe.creativesdk.aviary.widget.ImageViewDrawableOverlay;
import com.aviary.android.feather.sdk.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Acts as its own listener for overlay drawable events, keyboard editor actions, gallery
 * scrolling, raw keys, text-bounds changes and button clicks, so the callbacks below share the
 * fields directly instead of passing state around.
 */
public abstract class TextPanelAbstract extends AbstractContentPanel implements ImageViewDrawableOverlay.OnDrawableEventListener,
    TextView.OnEditorActionListener, AdobeGalleryView.OnItemsScrollListener,
    View.OnKeyListener, EditableDrawable.OnBoundsChangeListener, View.OnClickListener {

    /**
     * Parcelable panel state; the constructor from Parcel must read fields in exactly the order
     * writeToParcel writes them (parent data, colorPosition, displayedChild, content list), or
     * restored values shift into the wrong fields.
     */
    public static final class SaveState extends PanelSaveState implements Parcelable {

        /**
         * Gallery position of the chosen color, an index into the combined color list built in
         * onCreate.
         */
        public int colorPosition;
        /**
         * Which ViewFlipper child was showing, 0 for the buttons and 1 for the color gallery.
         */
        public int displayedChild;
        /**
         * One entry per saved text box; boxes still showing only their hint are never added.
         */
        public List<TextSaveState> content;

        public SaveState( PanelSaveState parent ) {
            super( parent );
        }

        public SaveState( Parcel in ) {
            super( in );
            colorPosition = in.readInt();
            displayedChild = in.readInt();
            content = in.createTypedArrayList( TextSaveState.CREATOR );
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            super.writeToParcel( dest, flags );
            dest.writeInt( colorPosition );
            dest.writeInt( displayedChild );
            dest.writeTypedList( content );
        }

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel( Parcel source ) {
                return new SaveState( source );
            }

            @Override
            public SaveState[] newArray( int size ) {
                return new SaveState[size];
            }
        };
    }

    /**
     * State of one text box; the Parcel constructor reads text, crop rect, color, the 9 matrix
     * values, rotation and the selected flag in the same order writeToParcel writes them.
     */
    public static final class TextSaveState implements Parcelable {
        public RectF cropRect;
        public int textColor;
        public Matrix matrix;
        public String text;
        public float rotation;
        public boolean selected;

        public TextSaveState() {}

        protected TextSaveState( Parcel parcel ) {
            // The matrix is created here because only its nine values are parceled, not the Matrix
            // object itself.
            matrix = new Matrix();
            text = parcel.readString();
            cropRect = parcel.readParcelable( RectF.class.getClassLoader() );
            textColor = parcel.readInt();
            float[] matrixValues = parcel.createFloatArray();
            matrix.setValues( matrixValues );
            rotation = parcel.readFloat();
            // The flag travels as a byte, 1 for selected and 0 otherwise, since it is written with
            // writeByte.
            selected = ( parcel.readByte() == 1 );
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString( text );
            dest.writeParcelable( cropRect, flags );
            dest.writeInt( textColor );
            // A Matrix holds 3x3 values, so nine floats capture it fully for createFloatArray on
            // the reading side.
            float[] f = new float[9];
            matrix.getValues( f );
            dest.writeFloatArray( f );
            dest.writeFloat( rotation );
            dest.writeByte( (byte) ( selected ? 1 : 0 ) );
        }

        public static final Creator<TextSaveState> CREATOR = new Creator<TextSaveState>() {
            @Override
            public TextSaveState createFromParcel( Parcel source ) {
                return new TextSaveState( source );
            }

            @Override
            public TextSaveState[] newArray( int size ) {
                return new TextSaveState[size];
            }
        };
    }

    /** The adapter. */
    private DrawingPanel.GalleryColorAdapter mAdapter;

    /** The gallery view. */
    private AdobeGalleryView                 mGallery;

    /**
     * Hidden input field that collects keystrokes for the box being edited; its top margin follows
     * the edited box so the field sits just below it.
     */
    private EditText                         mEditText;

    /**
     * Color choices shown in the gallery: palette swatch colors first, when enabled and available,
     * then the configured text colors.
     */
    private int mColors[] = null;

    /** The image view. */
    private ImageViewDrawableOverlay         mImageViewOverlay;

    /**
     * Current text color, applied to new boxes and pushed into the selected box whenever the
     * gallery moves.
     */
    private int                              mColor                       = 0;

    /** The main flipper. */
    private ViewFlipper                      mViewFlipper;

    // buttons to show colors and new.
    protected View                           mColorButton;
    protected View                           mNewTextButton;
    private ConfigService                    config;

    /**
     * Pixel size new text drawables start with, read from config in onActivate, so new boxes
     * should only be added after activation.
     */
    private int                              mDefaultTextSize;

    /**
     * Font file passed to each new drawable and later into the action list; onActivate sets it to
     * null.
     */
    private File                             mTypeFaceFontFile;
    private Typeface                         mTypeFace;
    /**
     * Native font found by PostScript name in onActivate; its original name is what onApplyCurrent
     * writes into the action list.
     */
    private MoaFontProxy.MoaFont             mNativeFont;
    /**
     * Canvas drawing straight into mPreview, so onApplyCurrent can bake each box into the
     * displayed preview bitmap.
     */
    private Canvas                           mCanvas;

    /**
     * Watcher that carries the box it currently feeds; view is null whenever no box is being
     * edited, which makes text changes no-ops.
     */
    abstract class MyTextWatcher implements TextWatcher {
        public DrawableHighlightView view;
    }

    public TextPanelAbstract( final AdobeImageEditorController context, ToolEntry entry ) {
        super( context, entry );
    }

    @Override
    public void onClick( View v ) {
        final int id = v.getId();
        // The color button only switches the flipper to the gallery; it never changes a box
        // itself.
        if ( id == mColorButton.getId() ) {
            if ( mViewFlipper.getDisplayedChild() != 1 ) mViewFlipper.setDisplayedChild( 1 );
        } else if ( id == mNewTextButton.getId() ) {
            // A new box starts empty, in the current color, centered in the view, and goes
            // straight into editing.
            onAddNewText( "", mColor, null, null, 0, true );
        }
    }

    /**
     * Add a new Highlight
     */
    private DrawableHighlightView onAddNewText( final String text, final int color, RectF cropRect, Matrix matrix, float rotation,
            boolean startEdit ) {
        // Builds the drawable with the panel's current default size and typeface, so the font
        // chosen in onActivate applies to every box added afterwards.
        AdobeImageTextDrawable textDrawable = new AdobeImageTextDrawable( text, mDefaultTextSize, getTypeFace() );
        textDrawable.setFontFile( getTypeFaceFile() );
        textDrawable.setTextColor( color );
        textDrawable.setStrokeEnabled( config.getBoolean( R.bool.com_adobe_image_editori_text_stroke_enabled ) );
        textDrawable.setCursorWidth( 2 );
        textDrawable.setMinTextSize( 14 );
        // Using the EditText hint as the drawable hint means an empty box shows the same prompt;
        // such hint-only boxes are skipped when saving, generating results and checking for
        // changes.
        textDrawable.setTextHint( mEditText.getHint() );
        // The panel listens to bounds changes so the hidden EditText can follow the box as it
        // grows.
        textDrawable.setOnBoundsChangeListener( this );
        final DrawableHighlightView hv = new DrawableHighlightView( mImageViewOverlay, mImageViewOverlay.getOverlayStyleId(),
                textDrawable );
        hv.setAlignModeV( DrawableHighlightView.AlignModeV.Top );
        // The box's delete handle removes the box through onClearCurrent, which also detaches the
        // listeners set here.
        hv.setOnDeleteClickListener( new DrawableHighlightView.OnDeleteClickListener() {

            @Override
            public void onDeleteClick() {
                onClearCurrent( hv );
            }
        } );
        final Matrix overlayMatrix = mImageViewOverlay.getImageViewMatrix();
        // With no saved crop rect, a rect of the text's intrinsic size is centered in the view, or
        // half the view's size when the text is larger than the view's longer side. Example: a
        // 1000x800 view and 300x100 text give l=350, t=350, r=650, b=450; text 1200 wide gives a
        // 500x400 rect at l=250, t=200.
        if ( null == cropRect ) {
            int width = mImageViewOverlay.getWidth();
            int height = mImageViewOverlay.getHeight();
            int maxSize = Math.max( width, height );
            int cropWidth = textDrawable.getIntrinsicWidth();
            int cropHeight = textDrawable.getIntrinsicHeight();
            int intrinsicSize = Math.max( cropWidth, cropHeight );
            if ( intrinsicSize > maxSize ) {
                cropWidth = width / 2;
                cropHeight = height / 2;
            }
            int l = ( width - cropWidth ) / 2;
            int t = ( height - cropHeight ) / 2;
            int r = l + cropWidth;
            int b = t + cropHeight;
            // The rect is in view coordinates, while highlight views store image coordinates, so
            // the corners are mapped back through the inverse of the current image matrix before
            // setup.
            Matrix inverse = new Matrix( overlayMatrix );
            inverse.invert( inverse );
            float pts[] = new float[] { l, t, r, b };
            MatrixUtils.mapPoints( inverse, pts );
            cropRect = new RectF( pts[0], pts[1], pts[2], pts[3] );
        }
        // Saved boxes pass their stored matrix and rotation here so they come back with the same
        // placement; new boxes pass null and 0.
        hv.setup( overlayMatrix, matrix, cropRect, rotation );
        mImageViewOverlay.addHighlightView( hv );
        mImageViewOverlay.setSelectedHighlightView( hv );
        // Calls the DrawableHighlightView overload of onClick, which opens the keyboard only if
        // the box is not focused yet.
        if ( startEdit ) onClick( hv );
        return hv;
    }

    /**
     * Clear the current Highlight and remove All the listeners
     */
    private void onClearCurrent( final DrawableHighlightView view ) {
        logger.info( "onClearCurrent" );

        // Listeners are cleared before removal so a removed box can no longer call back into this
        // panel.
        view.setOnDeleteClickListener( null );
        EditableDrawable drawable = (EditableDrawable) view.getContent();
        drawable.setOnBoundsChangeListener( null );
        mImageViewOverlay.removeHightlightView( view );
        // Once the last box is gone the flipper goes back to the buttons, since the color gallery
        // has nothing left to recolor.
        if ( mImageViewOverlay.getHighlightCount() < 1 ) {
            if ( mViewFlipper.getDisplayedChild() != 0 ) mViewFlipper.setDisplayedChild( 0 );
        }
    }

    /**
     * Begin the editing of the current view
     */
    private void beginEdit( final DrawableHighlightView view ) {
        logger.info( "beginEdit" );

        view.setFocused( true );
        mImageViewOverlay.postInvalidate();

        // The watcher is detached and cleared before setText, so filling the EditText with the
        // box's current text does not write that text back into the drawable.
        mEditTextWatcher.view = null;
        mEditText.removeTextChangedListener( mEditTextWatcher );
        EditableDrawable drawable = (EditableDrawable) view.getContent();
        {
            String text;
            // A box still showing its hint has no real text, so editing starts from an empty field
            // instead of from the hint.
            if ( drawable.isTextHint() ) {
                text = "";
            } else {
                text = (String) drawable.getText();
            }
            mEditText.setText( text );
            // Puts the cursor at the end so typing appends to the existing text.
            mEditText.setSelection( mEditText.length() );
        }
        mEditText.requestFocusFromTouch();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( imm != null ) {
            imm.showSoftInput( mEditText, 0 );
        }

        // Only after the field holds the box's text is the watcher reattached and pointed at this
        // box, so later keystrokes update it.
        mEditTextWatcher.view = view;
        mEditText.setOnEditorActionListener( TextPanelAbstract.this );
        mEditText.addTextChangedListener( mEditTextWatcher );
    }

    @Override
    protected View generateContentView( LayoutInflater inflater ) {
        return inflater.inflate( R.layout.com_adobe_image_editor_content_text, null );
    }

    @Override
    protected ViewGroup generateOptionView( LayoutInflater inflater, ViewGroup parent ) {
        return (ViewGroup) inflater.inflate( R.layout.com_adobe_image_bottombar_panel_text, parent, false );
    }

    @Override
    public PanelSaveState onSaveInstanceState() {
        // Stores the gallery position rather than the color value, so restoring selects the same
        // gallery entry.
        SaveState saveState = new SaveState( super.onSaveInstanceState() );
        saveState.colorPosition = mGallery.getSelectedItemPosition();
        saveState.displayedChild = mViewFlipper.getDisplayedChild();
        saveState.content = new ArrayList<TextSaveState>();

        DrawableHighlightView selected = mImageViewOverlay.getSelectedHighlightView();

        for ( int i = 0; i < mImageViewOverlay.getHighlightCount(); i++ ) {

            DrawableHighlightView view = mImageViewOverlay.getHighlightViewAt( i );

            if ( view.getContent() instanceof EditableDrawable ) {
                EditableDrawable drawable = (EditableDrawable) view.getContent();
                // Boxes that only show their hint hold no user text and are left out of the saved
                // content.
                if ( drawable != null && drawable.isTextHint() ) continue;
            }

            EditableDrawable text = (EditableDrawable) view.getContent();

            TextSaveState saveStateItem = new TextSaveState();
            saveStateItem.text = (String) text.getText();
            saveStateItem.cropRect = view.getCropRectF();
            saveStateItem.textColor = text.getTextColor();
            saveStateItem.matrix = view.getRotationMatrix();
            saveStateItem.rotation = view.getRotation();
            // Records which box was selected so that selection can be reapplied after all boxes
            // are rebuilt.
            saveStateItem.selected = ( selected == view );

            saveState.content.add( saveStateItem );

            logger.verbose( "cropRect: %s", view.getCropRectF() );
            logger.verbose( "rotationMatrix: %s", view.getRotationMatrix() );
            logger.verbose( "rotationCropMatrix: %s", view.getCropRotationMatrix() );
            logger.verbose( "rotation: %g", saveStateItem.rotation );
        }
        return saveState;
    }

    @Override
    public void onRestoreInstanceState( PanelSaveState state ) {
        super.onRestoreInstanceState( state );
        // Only the flipper child is restored here; boxes and color are restored in onCreate, once
        // the views and the preview image exist.
        if ( SaveState.class.isInstance( state ) ) {
            final SaveState saveState = (SaveState) state;
            if ( saveState.displayedChild != 0 ) {
                // Turning off the first-view animation makes the gallery appear in place instead
                // of sliding in after a restore.
                mViewFlipper.setAnimateFirstView( false );
                mViewFlipper.setDisplayedChild( saveState.displayedChild );
            }
        }
    }

    @Override
    public void onCreate( Bitmap bitmap, Bundle options, final PanelSaveState saveState ) {
        super.onCreate( bitmap, options, saveState );

        config = getController().getService( ConfigService.class );
        mColors = config.getIntArray( R.array.com_adobe_image_editor_text_colors );
        int selectedColor = config.getInteger( R.integer.com_adobe_image_editor_text_color_selected );

        // When palette colors are enabled and swatches exist, they are placed before the
        // configured colors, so the configured selected index moves by the swatch count. Example:
        // 3 swatches and a configured index of 2 give index 5, still the same configured color.
        if ( config.getBoolean( R.bool.com_adobe_image_editor_draw_panels_use_palette ) ) {
            LocalDataService localDataService = getController().getService( LocalDataService.class );
            if ( localDataService != null && localDataService.getSwatches() != null ) {
                List<Palette.Swatch> swatches = localDataService.getSwatches();
                int swatchesColors[] = new int[swatches.size()];
                for ( int i = 0; i < swatches.size(); i++ ) {
                    swatchesColors[i] = swatches.get( i ).getRgb();
                }
                mColors = ArrayUtils.addAll( swatchesColors, mColors );
                selectedColor += swatchesColors.length;
            }
        }

        if ( saveState != null ) {
            if ( SaveState.class.isInstance( saveState ) ) {
                // A saved gallery position replaces the configured default, since it already
                // indexes the combined list.
                selectedColor = ( (SaveState) saveState ).colorPosition;
            }
        }
        mColor = mColors[selectedColor];

        mColorButton = getOptionView().findViewById( R.id.AdobeImageHighlightImageButton20 );
        mNewTextButton = getOptionView().findViewById( R.id.AdobeImageHighlightImageButton21 );
        mViewFlipper = (ViewFlipper) getOptionView().findViewById( R.id.ViewFlipper04 );

        mColorButton.setOnClickListener( this );
        mNewTextButton.setOnClickListener( this );

        mAdapter = new DrawingPanel.GalleryColorAdapter( getController().getBaseContext(), mColors );
        mGallery = (AdobeGalleryView) getOptionView().findViewById( R.id.AdobeGalleryView03 );
        mGallery.setDefaultPosition( selectedColor );
        mGallery.setCallbackDuringFling( false );
        mGallery.setAutoSelectChild( true );
        mGallery.setAdapter( mAdapter );
        mGallery.setOnItemsScrollListener( this );

        mEditText = (EditText) getContentView().findViewById( R.id.EditText03 );
        // The content view's image view is both the base ImageViewTouch and the overlay that holds
        // the text boxes.
        mImageView = (ImageViewTouch) getContentView().findViewById( R.id.ImageViewDrawableOverlay03 );
        mImageViewOverlay = ( (ImageViewDrawableOverlay) mImageView );
        mImageViewOverlay.setDisplayType( ImageViewTouchBase.DisplayType.FIT_IF_BIGGER );
        mImageViewOverlay.setDoubleTapEnabled( false );

        // The preview and its canvas must exist before setImageBitmap below shows mPreview.
        createAndConfigurePreview();

        // The listener is registered before the bitmap is set so saved boxes are rebuilt only once
        // the preview drawable, and with it a valid image matrix for mapping, is in place.
        mImageViewOverlay.setOnDrawableChangedListener( new ImageViewDrawableOverlay.OnDrawableChangeListener() {

            @Override
            public void onDrawableChanged( Drawable drawable ) {

                // restore the saved text items once the preview is displayed
                if ( null != saveState && SaveState.class.isInstance( saveState ) ) {
                    SaveState state = (SaveState) saveState;
                    if ( state.content != null && state.content.size() > 0 ) {

                        DrawableHighlightView selected = null;
                        for ( TextSaveState textState : state.content ) {
                            // Restored boxes use their saved rect, matrix and rotation and do not
                            // start editing, so no keyboard pops up on restore.
                            DrawableHighlightView newView = onAddNewText( textState.text, textState.textColor, textState.cropRect,
                                    textState.matrix, textState.rotation, false );
                            if ( textState.selected ) {
                                selected = newView;
                            }
                        }
                        if ( null != selected ) {
                            mImageViewOverlay.setSelectedHighlightView( selected );
                        }
                    }
                }
            }
        } );
        // Shows the preview with a minimum zoom of -1 and a maximum zoom of 8.
        mImageViewOverlay.setImageBitmap( mPreview, null, -1f, 8f );
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves the color gallery and is consumed; only on the buttons view does it
        // reach the base panel.
        if ( mViewFlipper.getDisplayedChild() != 0 ) {
            mViewFlipper.setDisplayedChild( 0 );
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Left empty because isChanged works out the changed state from the boxes themselves rather
     * than from a stored flag.
     */
    @Override
    protected void setIsChanged( boolean value ) {
    }

    @Override
    public boolean isChanged() {
        // Reports a change only when some box holds real, non-empty text; boxes that are empty or
        // show only their hint do not count.
        if ( mImageViewOverlay.getHighlightCount() > 0 ) {
            for ( int i = 0; i < mImageViewOverlay.getHighlightCount(); i++ ) {
                DrawableHighlightView view = mImageViewOverlay.getHighlightViewAt( i );
                if ( view != null && view.getContent() instanceof EditableDrawable ) {
                    EditableDrawable drawable = (EditableDrawable) view.getContent();
                    if ( drawable != null && !drawable.isTextHint() ) {
                        if( drawable.getText() != null && drawable.getText().length() > 0 ) return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops the canvas that draws into the preview before overlays are cleared and the base
        // panel tears down.
        mCanvas = null;
    	mImageViewOverlay.clearOverlays();
        super.onDestroy();
    }

    @Override
    protected void onActivate( final PanelSaveState saveState ) {
        super.onActivate( saveState );

        // The font is looked up by PostScript name; if none is found, or building a Typeface from
        // it throws a RuntimeException, the default typeface is used instead.
        mNativeFont = MoaFontProxy.createFromPostScriptName( "LeagueGothic-Regular" );
        logger.verbose( "mNativeFont: %s", mNativeFont );

        Typeface typeFace;

        if ( mNativeFont != null ) {
            try {
                typeFace = MoaFontProxy.create( getController().getBaseContext(), mNativeFont );
            } catch ( RuntimeException e ) {
                e.printStackTrace();
                typeFace = Typeface.DEFAULT;
            }
        } else {
            typeFace = Typeface.DEFAULT;
        }

        setTypeFace( typeFace, null );

        disableHapticIsNecessary( mGallery );

        // The default size is read here, before contentReady, so boxes added from now on get the
        // configured size.
        mDefaultTextSize = config.getDimensionPixelSize( R.dimen.com_adobe_image_editor_text_default_size );
        mImageViewOverlay.setOnDrawableEventListener( this );
        mImageViewOverlay.setScaleWithContent( true );
        // Turning off forced single selection lets the overlay keep several boxes, each selectable
        // in turn.
        mImageViewOverlay.setForceSingleSelection( false );
        mImageViewOverlay.requestLayout();
        // The raw key listener lets onKey clear a hint box when delete or back is pressed.
        mEditText.setOnKeyListener( this );

        contentReady();
    }

    @Override
    public void onDeactivate() {
        mImageViewOverlay.setOnDrawableEventListener( null );
        mGallery.setOnItemsScrollListener( null );
        // Passing null still detaches the watcher and hides the keyboard without touching any box.
        endEdit( null );
        super.onDeactivate();
    }

    /**
     * Subclasses can swap the font; only boxes created afterwards pick up the new typeface and
     * file.
     */
    protected void setTypeFace( Typeface typeface, File fontFile ) {
        mTypeFace = typeface;
        mTypeFaceFontFile = fontFile;
    }

    protected Typeface getTypeFace() {
        return mTypeFace;
    }

    protected File getTypeFaceFile() {
        return mTypeFaceFontFile;
    }

    public ImageViewDrawableOverlay getImageViewOverlay() {
        return mImageViewOverlay;
    }

    /**
     * End the editing of the current view
     */
    private void endEdit( final DrawableHighlightView view ) {
        logger.info( "endEdit" );
        // When forceUpdate reports a change only that box's invalidation rect is redrawn;
        // otherwise the whole overlay is redrawn on the next frame.
        if ( view != null ) {
            view.setFocused( false );
            if ( view.forceUpdate() ) {
                mImageViewOverlay.invalidate( view.getInvalidationRect() );
            } else {
                mImageViewOverlay.postInvalidate();
            }
        }
        mEditTextWatcher.view = null;
        mEditText.removeTextChangedListener( mEditTextWatcher );
        InputMethodManager imm = (InputMethodManager) getController().getBaseContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        // The keyboard is hidden only if the field is its active target, so ending edit while some
        // other input is active leaves that input alone.
        if ( imm != null && imm.isActive( mEditText ) ) {
            imm.hideSoftInputFromWindow( mEditText.getWindowToken(), 0 );
        }
    }

    @Override
    protected void onGenerateResult() {

        MoaActionListParser.MoaActionList actions = MoaActionListParser.newActionList();

        // With no boxes no result is set, and the base panel gets only its own default.
        if ( mImageViewOverlay.getHighlightCount() > 0 ) {

            // All boxes go into one GROUP action so they apply to the image as a single step.
            MoaActionListParser.MoaActionGroup group =
                    (MoaActionListParser.MoaActionGroup) MoaActionListParser.newAction( Moa.MoaActionType.GROUP );

            // get the new text

            for ( int i = 0; i < mImageViewOverlay.getHighlightCount(); i++ ) {
                DrawableHighlightView hv = mImageViewOverlay.getHighlightViewAt( i );

                if ( hv.getContent() instanceof EditableDrawable ) {
                    EditableDrawable drawable = (EditableDrawable) hv.getContent();
                    // Hint-only boxes are skipped so an untouched placeholder is not drawn onto
                    // the image.
                    if ( drawable != null && drawable.isTextHint() ) {
                        continue;
                    }
                }

                String result = onApplyCurrent( hv );
                if ( !TextUtils.isEmpty( result ) ) {
                    MoaActionListParser.MoaActionList list = MoaActionListParser.parseActionList( result );
                    if ( null != list && list.size() > 0 ) {
                        // Each box's text yields its own action list, and only its first action is
                        // added to the group.
                        group.add( list.get( 0 ) );
                    } else {
                        logger.error( "generatedActions size = 0!" );
                    }
                }
            }

            actions.add( group );

            final String actionlist = actions.toString();
            setEditResults( actionlist );
        }

        super.onGenerateResult();
    }

    private String onApplyCurrent( final DrawableHighlightView view ) {
        String actionlist = "";
        if ( view != null ) {
            RectF cropRect = view.getCropRectF();
            // Takes the x scale of the image matrix, the factor between image pixels and screen
            // pixels, to turn the screen text size back into image terms.
            float scale = MatrixUtils.getScale( mImageViewOverlay.getImageMatrix() )[0];
            logger.log( "cropRect: " + cropRect );

            final int imageW = mBitmap.getWidth();
            final int imageH = mBitmap.getHeight();
            // The crop rect is already in image coordinates, so its center is later divided by the
            // bitmap size to give positions from 0 to 1.
            final double centerX = cropRect.centerX();
            final double centerY = cropRect.centerY();

            logger.verbose( "cropRect: %s", cropRect );

            AdobeImageTextDrawable textDrawable = (AdobeImageTextDrawable) view.getContent();

            // Editing is closed on the drawable first so the cursor is not drawn into the preview
            // or measured into the result.
            textDrawable.endEdit();
            
            mImageViewOverlay.invalidate();

            int color = textDrawable.getTextColor();
            String text = (String) textDrawable.getText();
            // Opacity comes from the color's alpha as a fraction; alpha 255 gives 1.0 and alpha
            // 128 about 0.5.
            double opacity = (double) ( Color.alpha( color ) ) / 255;
            double rotation = view.getRotation();
            // Font size is stored relative to image width. Example: text size 60 at scale 0.5 on a
            // 1200-wide bitmap gives 60 / 0.5 / 1200 = 0.1.
            double fsize = (double) textDrawable.getTextSize() / scale / mBitmap.getWidth();

            Rect rect = new Rect( (int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom );
            
            // Draws the box into the preview bitmap through its crop rotation matrix, then
            // restores the canvas so the next box starts from an untransformed canvas.
            int count = mCanvas.save( Canvas.MATRIX_SAVE_FLAG );
            Matrix cropMatrix = view.getCropRotationMatrix(); 
            mCanvas.concat( cropMatrix );
            view.getContent().setBounds( rect );
            view.getContent().draw( mCanvas );
            mCanvas.restoreToCount( count );
            
            mImageViewOverlay.invalidate();

            File ttfile = textDrawable.getFontFile();
            if ( ttfile != null ) {
                logger.log( "fontFile: %s", ttfile.getAbsolutePath() );
            }

            actionlist = Moa.getActionListForText(
                    text,
                    new Moa.MoaActionlistTextAttributes.Builder().setFontName( null != mNativeFont ? mNativeFont.getOriginalPostScriptName() : null )
                            .setFontFile( null != ttfile ? ttfile.getAbsolutePath() : null ).setColor( textDrawable.getTextColor() )
                            .setOutlineColor( textDrawable.getStrokeEnabled() ? textDrawable.getTextStrokeColor() : 0 )
                            .setOutlineRatio( textDrawable.getStrokeEnabled() ? 0.04 : 0 ).setFontSize( fsize ).build(), opacity,
                    centerX / imageW, centerY / imageH, Math.toRadians( rotation ) );
        }

        // Reports the preview, which now has this box drawn into it, as changed; this runs even
        // when view is null.
        onPreviewChanged( mPreview, false, false );
        
        return actionlist;
    }

    private void createAndConfigurePreview() {
        // Any previous preview is recycled first so repeated calls do not keep old bitmaps alive.
        if ( null != mPreview && !mPreview.isRecycled() ) {
            mPreview.recycle();
            mPreview = null;
        }

        // Text is drawn into this copy, never into mBitmap, so the source image stays untouched.
        mPreview = BitmapUtils.copy( mBitmap, mBitmap.getConfig() );
        mCanvas = new Canvas( mPreview );
    }

    @Override
    public void onDown( DrawableHighlightView view ) {

    }
    
    @Override
    public void onScrollStarted( AdobeAdapterView<?> parent, View v, int position, long id, boolean byUser ) {}

    @Override
    public void onScroll( AdobeAdapterView<?> parent, View v, int position, long id ) {
        // The position bound check skips out-of-range positions the gallery may report, instead of
        // indexing past mColors.
        if ( position >= 0 && position < mColors.length ) {
            mColor = mColors[position];
            updateCurrentHighlightColor();
        }
    }

    @Override
    public void onScrollFinished( AdobeAdapterView<?> parent, View v, int position, long id ) {
        // The final position applies the color again and also logs a tracking event; any failure
        // in tracking is swallowed so recoloring still happens.
        if ( position >= 0 && position < mColors.length ) {
            mColor = mColors[position];
            try {
                getTracker().tagEvent( "text: colors_selected" );
            } catch ( Throwable e ) {}
            updateCurrentHighlightColor();
        }
    }

    private void updateCurrentHighlightColor() {
        DrawableHighlightView current = mImageViewOverlay.getSelectedHighlightView();
        // With nothing selected the most recently added box, the last in the overlay, is recolored
        // instead.
        if ( current == null && mImageViewOverlay.getHighlightCount() > 0 ) {
            current = mImageViewOverlay.getHighlightViewAt( mImageViewOverlay.getHighlightCount() - 1 );
        }
        if ( current != null ) {
            if ( current.getContent() instanceof EditableDrawable ) {
                EditableDrawable drawable = (EditableDrawable) current.getContent();
                drawable.setTextColor( mColor );
                mImageViewOverlay.postInvalidate();
            }
        }
    }

    @Override
    public void onScrollTouchDown( AdobeAdapterView<?> parent ) {
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event ) {
        DrawableHighlightView current = mImageViewOverlay.getSelectedHighlightView();
        logger.log( "onKey: " + keyCode );
        if ( current != null ) {
            // While a hint-only box is being edited, delete or back sets its text to empty, and
            // false is returned so the key still reaches the EditText.
            if ( keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK ) {
                FeatherDrawable drawable = current.getContent();
                if ( drawable instanceof EditableDrawable ) {
                    EditableDrawable editableDrawable = (EditableDrawable) drawable;
                    if ( editableDrawable.isTextHint() && editableDrawable.isEditing() ) {
                        editableDrawable.setText( "" );
                        boolean invalidate = current.forceUpdate();
                        if ( invalidate ) {
                            mImageViewOverlay.invalidate( current.getInvalidationRect() );
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onFocusChange( DrawableHighlightView newFocus, DrawableHighlightView oldFocus ) {
        // Moving focus away from a box that is mid-edit closes that edit first, so only one box is
        // ever being typed into.
        if ( oldFocus != null ) {
            if ( oldFocus.getContent() instanceof EditableDrawable ) {
                if ( ( (EditableDrawable) oldFocus.getContent() ).isEditing() ) {
                    endEdit( oldFocus );
                }
            }
        }
        if ( newFocus != null ) {
            if ( newFocus.getContent() instanceof EditableDrawable ) {
                logger.info( "onFocusChange" );
                EditableDrawable drawable = (EditableDrawable) newFocus.getContent();
                RectF rect = ( (AdobeImageTextDrawable) drawable ).getBoundsF();
                // Moves the EditText under the newly focused box right away, without waiting for
                // its bounds to change.
                onBoundsChanged( rect.left, rect.top, rect.right, rect.bottom );
                mColor = drawable.getTextColor();
                // The gallery follows the focused box's color so further scrolling starts from
                // that color.
                updateSelectedColor( drawable.getTextColor() );
            }
        } else {
            // Losing focus entirely returns the flipper to the buttons.
            if ( mViewFlipper.getDisplayedChild() != 0 ) mViewFlipper.setDisplayedChild( 0 );
        }
    }

    @Override
    public void onBoundsChanged( float left, float top, float right, float bottom ) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mEditText.getLayoutParams();
        // Places the hidden field just below the edited text's bottom edge.
        lp.topMargin = (int) ( bottom );
    }

    /** Change the selected color in the colors horizontal list */
    private void updateSelectedColor( int color ) {
        int position = mAdapter.findColor( color );
        logger.verbose( "updateSelectedColor: %x == %d", color, position );
        // The gallery is moved only when the color is found in the list.
        if ( position > -1 ) {
            mGallery.setSelection( position, false, false );
        }
    }

    private final MyTextWatcher mEditTextWatcher = new MyTextWatcher() {

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}

        @Override
        public void onTextChanged( final CharSequence s, final int start, final int before, final int count ) {
            if ( view != null && view.getContent() instanceof EditableDrawable ) {
                EditableDrawable drawable = (EditableDrawable) view.getContent();
                // Text is copied into the drawable only while it is in edit mode, so changes
                // arriving after editing ends do not alter the box.
                if ( drawable.isEditing() ) {
                    drawable.setText( s.toString() );
                }
            }
        }

        @Override
        public void afterTextChanged( Editable s ) {}

    };

    @Override
    public void onMove( DrawableHighlightView view ) {
        // end edit if necessary
        if ( view.getContent() instanceof EditableDrawable ) {
            // Dragging a box while it is being typed into ends the edit and hides the keyboard.
            if ( ( (EditableDrawable) view.getContent() ).isEditing() ) {
                endEdit( view );
            }
        }
    }

    @Override
    public void onClick( DrawableHighlightView view ) {
        if ( view != null ) {
            // Already focused boxes are ignored so a second tap does not reset the EditText or
            // cursor.
            if ( view.getContent() instanceof EditableDrawable && !view.isFocused() ) {
                logger.info( "onClick" );
                beginEdit( view );
            }
        }
    }

    @Override
    public boolean onEditorAction( TextView view, int actionId, KeyEvent event ) {
        logger.info( "onEditorAction: " + actionId + ", event: " + event );

        if ( null != mEditText && mEditText.equals( view ) ) {

            // The keyboard's done action ends editing of the selected box if it is mid-edit, and
            // returns false so default handling still runs.
            if ( actionId == EditorInfo.IME_ACTION_DONE ) {
            	if ( mImageViewOverlay.getSelectedHighlightView() != null ) {
            		DrawableHighlightView view0 = mImageViewOverlay.getSelectedHighlightView();
					if ( view0 != null ) {
						if ( view0.getContent() instanceof EditableDrawable ) {
							if ( ( (EditableDrawable) view0.getContent() ).isEditing() ) {
								endEdit( view0 );
							}
						}
					}
				}
            } else if ( actionId == EditorInfo.IME_ACTION_UNSPECIFIED ) {
                // multiline editor: the enter key adds a new line
                if ( event.getAction() == KeyEvent.ACTION_UP ) {
                    if ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
                        logger.verbose( "enter pressed" );
                        mEditText.append( "\n" );
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

}
