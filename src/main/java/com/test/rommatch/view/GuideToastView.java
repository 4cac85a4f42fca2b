/*
 * Builds a guide overlay from an inflated layout that holds three alternative panels, and fills it
 * with the current app's label and icon plus a caller-given content text and logo. showLayout
 * picks one of the first two panels and resets step to 0. updateStep then switches to the third
 * panel, filling it only on the first call after a reset, and afterwards toggles between that
 * panel's two groups. The setters return this so calls can be chained, and step is the state
 * shared between showLayout and updateStep.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.test.rommatch.R;

import unnamed.ActivityLauncher;
import unnamed.PackageInfoUtils;
import unnamed.ColorUtils;
import unnamed.StringDecoder;

public class GuideToastView extends FrameLayout {

    /**
     * After showLayout or updateStep runs, exactly one of these three panels is visible.
     */
    public View normalLayout, vivoLayout, hwLayout;      // 步骤切换
    public TextView contentText;
    public TextView permissionNameTips, permissionName;
    public TextView appNameTips, appName;
    public ImageView logoTips, logo;

    /**
     * 0 means hwLayout has not been filled since the last showLayout; 2 means group1 is showing,
     * and 1 means group2 is showing.
     */
    public int step = 0;

    public GuideToastView(@NonNull Context context) {
        this(context, null);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the findViewById lookups below search this view's
        // own children and must come after this line.
        LayoutInflater.from(context).inflate(R.layout.permissionsdk_guide_toast_view, this, true);

        normalLayout = findViewById(R.id.normalLayout);
        vivoLayout = findViewById(R.id.vivoLayout);
        hwLayout = findViewById(R.id.hwLayout);

        contentText = findViewById(R.id.content);
        logo = findViewById(R.id.logo);
        logoTips = findViewById(R.id.logo_tips);
        appNameTips = findViewById(R.id.appNameTips);
        appName = findViewById(R.id.appName);
        permissionNameTips = findViewById(R.id.permissionNameTips);
        permissionName = findViewById(R.id.permissionName);

        // This local appName shadows the field, so the field is reached through this.appName two
        // lines below.
        String appName = PackageInfoUtils.getAppLabel(context, context.getPackageName());
        appNameTips.setText(StringDecoder.decode("") + appName + StringDecoder.decode(""));
        this.appName.setText(appName);
    }

    /**
     * Writes the same content into the plain content view, the permission name view and a tips
     * line that wraps it between two decoded strings.
     */
    public GuideToastView setContent(CharSequence content){
        contentText.setText(content);
        permissionNameTips.setText(StringDecoder.decode("") + content + StringDecoder.decode(""));
        permissionName.setText(content);
        return this;
    }

    public GuideToastView setLogo(Drawable drawable){
        logo.setImageDrawable(drawable);
        // Both logo views get the same Drawable instance.
        logoTips.setImageDrawable(drawable);
        return this;
    }


    // 在普通布局与vivo布局之间切换
    public GuideToastView showLayout(boolean isVivo){
        // Resetting step makes the next updateStep refill the hwLayout panel instead of only
        // toggling its groups.
        step = 0;
        hwLayout.setVisibility(View.GONE);
        if(isVivo){
            normalLayout.setVisibility(View.GONE);
            vivoLayout.setVisibility(View.VISIBLE);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            vivoLayout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Always hides the first two panels and shows hwLayout, then advances step. From 0 it fills
     * the panel and shows group1, from 2 it shows group2, and from 1 it shows group1 again, so
     * repeated calls go 0, 2, 1, 2, 1. Any other step value changes only panel visibility.
     */
    public GuideToastView updateStep(){
        normalLayout.setVisibility(View.GONE);
        vivoLayout.setVisibility(View.GONE);
        hwLayout.setVisibility(View.VISIBLE);
        if(step == 0){
            // Label and icon are fetched again here rather than read from the views filled in the
            // constructor.
            String appName = PackageInfoUtils.getAppLabel(getContext(), getContext().getPackageName());
            Drawable appIcon = PackageInfoUtils.getAppIcon(getContext(), getContext().getPackageName());
            TextView tv1 = findViewById(R.id.tips_tv1);

            String text = StringDecoder.decode("") + appName + StringDecoder.decode("");
            // Both markers are located with indexOf; if either is absent, the text is shown
            // without colour.
            int startIndexOf = text.indexOf(StringDecoder.decode(""));
            int endIndexOf = text.indexOf(StringDecoder.decode(""));
            if(startIndexOf >= 0 && endIndexOf >= 0){
                SpannableString styledText = new SpannableString(text);
                // The coloured span starts one past the first marker, so the marker character
                // itself stays plain, and ends just before the second marker. E.g. markers at 3
                // and 10 colour indices 4 to 9.
                styledText.setSpan(new ForegroundColorSpan(ColorUtils.adjustAlpha(ActivityLauncher.getInstance().getTheme())), startIndexOf + 1, endIndexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(styledText);
            }else{
                tv1.setText(text);
            }

            text = StringDecoder.decode("");
            TextView tv2 = findViewById(R.id.tips_tv2);
            SpannableString styledText = new SpannableString(text);
            // Only the character at index 8 is coloured, since the end index 9 is exclusive; the
            // decoded text must therefore be at least 9 characters long.
            styledText.setSpan(new ForegroundColorSpan(ColorUtils.adjustAlpha(ActivityLauncher.getInstance().getTheme())), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv2.setText(styledText);

            TextView tv_app_name = findViewById(R.id.tv_app_name);
            ImageView iv_app_icon = findViewById(R.id.iv_app_icon);
            tv_app_name.setText(appName);
            iv_app_icon.setImageDrawable(appIcon);

            ((Switch)findViewById(R.id.switch_btn_1)).setChecked(false);
            ((Switch)findViewById(R.id.switch_btn_2)).setChecked(true);
            ((Switch)findViewById(R.id.switch_btn_3)).setChecked(true);
            ((Switch)findViewById(R.id.switch_btn_4)).setChecked(true);

            ((Switch)findViewById(R.id.switch_btn_1)).setColors(
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode(""))
            );

            ((Switch)findViewById(R.id.switch_btn_2)).setColors(
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode(""))
            );

            ((Switch)findViewById(R.id.switch_btn_3)).setColors(
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode(""))
            );

            ((Switch)findViewById(R.id.switch_btn_4)).setColors(
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode("")),
                    Color.parseColor(StringDecoder.decode(""))
            );

            // Step 0 ends the same way as step 1, so the next call moves on to group2.
            hwLayout.findViewById(R.id.group1).setVisibility(View.VISIBLE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.GONE);
            step = 2;
        }else if(step == 1){
            hwLayout.findViewById(R.id.group1).setVisibility(View.VISIBLE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.GONE);
            step = 2;
        }else if(step == 2){
            // Setting step to 1 makes the following call show group1 again, so the two groups
            // alternate.
            hwLayout.findViewById(R.id.group1).setVisibility(View.GONE);
            hwLayout.findViewById(R.id.group2).setVisibility(View.VISIBLE);
            step = 1;
        }
        return this;
    }

}
