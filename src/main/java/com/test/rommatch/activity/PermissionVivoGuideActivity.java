/*
 * Shows a guide screen with this app's name and icon, a checked switch and a permission name taken
 * from the launch intent, and moves a pulsing click marker through four rounds. launchGuide builds
 * the intent, and onCreate binds the views and reads the extras. About one second later the
 * countdown starts and the first round begins. Each round runs the click animation, then the fade,
 * and the fade's end starts the next round, with stepIndex counting rounds. The screen closes
 * through either button, and the countdown button only works once the ten-second timer has run
 * out.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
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

import unnamed.PackageInfoUtils;
import unnamed.DeviceFlags;
import unnamed.EventReporter2;
import unnamed.StringDecoder;

public class PermissionVivoGuideActivity extends AppCompatActivity {
    public static final String TAG = PermissionVivoGuideActivity.class.getSimpleName();

    public TextView setButton;
    public View clickView;
    public View animationView;
    public TextView stepThreeView;
    public TextView permissionNameView;
    public TextView stepFourView;
    public TextView appNameView;
    public ImageView appIconView;
    public Switch switchButton;
    public TextView countDownView;
    public View dashStep1;
    public View dashStep2;
    public View dashStep3;
    public View dashStep4;
    public View guideFinger;

    public ObjectAnimator fadeAnimator;

    public AnimatorSet clickAnimatorSet;

    public CountDownTimer countDownTimer;

    /**
     * Keeps the child animators of clickAnimatorSet so releaseAnimators can cancel them and drop
     * their listeners.
     */
    public List<ObjectAnimator> animators = new ArrayList<>(10);

    /**
     * Created while the activity is constructed, so posted tasks run on the main thread. onDestroy
     * clears it so delayed tasks don't touch a destroyed screen.
     */
    public Handler handler = new Handler();

    /**
     * Counts finished rounds from 0. advanceStep raises it until it passes 3, which gives four
     * rounds in all.
     */
    public int stepIndex = 0;

    /**
     * Type codes 1, 3, 32 and 100 each map to their own name. Any other code sends an empty name,
     * which applyIntent ignores, so the layout's default texts stay.
     */
    public static void launchGuide(int permissionType, Context context) {
        String permissionName;
        switch (permissionType) {
            case 1: {
                permissionName = StringDecoder.decode("");
                break;
            }
            case 3: {
                permissionName = StringDecoder.decode("");
                break;
            }
            case 32: {
                permissionName = StringDecoder.decode("");
                break;
            }
            case 100: {
                permissionName = StringDecoder.decode("");
                break;
            }
            default: {
                permissionName = "";
                break;
            }
        }
        Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
        // A context that is not an activity needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), permissionType);
        intent.putExtra(StringDecoder.decode(""), permissionName);
        context.startActivity(intent);
    }



    private void startCountDownStep() {
        startCountDown();
    }

    /**
     * Any failure, such as a failed cast or a refused call, is swallowed, so the guide still shows
     * even if its task is not moved.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void finish() {
        // Reports the permission name on screen, which is either the layout's default or the one
        // set by applyIntent.
        EventReporter2.reportFinish(permissionNameView.getText(), true);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_vivo_guide);
        // The task id is read now and the move is delayed 500 ms, so the lambda refers to this
        // activity's own task.
        if (DeviceFlags.shouldMoveTaskToFront()) {
            int currentTaskId = getTaskId();
            handler.postDelayed(() -> bringTaskToFront(currentTaskId), 500);
        }
        // Views must be bound before applyIntent, because it writes into stepThreeView and
        // permissionNameView.
        initViews();
        applyIntent(getIntent());
    }

    public final void startFadeAnimation() {
        // Built once and reused. Its end listener calls advanceStep, so each fade leads into the
        // next round.
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(animationView, StringDecoder.decode(""), 1f, 0f);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.setDuration(500);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    advanceStep();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        fadeAnimator.start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        releaseAnimators();
        super.onDestroy();
    }

    /**
     * Cancels and unhooks the click set and the fade, and nulls them so they would be rebuilt on
     * the next use. It also cancels every stored child animator and empties the list.
     */
    public final void releaseAnimators() {
        if (clickAnimatorSet != null) {
            clickAnimatorSet.cancel();
            clickAnimatorSet.removeAllListeners();
            clickAnimatorSet = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
            fadeAnimator = null;
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public final void applyIntent(Intent intent) {
        if (intent != null) {
            String permissionName = intent.getStringExtra(StringDecoder.decode(""));
            // A missing or empty name keeps the texts from the layout.
            if (!TextUtils.isEmpty(permissionName)) {
                stepThreeView.setText(String.format(StringDecoder.decode(""), permissionName));
                permissionNameView.setText(permissionName);
            }
        }
    }

    public final void advanceStep() {
        // After four rounds (stepIndex 4), the marker is reset to full opacity and normal scale
        // and the loop stops. Nothing is rescheduled here.
        if (stepIndex > 3) {
            // finished
            if (clickAnimatorSet != null) {
                clickAnimatorSet.cancel();
            }
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            clickView.setAlpha(1);
            clickView.setScaleX(1);
            clickView.setScaleY(1);
            animationView.setAlpha(1);
            return;
        }
        stepIndex++;
        // The old index is passed, so the rounds go 0, 1, 2, 3. Round 0 matches no case in
        // updateStepLayout, so the first pulse plays at the marker's starting position.
        updateStepLayout(stepIndex - 1);
        // Resets what the previous pulse and fade left behind: the click view faded and scaled up,
        // and the animation view faded out.
        clickView.setAlpha(1);
        clickView.setScaleX(1);
        clickView.setScaleY(1);
        animationView.setAlpha(1);
        // The set is built once and restarted for each round. Its three children store their
        // values on clickView.
        if (clickAnimatorSet == null) {
            clickAnimatorSet = new AnimatorSet();
            clickAnimatorSet.setInterpolator(new AccelerateInterpolator());
            // The set passes this duration to its children. Each child has one restart repeat, so
            // a pulse plays twice, about 2 s, before the set's end starts the 500 ms fade.
            clickAnimatorSet.setDuration(1000);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 3);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setRepeatCount(1);
            animators.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 3);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setRepeatCount(1);
            animators.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 0);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setRepeatCount(1);
            animators.add(alphaAnimator);
            clickAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
            clickAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startFadeAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        clickAnimatorSet.start();
    }

    public final void initViews() {
        stepThreeView = findViewById(R.id.tv_step_3);
        permissionNameView = findViewById(R.id.tv_permission_name);
        stepFourView = findViewById(R.id.tv_step_4);
        String labelName = PackageInfoUtils.getAppLabel(this, getPackageName());
        stepFourView.setText(String.format(StringDecoder.decode(""), labelName));
        appNameView = findViewById(R.id.tv_app_name);
        appNameView.setText(labelName);
        appIconView = findViewById(R.id.iv_app_icon);
        Drawable icon = PackageInfoUtils.getAppIcon(this, getPackageName());
        appIconView.setImageDrawable(icon);
        switchButton = findViewById(R.id.switch_btn);
        // The four colors are parsed from decoded strings, and Color.parseColor throws if one is
        // not a valid color.
        switchButton.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switchButton.setChecked(true);
        setButton = findViewById(R.id.btn_set);
        setButton.setOnClickListener(this::onClick);
        countDownView = findViewById(R.id.tv_count_down);
        // Disabled until the timer's onFinish enables it, so this button cannot close the screen
        // during the countdown.
        countDownView.setEnabled(false);
        countDownView.setOnClickListener(this::onClick);
        dashStep1 = findViewById(R.id.dash_step_1);
        dashStep2 = findViewById(R.id.dash_step_2);
        dashStep3 = findViewById(R.id.dash_step_3);
        dashStep4 = findViewById(R.id.dash_step_4);
        animationView = findViewById(R.id.animation_view);
        guideFinger = findViewById(R.id.guide_finger);
        clickView = findViewById(R.id.click_view);
        // The countdown and the first round start one second after the views are bound.
        handler.postDelayed(() -> startCountDownStep(), 1000);
    }

    public final void startCountDown() {
        if (countDownTimer == null) {
            // Ten seconds, with a tick every 500 ms.
            countDownTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The time left in half-second units, halved again for whole seconds. For
                    // example, 7400 ms gives 14, and 14 / 2 shows 7, because integer division
                    // truncates.
                    int count = (int) (millisUntilFinished / 500);
                    countDownView.setText(String.valueOf(count / 2));
                }

                @Override
                public void onFinish() {
                    countDownView.setEnabled(true);
                    countDownView.setText(StringDecoder.decode(""));
                }
            };
        }
        countDownTimer.start();
        // The first round starts together with the timer. Later rounds are driven only by the
        // animation listeners.
        advanceStep();
    }

    public final void updateStepLayout(int stepIndex) {
        // Cases 1 to 3 move the animation view down to 130, 250 or 360 dp and show only the
        // matching dash view. Any other index leaves the layout as it was.
        switch (stepIndex) {
            case 1: {
                animationView.setTranslationY(SizeUtils.dp2px(130));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.VISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                animationView.setTranslationY(SizeUtils.dp2px(250));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.VISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            }
            case 3: {
                animationView.setTranslationY(SizeUtils.dp2px(360));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    /**
     * Used by both buttons. It closes the screen, which reports through finish, and then records
     * the click for analytics.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
