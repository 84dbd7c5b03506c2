/*
 * Runs the image-adjust tool. A horizontal list of adjustment tools (brightness, contrast,
 * exposure and others) sits in a ViewFlipper together with an intensity slider. Picking a tool
 * flips to the slider. Every slider move writes a signed value into a shared AdjustObject, and
 * applyFilter then submits one render that receives all of those values to MoaGL.executeAdjust.
 * Tool values, the displayed child and the slider progress go into a parcelable SaveState and are
 * read back on restore. onComplete copies the last committed GL render into the bitmap before
 * handing it to the base panel.
 */
package com.adobe.creativesdk.aviary.panels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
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
import android.widget.ViewFlipper;

import com.adobe.android.ui.utils.UIUtils;
import com.adobe.creativesdk.aviary.AdobeImageEditorActivityAbstract;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.MoaGL;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.renderManager.AviaryGLFuture;
import com.adobe.creativesdk.aviary.widget.IntensitySliderView;
import com.aviary.android.feather.sdk.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Adjust panel, that allows to tweak 10 different filters.
 */
public class AdjustPanel extends AbstractOptionGLPanel implements IntensitySliderView.Callback {

    /**
     * Switches between the list of tools and the intensity slider
     */
    private ViewFlipper mViewFlipper;

    /**
     * Recycler view for the list of available tools
     */
    private RecyclerView mRecyclerView;

    /**
     * Slider for the selected tool, set up in onCreate to run from -100 to 100 with its null point
     * at 0.
     */
    private IntensitySliderView mSliderView;

    /**
     * List adapter for the tools
     */
    private ToolsAdapter mAdapter;

    /**
     * Are we rendering something into the canvas?
     */
    private volatile boolean mIsRendering = false;

    /**
     * Does the current result differ from the original image?
     */
    private boolean mIsChanged;

    /**
     * The position of the tool that is currently selected/edited
     */
    private int mOriginalToolPosition = -1;

    /**
     * The original value of the tool that is currently selected/edited
     */
    private int mOriginalToolValue = 0;

    /**
     * Title of the panel (original one) when switching tools
     */
    private int mOriginalPanelTitle;

    /**
     * The render submitted by applyFilter that has not finished yet, or null. onProgressChanging
     * checks it to skip live previews while a render is running.
     */
    private Subscription mCurrentTask;

    /**
     * Accent colour used to tint the slider and changed tools. Zero means none has been resolved
     * yet, so onActivate and ToolsAdapter fall back to the theme's colorAccent.
     */
    private int mAccentColor;

    public AdjustPanel(AdobeImageEditorController controller, ToolEntry entry) {
        super(controller, entry);
        mOriginalPanelTitle = entry.labelResourceId;

        if (getController().hasAccentColor()) {
            mAccentColor = controller.getAccentColor(0);
        }
    }

    @Override
    public PanelSaveState onSaveInstanceState() {
        // Only values go into the save state. actionList is nulled and changed is forced false
        // because onActivate rebuilds both by rendering again from the restored tool values.
        SaveState state = new SaveState(super.onSaveInstanceState());
        state.displayChild = mViewFlipper.getDisplayedChild();
        state.toolPosition = mOriginalToolPosition;
        state.toolValue = mOriginalToolValue;
        state.toolProgress = mSliderView.getProgress();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The first visible list item is stored so onRestoreInstanceState can scroll the tool list
        // back to it.
        state.recyclerPosition = layoutManager.findFirstVisibleItemPosition();
        state.dataProvider = mAdapter.dataProvider;
        state.actionList = null;
        state.changed = false;
        return state;
    }

