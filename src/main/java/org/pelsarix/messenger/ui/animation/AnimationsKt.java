package org.pelsarix.messenger.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import kotlin.r.d.k;

import org.jetbrains.anko.q;

public final class AnimationsKt {

    /**
     * Used for slide-in, slide-out X and as half of the Y slide timing.
     */
    private static final long SLIDE_DURATION_SHORT = 150;
    private static final long SLIDE_DURATION_LONG = 300;
    /**
     * Slide offset in dp; it is converted to pixels per view context before use.
     */
    private static final int BUTTON_SIZE_DP = 56;

    public static final long getShortDuration() {
        return SLIDE_DURATION_SHORT;
    }

    public static final long getLongDuration() {
        return SLIDE_DURATION_LONG;
    }

    /**
     * Slides the view in from 56dp to the right of x=0 while fading it in over 150 ms; fadeView,
     * if given, fades in alongside it.
     */
    public static final AnimatorSet slideInFade(View view, View fadeView) {
        k.b(view, "fragmentView");
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator[] animators = {
                ObjectAnimator.ofFloat(view, "x", q.a(view.getContext(), BUTTON_SIZE_DP), 0.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        };
        animatorSet.playTogether(kotlin.n.k.b(animators));
        if (fadeView != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 0.0f, 1.0f));
        }
        animatorSet.setDuration(SLIDE_DURATION_SHORT);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    // When not animated, the target is a fixed offset from the current x and hideView is hidden at once
    public static final AnimatorSet slideOutX(float toX, View view, View fadeView, View hideView, boolean animated) {
        AnimatorSet animatorSet = new AnimatorSet();
        float x = view != null ? view.getX() : 0.0f;
        if (!animated) {
            // The target becomes the current x plus 56dp, ignoring the toX argument; with no view
            // it is 0.
            toX = x + (view != null ? (float) q.a(view.getContext(), BUTTON_SIZE_DP) : 0.0f);
        }
        if (view != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "x", x, toX));
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
        }
        if (fadeView != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0.0f));
        }
        if (hideView != null) {
            // When not animated, hideView goes GONE immediately instead of fading out.
            if (animated) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(hideView, "alpha", hideView.getAlpha(), 0.0f));
            } else {
                hideView.setVisibility(8);
            }
        }
        animatorSet.setDuration(SLIDE_DURATION_SHORT);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    public static final AnimatorSet slideOutY(float toY, View view, View fadeView) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (view != null) {
            // Starts from the view's current y, so it animates correctly even from a partly moved
            // position.
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "y", view.getY(), toY));
        }
        if (fadeView != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0.0f));
        }
        // The + binds before the >>, so this is (300 + 150) >> 1 = 225 ms.
        animatorSet.setDuration(SLIDE_DURATION_LONG + SLIDE_DURATION_SHORT >> 1);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    public static final AnimatorSet slideInY(float fromY, View view, View fadeView) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (view != null) {
            // Always ends at y = 0 whatever the starting point.
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "y", fromY, 0.0f));
        }
        if (fadeView != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 0.0f, 1.0f));
        }
        animatorSet.setDuration(SLIDE_DURATION_LONG + SLIDE_DURATION_SHORT >> 1);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }
}
