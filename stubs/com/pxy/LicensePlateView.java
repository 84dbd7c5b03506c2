// Stand-in for com.pxy.LicensePlateView of a third-party licence plate input widget (not served): a row of
// character cells (7, or 8 with the last cell shown for new-energy plates) filled from an on-screen
// keyboard that it puts at the bottom of the given container; the first cell takes a province, the
// others letters and digits. It reports a full plate and each deletion.
package com.pxy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LicensePlateView extends LinearLayout {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARACTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int CELLS = 8;

    private final TextView[] mCells = new TextView[CELLS];
    private final StringBuilder mText = new StringBuilder();
    private int mVisibleCells = CELLS;
    private InputListener mListener;
    private ViewGroup mKeyboardContainer;
    private LinearLayout mKeyboard;
    private boolean mProvinceKeys;

    public interface InputListener {
        void inputComplete(String plate);

        void deleteContent();
    }

    public LicensePlateView(Context context) {
        this(context, null);
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELLS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, i == CELLS - 1 ? 0xFF4CAF50 : 0xFF2196F3);
            border.setColor(Color.WHITE);
            cell.setBackground(border);
            LayoutParams lp = new LayoutParams(0, dp(44), 1);
            lp.setMargins(dp(2), 0, dp(2), 0);
            addView(cell, lp);
            mCells[i] = cell;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        for (TextView cell : mCells) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setInputListener(InputListener listener) {
        mListener = listener;
    }

    /** The keyboard is placed at the bottom of this container (a RelativeLayout keeps it there). */
    public void setKeyboardContainerLayout(ViewGroup container) {
        mKeyboardContainer = container;
    }

    /** Shows the eighth cell, for new-energy plates. */
    public void showLastView() {
        setCellCount(CELLS);
    }

    /** Hides the eighth cell: plates have 7 characters. */
    public void hideLastView() {
        setCellCount(CELLS - 1);
    }

    private void setCellCount(int count) {
        mVisibleCells = count;
        mCells[CELLS - 1].setVisibility(count == CELLS ? VISIBLE : GONE);
        // Going down to 7 cells cuts off an eighth typed character without telling the listener.
        if (mText.length() > count) mText.setLength(count);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < CELLS; i++) mCells[i].setText(i < mText.length() ? String.valueOf(mText.charAt(i)) : "");
        // The keys are rebuilt only when their kind must change: province keys while the plate is
        // empty, letters and digits once a first character exists.
        if (mKeyboard != null && mProvinceKeys != (mText.length() == 0)) buildKeys();
    }

    private void showKeyboard() {
        if (mKeyboardContainer == null) return;
        if (mKeyboard == null) {
            mKeyboard = new LinearLayout(getContext());
            mKeyboard.setOrientation(VERTICAL);
            mKeyboard.setBackgroundColor(0xFFD0D4DA);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mKeyboardContainer.addView(mKeyboard, lp);
            buildKeys();
        }
        mKeyboard.setVisibility(VISIBLE);
    }

    private void buildKeys() {
        mKeyboard.removeAllViews();
        mProvinceKeys = mText.length() == 0;
        String keys = mProvinceKeys ? PROVINCES : CHARACTERS;
        LinearLayout row = null;
        // The loop runs one step past the last key to add the double-width delete key; rows hold
        // ten buttons, so the 34 characters give four rows with delete ending the last.
        for (int i = 0; i <= keys.length(); i++) {
            if (i % 10 == 0) {
                row = new LinearLayout(getContext());
                mKeyboard.addView(row);
            }
            final boolean delete = i == keys.length();
            final String key = delete ? "删除" : String.valueOf(keys.charAt(i));
            Button button = new Button(getContext());
            button.setText(key);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delete) {
                        delete();
                    } else {
                        type(key);
                    }
                }
            });
            row.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, delete ? 2 : 1));
        }
    }

    private void type(String key) {
        if (mText.length() >= mVisibleCells) return;
        mText.append(key);
        refresh();
        // The keyboard hides and the listener hears of the plate only when typing fills every
        // visible cell; further keys are ignored until a deletion.
        if (mText.length() == mVisibleCells) {
            if (mKeyboard != null) mKeyboard.setVisibility(GONE);
            if (mListener != null) mListener.inputComplete(mText.toString());
        }
    }

    private void delete() {
        if (mText.length() == 0) return;
        mText.setLength(mText.length() - 1);
        refresh();
        if (mListener != null) mListener.deleteContent();
    }
}
