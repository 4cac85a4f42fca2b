package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;

/** HarmonyOS's auto-start guide: its settings page has the same four switches as EMUI's. */
public class HosAutoStartGuideActivity extends PermissionHwGuideActivity {
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, HosAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
