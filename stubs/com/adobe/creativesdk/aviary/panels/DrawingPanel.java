// Stand-in for the image-editor SDK's drawing panel (not in the tree): only its colour adapter,
// which the text panel uses, is here.
package com.adobe.creativesdk.aviary.panels;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class DrawingPanel {
    private DrawingPanel() {}

    /** A swatch per colour. */
    public static class GalleryColorAdapter extends BaseAdapter {
        private final Context mContext;
        private final int[] mColors;

        public GalleryColorAdapter(Context context, int[] colors) {
            mContext = context;
            mColors = colors;
        }

        /** Position of the colour, or -1. */
        public int findColor(int color) {
            for (int i = 0; i < mColors.length; i++) if (mColors[i] == color) return i;
            return -1;
        }

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public Object getItem(int position) {
            return mColors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
            view.setImageDrawable(new ColorDrawable(mColors[position]));
            view.setPadding(6, 6, 6, 6);
            return view;
        }
    }
}
