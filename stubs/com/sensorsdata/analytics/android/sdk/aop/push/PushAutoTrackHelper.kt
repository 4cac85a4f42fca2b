// Stand-in for the Sensors analytics SDK (com.sensorsdata, not served): the receiver and notification tracking calls
// that its build plugin weaves in; accepts them and sends nothing.
package com.sensorsdata.analytics.android.sdk.aop.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

object PushAutoTrackHelper {
    @JvmStatic
    fun onBroadcastReceiver(receiver: BroadcastReceiver?, context: Context?, intent: Intent?) {}

    @JvmStatic
    fun onNotify(manager: NotificationManager?, id: Int, notification: Notification?) {}

    @JvmStatic
    fun hookIntentGetActivity(context: Context?, requestCode: Int, intent: Intent?, flags: Int) {}

    @JvmStatic
    fun hookPendingIntentGetActivity(pendingIntent: PendingIntent?, context: Context?, requestCode: Int, intent: Intent?, flags: Int) {}
}
