/*
 * Runs the in-call screen: on launch it wakes and unlocks the display, registers for CallEvent
 * broadcasts and places a dial or in-call fragment chosen from the launch intent's extras. A
 * proximity wake lock darkens the screen while the sensor reads zero distance. When the activity
 * stops mid-call, a floating overlay and an ongoing notification (id 1001) stand in for it, and
 * they are removed again on resume or finish. A one-second Handler timer counts call seconds,
 * formats them as minutes and seconds, and pushes that text to event subscribers, the notification
 * and the overlay.
 */
package com.eltaria.callmodule.ui.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.adapter.PhoneSelectAdapter;
import com.eltaria.callmodule.ui.fragment.DialFragment;
import com.eltaria.callmodule.ui.fragment.InCallFragment;
import com.eltaria.callmodule.ui.view.InCallFloatView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallStateHelper;
import unnamed.PermissionChecker;
import unnamed.PermissionTracker;
import unnamed.CallCounter;
import unnamed.CallNotificationView;
import unnamed.CallEvent;
import unnamed.CallController;
import unnamed.StatusBarHelper;
import unnamed.StringDecoder;

public class CallActivity extends AppCompatActivity implements SensorEventListener {

    public final String TAG = getClass().getSimpleName();
    public NotificationManager notificationManager;
    public InCallFloatView floatView;
    public Sensor proximitySensor;
    public SensorManager sensorManager;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public CallNotificationView callNotificationView;

    /**
     * Set only by event type 3; once true, onStop no longer shows the overlay or notification.
     */
    public boolean callAccepted;

    /**
     * Set by finish and cleared by onResume, so a stop that follows finish() creates no overlay or
     * notification.
     */
    public boolean finished;

    /**
     * Seconds since startCallTimer last reset it; it is stored as the call duration when event
     * type 3 arrives.
     */
    public int runSeconds;
    /**
     * Set to null in onDestroy; the timer reaches it through Optional.ofNullable, so ticks stop
     * being scheduled after destruction.
     */
    public Handler handler = new Handler();

    /**
     * Non-null exactly while the notification posted by createCallNotification is shown;
     * notifyCallNotification and cancelNotificationAndFloat use it as that flag.
     */
    public Notification callNotification;

    /**
     * Last formatted timer text, reused as the notification's content text; null until the first
     * tick.
     */
    public String runTime;


