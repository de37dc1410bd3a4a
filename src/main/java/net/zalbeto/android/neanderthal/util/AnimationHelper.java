/*
 * Animates views in three ways: height changes driven by a ValueAnimator that rewrites the layout
 * height on each frame, tween slides whose end position is kept, and alpha fades run through the
 * view's own property animator. The slide and the fade that hide a view set it to GONE only when
 * their animation ends.
 */
package net.zalbeto.android.neanderthal.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * View animations: height changes, slides in pixels that stay where they end, and fades.
 */
public class AnimationHelper {

    /**
     * Milliseconds, used by both fades.
     */
    private static final int FADE_DURATION = 350;

    public static void expand(View view, int duration, int targetHeight) {
        // Made visible first so that a view at height 0 can be seen growing; collapse leaves the
        // visibility as it is.
        view.setVisibility(View.VISIBLE);
        animateHeight(view, duration, targetHeight, new DecelerateInterpolator());
    }

    public static void collapse(View view, int duration, int targetHeight) {
        animateHeight(view, duration, targetHeight, new AccelerateInterpolator());
    }

    private static void animateHeight(View view, int duration, int targetHeight, Interpolator interpolator) {
        // Starts from the current height, so a view not yet laid out starts from 0, e.g. animating
        // 0 to 300 px.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            // Changing the params alone does not relayout the view; requestLayout makes the new
            // height take effect on this frame.
            view.requestLayout();
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    public static Animation animator(float fromX, float toX, float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // Tween animations move only the drawing; fillAfter keeps the view drawn at the end offset
        // while its real position stays where it was.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Same slide as animator, then hides the view when it ends.
     */
    public static Animation animatorHide(View view, float fromX, float toX, float fromY, float toY, int duration) {
        Animation animation = animator(fromX, toX, fromY, toY, duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public static void animateFadeShow(View view) {
        // Ends a fade-out still running, whose end action would hide the view again.
        view.animate().cancel();
        // Setting alpha 0 before making the view visible avoids one frame drawn at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION);
    }

    public static void animateFadeHide(View view) {
        // The property animator starts by itself on the next frame; GONE is set only after the 350
        // ms fade ends.
        view.animate().alpha(0f).setDuration(FADE_DURATION)
                .withEndAction(() -> view.setVisibility(View.GONE));
    }
}
