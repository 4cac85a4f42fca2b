/*
 * Fourth switch step, reaching the activity and animators through thirdStep.secondStep.firstStep:
 * when its animation ends, it turns the fourth switch on and passes two animators on.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HwGuideFourthSwitchOnListener extends AnimatorListenerAdapter {
    public final HwGuideThirdSwitchOnListener thirdStep;

    public HwGuideFourthSwitchOnListener(final HwGuideThirdSwitchOnListener thirdStep) {
        this.thirdStep = thirdStep;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getSwitchFourth(this.thirdStep.secondStep.firstStep.activity).setChecked(true);
        PermissionHwGuideActivity.delayAnimatorStart(this.thirdStep.secondStep.firstStep.activity, this.thirdStep.secondStep.firstStep.fingerMoveThree, new HwGuideLastMoveListener(this));
        // Both are handed over in the same callback: fingerMoveThree with HwGuideLastMoveListener,
        // and fingerReturn with HwGuideRestartListener, whose end resets the demo.
        PermissionHwGuideActivity.delayAnimatorStart(this.thirdStep.secondStep.firstStep.activity, this.thirdStep.secondStep.firstStep.fingerReturn, new HwGuideRestartListener(this));
    }
}
