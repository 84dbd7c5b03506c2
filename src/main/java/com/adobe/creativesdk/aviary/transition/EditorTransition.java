/*
 * Slides the editor's toolbar and bottom list in and out when they appear or disappear in an
 * Android transition. Both Visibility hooks route to one dispatcher that picks an animation by
 * view id. The toolbar moves by its measured height above its top edge. The recycler view moves by
 * its height below its laid-out spot. Any other view gets no animator. Appearing uses a
 * decelerating curve and disappearing an accelerating one. Each animation lasts 200 ms along a
 * straight Path that drives translationX and translationY together.
 */
package com.adobe.creativesdk.aviary.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.adobe.android.common.log.LoggerFactory;
import com.aviary.android.feather.sdk.R;

public class EditorTransition extends Visibility {
    static LoggerFactory.Logger logger = LoggerFactory.getLogger( "EditorTransition" );

    private static final TimeInterpolator S_DECELERATE = new DecelerateInterpolator();
    private static final TimeInterpolator S_ACCELERATE = new AccelerateInterpolator();
    private static final String PROPNAME_SCREEN_BOUNDS = "android:explode:screenBounds";

    public EditorTransition ( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
    }

    public EditorTransition () {
        super();
    }

    @Override
    public Animator onAppear ( final ViewGroup sceneRoot, final View view,
        final TransitionValues startValues, final TransitionValues endValues ) {
        return createTransition( sceneRoot, view, startValues, endValues, false );
    }

    @Override
    public Animator onDisappear ( final ViewGroup sceneRoot, final View view,
        final TransitionValues startValues, final TransitionValues endValues ) {
        return createTransition( sceneRoot, view, startValues, endValues, true );
    }

    private Animator createTransition ( final ViewGroup sceneRoot, final View view,
        final TransitionValues startValues, final TransitionValues endValues, final boolean disappear ) {
        final int id = view.getId();

        if ( id == R.id.recyclerView ) {
            // Disappearing views accelerate away and appearing views decelerate into place.
            return createBottomBarTransition( sceneRoot, view, startValues, endValues, disappear, disappear ? S_ACCELERATE : S_DECELERATE );
        } else if ( id == R.id.toolbar ) {
            return createToolBarTransition( sceneRoot, view, startValues, endValues, disappear, disappear ? S_ACCELERATE : S_DECELERATE );
        }
        // A null animator leaves views with any other id unanimated by this transition.
        return null;
    }

    /**
     * Creates the Animator for Views starting from the top
     */
    private Animator createToolBarTransition (
        final ViewGroup sceneRoot, final View view,
        final TransitionValues startValues,
        final TransitionValues endValues,
        final boolean disappear, final TimeInterpolator interpolator ) {

        // Start and end X are equal, so the path moves the toolbar only vertically.
        final int startX = view.getLeft();
        final int endX = view.getLeft();

        int startY, endY;
        if ( !disappear ) {
            // Appearing, a toolbar with top 0 and measured height 56 starts at translationY -56
            // and ends at 0; disappearing swaps the two values.
            startY = view.getTop() - view.getMeasuredHeight();
            endY = view.getTop();
        } else {
            startY = view.getTop();
            endY = view.getTop() - view.getMeasuredHeight();
        }
        // Puts the view at the path's start right away, before the animator's first frame.
        view.setTranslationX( startX );
        view.setTranslationY( startY );

        Path path = new Path();
        path.moveTo( startX, startY );
        path.lineTo( endX, endY );

        // This overload takes x and y from points along the path, so one animator drives both
        // translation properties.
        ObjectAnimator anim = ObjectAnimator.ofFloat( view, View.TRANSLATION_X, View.TRANSLATION_Y, path );
        anim.setDuration( 200 );
        anim.setInterpolator( interpolator );
        return anim;
    }

    /**
     * Creates the Animator for Views starting from the bottom
     */
    private Animator createBottomBarTransition (
        final ViewGroup sceneRoot, final View view,
        final TransitionValues startValues,
        final TransitionValues endValues,
        final boolean disappear, final TimeInterpolator interpolator ) {
        logger.log( "createBottomBarTransition" );

        final int startX = 0;
        final int endX = 0;

        int startY, endY;
        if ( !disappear ) {
            // Translation is relative to the laid-out position, so a list of height 120 appearing
            // goes from translationY 120, fully below its spot, to 0.
            startY = view.getMeasuredHeight();
            endY = 0;
        } else {
            startY = 0;
            endY = view.getMeasuredHeight();
        }
        view.setTranslationX( startX );
        view.setTranslationY( startY );

        Path path = new Path();
        path.moveTo( startX, startY );
        path.lineTo( endX, endY );

        ObjectAnimator anim = ObjectAnimator.ofFloat( view, View.TRANSLATION_X, View.TRANSLATION_Y, path );
        anim.setDuration( 200 );
        anim.setInterpolator( interpolator );
        return anim;
    }
}
