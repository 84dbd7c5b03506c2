/*
 * Shows text rows, each with an optional left icon, in a popup built with CommonPopupListWindow's
 * shared menu, row and setUp helpers. The rows are built from the held items list at construction
 * and rebuilt on each call of the four-argument showAsDropDown, so edits to that list appear
 * there. A row click dismisses the window first, then passes the row's index and text to the
 * listener if one is set.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Color;
import android.pattern.util.PixelUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** A drop-down menu of text rows; picking one reports its position and text, then closes the menu. */
public class CommonDropDownWindow extends PopupWindow {

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(int position, String item);
    }

    private OnDropDownItemClickListener mListener;
    /**
     * Kept by reference, not copied. Icons line up with items by index and may be shorter or hold
     * nulls.
     */
    private final List<String> mItems;
    private final List<Integer> mIcons;
    private final LinearLayout mContent;

    public CommonDropDownWindow(Context context, int width, int height, List<String> items, List<Integer> icons) {
        super(width, height);
        mItems = items;
        mIcons = icons;
        mContent = CommonPopupListWindow.menu(context);
        fillRows();
        setContentView(mContent);
        CommonPopupListWindow.setUp(this);
    }

    /** The rows follow the items each time the window shows. */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        fillRows();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void fillRows() {
        Context context = mContent.getContext();
        // Clearing first keeps a refill from doubling the rows.
        mContent.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            TextView row = CommonPopupListWindow.row(context, mItems.get(i), Color.DKGRAY);
            // row() gave the row MATCH_PARENT width and LinearLayout params. Here the width
            // shrinks to the text, though not below the minimum set next.
            row.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            row.setMinWidth(PixelUtil.dp2px(120));
            row.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
            if (mIcons != null && i < mIcons.size() && mIcons.get(i) != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(i), 0, 0, 0);
            }
            final String item = mItems.get(i);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onDropDownItemClick(position, item);
                    }
                }
            });
            mContent.addView(row);
        }
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        mListener = listener;
    }
}
