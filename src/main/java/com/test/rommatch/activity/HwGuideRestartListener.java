/*
 * Runs when its animation, fingerReturn as passed by the fourth step, ends. After one second it
 * puts the four demo switches back to their starting state and hides the finger. After three
 * seconds it plays fingerEnter and fingerSlide together on the activity's shared guide
 * AnimatorSet.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class HwGuideRestartListener extends AnimatorListenerAdapter {
    public final HwGuideFourthSwitchOnListener fourthStep;

    public HwGuideRestartListener(final HwGuideFourthSwitchOnListener fourthStep) {
        this.fourthStep = fourthStep;
    }

    private void playPair(final ObjectAnimator first, final ObjectAnimator second) {
        // play(first).with(second) makes both start at the same moment when the set is started.
        PermissionHwGuideActivity.getGuideAnimatorSet(this.fourthStep.thirdStep.secondStep.firstStep.activity).play(first).with(second);
        PermissionHwGuideActivity.getGuideAnimatorSet(this.fourthStep.thirdStep.secondStep.firstStep.activity).start();
    }

    private void resetSwitches() {
        // First on and the other three off: the state that the first step begins from before it
        // turns the first switch off.
        PermissionHwGuideActivity.getSwitchFirst(this.fourthStep.thirdStep.secondStep.firstStep.activity).setChecked(true);
        PermissionHwGuideActivity.getSwitchSecond(this.fourthStep.thirdStep.secondStep.firstStep.activity).setChecked(false);
        PermissionHwGuideActivity.getSwitchThird(this.fourthStep.thirdStep.secondStep.firstStep.activity).setChecked(false);
        PermissionHwGuideActivity.getSwitchFourth(this.fourthStep.thirdStep.secondStep.firstStep.activity).setChecked(false);
        PermissionHwGuideActivity.getGuideFingerView(this.fourthStep.thirdStep.secondStep.firstStep.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getHandler(this.fourthStep.thirdStep.secondStep.firstStep.activity).postDelayed(() -> this.resetSwitches(), 1000L);
        // Both delays count from the same moment, so the replay starts two seconds after the
        // reset.
        PermissionHwGuideActivity.getHandler(this.fourthStep.thirdStep.secondStep.firstStep.activity).postDelayed(() -> this.playPair(this.fourthStep.thirdStep.secondStep.firstStep.fingerEnter, this.fourthStep.thirdStep.secondStep.firstStep.fingerSlide), 3000L);
    }
}
