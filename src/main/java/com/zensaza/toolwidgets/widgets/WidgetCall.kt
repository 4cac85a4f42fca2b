/*
 * Shows a picture widget that cycles through five drawables and moves forward at most once per
 * day. A counter and the time of its last advance are kept through FeatureToggle under the
 * companion keys. onEnabled seeds that time, onUpdate may bump the counter, and buildRemoteViews
 * turns the counter into an image plus a click shortcut.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.calvevan.major.business.shortcut.ShortcutParcel
import com.calvevan.major.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.R
import java.util.Calendar
import unnamed.DateUtils
import unnamed.EventLogger
import unnamed.FeatureToggle
import unnamed.PendingIntentFactory
import unnamed.StringDecoder

class WidgetCall : AppWidgetProvider() {
    companion object {
        /**
         * These are keys for the stored advance time and counter, shared by every instance of this
         * provider.
         */
        @JvmField
        val lastTimeKey = StringDecoder.decode("")
        @JvmField
        val countKey = StringDecoder.decode("")
    }

    override fun onDisabled(context: Context) {
        EventLogger.log(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), ""
        )
    }

    override fun onEnabled(context: Context) {
        // Saving now as the last advance makes the first onUpdate today find lastTime past the
        // start of the day, so the count stays the same.
        FeatureToggle.putLong(lastTimeKey, Calendar.getInstance().timeInMillis)
        EventLogger.log(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), ""
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // These values are read again for each id. After the first id advances, later ids in
            // the same call see the new time and skip the advance, so all instances show one
            // picture.
            var lastTime = FeatureToggle.getLong(lastTimeKey, 0L)
            var count = FeatureToggle.getLong(countKey, 0L)
            val calendar = Calendar.getInstance()
            // Advance to the next picture at most once per day.
            if (lastTime < DateUtils.getStartOfDay(calendar)) {
                StringDecoder.decode("")
                FeatureToggle.putLong(countKey, ++count)
                FeatureToggle.putLong(lastTimeKey, Calendar.getInstance().timeInMillis)
            }
            appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, count))
        }
    }

    fun buildRemoteViews(context: Context, count: Long): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_call)
        remoteViews.setOnClickPendingIntent(
            R.id.root,
            PendingIntentFactory.createPendingIntent(
                context, ShortcutParcel(
                    ShortcutType.WIDGET_CALL, StringDecoder.decode(""), StringDecoder.decode(""), ""
                )
            )
        )
        // count % 5 keeps the index in 0–4. For example, a count of 7 gives 2, which shows
        // icon_widget_call_beauty2.
        remoteViews.setImageViewResource(R.id.iv_picture, getPictureResId(count % 5))
        return remoteViews
    }

    /**
     * Any value other than 0–3 falls to icon_widget_call_beauty4, including 4 and negative
     * remainders.
     */
    fun getPictureResId(count: Long): Int {
        return when (count) {
            0L -> R.drawable.icon_widget_call_beauty
            1L -> R.drawable.icon_widget_call_beauty1
            2L -> R.drawable.icon_widget_call_beauty2
            3L -> R.drawable.icon_widget_call_beauty3
            else -> {
                R.drawable.icon_widget_call_beauty4
            }
        }
    }
}
