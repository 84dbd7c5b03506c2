// Stand-in for it.sephiroth.android.library.tooltip.Tooltip of the third-party tooltip library (not served):
// a text bubble shown in a PopupWindow beside its anchor view, closed by a touch anywhere, that tells its
// callback when it is shown, hidden or closed.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface Callback {
        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public interface TooltipView {
        void show();

        void hide();
    }

    /** How the bubble floats; the stand-in shows it still. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder SLOW = new AnimationBuilder();
    }

    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy();
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        CharSequence text;
        int maxWidth;
        int styleId;
        Callback callback;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Ignored, like the other setters here that only return this: the library's tooltip can
         * draw an arrow, an overlay, floating motion and a fade, and fit the screen, while this
         * bubble has none of these.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder fadeDuration(long millis) {
            return this;
        }

        /** The bubble closes on a touch anywhere, the one policy the project asks for. */
        public Builder closePolicy(ClosePolicy policy, long timeout) {
            return this;
        }

        public Builder fitToScreen(boolean fit) {
            return this;
        }

        public Builder maxWidth(int px) {
            this.maxWidth = px;
            return this;
        }

        public Builder actionBarSize(int px) {
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder mBuilder;
        private final PopupWindow mPopup;

        PopupTooltip(Context context, Builder builder) {
            mBuilder = builder;
            TextView text = new TextView(context);
            if (builder.styleId != 0) text.setTextAppearance(context, builder.styleId);
            text.setText(builder.text);
            text.setTextColor(Color.WHITE);
            if (builder.maxWidth > 0) text.setMaxWidth(builder.maxWidth);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE0333333);
            bg.setCornerRadius(pad);
            text.setBackground(bg);
            mPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setOutsideTouchable(true);
            mPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        close(true);
                    }
                    return false;
                }
            });
        }

        private void close(boolean fromUser) {
            if (!mPopup.isShowing()) return;
            mPopup.dismiss();
            if (mBuilder.callback != null) {
                // containsTouch is always false here, because the touch position is never checked
                // against the bubble.
                mBuilder.callback.onTooltipClose(this, fromUser, false);
                mBuilder.callback.onTooltipHidden(this);
            }
        }

        @Override
        public void show() {
            View anchor = mBuilder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                if (mBuilder.callback != null) mBuilder.callback.onTooltipFailed(this);
                return;
            }
            View content = mPopup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
            int x = (anchor.getWidth() - w) / 2, y;
            // BOTTOM and CENTER both fall to the default and place the bubble just below the
            // anchor, centred on it, while the library centres a CENTER tooltip over the anchor.
            switch (mBuilder.gravity) {
                case TOP:
                    y = -anchor.getHeight() - h;
                    break;
                case LEFT:
                    x = -w;
                    y = -(anchor.getHeight() + h) / 2;
                    break;
                case RIGHT:
                    x = anchor.getWidth();
                    y = -(anchor.getHeight() + h) / 2;
                    break;
                default:
                    y = 0;
                    break;
            }
            mPopup.showAsDropDown(anchor, x, y);
            if (mBuilder.callback != null) mBuilder.callback.onTooltipShown(this);
        }

        @Override
        public void hide() {
            close(false);
        }
    }
}
