/*
 * Shows a guide screen in which a finger image is animated over four mock switches, beside the
 * app's own name and icon. onCreate fills two tip texts, sets the first switch on and the other
 * three off, then calls startGuideAnimation. That method builds one AnimatorSet that plays two
 * finger animators together, and passes all seven finger animators to a listener attached to that
 * set. postAnimatorStart starts a given animator 200 ms later on the shared handler, and the
 * static accessors expose the views, handler and set to code outside the instance. onDestroy drops
 * pending posts before cancelling the set and every animator in guideAnimators.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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
import unnamed.PackageInfoUtils;
import unnamed.EventReporter2;
import unnamed.ColorUtils;
import unnamed.StringDecoder;

/**
 * 华为权限开启指引
 */
public class PermissionHwGuideActivity extends AppCompatActivity {

    /**
     * Found in onCreate, so these view fields are null until setContentView and findViewById have
     * run.
     */
    public TextView tipsTextOne;
    public TextView tipsTextTwo;
    public ImageView guideFingerView;
    public Switch switchFirst;
    public Switch switchSecond;
    public Switch switchThird;
    public Switch switchFourth;
    /**
     * Built lazily by the first startGuideAnimation call and reused by later calls.
     */
    public AnimatorSet guideAnimatorSet;
    /**
     * Holds all seven finger animators, so that cancelAnimations can stop each one even when it is
     * not part of guideAnimatorSet.
     */
    public List<ObjectAnimator> guideAnimators = new ArrayList<>(10);
    /**
     * Created with the activity, so it posts to the looper of the thread that built the activity.
     */
    public Handler handler = new Handler();

    /**
     * Static accessors that take the activity as a parameter and return its fields unchanged.
     */
    public static ImageView getGuideFingerView(PermissionHwGuideActivity activity) {
        return activity.guideFingerView;
    }

    public static Switch getSwitchThird(PermissionHwGuideActivity activity) {
        return activity.switchThird;
    }

    public static Switch getSwitchFourth(PermissionHwGuideActivity activity) {
        return activity.switchFourth;
    }

    /**
     * Static entry that only forwards to postAnimatorStart on the given activity.
     */
    public static void delayAnimatorStart(PermissionHwGuideActivity activity, ObjectAnimator animator,
            Animator.AnimatorListener listener) {
        activity.postAnimatorStart(animator, listener);
    }

    public static Handler getHandler(PermissionHwGuideActivity activity) {
        return activity.handler;
    }

    public static Switch getSwitchFirst(PermissionHwGuideActivity activity) {
        return activity.switchFirst;
    }

    public static Switch getSwitchSecond(PermissionHwGuideActivity activity) {
        return activity.switchSecond;
    }

    public static AnimatorSet getGuideAnimatorSet(PermissionHwGuideActivity activity) {
        return activity.guideAnimatorSet;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        // NEW_TASK lets a non-activity context, such as an application context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Reports an event before the normal finish, so closing through onClick or any other
        // caller also reports it.
        EventReporter2.report(StringDecoder.decode(""));
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hw_guide);

        // Both values are looked up for this app's own package and are later shown in tv_app_name
        // and iv_app_icon.
        String appName = PackageInfoUtils.getAppLabel(this.getApplicationContext(), this.getPackageName());
        Drawable appIcon = PackageInfoUtils.getAppIcon(this.getApplicationContext(), this.getPackageName());

