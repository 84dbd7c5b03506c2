/*
 * Keeps appearing and disappearing views where they are. Each hook returns an animator whose
 * translationX runs from its current value to that same value. The view never moves, yet the
 * transition still has an animator for it.
 */
package com.adobe.creativesdk.aviary.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class VoidTransition extends Visibility {
    public VoidTransition ( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
    }


    public VoidTransition () {
        super();
    }


    @Override
    public Animator onAppear ( final ViewGroup sceneRoot, final View view,
                               final TransitionValues startValues, final TransitionValues endValues ) {
        // Equal start and end values make this animation change nothing on screen.
        Animator anim = ObjectAnimator.ofFloat( view, View.TRANSLATION_X, view.getTranslationX(), view.getTranslationX() );
        return anim;
    }


    @Override
    public Animator onDisappear ( final ViewGroup sceneRoot,
                                  final View view,
                                  final TransitionValues startValues,
                                  final TransitionValues endValues ) {
        Animator anim = ObjectAnimator.ofFloat( view, View.TRANSLATION_X, view.getTranslationX(), view.getTranslationX() );
        return anim;
    }


}
