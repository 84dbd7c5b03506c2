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

    public CommonDropDownWindow(Context context, int width, int height, final List<String> items, List<Integer> icons) {
        super(width, height);
        LinearLayout content = CommonPopupListWindow.menu(context);
        for (int i = 0; i < items.size(); i++) {
            TextView row = CommonPopupListWindow.row(context, items.get(i), Color.DKGRAY);
            row.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            row.setMinWidth(PixelUtil.dp2px(120));
            row.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
            if (icons != null && i < icons.size() && icons.get(i) != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onDropDownItemClick(position, items.get(position));
                    }
                }
            });
            content.addView(row);
        }
        setContentView(content);
        CommonPopupListWindow.setUp(this);
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        mListener = listener;
    }
}
