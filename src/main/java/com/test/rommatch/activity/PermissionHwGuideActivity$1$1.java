package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PermissionHwGuideActivity$1$1 extends AnimatorListenerAdapter {
    public final PermissionHwGuideActivity$1 this$1;

    public PermissionHwGuideActivity$1$1(final PermissionHwGuideActivity$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getSwitchSecond(this.this$1.this$0).setChecked(true);
        PermissionHwGuideActivity.delayAnimatorStart(this.this$1.this$0, this.this$1.fingerMoveOne, new PermissionHwGuideActivity$1$1$1(this));
    }
}
