package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.eltaria.callmodule.R

/** The content of the ongoing-call notification: the caller and the call state. */
class CallNotificationView(val remoteViews: RemoteViews, val context: Context) {
    fun setTitle(title: String?) = remoteViews.setTextViewText(R.id.tv_notification_title, title)

    fun setSubtitle(subtitle: String?) = remoteViews.setTextViewText(R.id.tv_notification_subtitle, subtitle)
}
