/*
 * Popup menu with a scan entry and an add entry, inflated from pop_layout_contact with an alpha
 * animation. initViews must run before initEvents, since the click listeners go on the views it
 * finds. Clicks are forwarded to an optional OnContactPopupItemClickListener, and the popup closes
 * itself after every click.
 */
package cn.velravo.webexpo.dialog;

import android.content.Context;
import android.pattern.BasePopupWindow;
import android.pattern.widget.HandyTextView;
import android.view.LayoutInflater;
import android.view.View;

import cn.velravo.webexpo.R;

public class ContactPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private HandyTextView mScanView;
    private HandyTextView mAddView;

    /**
     * Stays null until setOnContactPopupItemClickListner is called; until then clicks only dismiss
     * the popup.
     */
    private OnContactPopupItemClickListener mListener;

    public ContactPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_layout_contact, null), width, height);
        setAnimationStyle(R.style.Popup_Animation_Alpha);
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        mScanView = (HandyTextView) findViewById(R.id.dialog_scan_friend);
        mAddView = (HandyTextView) findViewById(R.id.dialog_add_friend);
    }

    @Override
    public void initEvents() {
        mScanView.setOnClickListener(this);
        mAddView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_add_friend:
                if (mListener != null) {
                    mListener.onAddFriend(v);
                }
                break;
            case R.id.dialog_scan_friend:
                if (mListener != null) {
                    mListener.onScanFriend(v);
                }
                break;
        }
        // Runs for every click, including ids not matched above, so a tap always closes the popup.
        dismiss();

    }


    /**
     * Implemented by the host to react to the two entries: dialog_add_friend maps to onAddFriend
     * and dialog_scan_friend to onScanFriend, each receiving the tapped view.
     */
    public interface OnContactPopupItemClickListener {
        public void onAddFriend(View view);

        public void onScanFriend(View view);
    }

    /**
     * 设置弹出框监听
     */
    public void setOnContactPopupItemClickListner(OnContactPopupItemClickListener listener) {
        this.mListener = listener;
    }


}
