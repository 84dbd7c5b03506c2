package cn.velravo.webexpo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.srx.widget.PullToLoadView;

/**
 * The pull-to-load list of the app's list screens: the library's PullToLoadView that also hands
 * every touch on it to an OnPullEventListener.
 */
public class PullToLoadViewLocal extends PullToLoadView {

    public interface OnPullEventListener {
        void pullEvent(MotionEvent event);
    }

    private OnPullEventListener mOnPullEventListener;

    public PullToLoadViewLocal(Context context) {
        super(context);
    }

    public PullToLoadViewLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullEventListener(OnPullEventListener listener) {
        mOnPullEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnPullEventListener != null) {
            mOnPullEventListener.pullEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
