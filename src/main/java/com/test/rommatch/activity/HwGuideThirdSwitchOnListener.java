/*
 * Listener passed with fingerMoveOne by the second step; when its animation ends, it turns the
 * third switch on and passes fingerMoveTwo on with the fourth step, reaching both through
 * secondStep.firstStep.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HwGuideThirdSwitchOnListener extends AnimatorListenerAdapter {
    public final HwGuideSecondSwitchOnListener secondStep;

    public HwGuideThirdSwitchOnListener(final HwGuideSecondSwitchOnListener secondStep) {
        this.secondStep = secondStep;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getSwitchThird(this.secondStep.firstStep.activity).setChecked(true);
        PermissionHwGuideActivity.delayAnimatorStart(this.secondStep.firstStep.activity, this.secondStep.firstStep.fingerMoveTwo, new HwGuideFourthSwitchOnListener(this));
    }
}
