/*
 * Returns the ringtone's display title, or null when RingtoneManager gives no ringtone.
 */
package unnamed

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

object RingtoneResolver {
    fun getTitleFromUri(uri: Uri, context: Context): String? = RingtoneManager.getRingtone(context, uri)?.getTitle(context)
}
