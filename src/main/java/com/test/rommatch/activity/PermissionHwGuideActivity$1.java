package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import unnamed.StringDecoder;

public class PermissionHwGuideActivity$1 implements Animator.AnimatorListener {
    public final PermissionHwGuideActivity this$0;
    public final ObjectAnimator fingerLongMove;
    public final ObjectAnimator fingerMoveOne;
    public final ObjectAnimator fingerMoveThree;
    public final ObjectAnimator fingerMoveTwo;
    public final ObjectAnimator fingerReturn;
    public final ObjectAnimator fingerSlide;
    public final ObjectAnimator fingerEnter;

    public PermissionHwGuideActivity$1(final PermissionHwGuideActivity this$0, final ObjectAnimator fingerLongMove, final ObjectAnimator fingerMoveOne, final ObjectAnimator fingerMoveTwo, final ObjectAnimator fingerMoveThree, final ObjectAnimator fingerReturn, final ObjectAnimator fingerEnter, final ObjectAnimator fingerSlide) {
        this.this$0 = this$0;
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
        PermissionHwGuideActivity.getSwitchFirst(this.this$0).setChecked(false);
        PermissionHwGuideActivity.delayAnimatorStart(this.this$0, this.fingerLongMove, new PermissionHwGuideActivity$1$1(this));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        PermissionHwGuideActivity.getGuideFingerView(this.this$0).setVisibility(0);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
