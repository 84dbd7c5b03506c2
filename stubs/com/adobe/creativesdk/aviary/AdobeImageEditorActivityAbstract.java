// Stand-in for the image-editor SDK's editor activity base (not in the tree). It builds the editor
// screen, starts the controller, connects the account service and loads the picture of the launch
// intent into the controller. Before the controller gets the picture the native engine starts
// (libencoders, libaviary_native2, not in the tree): there the editor stops with UnsatisfiedLinkError.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.async_tasks.ToolsLoaderAsyncTask;
import com.adobe.creativesdk.aviary.dialogs.ModalLoaderDialog;
import com.adobe.creativesdk.aviary.internal.AdobeAccountUserStatus;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.account.AccountResult;
import com.adobe.creativesdk.aviary.internal.account.AdobeAccountActivityDelegate;
import com.adobe.creativesdk.aviary.internal.account.AdobeAccountConnection;
import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.utils.CredentialsUtils;
import com.adobe.creativesdk.aviary.internal.utils.ImageInfo;
import com.adobe.creativesdk.aviary.opengl.AviaryGLTextureView;
import com.adobe.creativesdk.aviary.utils.AdobeImageUIUtils;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;
import com.adobe.creativesdk.aviary.widget.AdobeImageBottomBarAnimator;
import com.adobe.creativesdk.aviary.widget.AdobeImageToolBar;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import rx.Observable;

public abstract class AdobeImageEditorActivityAbstract extends ToolBarActivity implements AdobeAccountActivityDelegate {
    private static final int DEFAULT_PREVIEW_SIZE = 1280;
    private static final String PROGRESS_TAG = "modal-progress";

    protected final LoggerFactory.Logger logger = LoggerFactory.getLogger("AdobeImageEditorActivity");
    protected AdobeImageEditorController mMainController;