        tipsTextOne = findViewById(R.id.tips_tv1);
        String tipsTextPre = StringDecoder.decode("");
        String tipsTextSuffix = StringDecoder.decode("");
        String tipsContentOne = tipsTextPre + appName + tipsTextSuffix;
        // Both indices are searched in the full text, including the inserted app name.
        int startIndex = tipsContentOne.indexOf(StringDecoder.decode(""));
        int endIndex = tipsContentOne.indexOf(StringDecoder.decode(""));
        if (startIndex >= 0 && endIndex >= 0) {
            SpannableString spannableString = new SpannableString(tipsContentOne);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme()));
            // The span covers startIndex + 1 up to endIndex, so the character at startIndex and
            // everything from endIndex onward keep the default colour. For example, startIndex 3
            // and endIndex 10 colour characters 4 to 9.
            spannableString.setSpan(foregroundColorSpan, startIndex + 1, endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsTextOne.setText(spannableString);
        } else {
            tipsTextOne.setText(tipsContentOne);
        }

        tipsTextTwo = findViewById(R.id.tips_tv2);
        String tipsTextTwoValue = StringDecoder.decode("");
        SpannableString spannableString2 = new SpannableString(tipsTextTwoValue);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme()));
        // This colours only the character at index 8, since the end index 9 is exclusive. The
        // decoded text must be at least 9 characters long.
        spannableString2.setSpan(foregroundColorSpan2, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsTextTwo.setText(spannableString2);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        ImageView ivAppIcon = findViewById(R.id.iv_app_icon);
        tvAppName.setText(appName);
        ivAppIcon.setImageDrawable(appIcon);

        guideFingerView = findViewById(R.id.guide_finger);

        switchFirst = findViewById(R.id.switch_btn_1);
        // Only the first switch starts checked, and the other three start unchecked.
        switchFirst.setChecked(true);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, which would
        // stop onCreate here.
        switchFirst.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        switchSecond = findViewById(R.id.switch_btn_2);
        switchSecond.setChecked(false);
        switchSecond.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        switchThird = findViewById(R.id.switch_btn_3);
        switchThird.setChecked(false);
        switchThird.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        switchFourth = findViewById(R.id.switch_btn_4);
        switchFourth.setChecked(false);
        switchFourth.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));


        // This runs last, because the animators target guideFingerView, which must already be
        // found.
        startGuideAnimation();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Goes through the overridden finish, so the event report happens, and then records the
        // click with the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // 移除所有回调
        handler.removeCallbacksAndMessages(null);
        // 停止动画
        cancelAnimations();
        // The handler is cleared before the animations are cancelled, so a delayed start posted by
        // postAnimatorStart cannot run after the animators are stopped.
        super.onDestroy();
    }

    /**
     * 开始引导动画
     */
    public final void startGuideAnimation() {
        // Returns without touching any view once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Resets the finger's translation so that each run starts from its rest position.
        guideFingerView.setTranslationX(0f);
        guideFingerView.setTranslationY(0f);
        // Checking for null keeps each animator, and the listener, from being created more than
        // once.
        if (guideAnimatorSet == null) {  // 初始化动画
            guideAnimatorSet = new AnimatorSet();
            guideAnimatorSet.setInterpolator(new LinearInterpolator());

            // Goes from 10 dp to 0 over 600 ms. The set plays it together with fingerSlide, which
            // goes from -100 dp to 0.
            ObjectAnimator fingerEnter = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(10), 0f});
            fingerEnter.setDuration(600L);
            guideAnimators.add(fingerEnter);

            ObjectAnimator fingerSlide = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{-SizeUtils.dp2px(100), 0f});
            fingerSlide.setDuration(600L);
            guideAnimators.add(fingerSlide);

            // Goes from 0 to 142 dp over 1000 ms, twice as long as each of the later 500 ms steps.
            ObjectAnimator fingerLongMove = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{0f, SizeUtils.dp2px(142)});
            fingerLongMove.setDuration(1000L);
            guideAnimators.add(fingerLongMove);

            // The three moves chain end to start: 138 to 182, 182 to 227, and 227 to 274 dp, about
            // 45 dp per step.
            ObjectAnimator fingerMoveOne = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(138), SizeUtils.dp2px(182)});
            fingerMoveOne.setDuration(500L);
            guideAnimators.add(fingerMoveOne);

            ObjectAnimator fingerMoveTwo = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(182), SizeUtils.dp2px(227)});
            fingerMoveTwo.setDuration(500L);
            guideAnimators.add(fingerMoveTwo);

            ObjectAnimator fingerMoveThree = ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(227), SizeUtils.dp2px(274)});
            fingerMoveThree.setDuration(500L);
            guideAnimators.add(fingerMoveThree);

            // Goes from 0 to -100 dp, which matches the -100 dp start value of fingerSlide.
            ObjectAnimator fingerReturn= ObjectAnimator.ofFloat(guideFingerView, StringDecoder.decode(""), new float[]{0f, -SizeUtils.dp2px(100)});
            fingerReturn.setDuration(500L);
            guideAnimators.add(fingerReturn);

            // 组合动画
            guideAnimatorSet.play(fingerEnter).with(fingerSlide);
            // 动画结束后依次切换开关并播放后续动画
            guideAnimatorSet.addListener(new HwGuideFirstSwitchOffListener(this, fingerLongMove, fingerMoveOne,
                    fingerMoveTwo, fingerMoveThree, fingerReturn, fingerEnter, fingerSlide));
        }
        // 启动整体动画
        guideAnimatorSet.start();
    }

    /**
     * 停止动画
     */
    public final void cancelAnimations() {
        if (guideAnimatorSet != null) {
            // The listeners are removed before cancel, so the listener's end callbacks do not fire
            // during teardown.
            guideAnimatorSet.removeAllListeners();
            guideAnimatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        // Each animator is also stripped of its listeners before cancel, and the list is then
        // cleared, so a second call has nothing left to do.
        if (!guideAnimators.isEmpty()) {
            for (ObjectAnimator animator : guideAnimators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            guideAnimators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * 延迟启动动画
     */
    public final void postAnimatorStart(ObjectAnimator animator, Animator.AnimatorListener listener) {
        // This captures animator and listener. The 200 ms delay puts a pause between animation
        // steps, and onDestroy can still drop the post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One listener a step: the loop hands a new one each time round
                animator.removeAllListeners();
                // The same animator can be started again with a different listener each time.
                animator.addListener(listener);
                animator.start();
            }
        }, 200L);
    }
}
