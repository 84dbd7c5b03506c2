package android.pattern;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup over a view of its own: the constructor runs init, initViews and initEvents; it closes
 * when touched outside.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        init();
        initViews();
        initEvents();
    }

    public abstract void init();

    public abstract void initViews();

    public abstract void initEvents();

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
