package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.calvevan.major.business.shortcut.ShortcutParcel

object PendingIntentFactory {

    /** Opens the launcher with [shortcut], which names the page to show. */
    fun createPendingIntent(context: Context, shortcut: ShortcutParcel): PendingIntent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(ShortcutParcel.EXTRA, shortcut)
        return PendingIntent.getActivity(
            context, shortcut.type.ordinal, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
