/*
 * Builds the slide and fade animator sets that screens run, and forwards three screen-opening
 * calls to BaseActivity. Each builder adds ObjectAnimators for x, y or alpha to one AnimatorSet,
 * sets one duration and interpolator on the set, and returns it unstarted, so the caller must call
 * start(). A null view or fadeView is skipped, and its animator is left out of the set.
 */
package org.pelsarix.messenger.ui.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import org.jetbrains.anko.dip

/**
 * Used for slide-in, slide-out X and as half of the Y slide timing.
 */
private const val SLIDE_DURATION_SHORT = 150L
/**
 * 300 ms; exposed through getLongDuration and averaged with the short value for the y slides.
 */
private const val SLIDE_DURATION_LONG = 300L
/**
 * Slide offset in dp; it is converted to pixels per view context before use.
 */
private const val BUTTON_SIZE_DP = 56

/**
 * Read-only copies of the durations for other code; from Java, shortDuration is read as
 * getShortDuration() on the file's class.
 */
val shortDuration: Long
    get() = SLIDE_DURATION_SHORT

/**
 * Without the JvmName, the getter of a property named getLongDuration would reach Java as
 * getGetLongDuration; the annotation gives Java callers getLongDuration() instead.
 */
@get:JvmName("getLongDuration")
val getLongDuration: Long
    get() = SLIDE_DURATION_LONG

/**
 * Slides the view in from 56dp to the right of x=0 while fading it in over 150 ms; fadeView,
 * if given, fades in alongside it.
 */
fun slideInFade(fragmentView: View, fadeView: View?): AnimatorSet {
    // The start x is 56dp turned into pixels through the view's own context, e.g. 112 px at
    // density 2, so the slide length follows the screen density.
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(fragmentView, "x", fragmentView.context.dip(BUTTON_SIZE_DP).toFloat(), 0.0f),
            ObjectAnimator.ofFloat(fragmentView, "alpha", 0.0f, 1.0f))
    // A second playTogether adds the fade to the same set; with no ordering between the calls, it
    // starts together with the slide.
    if (fadeView != null) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 0.0f, 1.0f))
    }
    // Duration and interpolator set on the AnimatorSet are passed to every child animator,
    // replacing the children's own.
    animatorSet.duration = SLIDE_DURATION_SHORT
    animatorSet.interpolator = DecelerateInterpolator()
    return animatorSet
}

// When not animated, the target is a fixed offset from the current x and hideView is hidden at once
fun slideOutX(toX: Float, view: View?, fadeView: View?, hideView: View?, animated: Boolean): AnimatorSet {
    val animatorSet = AnimatorSet()
    // With no view there is nothing to move; only the fade and hide parts then apply.
    val x = view?.x ?: 0.0f
    // The target becomes the current x plus 56dp, ignoring the toX argument; with no view it is 0.
    val targetX = if (animated) toX else x + (view?.context?.dip(BUTTON_SIZE_DP)?.toFloat() ?: 0.0f)
    if (view != null) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "x", x, targetX))
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f))
    }
    if (fadeView != null) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0.0f))
    }
    if (hideView != null) {
        // When not animated, hideView goes GONE immediately instead of fading out.
        if (animated) {
            // Fades from the current alpha, so a partly faded view does not jump back to 1 first.
            animatorSet.playTogether(ObjectAnimator.ofFloat(hideView, "alpha", hideView.alpha, 0.0f))
        } else {
            hideView.visibility = View.GONE
        }
    }
    animatorSet.duration = SLIDE_DURATION_SHORT
    // AccelerateInterpolator starts slowly and ends fast, which suits a view leaving the screen;
    // slideInFade uses DecelerateInterpolator for the way in.
    animatorSet.interpolator = AccelerateInterpolator()
    return animatorSet
}

/**
 * Moves the view to toY while fadeView fades out; the moved view itself keeps its alpha.
 */
fun slideOutY(toY: Float, view: View?, fadeView: View?): AnimatorSet {
    val animatorSet = AnimatorSet()
    if (view != null) {
        // Starts from the view's current y, so it animates correctly even from a partly moved
        // position.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "y", view.y, toY))
    }
    if (fadeView != null) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0.0f))
    }
    // (300 + 150) / 2 = 225 ms.
    animatorSet.duration = (SLIDE_DURATION_LONG + SLIDE_DURATION_SHORT) shr 1
    animatorSet.interpolator = AccelerateInterpolator()
    return animatorSet
}

/**
 * The reverse of slideOutY: the view moves from fromY to 0 while fadeView fades in, and the view
 * keeps its alpha.
 */
fun slideInY(fromY: Float, view: View?, fadeView: View?): AnimatorSet {
    val animatorSet = AnimatorSet()
    if (view != null) {
        // Always ends at y = 0 whatever the starting point.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "y", fromY, 0.0f))
    }
    if (fadeView != null) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(fadeView, "alpha", 0.0f, 1.0f))
    }
    // The same 225 ms as slideOutY, so sliding out and back in take equal time.
    animatorSet.duration = (SLIDE_DURATION_LONG + SLIDE_DURATION_SHORT) shr 1
    // Eases both ends of the move, unlike the accelerate-only slide out.
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    return animatorSet
}

/**
 * Opens [fragment] in the place of the current screen of [activity] (the call screen's rating takes
 * over from the call).
 */
fun addFragment(activity: BaseActivity, fragment: Fragment) = activity.addFragment(fragment, false)

/**
 * Goes through showFragment with addToBackStack true, so the current screen is detached and comes
 * back on Back.
 */
fun pushFragment(activity: BaseActivity, fragment: Fragment) = activity.pushFragment(fragment)

/**
 * Also showFragment with addToBackStack true by default, which keeps the screens below;
 * BaseActivity.changeFragment is the call that drops them all.
 */
fun newRootFragment(activity: BaseActivity, fragment: Fragment) = activity.newRootFragment(fragment)
