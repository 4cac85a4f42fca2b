package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class PermissionHwGuideActivity$1$1$1$1$1_ extends AnimatorListenerAdapter {
    public final PermissionHwGuideActivity$1$1$1$1 this$4;

    public PermissionHwGuideActivity$1$1$1$1$1_(final PermissionHwGuideActivity$1$1$1$1 this$4) {
        this.this$4 = this$4;
    }

    private void playPair(final ObjectAnimator objectAnimator, final ObjectAnimator objectAnimator2) {
        PermissionHwGuideActivity.getGuideAnimatorSet(this.this$4.this$3.this$2.this$1.this$0).play(objectAnimator).with(objectAnimator2);
        PermissionHwGuideActivity.getGuideAnimatorSet(this.this$4.this$3.this$2.this$1.this$0).start();
    }

    private void resetSwitches() {
        PermissionHwGuideActivity.getSwitchFirst(this.this$4.this$3.this$2.this$1.this$0).setChecked(true);
        PermissionHwGuideActivity.getSwitchSecond(this.this$4.this$3.this$2.this$1.this$0).setChecked(false);
        PermissionHwGuideActivity.getSwitchThird(this.this$4.this$3.this$2.this$1.this$0).setChecked(false);
        PermissionHwGuideActivity.getSwitchFourth(this.this$4.this$3.this$2.this$1.this$0).setChecked(false);
        PermissionHwGuideActivity.getGuideFingerView(this.this$4.this$3.this$2.this$1.this$0).setVisibility(8);
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getHandler(this.this$4.this$3.this$2.this$1.this$0).postDelayed(() -> this.resetSwitches(), 1000L);
        PermissionHwGuideActivity.getHandler(this.this$4.this$3.this$2.this$1.this$0).postDelayed(() -> this.playPair(this.this$4.this$3.this$2.this$1.fingerEnter, this.this$4.this$3.this$2.this$1.fingerSlide), 3000L);
    }
}
