// Stand-in for com.jzxiang.pickerview.TimePickerDialog of the third-party TimePickerDialog library (not
// served): a dialog of wheels for the fields its Type names (year, month, day, hour, minute), each wheel
// offering only the values that keep the time between the minimum and the maximum; "sure" hands the chosen
// time (in milliseconds, fields below the last wheel at zero) to the callback. Without limits the range is
// 2015 to 2064; HOURS_MINS keeps to the current day. Wheels do not wrap around (cyclic is not drawn).
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private PickerConfig mConfig = new PickerConfig();
    private final List<WheelView> mWheels = new ArrayList<>();
    private final List<List<Long>> mOptions = new ArrayList<>();
    private int mFirstField;
    private long mMin, mMax;

    public static class Builder {
        private final PickerConfig mConfig = new PickerConfig();

        public Builder setCallBack(OnDateSetListener listener) {
            mConfig.mCallBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            mConfig.mCancelString = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mConfig.mSureString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mConfig.mTitleString = text;
            return this;
        }

        /**
         * This stub stores the flag but no wheel ever reads it, so the wheels never wrap around;
         * in the library, where the flag also defaults to true, it makes the wheels wrap around.
         */
        public Builder setCyclic(boolean cyclic) {
            mConfig.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            mConfig.mMinMillseconds = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            mConfig.mMaxMillseconds = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            mConfig.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            mConfig.mThemeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            mConfig.mType = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mConfig.mWheelTVSelectorColor = color;
            return this;
        }

        /** In sp. */
        public Builder setWheelItemTextSize(int size) {
            mConfig.mWheelTVSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mConfig = mConfig;
            return dialog;
        }
    }

    /** Index in FIELDS of the first and last wheel shown for the type. */
    private static int[] fieldRange(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new int[]{0, 2};
            case HOURS_MINS:
                return new int[]{3, 4};
            case MONTH_DAY_HOUR_MIN:
                return new int[]{1, 4};
            case YEAR_MONTH:
                return new int[]{0, 1};
            case YEAR:
                return new int[]{0, 0};
            default:
                return new int[]{0, 4};
        }
    }

    /** millis with every field below FIELDS[level] set to its lowest value. */
    private static long truncate(long millis, int level) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = level + 1; i < FIELDS.length; i++) c.set(FIELDS[i], FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
        return c.getTimeInMillis();
    }

    private static long add(long millis, int level, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(FIELDS[level], amount);
        return c.getTimeInMillis();
    }

    private static int field(long millis, int level) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(FIELDS[level]) + (FIELDS[level] == Calendar.MONTH ? 1 : 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2015, 0, 1);
        mMin = mConfig.mMinMillseconds != 0 ? mConfig.mMinMillseconds : c.getTimeInMillis();
        c.set(2064, 11, 31, 23, 59);
        mMax = mConfig.mMaxMillseconds != 0 ? mConfig.mMaxMillseconds : c.getTimeInMillis();
        long current = mConfig.mCurrentMillseconds != 0 ? mConfig.mCurrentMillseconds : System.currentTimeMillis();
        current = Math.max(mMin, Math.min(mMax, current));
        int[] range = fieldRange(mConfig.mType);
        mFirstField = range[0];
        if (mConfig.mType == Type.HOURS_MINS) {
            mMin = Math.max(mMin, truncate(current, 2));
            mMax = Math.min(mMax, add(truncate(current, 2), 2, 1) - 1);
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(mConfig.mThemeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mConfig.mCancelString, 0);
        TextView title = barText(mConfig.mTitleString, 1);
        TextView sure = barText(mConfig.mSureString, 0);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(getActivity());
        root.addView(wheels);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mConfig.mWheelTVSize, getResources().getDisplayMetrics());
        for (int level = range[0]; level <= range[1]; level++) {
            final int wheelIndex = mWheels.size();
            WheelView wheel = new WheelView(getActivity()) {
                @Override
                protected void onItemChanged(int oldPosition, int newPosition) {
                    if (oldPosition != newPosition) refill(wheelIndex + 1);
                }
            };
            wheel.setItemTextColor(mConfig.mWheelTVNormalColor);
            wheel.setSelectedItemTextColor(mConfig.mWheelTVSelectorColor);
            wheel.setItemTextSize(textPx);
            mWheels.add(wheel);
            mOptions.add(new ArrayList<Long>());
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < mWheels.size(); i++) {
            fill(i);
            select(i, current);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfig.mCallBack != null) mConfig.mCallBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private TextView barText(String text, int gravityCenter) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(gravityCenter == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The chosen time: the value of the last wheel. */
    public long getCurrentMillSeconds() {
        int last = mWheels.size() - 1;
        List<Long> options = mOptions.get(last);
        return options.isEmpty() ? mMin : options.get(mWheels.get(last).getCurrentItemPosition());
    }

    /** Fills wheel i with the values allowed under the value chosen on the wheel before it. */
    private void fill(int i) {
        int level = mFirstField + i;
        long from = truncate(mMin, level), to = truncate(mMax, level);
        if (i > 0) {
            List<Long> parentOptions = mOptions.get(i - 1);
            if (parentOptions.isEmpty()) return;
            long parent = parentOptions.get(mWheels.get(i - 1).getCurrentItemPosition());
            from = Math.max(from, parent);
            to = Math.min(to, truncate(add(parent, level - 1, 1) - 1, level));
        }
        boolean yearHidden = mFirstField > 0 && i == 0 && field(mMin, 0) != field(mMax, 0);
        List<Long> options = mOptions.get(i);
        options.clear();
        List<String> labels = new ArrayList<>();
        for (long t = from; t <= to; t = add(t, level, 1)) {
            options.add(t);
            String label = (level == 0 ? String.valueOf(field(t, level)) : String.format("%02d", field(t, level))) + UNITS[level];
            labels.add(yearHidden ? field(t, 0) + UNITS[0] + label : label);
        }
        mWheels.get(i).setData(labels);
    }

    /** Selects on wheel i the value holding millis, or the nearest one. */
    private void select(int i, long millis) {
        List<Long> options = mOptions.get(i);
        long target = truncate(millis, mFirstField + i);
        int index = 0;
        while (index < options.size() - 1 && options.get(index) < target) index++;
        mWheels.get(i).setSelectedItemPosition(index, false);
    }

    /** After wheel i-1 changed: refills wheels i.. keeping each one's field value where it still exists. */
    private void refill(int i) {
        for (int k = i; k < mWheels.size(); k++) {
            List<Long> old = mOptions.get(k);
            int oldField = old.isEmpty() ? 0 : field(old.get(mWheels.get(k).getCurrentItemPosition()), mFirstField + k);
            fill(k);
            List<Long> options = mOptions.get(k);
            int index = options.size() - 1;
            for (int n = 0; n < options.size(); n++) {
                if (field(options.get(n), mFirstField + k) >= oldField) {
                    index = n;
                    break;
                }
            }
            mWheels.get(k).setSelectedItemPosition(Math.max(0, index), false);
        }
    }
}
