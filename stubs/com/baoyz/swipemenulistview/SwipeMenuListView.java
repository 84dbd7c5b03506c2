// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView of the third-party SwipeMenuListView library
// (not served). The project only binds it from a layout and never fills it, so it is a plain ListView.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
