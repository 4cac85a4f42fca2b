/*
 * Builds a standby card from the view_idle layout and turns taps on it into callbacks on a single
 * OnUserActionListener. A tap on root_view or the close button dismisses, the call and SMS buttons
 * ask for a call back or a reply, and the embedded AdView reports ad clicks through handleAdClick.
 * Each constructor runs init, so all views and listeners are wired as soon as the object exists.
 * The listener can be set at any time, and until it is, taps only reach the analytics click
 * tracker.
 */
package com.eltaria.callmodule.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.AdView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 待机桌面
 */
public class IdleView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the view found by R.id.root_view, which is separate from the inflated tree that
     * initViews adds, and a tap on it counts as a dismiss.
     */
    public View rootView;
    public View idleView;

    public ImageView closeButton;
    public ImageView callButton;
    public ImageView smsButton;

    public TextView phoneNumberView;
    public TextView callTimeView;

    public AdView adView;
    public OnUserActionListener userActionListener;

    public IdleView(@NonNull Context context) {
        super(context);
        init();
    }

    public IdleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IdleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 处理广告点击事件
     */
    private void handleAdClick() {
        // AdView calls this through the method reference set in initViews, and with no listener
        // the ad click is dropped.
        if (userActionListener != null) {
            userActionListener.onAdClick();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();

        // Blank-area taps and the close button share one dismiss path. An id with no branch here
        // falls through and is only tracked.
        if (viewId == R.id.root_view || viewId == R.id.btn_close) { // 点空白处/拒接
            if (userActionListener != null) {
                userActionListener.onDismiss();
            }
        } else if (viewId == R.id.btn_call) { // 回拨
            if (userActionListener != null) {
                userActionListener.onCallClick();
            }
        } else if (viewId == R.id.btn_sms) { // 回短信
            if (userActionListener != null) {
                userActionListener.onSmsClick();
            }
        }
        // Runs after the branch for every click, whether or not a listener was set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnUserActionListener(OnUserActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    /**
     * Final, so the constructors cannot run a subclass override.
     */
    public final void init() {
        initViews();
    }

    public final void initViews() {
        // Inflated with no parent, so the layout's own root params are ignored and addView applies
        // this FrameLayout's defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_idle, null);
        addView(rootView);

        this.rootView = findViewById(R.id.root_view);
        this.idleView = findViewById(R.id.idle_view);
        this.closeButton = findViewById(R.id.btn_close);//挂断
        this.phoneNumberView = findViewById(R.id.tv_phone_number);
        this.callTimeView = findViewById(R.id.tv_call_time);
        this.callButton = findViewById(R.id.btn_call);
        this.smsButton = findViewById(R.id.btn_sms);

        this.rootView.setOnClickListener(this);
        // idle_view has no branch in onClick, so a tap on it triggers no callback. Registering it
        // still makes it clickable, so it consumes its own taps.
        this.idleView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.callButton.setOnClickListener(this);
        this.smsButton.setOnClickListener(this);

        this.adView = findViewById(R.id.fry_ad_AdView);
        this.adView.setOnClick(this::handleAdClick);
    }

    /**
     * 用户操作监听器
     */
    public interface OnUserActionListener {
        /**
         * 回拨
         */
        void onCallClick();

        /**
         * 回短信
         */
        void onSmsClick();

        /**
         * 拒接（隐藏）
         */
        void onDismiss();

        /**
         * 广告点击
         */
        void onAdClick();
    }
}