    @Override
    public void finish() {
        super.finish();
        // Marked after super.finish() so that an onStop arriving while the activity closes skips
        // showing the overlay.
        finished = true;
        cancelNotificationAndFloat();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent callEvent) {
        switch (callEvent.getType()) {
            // Records the call against the controller's current phone account and saves the
            // elapsed seconds before the screen closes.
            case 3:
                callAccepted = true;
                CallCounter.recordCall(this, CallController.getInstance().getPhoneAccountHandle());
                CallController.getInstance().setCallDuration(runSeconds);
                cancelNotificationAndFloat();
                finish();
                CallStateHelper.getInstance(getApplicationContext()).refresh();
                break;
            // Event data becomes the notification title; the subtitle and overlay text take one of
            // two decoded strings, depending on whether the call is ringing.
            case 8:
                String caller = callEvent.getData();
                callNotificationView.setTitle(caller);
                callNotificationView.setSubtitle(CallController.getInstance().getState() == Call.STATE_RINGING ? StringDecoder.decode("") : StringDecoder.decode(""));
                if (floatView != null) {
                    floatView.setText(CallController.getInstance().getState() == Call.STATE_RINGING ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this one device model, and only when the permission check does not return 3, the
        // screen is turned on without the show-when-locked flag.
        if (RomUtils.isVivo() && Build.MODEL.equals(StringDecoder.decode("")) && (PermissionChecker.checkStatus(CallActivity.this, 32, 4)
                != 3)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Registered before handleLaunchIntent, so events posted by startCallTimer or the
        // fragments can already reach onCallEvent.
        EventBus.getDefault().register(this);
        // 获取意图并响应调用
        handleLaunchIntent();

        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(""));
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        powerManager = (PowerManager) getSystemService(StringDecoder.decode(""));
        if (powerManager != null) {
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the display off while held; onSensorChanged
            // acquires and releases it.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }

        // Must come before setContentView, which follows it, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call);
        initViews(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBar(this, false);
        // Builds the custom notification view that event type 8 updates with the caller and call
        // state.
        callNotificationView = new CallNotificationView(new RemoteViews(getPackageName(), R.layout.notification_layout), this);
        CallStateHelper.getInstance(this).refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations and drops a held wake lock so the screen is not left off
        // after the activity goes away.
        EventBus.getDefault().unregister(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        if (handler != null) {
            // Removing all callbacks stops a pending timer tick, and nulling the field keeps a
            // tick already running from posting the next one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        wakeLock = null;
        powerManager = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumed without calling super, so these keys do not leave the call screen through
            // the default handling.
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PermissionTracker.trackEvent(StringDecoder.decode(""),"");
        // handleLaunchIntent reads getIntent(), so the new intent must be stored first; the 400 ms
        // delayed run then picks the fragment for it.
        setIntent(intent);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                handleLaunchIntent();
            }
        }, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being visible again means the overlay and notification are no longer needed, so both are
        // removed here.
        finished = false;
        cancelNotificationAndFloat();
        if (proximitySensor != null) {
            // The listener is registered on every resume but unregistered only in onDestroy.
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null == wakeLock) {
            return;
        }
        if (event.values == null || event.values.length == 0) {
            return;
        }
        float distance = event.values[0];
        // A reading of exactly 0 counts as near; any other value releases the lock and lets the
        // screen turn back on.
        if (distance == 0) {
            if (!wakeLock.isHeld()) {
                // 10 * 60 * 1000 = 600000 ms, so the lock times out after ten minutes even if no
                // far reading arrives.
                wakeLock.acquire(10 * 60 * 1000L);
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The overlay and notification appear only when the call was not closed by event type 3 or
        // finish() and the activity is not being torn down.
        if (!callAccepted && !finished && !isDestroyed() && !isFinishing()) {
            showFloat();
            createCallNotification();

        }
    }

    /**
     * Adds a floating view on top of other apps; returns at once if one is already shown, so only
     * one overlay exists at a time.
     */
    public final void showFloat() {
        if (floatView != null) {
            return;
        }
        floatView = new InCallFloatView(this);
        floatView.setText(StringDecoder.decode(CallController.getInstance().getState() == Call.STATE_RINGING ? "" : ""));
        WindowManager windowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch modal, so the overlay takes only touches on itself and the
        // app underneath keeps keys and other touches.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |//点击穿透
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = GravityCompat.END | Gravity.TOP;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        floatView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Tapping removes the overlay and starts this activity again, which brings the
                // call screen back to the front.
                if (floatView != null && !isFinishing() && !isDestroyed()) {
                    windowManager.removeViewImmediate(floatView);
                    floatView = null;
                    Intent intent = new Intent(CallActivity.this, CallActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed addView leaves floatView null, so a later onStop can try again.
            floatView = null;
        }
    }

    /**
     * Resets the count and posts a type 21 event, then schedules the first tick one second later;
     * each tick reschedules itself.
     */
    public final void startCallTimer() {
        // 通话计时
        runSeconds = 0;
        EventBus.getDefault().post(new CallEvent(21, StringDecoder.decode("")));
        // The Runnable is created once and reused, so scheduleTimerTick can remove any pending
        // copy by identity.
        if (null == timerRunnable) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    runSeconds++;
                    int second = runSeconds % 60;
                    int min = runSeconds / 60;
                    // Minutes and seconds up to 9 get a decoded prefix, and the two are joined by
                    // a decoded separator; at runSeconds 75, min is 1 and gets the prefix, while
                    // second is 15 and is written as is.
                    runTime = ((min > 9) ? min : (StringDecoder.decode("") + min)) + StringDecoder.decode("") + (second > 9 ? second : (StringDecoder.decode("") + second));
                    EventBus.getDefault().post(new CallEvent(21, runTime));
                    // Only rebuilds the notification when one is already showing.
                    notifyCallNotification();
                    if (floatView != null) {
                        floatView.setText(runTime);
                    }
                    Optional.ofNullable(handler).ifPresent(CallActivity.this::scheduleNext);
                }
            };
        }
        Optional.ofNullable(handler).ifPresent(this::scheduleTimerTick);
    }

    private void scheduleTimerTick(Handler handlerRef) {
        // A call timer started again replaces the running one
        handlerRef.removeCallbacks(timerRunnable);
        handlerRef.postDelayed(timerRunnable, 1000);
    }

    public Runnable timerRunnable;
    /**
     * Posts one tick a second after the last one without removing pending ticks; only the timer
     * Runnable itself calls it.
     */
    private void scheduleNext(Handler handlerRef) {
        handlerRef.postDelayed(timerRunnable, 1000);
    }



    public final void notifyCallNotification() {
        if (null != notificationManager && null != callNotification) {
            // Built again with the running time
            createCallNotification();
        }
    }

    /**
     * Each call rebuilds and reposts notification 1001 with the current runTime; setOnlyAlertOnce
     * keeps the one-second updates from alerting again.
     */
    public final void createCallNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        Intent intent = new Intent(this, CallActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance on tap, so the intent arrives
        // through onNewIntent rather than a new activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(CallActivity.this, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent,this, 0, intent, 0);

        builder.setContentTitle(StringDecoder.decode(""))
                .setContentText(runTime)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationManager.IMPORTANCE_DEFAULT)
                .setChannelId(getPackageName())
                .setTicker(StringDecoder.decode(""))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID matches the builder's setChannelId; creating a channel that already
            // exists does not change its importance, so repeating it on each rebuild is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        callNotification = builder.build();
        // AUTO_CANCEL removes the notification when the user taps it.
        callNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1001, callNotification);
        PushAutoTrackHelper.onNotify(notificationManager, 1001, callNotification);
    }


    /**
     * Extras are checked in a fixed order and only the first match applies; the first branch also
     * starts the call timer, and the second opens the phone account picker.
     */
    public final void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(StringDecoder.decode(""))) {
            startCallTimer();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_call_container, new DialFragment(), StringDecoder.decode("")).commitAllowingStateLoss();
            PermissionTracker.trackEvent(StringDecoder.decode(""),"");
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_call_container, new DialFragment(), StringDecoder.decode("")).commitAllowingStateLoss();
            PermissionTracker.trackEvent(StringDecoder.decode(""),"");
            showPhoneAccountPicker();
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_call_container, new InCallFragment(), StringDecoder.decode("")).commitAllowingStateLoss();
        } else if (intent.hasExtra(StringDecoder.decode(""))) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_call_container, new DialFragment(), StringDecoder.decode("")).commitAllowingStateLoss();
            PermissionTracker.trackEvent(StringDecoder.decode(""),"");
        }
    }


    public final void cancelNotificationAndFloat() {
        // notificationManager is never null here, because createCallNotification sets it before it
        // sets callNotification.
        if (callNotification != null) {
            notificationManager.cancel(1001);
            callNotification = null;
        }
        if (null != floatView) {
            WindowManager windowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
            windowManager.removeViewImmediate(floatView);
            floatView = null;
        }

    }


    @TargetApi(Build.VERSION_CODES.M)
    public final void showPhoneAccountPicker() {
        TelecomManager telecomManager = (TelecomManager) getSystemService(StringDecoder.decode(""));
        // Without the permission the method returns and no picker is shown.
        if (checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<PhoneAccountHandle> accountHandles = telecomManager.getCallCapablePhoneAccounts();
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(CallActivity.this).inflate(R.layout.dialog_phone_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CallActivity.this));
        PhoneSelectAdapter phoneSelectAdapter = new PhoneSelectAdapter(accountHandles, CallActivity.this);
        // The position indexes the same list the adapter shows, and the chosen account goes to the
        // telecom controller before the sheet closes.
        phoneSelectAdapter.setListener(position -> {
            PhoneAccountHandle account = accountHandles.get(position);
            CallController.getInstance().getTelecomController().phoneAccountSelected(account, true);
            dialog.dismiss();
        });
        recyclerView.setAdapter(phoneSelectAdapter);
        TextView textView = view.findViewById(R.id.btn_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Cancelling hangs up the pending call and closes the screen along with the sheet.
                CallController.getInstance().hangUp();
                finish();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
