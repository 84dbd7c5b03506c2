// Stand-in for com.bigkoo.pickerview.OptionsPickerView of the third-party Android-PickerView library
// (not served): a dialog with a title, one wheel of options and a confirm button that reports the
// chosen index (single-level: options 2 and 3 are reported as 0).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    private final Builder mBuilder;
    private final NumberPicker mPicker;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String title;
        int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    OptionsPickerView(Builder builder) {
        mBuilder = builder;
        mPicker = new NumberPicker(builder.context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options) {
        mPicker.setDisplayedValues(null);
        if (options.isEmpty()) return;
        String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) labels[i] = String.valueOf(options.get(i));
        mPicker.setMinValue(0);
        mPicker.setMaxValue(labels.length - 1);
        mPicker.setDisplayedValues(labels);
        for (int i = 0; i < mPicker.getChildCount(); i++) {
            if (mPicker.getChildAt(i) instanceof EditText) {
                ((EditText) mPicker.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
            }
        }
    }

    public void show() {
        if (mPicker.getDisplayedValues() == null) return;
        if (mPicker.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mPicker.getParent()).removeView(mPicker);
        }
        // Shown as a centred AlertDialog with platform buttons; by default the library slides its
        // own wheel panel up from the bottom of the screen.
        new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.title)
                .setView(mPicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.view.View button = ((AlertDialog) dialog).getButton(which);
                        if (mBuilder.listener != null) mBuilder.listener.onOptionsSelect(mPicker.getValue(), 0, 0, button);
                    }
                })
                .show();
    }
}
