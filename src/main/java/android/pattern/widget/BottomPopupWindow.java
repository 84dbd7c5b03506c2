/*
 * Builds the sheet's view on each call: a vertical menu from CommonPopupListWindow, an optional
 * grey title, one row per item and a cancel row last, then shows it at the bottom of root's
 * window. Every call makes a new PopupWindow in the field, and the item rows dismiss it before
 * reporting their index to the listener.
 */
package android.pattern.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A sheet that slides up from the bottom: a title, the items in one colour, then "取消". */
public class BottomPopupWindow {

    public interface OnBottomPopupWindowItemClickedListener {
        void OnBottomPopupWindowItemClicked(int position);
    }

    private PopupWindow mPopupWindow;

    public void popUpFromBottom(Activity activity, View root, String title, String[] items, int colorRes,
                                final OnBottomPopupWindowItemClickedListener listener) {
        LinearLayout content = CommonPopupListWindow.menu(activity);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (title != null) {
            TextView titleView = CommonPopupListWindow.row(activity, title, Color.GRAY);
            titleView.setTextSize(13);
            content.addView(titleView);
        }
        // colorRes is a colour resource id, resolved once for all item rows.
        int color = ContextCompat.getColor(activity, colorRes);
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each row's click reports its own index, counting from 0
            // in the order of items.
            final int position = i;
            TextView row = CommonPopupListWindow.row(activity, items[i], color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (listener != null) {
                        listener.OnBottomPopupWindowItemClicked(position);
                    }
                }
            });
            content.addView(row);
        }
        content.addView(CommonPopupListWindow.cancelRow(activity, mPopupWindow));
        // Window setup runs after all rows are added and before the window is shown.
        CommonPopupListWindow.setUp(mPopupWindow);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
