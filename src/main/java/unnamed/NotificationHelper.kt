package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {

    /** Runs [onShown] when a notification whose extras hold [tag] under [key] is showing. */
    fun trackShown(application: Application, tag: String, key: String, onShown: () -> Unit) {
        val manager = application.getSystemService(NotificationManager::class.java)
        if (manager.activeNotifications.any { it.notification.extras.getString(key) == tag }) onShown()
    }

    /** The channel to post under: [channelId] once it exists, else the default one. */
    fun resolveChannel(manager: NotificationManagerCompat, channelId: String): String =
        manager.getNotificationChannel(channelId)?.id ?: NotificationChannel.DEFAULT_CHANNEL_ID
}
