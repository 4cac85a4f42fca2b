/*
 * Makes each placed 4x1 change-age widget a launcher for one shortcut. onUpdate inflates a fixed
 * layout, ties a root click to a PendingIntent from PendingIntentFactory carrying a
 * WIDGET_CHANGE_AGE_4X1 ShortcutParcel, and pushes it for each id. The enable and disable
 * callbacks only send an EventTracker2 event and keep no state.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.calvevan.major.business.shortcut.ShortcutParcel
import com.calvevan.major.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.R
import unnamed.EventTracker2
import unnamed.PendingIntentFactory
import unnamed.StringDecoder

class Widget4x1ChangeAge : AppWidgetProvider() {
    override fun onDisabled(context: Context) {
        EventTracker2.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    /**
     * The framework calls this when the first instance of this provider is placed.
     */
    override fun onEnabled(context: Context) {
        EventTracker2.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // A fresh RemoteViews is built for every id, so each widget's update carries its own
            // copy of the same click binding.
            val views = RemoteViews(context.packageName, R.layout.layout_widget_4x1_change_age)
            views.setOnClickPendingIntent(
                R.id.root,
                PendingIntentFactory.createPendingIntent(
                    context, ShortcutParcel(
                        ShortcutType.WIDGET_CHANGE_AGE_4X1,
                        StringDecoder.decode(""), StringDecoder.decode(""), ""
                    )
                )
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
