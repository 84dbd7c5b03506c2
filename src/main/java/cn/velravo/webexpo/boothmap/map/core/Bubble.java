package cn.velravo.webexpo.boothmap.map.core;

import android.graphics.PointF;
import android.view.View;

/** The view shown over the map above a tapped shape; the delegate fills it for that shape. */
public class Bubble {

    public interface RenderDelegate {
        void onDisplay(Shape shape, View bubbleView);
    }

    public final View view;
    private final RenderDelegate delegate;

    public Bubble(View view, RenderDelegate delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    /** Fills the bubble for the shape and puts it centred above the shape's centre. */
    public void showAt(Shape shape) {
        if (delegate != null) delegate.onDisplay(shape, view);
        PointF center = shape.getCenterPoint();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.setX(center.x - view.getMeasuredWidth() / 2f);
        view.setY(center.y - view.getMeasuredHeight());
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
