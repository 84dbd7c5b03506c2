// Stand-in for antistatic.spinnerwheel.AbstractWheel of the third-party android-spinnerwheel library (not
// served): a wheel of texts (the WheelPicker stand-in) whose tag always holds the selected index as an
// Integer, and which tells its changing listeners each time the selected index changes.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class AbstractWheel extends WheelPicker {
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(0);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onItemChanged(int oldPosition, int newPosition) {
        setTag(newPosition);
        if (oldPosition == newPosition) return;
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldPosition, newPosition);
        }
    }
}
