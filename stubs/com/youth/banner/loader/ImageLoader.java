// Stand-in for com.youth.banner.loader.ImageLoader of the third-party banner library (not served):
// puts one banner picture into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
