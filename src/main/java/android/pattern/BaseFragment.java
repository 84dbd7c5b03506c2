package android.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base fragment. A subclass puts its view in mView in onCreateView and then calls super, which
 * binds the annotated views (unless the subclass did), runs init, initViews and initEvents, and
 * returns mView. mActivity is the BaseActivity it is in.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;
    protected View mView;
    protected Unbinder unbinder;
    /** Where the camera writes the photo being taken. */
    protected String filePath;
    /** The screen's width in pixels. */
    protected int mScreenWidth;

    protected abstract void init();

    protected abstract void initViews();

    protected abstract void initEvents();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null && unbinder == null) {
            unbinder = ButterKnife.bind(this, mView);
        }
        init();
        initViews();
        initEvents();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound
            }
            unbinder = null;
        }
        mView = null;
    }

    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public void showCustomToast(String msg) {
        BaseApplication.showCustomToast(msg);
    }

    /** New data for the fragment; fragments that show pushed data fill this in. */
    public void updateInfo() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(intent(cls, extras));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(intent(cls, extras), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle extras) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
