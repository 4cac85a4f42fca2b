/*
 * Tracks phone call state through a static PhoneStateListener and reports incoming, updated and
 * ended calls to a CallStateHelper. The listener is attached by the first broadcast that reaches
 * either the register branch or the final branch of onReceive, and the helper and TelephonyManager
 * are then shared statically by all receiver instances. Broadcasts also record the last number
 * heard, used when the system passes an empty number. While CallController holds a call, the
 * listener ignores state changes entirely.
 */
package com.eltaria.callmodule.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.Call;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltaria.callmodule.util.SystemUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.CallCounter;
import unnamed.CallController;
import unnamed.CallStateHelper;
import unnamed.StringDecoder;

public class CallReceiver extends BroadcastReceiver {
    public static final String TAG = CallReceiver.class.getSimpleName();
    // 注册监听
    public static final String registerAction = StringDecoder.decode("");
    // 中心触发
    public static final String triggerAction = StringDecoder.decode("");

    /**
     * Set by the register broadcast and on ringing, cleared after an ended call is reported;
     * together with offhook it decides whether onCallEnded is called.
     */
    public static boolean registered = false;
    public static boolean offhook = false;
    public static CallStateHelper stateHelper;
    public static TelephonyManager telephonyManager;
    public Context context;
    public static String lastNumber;

    /**
     * Starts at idle, so an idle callback is ignored until some other state has been seen.
     */
    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Addressed to this receiver class directly, so only this receiver gets the broadcast.
     */
    public static void sendTrigger(Context context) {
        Intent intent = new Intent(context, CallReceiver.class);
        intent.setAction(triggerAction);
        context.sendBroadcast(intent);
    }

    public static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (!TextUtils.isEmpty(incomingNumber)) {
                incomingNumber = incomingNumber.replace(" ", "");
            }
            // While CallController holds a call, this listener does nothing, not even updating
            // lastCallState.
            if (CallController.getInstance().getCall() != null) {
                return;
            }
            // The state is read from the manager rather than the callback argument, so the
            // listener relies on telephonyManager having been set in onReceive.
            int newCallState = getTelephonyManager().getCallState();
            String stateMsg = StringDecoder.decode("") + newCallState + StringDecoder.decode("") + incomingNumber;
            // 保护
            if (getLastCallState() == newCallState) {
                // Repeated callbacks with the same state are dropped, so each transition is
                // handled once; two RINGING callbacks in a row call onIncoming only once.
                return;
            }
            setLastCallState(newCallState);
            switch (newCallState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    StringDecoder.decode("");
                    ringStartTime = System.currentTimeMillis();
                    try {
                        setRegistered(true);
                        // An empty number from the system falls back to the one saved by
                        // onReceive; exceptions from the helper are caught so the listener keeps
                        // running.
                        String number = TextUtils.isEmpty(incomingNumber) ? getLastNumber() : incomingNumber;
                        getStateHelper().onIncoming(number);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    StringDecoder.decode("");
                    callActive = true;
                    setOffhook(true);
                    // Recorded here so the idle branch can compute the call duration.
                    setCallStartTime(System.currentTimeMillis());
                    getStateHelper().onCallStateUpdate();
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: {
                    StringDecoder.decode("");
                    // Idle is handled only once CallController reports STATE_DISCONNECTED; on
                    // return the flags stay set, but lastCallState is already idle, so a repeated
                    // idle callback will not retry.
                    if (CallController.getInstance().getCallState() != Call.STATE_DISCONNECTED) {
                        return;
                    }
                    try {
                        getStateHelper().onCallStateUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 接通后挂断; the idle state may come without the number, which is then the last one heard
                    if (!isRegistered() || !isOffhook()) {
                    } else {
                        // Duration runs from the offhook time: offhook at 10 000 ms and idle at 70
                        // 000 ms gives 60 000 ms. The end is reported only when both registered
                        // and offhook are set, and both are then cleared.
                        long callDurationMs = System.currentTimeMillis() - getCallStartTime();
                        getStateHelper().onCallEnded(TextUtils.isEmpty(incomingNumber) ? getLastNumber() : incomingNumber, callDurationMs);
                        setRegistered(false);
                        setOffhook(false);
                    }
                    callActive = false;
                    break;
                }
            }
        }
    };

    public static long callStartTime;
    public static boolean callActive = false;
    public static long ringStartTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the null check, so it sees every delivery.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        this.context = context;
        String action = intent.getAction();
        String actionMsg = StringDecoder.decode("") + action;
        // telephonyManager doubles as the already-listening flag, so later broadcasts never attach
        // the listener a second time.
        if (TextUtils.equals(registerAction, action)) {
            registered = true;
            // 一些额外操作, 需要在第一个自定义广播, 接受时, 注册监听
            if (stateHelper == null) {
                stateHelper = CallStateHelper.create(context);
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } else if (TextUtils.equals(StringDecoder.decode(""), action)) {
            // This action counts the call and dials the number extra without touching lastNumber
            // or the listener.
            CallCounter.add(1);
            String number = intent.getStringExtra(StringDecoder.decode(""));
            SystemUtil.dialNumber(context, number);
        } else {
            String number = intent.getStringExtra(StringDecoder.decode(""));
            String numberMsg = StringDecoder.decode("") + number;
            // Any other action overwrites lastNumber only when the extra is non-empty, then
            // attaches the listener as the register branch does, but without setting registered.
            if (!TextUtils.isEmpty(number)) {
                CallReceiver.lastNumber = number;
            }
            if (stateHelper == null) {
                stateHelper = CallStateHelper.create(context);
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Each setter returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setOffhook(boolean offhook) {
        CallReceiver.offhook = offhook;
        return offhook;
    }

    public static int setLastCallState(int lastCallState) {
        CallReceiver.lastCallState = lastCallState;
        return lastCallState;
    }

    public static long getCallStartTime() {
        return callStartTime;
    }
    public static CallStateHelper getStateHelper() {
        return stateHelper;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static boolean isOffhook() {
        return offhook;
    }

    public static TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }


    public static String getLastNumber() {
        return lastNumber;
    }

    public static int getLastCallState() {
        return lastCallState;
    }

    public static long setCallStartTime(long startTime) {
        CallReceiver.callStartTime = startTime;
        return startTime;
    }

    public static boolean setRegistered(boolean registered) {
        CallReceiver.registered = registered;
        return registered;
    }
}
