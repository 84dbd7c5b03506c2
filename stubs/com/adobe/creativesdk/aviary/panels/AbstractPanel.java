// Stand-in for the image-editor SDK's tool panel base (not in the tree): the panel lifecycle the
// controller drives (create, activate, save, deactivate, destroy) and the events panels post to it.
package com.adobe.creativesdk.aviary.panels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.AdobeAccountUserStatus;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.vo.EditToolResultVO;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class AbstractPanel implements AviaryPanelLifecycleProvider {

    public interface OptionPanel {
        View getOptionView(LayoutInflater inflater, ViewGroup parent);
    }

    public interface ContentPanel {
        View getContentView(LayoutInflater inflater);

        View getContentView();
    }

    protected final LoggerFactory.Logger logger;
    protected Bitmap mBitmap;
    protected Bitmap mPreview;
    private final AdobeImageEditorController mController;
    private final ToolEntry mEntry;
    private final Handler mHandler = new Handler();
    private final BehaviorSubject<RxAviaryPanelLifecycle.AviaryPanelEvent> mLifecycle = BehaviorSubject.create();
    private final Bundle mTrackingAttributes = new Bundle();
    private EditToolResultVO mEditResult;
    private PanelSaveState mRestoredState;
    private Bundle mOptions;
    private boolean mActive, mCreated, mChanged, mEnabled = true;

    protected AbstractPanel(AdobeImageEditorController controller, ToolEntry entry) {
        mController = controller;
        mEntry = entry;
        logger = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    @Override
    public Observable<RxAviaryPanelLifecycle.AviaryPanelEvent> lifecycle() {
        return mLifecycle.asObservable();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(RxAviaryPanelLifecycle.AviaryPanelEvent event) {
        return RxAviaryPanelLifecycle.bindUntilEvent(mLifecycle, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxAviaryPanelLifecycle.bindPanel(mLifecycle);
    }

    public AdobeImageEditorController getController() {
        return mController;
    }

    protected <T> T getService(Class<T> serviceClass) {
        return mController.getService(serviceClass);
    }

    protected boolean hasOptions() {
        return null != mOptions;
    }

    protected boolean hasOption(String key) {
        return null != mOptions && mOptions.containsKey(key);
    }

    protected Bundle getOptions() {
        return mOptions;
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    /** Turns off the haptic feedback of a view when the launch intent disables vibration. */
    protected void disableHapticIsNecessary(View view) {
        Intent intent = mController.getBaseActivity().getIntent();
        if (null != intent && intent.getBooleanExtra(AdobeImageIntent.EXTRA_TOOLS_DISABLE_VIBRATION, false)) {
            view.setHapticFeedbackEnabled(false);
        }
    }

    public Context getContext() {
        return mController.getBaseContext();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public AdobeImageAnalyticsTracker getTracker() {
        return mController.getTracker();
    }

    public ToolsFactory.Tools getName() {
        return mEntry.name;
    }

    public void onCreate(Bitmap bitmap, Bundle options, PanelSaveState saveState) {
        mBitmap = bitmap;
        mOptions = options;
        mCreated = true;
        mEditResult = new EditToolResultVO(getName());
        mLifecycle.onNext(RxAviaryPanelLifecycle.AviaryPanelEvent.CREATE);
    }

    public void onActivate() {
        mActive = true;
        mLifecycle.onNext(RxAviaryPanelLifecycle.AviaryPanelEvent.ACTIVATE);
        onActivate(mRestoredState);
    }

    protected void onActivate(PanelSaveState saveState) {
    }

    public void onDeactivate() {
        mActive = false;
        mLifecycle.onNext(RxAviaryPanelLifecycle.AviaryPanelEvent.DEACTIVATE);
    }

    public void onDestroy() {
        mCreated = false;
        mLifecycle.onNext(RxAviaryPanelLifecycle.AviaryPanelEvent.DESTROY);
        onDispose();
    }

    protected void onDispose() {
    }

    public PanelSaveState onSaveInstanceState() {
        return new PanelSaveState();
    }

    public void onRestoreInstanceState(PanelSaveState state) {
        mRestoredState = state;
    }

    public boolean isRestored() {
        return null != mRestoredState;
    }

    public void onConfigurationChanged(Configuration newConfig, Configuration oldConfig) {
    }

    public void onUserStatusChanged(AdobeAccountUserStatus status) {
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isCreated() {
        return mCreated;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isChanged() {
        return mChanged;
    }

    protected void setIsChanged(boolean value) {
        mChanged = value;
    }

    /** Apply: the panel generates its result, which reaches the controller through onComplete. */
    public void onSave() {
        mEnabled = false;
        onGenerateResult();
    }

    protected void onGenerateResult() {
        onComplete(mBitmap);
    }

    protected void onComplete(Bitmap bitmap) {
        if (!mTrackingAttributes.isEmpty()) {
            java.util.HashMap<String, String> map = new java.util.HashMap<>();
            for (String key : mTrackingAttributes.keySet()) map.put(key, mTrackingAttributes.getString(key));
            getTracker().tagEventAttributes(getName().name().toLowerCase(java.util.Locale.US) + ": applied", map);
        }
        EventBusUtils.getInstance().post(new CompleteEvent(this, bitmap, mEditResult));
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onCancel() {
        return false;
    }

    public void onCancelled() {
        mEnabled = false;
    }

    protected void setEditResults(String actionList) {
        mEditResult.setActionList(actionList);
    }

    protected void clearEditResults() {
        mEditResult.clearAll();
    }

    protected void putTrackingAttribute(String key, String value) {
        mTrackingAttributes.putString(key, value);
    }

    protected void onProgressStart() {
        EventBusUtils.getInstance().post(new ProgressStartEvent(this, false, false, null, null, null));
    }

    protected void onProgressEnd() {
        EventBusUtils.getInstance().post(new ProgressEndEvent(this, false));
    }

    protected void setApplyEnabled(boolean value) {
        EventBusUtils.getInstance().post(new SetApplyEnabledEvent(value));
    }

    protected void setApplyVisible(boolean value) {
        EventBusUtils.getInstance().post(new SetApplyVisibleEvent(value));
    }

    protected void setToolbarTitle(int resId) {
        EventBusUtils.getInstance().post(new SetToolBarTileEventWithResId(this, resId));
    }

    protected void restoreToolbarTitle() {
        EventBusUtils.getInstance().post(new RestoreToolBarTitleEvent());
    }

    // events read by the controller

    public static class ErrorEvent {
        public final String message;

        ErrorEvent(String message) {
            this.message = message;
        }
    }

    public static class SetApplyEnabledEvent {
        public final boolean applyEnabled;

        SetApplyEnabledEvent(boolean value) {
            applyEnabled = value;
        }
    }

    public static class SetApplyVisibleEvent {
        public final boolean visible;

        SetApplyVisibleEvent(boolean value) {
            visible = value;
        }
    }

    public static class ProgressStartEvent {
        public final AbstractPanel panel;
        public final boolean isModal, isCancelable;
        public final DialogInterface.OnCancelListener cancelListener;
        public final String title, message;

        ProgressStartEvent(AbstractPanel panel, boolean isModal, boolean isCancelable,
                           DialogInterface.OnCancelListener cancelListener, String title, String message) {
            this.panel = panel;
            this.isModal = isModal;
            this.isCancelable = isCancelable;
            this.cancelListener = cancelListener;
            this.title = title;
            this.message = message;
        }
    }

    public static class ProgressEndEvent {
        public final AbstractPanel panel;
        public final boolean isModal;

        ProgressEndEvent(AbstractPanel panel, boolean isModal) {
            this.panel = panel;
            this.isModal = isModal;
        }
    }

    public static class CompleteEvent {
        public final AbstractPanel panel;
        public final Bitmap bitmap;
        public final EditToolResultVO editResult;

        CompleteEvent(AbstractPanel panel, Bitmap bitmap, EditToolResultVO editResult) {
            this.panel = panel;
            this.bitmap = bitmap;
            this.editResult = editResult;
        }
    }

    public static class RestoreToolBarTitleEvent {
    }

    public static class SetToolBarTileEvent {
        public final AbstractPanel panel;
        public final CharSequence title;

        SetToolBarTileEvent(AbstractPanel panel, CharSequence title) {
            this.panel = panel;
            this.title = title;
        }
    }

    public static class SetToolBarTileEventWithResId {
        public final AbstractPanel panel;
        public final int resId;

        SetToolBarTileEventWithResId(AbstractPanel panel, int resId) {
            this.panel = panel;
            this.resId = resId;
        }
    }

    // saved states

    public static class PanelSaveState implements Parcelable {
        public String actionList;
        public boolean changed;

        public PanelSaveState() {
        }

        public PanelSaveState(PanelSaveState superState) {
            if (null != superState) {
                actionList = superState.actionList;
                changed = superState.changed;
            }
        }

        public PanelSaveState(Parcel in) {
            actionList = in.readString();
            changed = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(actionList);
            dest.writeByte((byte) (changed ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PanelSaveState> CREATOR = new Creator<PanelSaveState>() {
            @Override
            public PanelSaveState createFromParcel(Parcel in) {
                return new PanelSaveState(in);
            }

            @Override
            public PanelSaveState[] newArray(int size) {
                return new PanelSaveState[size];
            }
        };
    }

    public static class MatrixSaveState implements Parcelable {
        public final Matrix matrix;

        public MatrixSaveState(Matrix source) {
            matrix = new Matrix(source);
        }

        MatrixSaveState(Parcel in) {
            float[] values = new float[9];
            in.readFloatArray(values);
            matrix = new Matrix();
            matrix.setValues(values);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            float[] values = new float[9];
            matrix.getValues(values);
            dest.writeFloatArray(values);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MatrixSaveState> CREATOR = new Creator<MatrixSaveState>() {
            @Override
            public MatrixSaveState createFromParcel(Parcel in) {
                return new MatrixSaveState(in);
            }

            @Override
            public MatrixSaveState[] newArray(int size) {
                return new MatrixSaveState[size];
            }
        };
    }

    public static class ImageViewSaveState implements Parcelable {
        public final MatrixSaveState matrixSaveState;
        public final float minZoom, maxZoom;

        public ImageViewSaveState(ImageViewTouch view) {
            matrixSaveState = new MatrixSaveState(view.getDisplayMatrix());
            minZoom = view.getMinScale();
            maxZoom = view.getMaxScale();
        }

        ImageViewSaveState(Parcel in) {
            matrixSaveState = in.readParcelable(MatrixSaveState.class.getClassLoader());
            minZoom = in.readFloat();
            maxZoom = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(matrixSaveState, flags);
            dest.writeFloat(minZoom);
            dest.writeFloat(maxZoom);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ImageViewSaveState> CREATOR = new Creator<ImageViewSaveState>() {
            @Override
            public ImageViewSaveState createFromParcel(Parcel in) {
                return new ImageViewSaveState(in);
            }

            @Override
            public ImageViewSaveState[] newArray(int size) {
                return new ImageViewSaveState[size];
            }
        };
    }
}
