/*
 * Listener passed with fingerMoveThree by the fourth step; it keeps that step and adds no
 * behaviour to the adapter's empty callbacks.
 */
package com.test.rommatch.activity;

import android.animation.AnimatorListenerAdapter;

public class HwGuideLastMoveListener extends AnimatorListenerAdapter {
    public final HwGuideFourthSwitchOnListener fourthStep;

    public HwGuideLastMoveListener(final HwGuideFourthSwitchOnListener fourthStep) {
        this.fourthStep = fourthStep;
    }
}
