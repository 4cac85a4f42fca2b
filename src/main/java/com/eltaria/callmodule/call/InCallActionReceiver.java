/*
 * Handles broadcasts sent during a call. An intent whose action matches ACTION only reads a
 * boolean extra. On API 23 and above, any other intent either toggles the speakerphone or ends the
 * call, depending on a string extra.
 */
package com.eltaria.callmodule.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AdManager2;
import unnamed.CallEventHolder;
import unnamed.CallController;
import unnamed.StringDecoder;

public class InCallActionReceiver extends BroadcastReceiver {
    public static final String TAG = InCallActionReceiver.class.getSimpleName();
    public static final String ACTION = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports every received broadcast to the analytics helper before any branching.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (TextUtils.equals(ACTION, intent.getAction())) {
            boolean isAuto = intent.getBooleanExtra(StringDecoder.decode(""), AdManager2.getDefaultValue());
            String message = StringDecoder.decode("") + isAuto;
        } else {
            // Below API 23, intents with any other action are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String action = intent.getStringExtra(StringDecoder.decode(""));
                // Only this one extra value toggles the speaker, and every other value ends the
                // call through the same controller.
                if (StringDecoder.decode("").equals(action)) {
                    if (CallController.getInstance().isSpeakerOn()) {
                        CallController.getInstance().setSpeakerOn(false);
                    } else {
                        CallController.getInstance().setSpeakerOn(true);
                    }
                    // Notified after the toggle, so it sees the new speaker state. This step is
                    // skipped when getInstance returns null.
                    if (CallEventHolder.getInstance() != null) {
                        CallEventHolder.getInstance().notifyChanged();
                    }
                } else {
                    CallController.getInstance().endCall();
                }
            }
        }
    }
}
