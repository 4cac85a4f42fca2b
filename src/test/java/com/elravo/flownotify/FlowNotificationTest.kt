/*
 * Checks the flow notification on a vivo device for a user with a stored token. The app's start
 * must post it under id 40 with the default flow layout. A second show straight after must post
 * nothing, since fifteen minutes have not passed.
 */
package com.elravo.flownotify

import android.app.NotificationManager
import android.os.Build
import android.os.Looper
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlowNotificationTest {

    @Test
    fun appStartPostsTheFlowNotificationOnVivoForASignedInUserAtMostEveryFifteenMinutes() {
        // Sets Build's brand and manufacturer to vivo and clears the ROM info that RomUtils
        // cached, so the ROM is detected again as vivo.
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "vivo")
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "vivo")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        // utilcode keeps its stores across tests; a widget's stored time would count as a recent notification.
        SPUtils.getInstance().clear()
        // The stored token is what makes the user count as signed in here.
        SPUtils.getInstance().put("token", "signed-in")
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)

        // Idling one second lets the notification posted at the app's start go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.layout.layout_default_flow_notify, notifications.getNotification(40).contentView.layoutId)

        // With id 40 cancelled, a null below can only mean that show posted nothing, the last
        // notification being too recent.
        manager.cancelAll()
        FlowNotification.show(app, android.R.drawable.sym_def_app_icon, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(notifications.getNotification(40))
    }
}
