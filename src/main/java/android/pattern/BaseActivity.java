package android.pattern;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.pattern.widget.TopBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The base screen. Content goes under the framework's title bar (mTopView) with addContentView or
 * setContentView(layout), or fills the window with setContentView(layout, false). The annotated
 * views are bound once the content is set, and initViews then initEvents run when the screen first
 * starts. Also: the loading dialog, toasts, start helpers, the sign-in hooks that the app fills, and
 * the camera photo path (a photo taken by PhotoUtils, request code 1, reaches onCroppedPhotoSaved).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Request code of the camera started by PhotoUtils.takePicture. */
    private static final int REQUEST_TAKE_PICTURE = 1;

    /** The screen's width in pixels. */
    public static int mScreenWidth;

    protected String TAG = getClass().getSimpleName();

    /** The title bar; null for a screen without one. */
    public TopBar mTopView;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /** The root view of the screen's content. */
    protected View mRootView;

    /** Where the camera writes the photo being taken; empty until one is taken or picked. */
    protected String filePath = "";

    /** Where the screen saved its edited picture. */
    protected String imagePath;

    protected Dialog mNoNetDialog;

    private ViewGroup mContentFrame;
    private View mLoadFailedView;
    private Dialog mLoadingDialog;
    private boolean mBound;
    private boolean mViewsInitialized;

    protected abstract void initViews();

    protected abstract void initEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onStart() {
        // before the fragments start, so that those that initViews adds come up with the screen
        if (!mViewsInitialized) {
            mViewsInitialized = true;
            if (!mBound) {
                bindViews();
            }
            initViews();
            initEvents();
        }
        super.onStart();
    }

    /** Puts this layout under the title bar, in place of any content there before. */
    protected void addContentView(int layoutResId) {
        setBaseContent(layoutResId);
        bindViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        addContentView(layoutResID);
    }

    /** Sets this layout as the screen's content, under the title bar only when withTopBar. */
    public void setContentView(int layoutResId, boolean withTopBar) {
        if (withTopBar) {
            addContentView(layoutResId);
            return;
        }
        super.setContentView(layoutResId);
        mTopView = null;
        mContentFrame = null;
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        bindViews();
    }

    /**
     * Installs the base layout with the title bar on first use, and puts this layout in its content
     * frame; the annotated views are not bound here.
     */
    protected void setBaseContent(int layoutResId) {
        if (mContentFrame == null) {
            super.setContentView(R.layout.activity_base);
            mTopView = new TopBar(this, findViewById(R.id.base_root));
            setSupportActionBar(mTopView.mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            mTopView.setTitle(getTitle());
            mContentFrame = (ViewGroup) findViewById(R.id.base_content);
            mLoadFailedView = mContentFrame.findViewById(R.id.load_failed_container);
        }
        mContentFrame.removeAllViews();
        mRootView = LayoutInflater.from(this).inflate(layoutResId, mContentFrame, false);
        mContentFrame.addView(mRootView);
        // after the content, so that a load-failed notice of the content's own is found first
        mContentFrame.addView(mLoadFailedView);
    }

    private void bindViews() {
        mBound = true;
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTopView != null) {
            mTopView.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_navigation) {
            onLeftClicked(v);
        } else if (id == R.id.tv_right_0 || id == R.id.tv_right_1 || id == R.id.tv_right_2) {
            onRightClicked(v);
        }
    }

    /** A right button of the title bar was tapped (v is @id/tv_right_0, 1 or 2). */
    public void onRightClicked(View v) {
    }

    /** Back in the title bar was tapped: closes the screen. */
    public void onLeftClicked(View v) {
        finish();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.fwcore_loading));
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(R.layout.dialog_loading);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) mLoadingDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dismissAlertDialog() {
        if (mNoNetDialog != null && mNoNetDialog.isShowing()) {
            mNoNetDialog.dismiss();
        }
    }

    public void showCustomToast(String msg) {
        BaseApplication.showCustomToast(msg);
    }

    public void showCustomToast(int resId) {
        showCustomToast(getString(resId));
    }

    protected void showAlertCrouton(String msg) {
        showCustomToast(msg);
    }

    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Signs in again with the stored account; the app fills this in. */
    public void autoLogin() {
        autoLogin(true);
    }

    public void autoLogin(boolean showProgress) {
    }

    public void loginSuccess() {
    }

    public void loginFailure(String msg, boolean inHiddenActivity) {
    }

    public void requestPermissions() {
    }

    /** Shows the load-failed notice of the screen with this message. */
    public void showLoadFaiedUI(String msg) {
        View container = findViewById(R.id.load_failed_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            TextView notice = (TextView) container.findViewById(R.id.fail_notice);
            if (notice != null && !TextUtils.isEmpty(msg)) {
                notice.setText(msg);
            }
        }
    }

    public void hideLoadFailedUI() {
        View container = findViewById(R.id.load_failed_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /** New data for the screen; screens that show pushed data fill this in. */
    public <T> void updateInfo(T data) {
    }

    /** The photo at this path is ready (taken or cropped). */
    protected void onCroppedPhotoSaved(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK && !TextUtils.isEmpty(filePath)) {
            onCroppedPhotoSaved(filePath);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
