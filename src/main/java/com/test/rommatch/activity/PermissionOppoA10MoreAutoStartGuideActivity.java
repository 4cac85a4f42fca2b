/*
 * Shows a static guide of three tips for further auto-start options, with the app's label filled
 * into the third tip. It moves its own task to the front 500 ms after creation. launch records a
 * task value in a static field, and a click closes the page.
 */
package com.test.rommatch.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PackageInfoUtils;
import unnamed.StringDecoder;

/**
 * OPPO更多选项引导
 */
public class PermissionOppoA10MoreAutoStartGuideActivity
extends AppCompatActivity {
    public static int launchTask = 1;
    public static void launch(Context context, int task) {
        Intent intent = new Intent(context, PermissionOppoA10MoreAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // launchTask is static, so every instance shares it and the latest launch call overwrites
        // it. It is set after startActivity rather than passed in the Intent.
        launchTask = task;
    }
    public List<ObjectAnimator> rippleAnimators = new ArrayList<>(10);
    public Handler handler = new Handler();
    private void bringTaskToFront(int taskId) {
        // Any failure while getting the service or moving the task is ignored.
        try {
            ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the texts are set because it is the format argument for the tips_tv3 string.
        String appName = PackageInfoUtils.getAppLabel(getApplicationContext(), getPackageName());
        setContentView(R.layout.activity_permission_open_oppo_a10_autostart_guide1);
        //tips 1
        ((TextView)findViewById(R.id.tips_tv1)).setText(HtmlCompat.fromHtml(getString(R.string.oppoa10_start_1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // tips2
        ((TextView)findViewById(R.id.tips_tv2)).setText(HtmlCompat.fromHtml(getString(R.string.oppoa10_start_2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // tips3
        ((TextView)findViewById(R.id.tips_tv3)).setText(HtmlCompat.fromHtml(getString(R.string.oppoa10_start_3, appName), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // 延迟把当前任务切回前台
        int taskId = getTaskId();
        // Runs on the UI thread half a second after onCreate, using the task id captured just
        // above.
        ThreadUtils.runOnUiThreadDelayed(()-> bringTaskToFront(taskId),500);
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Closes the guide, then reports the clicked view to Sensors Data.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
