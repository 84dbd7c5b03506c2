/*
 * Builds a white vertical menu in a PopupWindow: an optional grey title row, one row per item,
 * then a cancel row that only dismisses. Item rows are made either by row() or by inflating a
 * caller's layout. Clicking an item dismisses first, then gives the listener the anchor stored at
 * construction and the item's index, which does not count the title. CommonDropDownWindow also
 * uses the static helpers menu, row, cancelRow and setUp, so both menus share their look and
 * behaviour.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.pattern.util.PixelUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A menu of text rows (an optional title on top, "取消" at the bottom). Picking a row reports its
 * position together with the anchor view given here, then closes the menu.
 */
public class CommonPopupListWindow extends PopupWindow {

    public interface OnPopupItemClickListener {
        void onPopupItemClick(View anchor, int position);
    }

    /**
     * Used only as the first argument of each item click callback.
     */
    private final View mAnchor;
    private OnPopupItemClickListener mListener;

    /** Each row is inflated from itemLayout, whose TextView is its root or has id android:id/text1. */
    public CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                 List<Integer> icons, int itemLayout) {
        this(context, anchor, width, height, items, icons, itemLayout, null);
    }

    public CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                 List<Integer> icons, String title) {
        // Passing 0 as itemLayout selects the built-in rows from row().
        this(context, anchor, width, height, items, icons, 0, title);
    }

    private CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                  List<Integer> icons, int itemLayout, String title) {
        super(width, height);
        mAnchor = anchor;
        LinearLayout content = menu(context);
        if (title != null) {
            TextView titleView = row(context, title, Color.GRAY);
            titleView.setTextSize(13);
            content.addView(titleView);
        }
        // Example: title "选择" and items ["A", "B"] give the rows title, A, B, 取消. Clicking B
        // reports position 1.
        for (int i = 0; i < items.size(); i++) {
            View rowView;
            TextView itemView;
            if (itemLayout != 0) {
                rowView = LayoutInflater.from(context).inflate(itemLayout, content, false);
                itemView = rowView instanceof TextView ? (TextView) rowView : (TextView) rowView.findViewById(android.R.id.text1);
                itemView.setText(items.get(i));
            } else {
                itemView = row(context, items.get(i), Color.DKGRAY);
                rowView = itemView;
            }
            // Icons match items by index. A null or shorter icon list, or a null entry, leaves
            // that row without an icon.
            if (icons != null && i < icons.size() && icons.get(i) != null) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
            }
            final int position = i;
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onPopupItemClick(mAnchor, position);
                    }
                }
            });
            content.addView(rowView);
        }
        content.addView(cancelRow(context, this));
        setContentView(content);
        setUp(this);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        mListener = listener;
    }

    static LinearLayout menu(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        return content;
    }

    static TextView row(Context context, String text, int color) {
        TextView row = new TextView(context);
        // LinearLayout params are set here because cancelRow casts them and CommonDropDownWindow
        // edits their width.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(48)));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setText(text);
        return row;
    }

    static TextView cancelRow(Context context, final PopupWindow window) {
        // The cast on the next line holds because row() installed LinearLayout.LayoutParams. The
        // margin sets the cancel row apart from the items.
        TextView cancel = row(context, "取消", Color.GRAY);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = PixelUtil.dp2px(6);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        return cancel;
    }

    /** Touching outside closes the window. */
    static void setUp(PopupWindow window) {
        // Focusable lets the window take key events such as back. Outside touches dismiss it only
        // together with a background drawable, and the transparent colour supplies one with no
        // visible fill.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
