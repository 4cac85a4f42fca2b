package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PermissionHwGuideActivity$1$1$1$1 extends AnimatorListenerAdapter {
    public final PermissionHwGuideActivity$1$1$1 this$3;

    public PermissionHwGuideActivity$1$1$1$1(final PermissionHwGuideActivity$1$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getSwitchFourth(this.this$3.this$2.this$1.this$0).setChecked(true);
        PermissionHwGuideActivity.delayAnimatorStart(this.this$3.this$2.this$1.this$0, this.this$3.this$2.this$1.fingerMoveThree, new PermissionHwGuideActivity$1$1$1$1$1(this));
        PermissionHwGuideActivity.delayAnimatorStart(this.this$3.this$2.this$1.this$0, this.this$3.this$2.this$1.fingerReturn, new PermissionHwGuideActivity$1$1$1$1$1_(this));
    }
}
