/*
 * Listener that the first step passes to delayAnimatorStart with fingerLongMove; when its
 * animation ends, it turns the second switch on and passes fingerMoveOne on with the third step,
 * which keeps this one.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HwGuideSecondSwitchOnListener extends AnimatorListenerAdapter {
    public final HwGuideFirstSwitchOffListener firstStep;

    public HwGuideSecondSwitchOnListener(final HwGuideFirstSwitchOffListener firstStep) {
        this.firstStep = firstStep;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        PermissionHwGuideActivity.getSwitchSecond(this.firstStep.activity).setChecked(true);
        PermissionHwGuideActivity.delayAnimatorStart(this.firstStep.activity, this.firstStep.fingerMoveOne, new HwGuideThirdSwitchOnListener(this));
    }
}
