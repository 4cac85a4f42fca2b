/*
 * Looks up the file path behind a content URI by asking the content resolver for its image data
 * column.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file behind a content address. */
object UriHelper {
    fun toFilePath(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            // The result is null when the query gives no cursor or no row, and use closes the
            // cursor in every case.
            if (it.moveToFirst()) it.getString(0) else null
        }
}