    @Override
    public void onRestoreInstanceState(PanelSaveState state) {
        super.onRestoreInstanceState(state);

        // Edit results are cleared here because the restored state carries no action list. The
        // render in onActivate produces a new one.
        clearEditResults();
        setIsChanged(false);

        if (SaveState.class.isInstance(state)) {
            SaveState saveState = (SaveState) state;

            // onCreate builds no adapter when a save state is present, so the adapter is built
            // here from the saved tool values.
            mAdapter = new ToolsAdapter(getContext(), saveState.dataProvider);
            mRecyclerView.setAdapter(mAdapter);

            // Child 1 is the slider. Turning off the first-view animation lets the restored slider
            // appear without the flip animation, and restoring position, original value and
            // progress lets cancel revert correctly.
            if (saveState.displayChild == 1) {
                mViewFlipper.setAnimateFirstView(false);
                mViewFlipper.setDisplayedChild(1);
                mOriginalToolPosition = saveState.toolPosition;
                mOriginalToolValue = saveState.toolValue;
                mSliderView.setProgress(saveState.toolProgress);
            }
            mRecyclerView.getLayoutManager().scrollToPosition(saveState.recyclerPosition);
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate(Bitmap bitmap, final Bundle options, PanelSaveState saveState) {
        super.onCreate(bitmap, options, saveState);

        final Context context = getContext();

        final LinearLayoutManager layoutManager =
            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mViewFlipper = (ViewFlipper) getOptionView().findViewById(R.id.ViewFlipper02);
        mRecyclerView = (RecyclerView) getOptionView().findViewById(R.id.RecyclerView07);
        mSliderView = (IntensitySliderView) getOptionView().findViewById(R.id.IntensitySliderView01);

        // The slider progress is stored unchanged as the tool value. Moving contrast to -40 puts
        // -40 into the contrast slot, and any value other than 0 counts as a change.
        mSliderView.setRange(-100, 100);
        mSliderView.setNullValueAt(0);
        mSliderView.setVisibleRange(-100, 100);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With a save state, mAdapter is left for onRestoreInstanceState to create from the saved
        // AdjustObject.
        if (null == saveState) {
            mAdapter = new ToolsAdapter(getContext(), new AdjustObject());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the slider is shown, back discards the current tool's edit and returns to the
        // list, and the event is consumed. Otherwise any render in progress is dropped before the
        // panel handles back.
        if (isActive() && mViewFlipper.getDisplayedChild() == 1) {
            onToolDeselected(false);
            return true;
        }
        killCurrentTask();
        setIsRendering(false);
        return super.onBackPressed();
    }

    @Override
    public void onCancelled() {
        killCurrentTask();
        setIsRendering(false);
        super.onCancelled();
    }

    @Override
    public boolean isChanged() {
        return mIsChanged;
    }

    @Override
    protected void setIsChanged(boolean value) {
        mIsChanged = value;
    }

    @Override
    protected void onActivate(PanelSaveState saveState) {
        super.onActivate(saveState);

        final Context context = getContext();

        // A zero accent colour means the controller supplied none, so the theme accent is used
        // instead.
        if (mAccentColor == 0) {
            mAccentColor = UIUtils.getThemeColor(context, R.attr.colorAccent);
        }
        setIsChanged(false);
        mSliderView.setTintColot(mAccentColor);
        mSliderView.setOnIntensitySliderListener(this);

        // After a restore, the toolbar title goes back to the open tool's label and apply stays
        // disabled until the render started here finishes.
        if (null != saveState) {
            if (mOriginalToolPosition > -1) {
                setToolbarTitle(mAdapter.getItemLabel(mOriginalToolPosition));
                setApplyEnabled(false);
            }
            applyFilter(false);
        }

        final AviaryGLTextureView view = getController().getGLTextureView();
        view.setLongClickable(true);
        // Long-pressing the canvas shows the original image, unless a render is running. Ending
        // the press calls applyFilter again to redraw the adjusted result, or to show the original
        // if no value is set.
        view.setOnCancelLongClickListener(new AviaryGLTextureView.OnCancelLongClickListener() {
            @Override
            public boolean onCancelLongClick(View v) {
                return applyFilter(false);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mIsRendering is volatile because it is read here while the render code sets it.
                if (!mIsRendering) {
                    resetGLImage();
                }
                return true;
            }
        });
    }

    @Override
    public void onDeactivate() {
        // Ending progress before detaching the listeners clears any indicator left on by a live
        // preview that was still running.
        onProgressEnd();
        mSliderView.setOnIntensitySliderListener(null);
        final AviaryGLTextureView view = getController().getGLTextureView();
        view.setLongClickable(false);
        view.setOnLongClickListener(null);
        view.setOnCancelLongClickListener(null);
        super.onDeactivate();
    }

    @Override
    protected void onGenerateResult() {
        onComplete(mBitmap);
    }

    @Override
    protected void onComplete(final Bitmap bitmap) {

        // track every changed field
        final int values[] = mAdapter.dataProvider.getValues();
        for (int i = 0; i < values.length; i++) {
            if (mAdapter.dataProvider.isChanged(i)) {
                putTrackingAttribute(mAdapter.dataProvider.getName(i), String.valueOf(values[i]));
            }
        }

        // The base onComplete runs inside the subscription, on the main thread, so the bitmap
        // already holds the last committed render when it is handed on. The Boolean result is not
        // checked.
        mGLRenderInstance.fillBitmapWithLastCommit(bitmap)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action1<Boolean>() {
                             @Override
                             public void call(Boolean result) {
                                 AdjustPanel.super.onComplete(bitmap);
                             }
                         });
    }

    private void onToolDeselected(boolean commit) {
        logger.info("onToolDeselected: %b", commit);
        // Nothing to do while the list is already shown, so repeated cancel or back calls are
        // harmless.
        if (mViewFlipper.getDisplayedChild() == 0) {
            return;
        }

        final Context context = getContext();

        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.com_adobe_image_adjust_scale_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.com_adobe_image_adjust_slide_out_bottom));
        mViewFlipper.setDisplayedChild(0);
        setApplyVisible(true);
        // When cancelling, the value saved in onToolSelected is restored and a render runs only if
        // that value differs. For example, opening contrast at 0, dragging to 30 and cancelling
        // writes 0 back. If every value is then 0, applyFilter shows the original image.
        if (!commit) {
            if (mAdapter.dataProvider.getValueAt(mOriginalToolPosition) != mOriginalToolValue) {
                mAdapter.dataProvider.setValue(mOriginalToolPosition, mOriginalToolValue);
                applyFilter(false);
            }
        }

        // The item is rebound so its accent highlight matches whether its value is non-zero after
        // the commit or the revert.
        mAdapter.notifyItemChanged(mOriginalToolPosition);
        setToolbarTitle(mOriginalPanelTitle);
    }

