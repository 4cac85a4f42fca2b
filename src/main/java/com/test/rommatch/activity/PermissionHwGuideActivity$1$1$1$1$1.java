package com.test.rommatch.activity;

import android.animation.AnimatorListenerAdapter;

public class PermissionHwGuideActivity$1$1$1$1$1 extends AnimatorListenerAdapter {
    public final PermissionHwGuideActivity$1$1$1$1 this$4;

    public PermissionHwGuideActivity$1$1$1$1$1(final PermissionHwGuideActivity$1$1$1$1 this$4) {
        this.this$4 = this$4;
    }
}
