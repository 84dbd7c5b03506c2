/*
 * Adds no behaviour to AppCompatTextView. Each of its three constructors passes its arguments
 * straight to the matching parent constructor.
 */
package android.pattern.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The app's text view of popup menu rows. */
public class HandyTextView extends AppCompatTextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
