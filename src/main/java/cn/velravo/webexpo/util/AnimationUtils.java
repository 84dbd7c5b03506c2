/*
 * Places a half-size copy of the picture in the container, centred over the original, then runs a
 * combined move-and-shrink view animation that ends with its centre on the cart's centre. When the
 * animation ends, the copy is hidden and detached. Positions are read in window coordinates and
 * turned into container margins.
 */
package cn.velravo.webexpo.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The add-to-cart effect: a copy of the product picture flies from where it is shown into the
 * cart icon, shrinking on the way, inside the given container.
 */
public class AnimationUtils {

    public static void AddToShopingCart(ImageView ball, ImageView cart, Activity activity, final RelativeLayout container, int count) {
        // Window coordinates for all three views, so their differences hold whatever nesting each
        // view sits in.
        int[] containerPos = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        container.getLocationInWindow(containerPos);
        ball.getLocationInWindow(start);
        cart.getLocationInWindow(end);

        // Half the shorter side, at least 1: a 100x80 picture gives a 40-pixel square copy.
        int size = Math.max(1, Math.min(ball.getWidth(), ball.getHeight()) / 2);
        final ImageView flying = new ImageView(activity);
        flying.setImageDrawable(ball.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Adding half the size difference centres the copy on the picture; for 100x80 and size 40
        // that adds 30 across and 20 down.
        params.leftMargin = start[0] - containerPos[0] + (ball.getWidth() - size) / 2;
        params.topMargin = start[1] - containerPos[1] + (ball.getHeight() - size) / 2;
        container.addView(flying, params);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, end[0] - start[0] - (ball.getWidth() - cart.getWidth()) / 2f,
                0, end[1] - start[1] - (ball.getHeight() - cart.getHeight()) / 2f));
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first, because a view animation never moves the view itself, so the copy
                // would flash back at its start.
                flying.setVisibility(View.GONE);
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(flying);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flying.startAnimation(set);
    }
}
