package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.EventReporter2;
import unnamed.ColorUtils;
import unnamed.StringDecoder;

public class PermissionOppoAutoStartGuideActivity extends AppCompatActivity {

    public ImageView fingerImage;
    public Switch switch2;
    public Switch switch3;
    public AnimatorSet animatorSet;
    public List<ObjectAnimator> animators = new ArrayList<>(10);
    public Handler handler = new Handler();
    public TextView tipsText;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        EventReporter2.report(this.tipsText.getText());
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ColorUtils.themeView(ActivityLauncher.getInstance().getTheme()));
        int taskId = getTaskId();
        this.handler.postDelayed(() -> bringTaskToFront(taskId), 500);
        this.tipsText = findViewById(R.id.tips_tv1);
        SpannableString string = new SpannableString(StringDecoder.decode(""));
        string.setSpan(new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme())), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.tipsText.setText(string);
        this.fingerImage = findViewById(R.id.guide_finger);
        this.fingerImage.setImageResource(ColorUtils.getFingerDrawable(ActivityLauncher.getInstance().getTheme()));
        this.switch2 = findViewById(R.id.switch_btn_2);
        this.switch2.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        this.switch3 = findViewById(R.id.switch_btn_3);
        this.switch3.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        startAnimation();
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        super.onDestroy();
    }

    private void bringTaskToFront(int taskId) {
        try {
            ((ActivityManager) getSystemService(StringDecoder.decode(""))).moveTaskToFront(taskId, 0);
        } catch (Exception e) {
            // ignored
        }
    }

    public final void cancelAnimations() {
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (!this.animators.isEmpty()) {
            for (ObjectAnimator objectAnimator : this.animators) {
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
            }
            this.animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public final void startAnimation() {
        this.fingerImage.setTranslationX(0);
        this.fingerImage.setTranslationY(0);
        if (this.animatorSet == null) {
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setInterpolator(new LinearInterpolator());
            final ObjectAnimator translateToSwitch2 = ObjectAnimator.ofFloat(this.fingerImage, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(10), 0});
            translateToSwitch2.setDuration(600);
            this.animators.add(translateToSwitch2);
            ObjectAnimator translateToSwitch3 = ObjectAnimator.ofFloat(this.fingerImage, StringDecoder.decode(""), new float[]{-SizeUtils.dp2px(100), 0});
            translateToSwitch3.setDuration(600);
            this.animators.add(translateToSwitch3);
            final ObjectAnimator translateDown = ObjectAnimator.ofFloat(this.fingerImage, StringDecoder.decode(""), new float[]{0, SizeUtils.dp2px(50)});
            translateDown.setDuration(500);
            this.animators.add(translateDown);
            this.animatorSet.play(translateToSwitch2).with(translateToSwitch3);
            this.animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    switch2.setChecked(true);
                    runAnimatorWithListener(translateDown, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switch3.setChecked(true);
                            handler.postDelayed(() -> resetViews(), 1000);
                            // loop the guide animation
                            handler.postDelayed(() -> startAnimation(), 2000);
                        }

                        private void resetViews() {
                            fingerImage.setVisibility(View.GONE);
                            switch2.setChecked(false);
                            switch3.setChecked(false);
                        }
                    });
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    fingerImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        this.animatorSet.start();
    }

    public final void runAnimatorWithListener(ObjectAnimator objectAnimator, Animator.AnimatorListener listener) {
        this.handler.postDelayed(() -> {
            // One listener a step: the loop hands a new one each time round
            objectAnimator.removeAllListeners();
            objectAnimator.addListener(listener);
            objectAnimator.start();
        }, 200);
    }

}
