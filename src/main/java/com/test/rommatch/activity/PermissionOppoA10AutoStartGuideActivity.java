/*
 * Shows an auto-start permission guide in which a finger image loops through a short demo of
 * turning two switches on. onCreate binds the tip texts, the finger image and both Switch views,
 * asks for the task to be moved to the front after 500 ms, and then calls startFingerAnimation.
 * Each round plays two animators together and checks the first switch. After 200 ms it plays a
 * third animator and checks the second switch, then resets the views and restarts through the
 * shared Handler. onDestroy clears that Handler and cancels every animator, so no round restarts
 * after the activity is gone.
 */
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.ActivityLauncher;
import unnamed.ColorUtils;
import unnamed.StringDecoder;

/**
 * OPPO 自启动权限引导页，用手指动画循环演示开关操作
 */
public class PermissionOppoA10AutoStartGuideActivity
extends AppCompatActivity {

    /**
     * 以新任务启动引导页
     * @param context ctx
     */
    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start the guide from a context that is not an
        // Activity, such as the application context.
        Intent intent = new Intent(context, PermissionOppoA10AutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public TextView tipsText;
    public ImageView fingerImage; //手指引导
    public Switch switchBtn2;
    public Switch switchBtn3;
    public AnimatorSet animatorSet;
    /**
     * Holds all three ObjectAnimators. moveDown is never added to animatorSet, so cancelAnimations
     * can only reach it through this list.
     */
    public List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * Shared by the delayed task switch and by every step of the loop, so onDestroy can drop all
     * of their pending posts with one call.
     */
    public Handler handler = new Handler();

    /**
     * 把指定任务切回前台，失败时忽略
     */
    private void bringTaskToFront(int taskId) {
        // Any exception while getting the service or moving the task is swallowed, so a failed
        // move leaves the activity where it is.
        try {
            ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception e) {}
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_open_oppo_a11_autostart_guide);
        // The id is read now, so the delayed lambda acts on this activity's own task 500 ms later.
        int id = getTaskId();
        handler.postDelayed(() -> bringTaskToFront(id), 500);
        // tips2
        TextView tips2 = findViewById(R.id.tips_tv2);
        // tips_tv2 may be missing from the layout, and when findViewById returns null its text is
        // skipped. The views below are used without such a check.
        Optional.ofNullable(tips2).ifPresent(this::setTipsText);
        //tips1
        tipsText = findViewById(R.id.tips_tv1);
        SpannableString style = new SpannableString(StringDecoder.decode(""));
        // Only characters 4 to 7 take the theme colour, because the end index 8 is exclusive. The
        // decoded text must be at least 8 characters long or setSpan throws.
        style.setSpan(new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme())),4,8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.setText(style);
        //finger
        fingerImage = findViewById(R.id.guide_finger);
        fingerImage.setImageResource(ColorUtils.getFingerDrawable(ActivityLauncher.getInstance().getTheme()));
        //switch 2
        switchBtn2 = findViewById(R.id.switch_btn_2);
        // Each of the four decoded strings must be a colour that Color.parseColor accepts;
        // otherwise it throws IllegalArgumentException and onCreate fails.
        switchBtn2.setColors(
            Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")));
        //switch 3
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setColors(
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")));
        // Called last because startFingerAnimation reads fingerImage and both switches, which are
        // only bound above.
        startFingerAnimation();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setTipsText(TextView tips2) {
        // tips2
        tips2.setText(HtmlCompat.fromHtml(getString(R.string.oppo_start_1), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }


    /**
     * 播放手指动画：先打开开关2，再延迟打开开关3，随后复位并循环
     */
    public final void startFingerAnimation() {
        // Puts the finger back at its origin before every round, since the previous round ended
        // with moveDown's offset still applied.
        fingerImage.setTranslationX(0);
        fingerImage.setTranslationY(0);
        // The set and its listener are built only once. Later rounds just reset the translation
        // and call start again, so listeners never pile up on animatorSet.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            final ObjectAnimator moveRight = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[]{SizeUtils.dp2px(10), 0});
            moveRight.setDuration(600);
            animators.add(moveRight);

            final ObjectAnimator moveLeft = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[]{-SizeUtils.dp2px(100), 0});
            moveLeft.setDuration(600);
            animators.add(moveLeft);

            final ObjectAnimator moveDown = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[]{0, SizeUtils.dp2px(50)});
            moveDown.setDuration(500);
            animators.add(moveDown);

            // moveRight and moveLeft run together for 600 ms, one from 10 dp to 0 and the other
            // from -100 dp to 0, and both end at the rest position.
            animatorSet.play(moveRight).with(moveLeft);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fingerImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    switchBtn2.setChecked(true);

                    // One round runs as follows: the 600 ms set, switch 2 on, a 200 ms wait, the
                    // 500 ms moveDown from 0 to 50 dp, then switch 3 on. The finger hides 1000 ms
                    // later and the next round starts 2000 ms later, about 3.3 s per loop.
                    startAnimatorDelayed(moveDown, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            // this::resetViews refers to the adapter's own method below, not the
                            // activity. It runs 1 s before the restart, so the switches show as
                            // off for a moment.
                            handler.postDelayed(this::resetViews, 1000);
                            handler.postDelayed(PermissionOppoA10AutoStartGuideActivity.this::startFingerAnimation, 2000);
                        }

                        private void resetViews() {
                            fingerImage.setVisibility(View.GONE);
                            switchBtn2.setChecked(false);
                            switchBtn3.setChecked(false);
                        }
                    });

                }

                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
        }

        animatorSet.start();
    }

    public final void startAnimatorDelayed(ObjectAnimator animator, Animator.AnimatorListener listener) {
        handler.postDelayed(() -> {
            // One listener a step: the loop hands a new one each time round
            animator.removeAllListeners();
            // Without the clearing above, each round would add another adapter to moveDown, so one
            // end would post several restarts and the loops would multiply.
            animator.addListener(listener);
            animator.start();
        }, 200);
    }

    @Override
    public void onDestroy() {
        // Pending posts are dropped first, so a queued startFingerAnimation cannot start the set
        // again after it is cancelled below.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        super.onDestroy();
    }

    /**
     * 移除监听并取消所有动画
     */
    public final void cancelAnimations() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise check switch 2 and schedule moveDown.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Also cancels moveDown, which runs outside the set, then empties the list.
        if (!animators.isEmpty()) {
            for (ObjectAnimator va : animators) {
                va.removeAllListeners();
                va.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any click routed here closes the guide and then reports the view to Sensors Data
        // auto-tracking.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
