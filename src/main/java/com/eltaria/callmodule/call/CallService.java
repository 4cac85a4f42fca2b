/*
 * An InCallService that forwards system calls into the CallController singleton and opens the
 * in-call screen. When a call is added, it sends InCallActionReceiver a broadcast with a false
 * boolean extra, records the call and its state, and starts CallActivity for ringing, dialing,
 * connecting or account-selection states. When a call is removed, it drops the call, marks the
 * state disconnected, posts a CallEvent on EventBus and sends another broadcast carrying the
 * ad-shown flag. The controller holds a reference to this service between onBind and onUnbind.
 */
package com.eltaria.callmodule.call;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.RomUtils;
import com.eltaria.callmodule.ui.activity.CallActivity;

import org.greenrobot.eventbus.EventBus;
import unnamed.AdManager2;
import unnamed.CallActivityLauncher;
import unnamed.CallController;
import unnamed.CallEvent;
import unnamed.StringCallEvent;
import unnamed.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CallService extends InCallService {

    public static final String TAG = CallService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // The controller keeps this service only while bound; onUnbind sets it back to null.
        CallController.getInstance().setService(this);
        return super.onBind(intent);
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
        super.onBringToForeground(showDialpad);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // On Oppo ROMs the screen is woken for up to one minute before any UI is shown.
        if (RomUtils.isOppo()) {
            acquireWakeLock();
        }

        Intent closeIntent = new Intent(this, InCallActionReceiver.class);
        closeIntent.setAction(StringDecoder.decode(""));
        closeIntent.putExtra(StringDecoder.decode(""), false);
        sendBroadcast(closeIntent);

        int state = call.getState();
        String tips = StringDecoder.decode("") + state;
        // Call and state are stored before any activity starts, so CallActivity finds them already
        // set.
        CallController.getInstance().addCall(call);
        CallController.getInstance().setState(state);
        // States not listed here, such as active or holding, start no activity.
        switch (state) {
            case Call.STATE_RINGING:
                // On Oppo a ringing call is handed to CallReceiver by broadcast instead of opening
                // CallActivity directly.
                if (RomUtils.isOppo()) {
                    Intent updateIntent = new Intent(this, CallReceiver.class);
                    updateIntent.setAction(StringDecoder.decode(""));
                    sendBroadcast(updateIntent);
                } else {
                    Intent intent = new Intent(this, CallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecoder.decode(""), true);
                    CallActivityLauncher.launch(this, intent);
                }
                break;
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING:
                Intent intent = new Intent(this, CallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(StringDecoder.decode(""), true);
                CallActivityLauncher.launch(this, intent);
                break;
            // Opens CallActivity with the same flags and extra as the dialing case.
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                Intent selectAccountIntent = new Intent(this, CallActivity.class);
                selectAccountIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                selectAccountIntent.putExtra(StringDecoder.decode(""), true);
                CallActivityLauncher.launch(this, selectAccountIntent);
                break;
        }
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        StringDecoder.decode("");

        CallController.getInstance().removeCall(call);
        // Setting STATE_DISCONNECTED is what lets CallReceiver's idle branch go on to report the
        // ended call.
        CallController.getInstance().setState(Call.STATE_DISCONNECTED);
        CallEvent callEvent = new StringCallEvent();
        callEvent.setType(3);
        EventBus.getDefault().post(callEvent);
        Intent closeIntent = new Intent(this, InCallActionReceiver.class);
        closeIntent.setAction(StringDecoder.decode(""));
        // The boolean extra carries whether AdManager2 reports an ad as shown.
        closeIntent.putExtra(StringDecoder.decode(""), AdManager2.isAdShown());
        sendBroadcast(closeIntent);

    }


    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
    }

    @Override
    public void onConnectionEvent(Call call, String event, Bundle extras) {
        super.onConnectionEvent(call, event, extras);
    }


    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CallController.getInstance().setService(null);
        return super.onUnbind(intent);
    }

    public final void acquireWakeLock() {
        PowerManager pm = (PowerManager) getApplicationContext().
                getSystemService(StringDecoder.decode(""));
        // The timed acquire releases itself after 60 000 ms, so no release call is needed;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken.
        pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                StringDecoder.decode("")).acquire(60 * 1000L /*1 minutes*/);
    }

}