    /**
     * Terminates the current running task if any.
     *
     * @return <code>true</code> if there is a task to be killed.
     */
    private boolean killCurrentTask() {
        if (null != mCurrentTask) {
            // Unsubscribing means the result callback for this render will not run. That callback
            // is the only place besides this method that clears mCurrentTask.
            mCurrentTask.unsubscribe();
            mCurrentTask = null;
            return true;
        }
        return false;
    }

    public void setIsRendering(boolean value) {
        logger.verbose("setIsRendering: %b", value);
        mIsRendering = value;
    }

    /**
     * Returns false when no value is set, having shown the original image, and true when a render
     * was submitted. Any earlier render is cancelled first, so at most one callback is pending.
     * isPreview only controls whether the callback ends the progress and rendering state.
     */
    private boolean applyFilter(final boolean isPreview) {
        logger.verbose("applyFilter. isPreview: %b", isPreview);
        killCurrentTask();

        // When all values are 0, no render is needed and the original image is shown again.
        if (!mAdapter.dataProvider.isChanged()) {
            onRestoreOriginalImage();
            return false;
        }

        setIsRendering(true);
        setApplyEnabled(false);
        onProgressStart();

        final Moa.MoaJniIO.Builder builder = new Moa.MoaJniIO.Builder(getContext());
        // A new JNI IO object is built for each render from mBitmap. Its action list becomes the
        // panel's edit result when the render succeeds.
        final Moa.MoaJniIO jniIO = builder.withSrc(mBitmap).build();
        mCurrentTask =
            mGLRenderInstance.submitIfReady(new AviaryGLFuture.AviaryGLFutureCallable() {
                @Override
                public Object call() throws Exception {
                    logger.log("executeAdjust on %x", getMoaGLBitmapPtr());
                    // Values are read when the callable runs, not when it is submitted, so the
                    // render uses the latest slider values. getValues returns a copy.
                    final int[] values = mAdapter.dataProvider.getValues();
                    // The arguments follow the order of executeAdjust's parameters, not the INDEX_
                    // order. Exposure comes second here even though INDEX_EXPOSURE is 2.
                    return MoaGL.executeAdjust(
                        jniIO,
                        getMoaGLBitmapPtr(),
                        values[AdjustObject.INDEX_BRIGHTNESS],
                        values[AdjustObject.INDEX_EXPOSURE],
                        values[AdjustObject.INDEX_CONTRAST],
                        values[AdjustObject.INDEX_SHADOW],
                        values[AdjustObject.INDEX_HIGHLIGHT],
                        values[AdjustObject.INDEX_SATURATION],
                        values[AdjustObject.INDEX_VIBRANCE],
                        values[AdjustObject.INDEX_WARMTH],
                        values[AdjustObject.INDEX_TINT],
                        values[AdjustObject.INDEX_FADE]
                    );
                }
            }, AndroidSchedulers.mainThread(),
                new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        final boolean result = (Boolean) o;
                        logger.log("task completed");
                        // If the panel was deactivated while the render ran, the result is dropped
                        // without touching the UI.
                        if (!isActive()) {
                            return;
                        }

                        if (result) {
                            setEditResults(jniIO.getActionList());
                            mGLRenderInstance.showLastRender();
                        }

                        // A preview (isPreview true) leaves the progress indicator, the
                        // rendering flag and the disabled apply button in place. The
                        // applyFilter(false) call from onProgressStopTracking clears them when the
                        // drag ends.
                        if (!isPreview) {
                            onProgressEnd();
                            setIsRendering(false);
                            setApplyEnabled(true);
                        }

                        mCurrentTask = null;
                    }
                });

        // The changed flag is set as soon as the render is submitted, before it finishes.
        setIsChanged(mAdapter.dataProvider.isChanged());

        return true;
    }

    @Override
    public void onSurfaceTextureRestored() {
        super.onSurfaceTextureRestored();
        // The texture surface came back, so the current values are rendered again to redraw the
        // adjusted image.
        applyFilter(false);
    }

    private void onRestoreOriginalImage() {
        logger.log("onRestoreOriginalImage");
        // we are equal to the original image, so we
        // can simply restore the original bitmap.
        resetGLImage();
        setIsChanged(false);
        setIsRendering(false);
        setApplyEnabled(true);
    }

    @Override
    protected void onDispose() {
        super.onDispose();

        mRecyclerView.setAdapter(null);
    }

    @Override
    protected ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.com_adobe_image_bottombar_panel_adjust, parent, false);
    }

    private void onToolSelected(int position) {
        logger.info("onToolSelected: %d", position);
        // The bounds check also rejects the -1 that getAdapterPosition returns when the clicked
        // holder no longer has a position by the time the delayed click runs.
        if (position >= 0 && position < mAdapter.dataProvider.size()) {

            // Ignores a second tap that lands while the slider is already open for another tool.
            if (mViewFlipper.getDisplayedChild() == 1) {
                // already selected
                return;
            }

            mOriginalToolPosition = position;
            // Remembered so onToolDeselected(false) can revert this tool's value.
            mOriginalToolValue = mAdapter.dataProvider.getValueAt(position);
            mViewFlipper.setDisplayedChild(1);
            setToolbarTitle(mAdapter.getItemLabel(position));
            setApplyVisible(false);

            // The event name is the panel name in lower case followed by ": option_selected", with
            // the tool's tracking name attached.
            getTracker().tagEvent(
                getName().name().toLowerCase(Locale.US) + ": option_selected",
                "name",
                mAdapter.dataProvider.getName(position)
                );

            int value = mAdapter.dataProvider.getValueAt(position);
            // The slider starts at the tool's current value, which is 0 for a tool that has not
            // been touched.
            mSliderView.setProgress(value);
        }
    }

    @Override
    public void onIntensityCancel(IntensitySliderView view) {
        onToolDeselected(false);
    }

    @Override
    public void onIntensityApply(IntensitySliderView view) {
        onToolDeselected(true);
    }

    @Override
    public void onProgressChanging(IntensitySliderView view, int progress, boolean fromUser) {
        // Every move updates the model, but a preview render starts only for user moves and only
        // when no render is in progress. Moves made during a render are covered by the next
        // preview or by the final render in onProgressStopTracking.
        mAdapter.dataProvider.setValue(mOriginalToolPosition, progress);

        // live preview, only when no task is running and the change comes from the user
        if (mCurrentTask == null && fromUser) {
            applyFilter(true);
        }
    }

    @Override
    public void onProgressStopTracking(IntensitySliderView view) {
        // The final value is read back from the slider and rendered as a full render, not a
        // preview, which ends the progress state and enables apply again.
        final int progress = mSliderView.getProgress();
        logger.info("onProgressStopTracking: %d", progress);
        mAdapter.dataProvider.setValue(mOriginalToolPosition, progress);
        mAdapter.notifyItemChanged(mOriginalToolPosition);
        applyFilter(false);
    }

    @Override
    public void onProgressStartTracking(IntensitySliderView view) {

    }

    /**
     * Shows one entry per pair in AdjustObject.getData, tinting an entry with the accent colour
     * when its value is not zero. The item id is the position, which holds because the list is
     * fixed.
     */
    final class ToolsAdapter extends RecyclerView.Adapter<ToolsViewHolder> {
        private final Context context;
        private final List<Pair<Integer, Integer>> items;
        private final AdjustObject dataProvider;
        private ColorStateList originalTextColor = null;
        private int checkedColor;

        private ToolsAdapter(Context context, AdjustObject dataProvider) {
            this.dataProvider = dataProvider;
            items = Arrays.asList(dataProvider.getData());
            this.context = context;
            // Uses the panel's accent colour, or the theme accent while mAccentColor is still 0.
            checkedColor = mAccentColor == 0 ? UIUtils.getThemeColor(context, R.attr.colorAccent) : mAccentColor;
            setHasStableIds(true);
        }

        @Override
        public ToolsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            final View view = LayoutInflater.from(context)
                                            .inflate(
                                                R.layout.com_adobe_image_bottombar_panel_item_adjust,
                                                parent,
                                                false
                                                );

            // Each item gets the same width as the items in the editor's main tool list.
            int width =
                AdobeImageEditorActivityAbstract.ToolsListAdapter.calculateToolOptimalWidth(getContext());

            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

            final ToolsViewHolder holder = new ToolsViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is posted 200 ms later and dropped if the panel has no handler.
                    // The holder's position is read when the runnable runs, not when the item is
                    // tapped.
                    final Handler handler = getHandler();
                    if (null != handler) {
                        handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    onToolSelected(holder.getAdapterPosition());
                                }
                            },
                            200
                            );
                    }
                }
            });

            // The first holder's default text colours are kept so items that return to zero can be
            // restored from the accent colour.
            if (null == originalTextColor) {
                originalTextColor = holder.textView.getTextColors();
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(ToolsViewHolder toolsViewHolder, int i) {
            final Pair<Integer, Integer> item = items.get(i);
            final boolean checked = dataProvider.isChanged(i);

            logger.verbose("onBindViewHolder(%d) = %b", i, checked);
            toolsViewHolder.textView.setText(item.second);
            toolsViewHolder.imageView.setImageResource(item.first);

            // Holders are recycled, so the tint is cleared before deciding whether to apply it
            // again.
            toolsViewHolder.imageView.clearColorFilter();

            if (checked) {
                toolsViewHolder.imageView.setColorFilter(checkedColor);
                toolsViewHolder.textView.setTextColor(checkedColor);
            } else {
                toolsViewHolder.textView.setTextColor(originalTextColor);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        int getItemLabel(int position) {
            return items.get(position).second;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    static class ToolsViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;

        ToolsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.AdobeImageHighlightImageButton11);
            textView = (TextView) itemView.findViewById(R.id.AdobeTextView11);
        }
    }

    /**
     * Holds the signed value of each adjustment by INDEX_ slot, with 0 meaning untouched. The same
     * instance is shared by the adapter, the render callable and the save state.
     */
    private static class AdjustObject implements Parcelable {

        static final int INDEX_BRIGHTNESS = 0;
        static final int INDEX_CONTRAST = 1;
        static final int INDEX_EXPOSURE = 2;
        static final int INDEX_WARMTH = 3;
        static final int INDEX_SATURATION = 4;
        static final int INDEX_SHADOW = 5;
        static final int INDEX_HIGHLIGHT = 6;
        static final int INDEX_VIBRANCE = 7;
        static final int INDEX_TINT = 8;
        static final int INDEX_FADE = 9;

        private final int[] values;

        AdjustObject() {
            // Every slot starts at 0, so nothing counts as changed until a slider moves.
            values = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        }

        protected AdjustObject(Parcel in) {
            // Reads back the array that writeToParcel writes with writeIntArray, length included.
            values = in.createIntArray();
        }

        static int convertValueForUI(int value) {
            return (value / 2) + 50;
        }

        static int convertValue(int value) {
            return (value - 50) * 2;
        }

        public static final Creator<AdjustObject> CREATOR = new Creator<AdjustObject>() {
            @Override
            public AdjustObject createFromParcel(Parcel in) {
                return new AdjustObject(in);
            }

            @Override
            public AdjustObject[] newArray(int size) {
                return new AdjustObject[size];
            }
        };

        /**
         * Returns a copy, so callers such as the render callable cannot change the stored values
         * through it.
         */
        public int[] getValues() {
            int[] copy = new int[values.length];
            System.arraycopy(values, 0, copy, 0, values.length);
            return copy;
        }

        public void setValue(int position, int newValue) {
            // No bounds check, so a position outside the array throws
            // ArrayIndexOutOfBoundsException.
            values[position] = newValue;
        }

        public int size() {
            return values.length;
        }

        public boolean isChanged(int position) {
            return 0 != getValueAt(position);
        }

        public int getValueAt(int position) {
            return values[position];
        }

        /**
         * Each pair is an icon drawable and a label string resource, in INDEX_ order. The adapter
         * uses its position in this array as the tool position.
         */
        Pair<Integer, Integer>[] getData() {
            //noinspection unchecked
            return (Pair<Integer, Integer>[]) new Pair[] {
                Pair.create(R.drawable.com_adobe_image_tool_ic_brightness, R.string.feather_brightness),
                Pair.create(R.drawable.com_adobe_image_tool_ic_contrast, R.string.feather_contrast),
                Pair.create(R.drawable.com_adobe_image_tool_ic_exposure, R.string.feather_tool_exposure),
                Pair.create(R.drawable.com_adobe_image_tool_ic_warmth, R.string.feather_tool_temperature),
                Pair.create(R.drawable.com_adobe_image_tool_ic_saturation, R.string.feather_saturation),
                Pair.create(R.drawable.com_adobe_image_tool_ic_shadow, R.string.feather_tool_shadow),
                Pair.create(R.drawable.com_adobe_image_tool_ic_highlight, R.string.feather_tool_highlight),
                Pair.create(R.drawable.com_adobe_image_tool_ic_vibrance, R.string.feather_tool_vibrance),
                Pair.create(R.drawable.com_adobe_image_tool_ic_tint, R.string.feather_tool_tint),
                Pair.create(R.drawable.com_adobe_image_tool_ic_fade, R.string.feather_tool_fade)
            };
        }

        /**
         * True if any slot is non-zero. applyFilter uses it to choose between rendering and
         * restoring the original image.
         */
        public boolean isChanged() {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Tracking names for each index, some in plural form ("highlights", "shadows"). Any index
         * without its own case, including INDEX_FADE, returns "fade".
         */
        String getName(int position) {
            switch (position) {
            case INDEX_BRIGHTNESS:
                return "brightness";
            case INDEX_CONTRAST:
                return "contrast";
            case INDEX_EXPOSURE:
                return "exposure";
            case INDEX_VIBRANCE:
                return "vibrance";
            case INDEX_HIGHLIGHT:
                return "highlights";
            case INDEX_SATURATION:
                return "saturation";
            case INDEX_SHADOW:
                return "shadows";
            case INDEX_WARMTH:
                return "warmth";
            case INDEX_TINT:
                return "tint";
            default:
                return "fade";
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeIntArray(values);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    static class SaveState extends PanelSaveState implements Parcelable {

        /**
         * The ViewFlipper child at save time, where 1 means the slider was open.
         */
        int displayChild;

        int toolPosition;

        /**
         * The value the open tool had before editing began, so that cancel still works after a
         * restore.
         */
        int toolValue;

        int toolProgress;

        int recyclerPosition;

        public AdjustObject dataProvider;

        public SaveState(PanelSaveState superState) {
            super(superState);
        }

        public SaveState(Parcel in) {
            super(in);

            displayChild = in.readInt();
            toolPosition = in.readInt();
            toolValue = in.readInt();
            toolProgress = in.readInt();
            recyclerPosition = in.readInt();
            dataProvider = in.readParcelable(AdjustObject.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(displayChild);
            dest.writeInt(toolPosition);
            dest.writeInt(toolValue);
            dest.writeInt(toolProgress);
            dest.writeInt(recyclerPosition);
            dest.writeParcelable(dataProvider, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<SaveState> CREATOR = new Parcelable.Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };

    }

}
