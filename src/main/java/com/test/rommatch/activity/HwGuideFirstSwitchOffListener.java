/*
 * First step of a chain of animator listeners that plays the switch guide of
 * PermissionHwGuideActivity. Each switch step's onAnimationEnd sets one demo switch and passes the
 * next finger animator to delayAnimatorStart. With it goes a new listener that keeps a reference
 * to the current step. This class holds the activity and all seven finger animators, so later
 * steps reach them through firstStep. When its own animation ends, the first switch goes off and
 * fingerLongMove follows with the second step.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import unnamed.StringDecoder;

public class HwGuideFirstSwitchOffListener implements Animator.AnimatorListener {
    public final PermissionHwGuideActivity activity;
    public final ObjectAnimator fingerLongMove;
    public final ObjectAnimator fingerMoveOne;
    public final ObjectAnimator fingerMoveThree;
    public final ObjectAnimator fingerMoveTwo;
    public final ObjectAnimator fingerReturn;
    public final ObjectAnimator fingerSlide;
    public final ObjectAnimator fingerEnter;

    /**
     * Parameter order differs from field order, and all seven animators share a type, so callers
     * must follow this order; a swap still compiles.
     */
    public HwGuideFirstSwitchOffListener(final PermissionHwGuideActivity activity, final ObjectAnimator fingerLongMove, final ObjectAnimator fingerMoveOne, final ObjectAnimator fingerMoveTwo, final ObjectAnimator fingerMoveThree, final ObjectAnimator fingerReturn, final ObjectAnimator fingerEnter, final ObjectAnimator fingerSlide) {
        this.activity = activity;
        this.fingerLongMove = fingerLongMove;
        this.fingerMoveOne = fingerMoveOne;
        this.fingerMoveTwo = fingerMoveTwo;
        this.fingerMoveThree = fingerMoveThree;
        this.fingerReturn = fingerReturn;
        this.fingerEnter = fingerEnter;
        this.fingerSlide = fingerSlide;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        PermissionHwGuideActivity.getSwitchFirst(this.activity).setChecked(false);
        // The new second step keeps this one, and that reference is how the later steps reach the
        // activity and the animators.
        PermissionHwGuideActivity.delayAnimatorStart(this.activity, this.fingerLongMove, new HwGuideSecondSwitchOnListener(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // The finger appears as this listener's animation begins; HwGuideRestartListener hides it
        // again.
        PermissionHwGuideActivity.getGuideFingerView(this.activity).setVisibility(View.VISIBLE);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
