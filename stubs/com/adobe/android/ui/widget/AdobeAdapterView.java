// Stand-in for the image-editor SDK's adapter view base (not in the tree).
package com.adobe.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.AdapterView;

public abstract class AdobeAdapterView<T extends Adapter> extends AdapterView<T> {
    public AdobeAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
