/*
 * Shows a guide screen that tells the user how to grant a permission to this app. It picks the
 * wording, and for some permission types and ROM flags a different guide screen, then plays a
 * looping finger-and-scroll demo. Static launchers choose a reason string and start this activity
 * with it as an intent extra. onCreate fills in the app name and icon, handleIntent turns the
 * reason into highlighted tip text or a Lottie guide, and resetUi drives the demo. The static
 * flags isSuccessFlow and isRadioMode are set by the launchers and read later in onCreate,
 * handleIntent and finish.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.ActivityLauncher;
import unnamed.GuidePermissions;
import unnamed.PackageInfoUtils;
import unnamed.GuideManager;
import unnamed.DeviceFlags;
import unnamed.ManufacturerInfo;
import unnamed.EventReporter2;
import unnamed.ColorUtils;
import unnamed.AutoStartWhiteList;
import unnamed.StringDecoder;

public class PermissionGuideActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance. True shows the group view and reports
     * success from finish. False reports the tip text instead.
     */
    public static boolean isSuccessFlow;
    /**
     * Cleared on every launchGuideForType call and set only for mode 2 on a new ROM. When true,
     * the radio button is shown in place of the switch.
     */
    public static boolean isRadioMode = false;
    public NestedScrollView scrollView;

    public AnimatorSet animatorSet;
    public ImageView guideFinger;
    public Switch switchBtn;
    public TextView radioButton;

    /**
     * Posts the delayed task-to-front call and the one-second restart of the demo loop. onDestroy
     * removes everything still pending.
     */
    public Handler handler = new Handler();

    /**
     * Holds the three finger animators so onDestroy can cancel them. It is filled only once,
     * because animatorSet is built only once.
     */
    public List<ObjectAnimator> animators = new ArrayList<>(10);

    /**
     * launchWithReason resets the flag to false, so it is set to true afterwards. startActivity
     * only queues the launch, so onCreate later reads true.
     */
    public static void launchGuide(Context context, String reason) {
        launchWithReason(context, reason);
        isSuccessFlow = true;
    }

    /**
     * Clears the success flag and hands off to the vivo guide. No reason text is passed on.
     */
    public static void launchVivoGuide(Context context, int mode) {
        isSuccessFlow = false;
        PermissionVivoGuideActivity.launchGuide(mode, context);
    }

    /**
     * Builds the reason from the mode and ROM flags and returns quietly if it stays empty.
     * Otherwise it routes to a guide screen. For example, mode 3 on an alt ROM with SDK 25 opens
     * this activity, while SDK 26 goes on to the whitelist check.
     */
    public static void launchGuideForType(int mode, Context context) {
        isRadioMode = false;
        String reason = "";
        switch (mode) {
            case 1:
                // The flags are tested in the order new, legacy, alt, and the first match wins.
                // Any other ROM gets the last string.
                if (DeviceFlags.isNewRom()) {
                    reason = String.format(StringDecoder.getStr(""), PackageInfoUtils.getAppLabel(ActivityLauncher.getInstance().getContext(), ActivityLauncher.getInstance().getContext().getPackageName()));
                } else if (DeviceFlags.isLegacyRom()) {
                    reason = StringDecoder.getStr("");
                } else if (DeviceFlags.isAltRom()) {
                    reason = StringDecoder.getStr("");
                } else {
                    reason = StringDecoder.getStr("");
                }
                break;
            case 2:
                if (DeviceFlags.isNewRom()) {
                    isRadioMode = true;
                    reason = String.format(StringDecoder.getStr(""), PackageInfoUtils.getAppLabel(ActivityLauncher.getInstance().getContext(), ActivityLauncher.getInstance().getContext().getPackageName()));
                } else {
                    reason = String.format(StringDecoder.getStr(""), PackageInfoUtils.getAppLabel(ActivityLauncher.getInstance().getContext(), ActivityLauncher.getInstance().getContext().getPackageName()));
                }
                break;
            case 3:
                reason = String.format(StringDecoder.getStr(""), PackageInfoUtils.getAppLabel(ActivityLauncher.getInstance().getContext(), ActivityLauncher.getInstance().getContext().getPackageName()));
                break;
            // Modes 31, 32 and 100 share one branch; their text depends only on the legacy-ROM
            // flag.
            case 31:
            case 32:
            case 100:
                if (DeviceFlags.isLegacyRom()) {
                    reason = StringDecoder.getStr("");
                } else {
                    reason = StringDecoder.getStr("");
                }
                break;
            default:
        }

        // Unknown modes fall to default with an empty reason, so nothing is launched for them.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        // The vivo-type check comes first, so a vivo-type mode never reaches the mode-3 routing
        // below.
        if (GuidePermissions.isVivoType(mode)) {
            launchVivoGuide(context, mode);
        } else if (mode == 3 && DeviceFlags.isAltRom()) {
            // On SDK 25 or lower this generic guide is used. Newer versions pick between two
            // dedicated autostart screens based on the whitelist.
            if (DeviceFlags.isAltRom() && Build.VERSION.SDK_INT <= 25) {
                launchWithReason(context, reason);
            } else if (AutoStartWhiteList.getWhiteList().contains(StringDecoder.getStr(""))) {
                HosAutoStartGuideActivity.launch(context, 1);
            } else {
                PermissionHwGuideActivity.start(context);
            }
        } else if (DeviceFlags.isNewRom() && mode == 3) {
            // The ROM code picks the autostart guide variant. Codes 354 and 356 share one screen,
            // 351 gets another, and any other code uses the default.
            switch (ManufacturerInfo.forContext(ActivityLauncher.getInstance().getContext()).getRomCode(false)) {
                case 354:
                case 356:
                    PermissionOppoA10AutoStartGuideActivity.launch(context);
                    break;
                case 351:
                    PermissionOppoA10MoreAutoStartGuideActivity.launch(context, 1);
                    break;
                default:
                    PermissionOppoAutoStartGuideActivity.launch(context);
            }
        } else {
            launchWithReason(context, reason);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as an application
     * context. The reason is stored under the decoded key that handleIntent reads back.
     */
    public static void launchWithReason(Context context, String reason) {
        isSuccessFlow = false;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.getStr(""), reason);
        context.startActivity(intent);
    }

    public Group group;
    public ValueAnimator scrollAnimator;
    public TextView textName1;
    public TextView textName2;
    public TextView textName3;
    public TextView textName4;
    public TextView tipsTv1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource is chosen from the launcher's theme.
        int layout = ColorUtils.getThemeLayoutRes(ActivityLauncher.getInstance().getTheme());
        setContentView(layout);

        // On a new ROM, the task is moved to the front 500 ms after creation, using the id
        // captured now. The call goes through the handler, so onDestroy can cancel it.
        if (DeviceFlags.isNewRom()) {
            final int taskId = getTaskId();
            handler.postDelayed(() -> bringTaskToFront(taskId), 500);
        }

        final String applicationName = PackageInfoUtils.getAppLabel(getApplicationContext(), getPackageName());
        final Drawable appIcon = PackageInfoUtils.getAppIcon(getApplicationContext(), getPackageName());

        radioButton = findViewById(R.id.radio_btn);
        group = findViewById(R.id.group);
        tipsTv1 = findViewById(R.id.tips_tv1);
        final TextView textName = findViewById(R.id.app_name_tv);
        final ImageView appIconImage = findViewById(R.id.app_icon_iv);
        textName1 = findViewById(R.id.name1);
        textName2 = findViewById(R.id.name2);
        textName3 = findViewById(R.id.name3);
        textName4 = findViewById(R.id.name4);
        // Default tip text around the app name. handleIntent may replace it with the reason.
        tipsTv1.setText(StringDecoder.getStr("") + applicationName + StringDecoder.getStr(""));

        textName.setText(applicationName);
        appIconImage.setImageDrawable(appIcon);
        scrollView = findViewById(R.id.scroll_view);
        guideFinger = findViewById(R.id.guide_finger);
        switchBtn = findViewById(R.id.switch_btn);

        // Styles the switch with the theme's off and on drawables and two parsed colors.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        switchBtn.setStyle(ColorUtils.getSwitchDrawable(ActivityLauncher.getInstance().getTheme(), false), ColorUtils.getSwitchDrawable(ActivityLauncher.getInstance().getTheme(), true), Color.parseColor(StringDecoder.getStr("")), Color.parseColor(StringDecoder.getStr("")));

        // handleIntent runs before resetUi, so the tip text is set before the demo loop starts.
        handleIntent(getIntent());
        resetUi();
        if (isSuccessFlow) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }

        if (isRadioMode) {
            switchBtn.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from getting the service or moving the task, such as a SecurityException when
     * the reorder permission is absent, is swallowed. The guide then simply stays where it is.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(StringDecoder.getStr(""));
            manager.moveTaskToFront(taskId, 0);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void finish() {
        // The success flow reports success. Otherwise the current tip text, which may be spanned,
        // is reported.
        if (isSuccessFlow) {
            EventReporter2.reportSuccess(true);
        } else {
            EventReporter2.reportTip(tipsTv1.getText());
        }
        super.finish();
    }

    @Override public void onDestroy() {
        // Removing all callbacks (a null token matches every one) stops a pending resetUi or
        // task-to-front from running after teardown.
        handler.removeCallbacksAndMessages(null);
        GuideManager.getInstance().reset();

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        // findViewById returns null when the layout has no Lottie view, so the Optional skips
        // cleanup in that case.
        Optional.ofNullable((LottieAnimationView) findViewById(R.id.lottie_anime))
                    .ifPresent(lottieAnimationView -> {
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.removeAllAnimatorListeners();
                    });

        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();
        }

        // Listeners are removed before cancel, so no callback fires during teardown. The list is
        // then cleared.
        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
        }
        super.onDestroy();
    }

    /**
     * Returns early on a null intent or an empty reason. A reason equal to the decoded marker
     * hides the toast container and plays the Lottie guide. Any other reason becomes the tip text,
     * partly colored when both markers are found.
     */
    @SuppressLint("")
    public final void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }



        final String result = intent.getStringExtra(StringDecoder.getStr(""));
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.equals(StringDecoder.getStr(""))) {
            Optional.ofNullable((ViewGroup) findViewById(R.id.cl_toast_container))
                        .ifPresent(viewGroup -> viewGroup.setVisibility(View.GONE));
            Optional.ofNullable((LottieAnimationView) findViewById(R.id.lottie_anime))
                        .ifPresent(this::showGuideAnimation);
        } else {
            // Each index is the first occurrence of its marker. The span runs from one past the
            // start marker to the end marker, exclusive. For example, start 3 and end 7 color
            // characters 4 to 6, so the start marker itself stays uncolored.
            int startR = result.indexOf(StringDecoder.getStr(""));
            int endR = result.indexOf(StringDecoder.getStr(""));
            if (startR >= 0 && endR >= 0) {
                SpannableString spannableString = new SpannableString(result);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme()));
                spannableString.setSpan(
                        foregroundColorSpan,
                        startR + 1,
                        endR,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Outside the success flow on a legacy ROM, the last two characters are also
                // colored. A 20-character reason colors indices 18 and 19.
                if (!isSuccessFlow && DeviceFlags.isLegacyRom()) {
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme())), result.length() - 2, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tipsTv1.setText(spannableString);
            } else {
                tipsTv1.setText(result);
            }
        }
    }

    /**
     * Makes the Lottie view visible. If the guide layout exists, it also fills the four name
     * labels with the app name. Then it loads the animation asset named by the decoded string and
     * plays it.
     */
    private void showGuideAnimation(final LottieAnimationView view) {
        view.setVisibility(View.VISIBLE);
        ViewGroup viewGroup = findViewById(R.id.miui_permission_guide_layout);
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
            textName1.setText(ActivityLauncher.getAppName());
            textName2.setText(StringDecoder.getStr("") + ActivityLauncher.getAppName() + StringDecoder.getStr(""));
            textName3.setText(StringDecoder.getStr("") + ActivityLauncher.getAppName() + StringDecoder.getStr(""));
            textName4.setText(StringDecoder.getStr("") + ActivityLauncher.getAppName() + StringDecoder.getStr(""));

        }
        view.setAnimation(StringDecoder.getStr(""));
        view.playAnimation();
    }

    /**
     * Restarts the demo loop. The early return on a destroyed or finishing activity is what ends
     * the loop, because this is called again from a delayed runnable.
     */
    public final void resetUi() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        /* reset finger and scroll view */
        guideFinger.setTranslationX(0F);
        guideFinger.setTranslationY(0F);
        scrollView.scrollTo(0, 0);
        switchBtn.setChecked(false);

        // setCompoundDrawables uses the drawable's own bounds, so bounds must be set here. Without
        // them the icon would have zero size and not show.
        Drawable drawable = getResources().getDrawable(
                R.mipmap.ic_radiobutton_uncheck);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null,
                drawable, null);

        // Built once so update listeners are not stacked on each loop. It scrolls from 0 to 54 dp
        // over 700 ms at a linear rate, calling smoothScrollTo on every frame.
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator
                    .ofInt(0, SizeUtils.dp2px(54));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setDuration(700);

            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollToY = (int) animation.getAnimatedValue();
                    getScrollView(PermissionGuideActivity.this).smoothScrollTo(0, scrollToY);
                }
            });

        }

        // The finger animation set is also built once and restarted on each loop.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            // Moves the finger from 0 to -54 dp over 500 ms along the property named by the
            // decoded string.
            ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(guideFinger,
                    StringDecoder.getStr(""), 0, -SizeUtils.dp2px(
                    54));
            moveUpAnimator.setDuration(500);
            animators.add(moveUpAnimator);

            ObjectAnimator moveDownAnimator = ObjectAnimator.ofFloat(guideFinger,
                    StringDecoder.getStr(""), 0, SizeUtils.dp2px(
                    100));
            animators.add(moveDownAnimator);
            moveDownAnimator.setDuration(500);

            // Runs from -54 dp to +27 dp over 800 ms, alongside moveDownAnimator.
            ObjectAnimator fingerTempAnimator = ObjectAnimator.ofFloat(guideFinger,
                    StringDecoder.getStr(""), -SizeUtils.dp2px(
                    54), SizeUtils.dp2px(27));
            fingerTempAnimator.setDuration(800);
            animators.add(fingerTempAnimator);

            // moveUp runs first, then moveDown and fingerTemp together. One pass lasts 500 + 800 =
            // 1300 ms, since the longer of the pair sets the length.
            animatorSet.play(moveDownAnimator).with(fingerTempAnimator).after(moveUpAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // At the end of a pass, the switch and radio button show as checked. The 1000
                    // ms pause then makes a full loop about 2300 ms.
                    getSwitchBtn(PermissionGuideActivity.this).setChecked(true);
                    Drawable drawable = PermissionGuideActivity.this
                            .getResources().getDrawable(
                                    R.mipmap.ic_radiobutton_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    getRadioButton(PermissionGuideActivity.this).setCompoundDrawables(null, null, drawable, null);

                    // The restart goes through the handler, so onDestroy can drop it. resetUi also
                    // checks the activity state before running.
                    getHandler(PermissionGuideActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetState(PermissionGuideActivity.this);
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Both animators start together, so the 700 ms scroll runs during the finger's first 700
        // ms.
        animatorSet.start();

        scrollAnimator.start();

    }

    /**
     * Closes the guide, which sends the report from finish, then records the click with the
     * analytics SDK.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static accessors let the anonymous listener classes reach instance fields through the
     * activity reference.
     */
    public static NestedScrollView getScrollView(PermissionGuideActivity activity) {
        return activity.scrollView;
    }

    public static Handler getHandler(PermissionGuideActivity activity) {
        return activity.handler;
    }

    public static void resetState(PermissionGuideActivity activity) {
        activity.resetUi();
    }

    public static Switch getSwitchBtn(PermissionGuideActivity activity) {
        return activity.switchBtn;
    }
    public static TextView getRadioButton(PermissionGuideActivity activity) {
        return activity.radioButton;
    }
}
