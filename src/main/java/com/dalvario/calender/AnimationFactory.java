/*
 * Builds the calendar's view animations. Two layout animation controllers fade child views in
 * while sliding them in by one view width, one from the left and one from the right, and a third
 * method returns a Rotate3dAnimation about the view's centre. Each call creates new animation
 * objects, so callers never share state between views.
 */
package com.dalvario.calender;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory
{
    public static LayoutAnimationController createSlideInLeft()
    {
        // Passing false lets each child animation keep its own interpolator instead of sharing one
        // from the set.
        AnimationSet set = new AnimationSet(false);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        // X starts at -1.0 of the view's own width, so it begins one full width to the left and
        // ends at its laid-out position; Y never moves.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f

        );
        animation.setDuration(300);
        set.addAnimation(animation);
        // A delay of 0.5 staggers children by half the 300 ms duration, so each child starts 150
        // ms after the one before it, first to last.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Mirrors createSlideInLeft, but it runs for 500 ms and starts one width to the right (+1.0),
     * so the stagger is 250 ms.
     */
    public static LayoutAnimationController createSlideInRight()
    {
        AnimationSet set = new AnimationSet(false);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(500);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    public static Animation createFlipAnimation(View view)
    {
        // The pivot comes from the view's current size; a view not yet laid out has width and
        // height 0, so it would pivot at its top-left corner.
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        Animation anim = new Rotate3dAnimation(
            0.0f, 90.0f, centerX, centerY, 0.0f);
        anim.setDuration(300);

        return anim;
    }
}