    private AdobeAccountConnection mAccountConnection;
    private AdobeImageBottomBarAnimator mBottomBar;
    private ImageViewTouch mMainImage;
    private View mMainContent;
    private AviaryGLTextureView mGLTextureView;
    private ViewGroup mOptionsContainer, mDrawingContainer;
    private View mCoordinatorLayout;
    private ToolsListAdapter mToolsAdapter;
    private boolean mActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_adobe_image_editor_main);

        mCoordinatorLayout = findViewById(R.id.com_adobe_image_coordinator);
        mMainContent = findViewById(R.id.com_adobe_image_main_content);
        mMainImage = (ImageViewTouch) findViewById(R.id.com_adobe_image_main_image);
        mGLTextureView = (AviaryGLTextureView) findViewById(R.id.com_adobe_image_gl_texture_view);
        mDrawingContainer = (ViewGroup) findViewById(R.id.com_adobe_image_drawing_container);
        mOptionsContainer = (ViewGroup) findViewById(R.id.com_adobe_image_options_container);
        mBottomBar = (AdobeImageBottomBarAnimator) findViewById(R.id.com_adobe_image_bottombar);

        String[] tools = getIntent().getStringArrayExtra(AdobeImageIntent.EXTRA_TOOLS_LIST);
        if (null == tools) tools = ToolsFactory.getDefaultTools();

        mMainController = new AdobeImageEditorController(this);
        mMainController.setToolList(new ArrayList<>(Arrays.asList(tools)));

        RecyclerView toolsView = (RecyclerView) findViewById(R.id.recyclerView);
        toolsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mToolsAdapter = new ToolsListAdapter(mMainController);
        toolsView.setAdapter(mToolsAdapter);

        EventBusUtils.register(this);
        new ToolsLoaderAsyncTask().execute(tools);

        if (getApplication() instanceof IAdobeAccountConnection) {
            mAccountConnection = ((IAdobeAccountConnection) getApplication()).getAdobeAccountConnection();
        } else {
            mAccountConnection = new AdobeAccountConnection(this);
        }
        tryConnectToContentService()
            .flatMap(AdobeImageBillingService::startSetupAsync)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(this::onSetupDone, e -> logger.error("content service setup failed: %s", e));

        loadImage(getIntent().getData());
    }

    /** Decodes the picture, shows it, and hands it to the controller. */
    private void loadImage(Uri uri) {
        if (null == uri) throw new IllegalArgumentException("The launch intent has no image Uri");
        int maxSize = getIntent().getIntExtra(AdobeImageIntent.EXTRA_IN_PREVIEW_MAX_SIZE, DEFAULT_PREVIEW_SIZE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int width = options.outWidth, height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(width, height) / options.inSampleSize > maxSize) options.inSampleSize *= 2;
        Bitmap bitmap = decode(uri, options);
        if (null == bitmap) throw new IllegalArgumentException("Cannot decode the image " + uri);

        mMainImage.setImageBitmap(bitmap, null, -1, -1);
        // The engine starts with the licence of the host's credentials (none are configured here).
        Moa.init(this, CredentialsUtils.getApiKey(this), 0);
        mMainController.onActivate(bitmap, new ImageInfo(width, height));
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the image " + uri, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolsLoaderAsyncTask.ToolsLoadedEvent event) {
        mToolsAdapter.setTools(event.tools);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdobeImageToolBar.ToolBarApplyEvent event) {
        mMainController.onApply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdobeImageToolBar.ToolBarDoneEvent event) {
        // Saving the full-size picture replays the edits in the native engine; without edits
        // there is nothing to save.
        if (mMainController.getBitmapIsChanged()) {
            createExitConfirmationDialog();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void onSetupDone(Pair<AccountResult, IabResult> result) {
        logger.info("onSetupDone: %s", result.first);
    }

    protected void onUserStatusChanged(AdobeAccountUserStatus status) {
        mMainController.onUserStatusChanged(status);
    }

    @Override
    public Observable<AdobeImageBillingService> tryConnectToContentService() {
        return mAccountConnection.tryConnect();
    }

    @Override
    public AdobeImageBillingService getContentService() {
        return mAccountConnection.getService();
    }

    @Override
    public boolean isContentServiceConnected() {
        return mAccountConnection.isConnected();
    }

    @Override
    public void onBackPressed() {
        if (mMainController.onBackPressed()) return;
        if (mMainController.getBitmapIsChanged()
            && !getIntent().getBooleanExtra(AdobeImageIntent.EXTRA_HIDE_EXIT_UNSAVE_CONFIRMATION, false)) {
            createExitConfirmationDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        mMainController.onResume();
    }

    @Override
    protected void onPause() {
        mActive = false;
        mMainController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        mMainController.dispose();
        if (null != mAccountConnection && !(getApplication() instanceof IAdobeAccountConnection)) {
            mAccountConnection.dispose();
        }
        super.onDestroy();
    }

    public boolean isActive() {
        return mActive;
    }

    public AdobeImageBottomBarAnimator getBottomBar() {
        return mBottomBar;
    }

    public AdobeImageToolBar getMainToolBar() {
        return (AdobeImageToolBar) getToolbar();
    }

    public ImageViewTouch getMainImage() {
        return mMainImage;
    }

    public View getMainContent() {
        return mMainContent;
    }

    public AviaryGLTextureView getGLTextureView() {
        return mGLTextureView;
    }

    public ViewGroup getOptionsPanelContainer() {
        return mOptionsContainer;
    }

    public ViewGroup getDrawingImageContainer() {
        return mDrawingContainer;
    }

    public View getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public int getActionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    public void showProgress() {
        getMainToolBar().setApplyProgressVisible(true);
    }

    public void hideProgress() {
        getMainToolBar().setApplyProgressVisible(false);
    }

    public void hideProgressIfVisible() {
        if (getMainToolBar().getApplyProgressVisible()) hideProgress();
    }

    public void showModalProgress(boolean cancelable, DialogInterface.OnCancelListener listener, CharSequence title, CharSequence message) {
        hideModalProgress();
        ModalLoaderDialog.newInstance(cancelable, listener).show(getSupportFragmentManager(), PROGRESS_TAG);
    }

    public void hideModalProgress() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(PROGRESS_TAG);
        if (dialog instanceof DialogFragment) ((DialogFragment) dialog).dismissAllowingStateLoss();
    }

    /** Asks whether to leave the editor and lose the edits. */
    public void createExitConfirmationDialog() {
        AdobeImageUIUtils.alertDialog(this)
            .setMessage(R.string.feather_discard_edits)
            .setPositiveButton(R.string.feather_discard, (dialog, which) -> {
                setResult(RESULT_CANCELED);
                finish();
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /** The tool strip of the bottom bar; a tap opens the tool in the controller. */
    public static final class ToolsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ToolEntry> mTools = new ArrayList<>();
        private final AdobeImageEditorController mController;

        ToolsListAdapter(AdobeImageEditorController controller) {
            mController = controller;
        }

        /** Width of one tool cell: the screen width shared by at most five tools, at least 64dp. */
        public static int calculateToolOptimalWidth(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            return Math.max((int) (64 * density), width / 5);
        }

        void setTools(List<ToolEntry> tools) {
            mTools.clear();
            mTools.addAll(tools);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.com_adobe_image_toolbar_title_textview, parent, false);
            view.getLayoutParams().width = calculateToolOptimalWidth(parent.getContext());
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ToolEntry entry = mTools.get(position);
            ((TextView) holder.itemView).setText(entry.labelResourceId);
            holder.itemView.setOnClickListener(v -> mController.activateTool(entry, null));
        }

        @Override
        public int getItemCount() {
            return mTools.size();
        }
    }
}
